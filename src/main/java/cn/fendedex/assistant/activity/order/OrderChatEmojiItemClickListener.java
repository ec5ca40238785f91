/*
 * Inserts a tapped emoji into the chat input. The emoji's name becomes the inserted text, and an
 * ImageSpan over that text draws the matching drawable, so the field shows the picture while its
 * text still holds the name.
 */
package cn.fendedex.assistant.activity.order;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.floatview.dingdan.chat.ExpressionAdapter;
import cn.fendedex.assistant.util.FaceEmojiMap;

class OrderChatEmojiItemClickListener implements AdapterView.OnItemClickListener{
	final OrderChatActivity activity;
	final ExpressionAdapter adapter;
	OrderChatEmojiItemClickListener(OrderChatActivity activity,ExpressionAdapter adapter){
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//点击后的回调方法 position:点击的子项 ,在表情里可获取到Bitmap的名字
		String showText = adapter.getExpressionName(position);
		int fID = FaceEmojiMap.getInstance().getFaceResId(showText);


		//将上面接口回调得到的Bitmap显示在输入框
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(showText);
		// The span covers the whole name, and EXCLUSIVE_EXCLUSIVE keeps characters typed at either
		// edge out of the image.
		spannable.setSpan(new ImageSpan(activity, fID),
				0, showText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.inputEdit.append(spannable);				
	}

}
