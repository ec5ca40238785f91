package cn.fendedex.assistant.floatview.dingdan;

import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.floatview.dingdan.chat.ExpressionAdapter;
import cn.fendedex.assistant.util.FaceEmojiMap;

/**
 * Appends the tapped emoji's name to the chat box, covered by an ImageSpan. The box shows the
 * image while the text still holds the name, and the span covers the whole name, from 0 to its
 * length.
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final OrderChatView chatView;
    final ExpressionAdapter emojiAdapter;

    EmojiItemClickListener(OrderChatView orderChatView, ExpressionAdapter emojiAdapter) {
        this.chatView = orderChatView;
        this.emojiAdapter = emojiAdapter;
    }

    @Override
    public void onItemClick(
            AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        String content = emojiAdapter.getExpressionName(
                arg2);
        int resId = FaceEmojiMap.getInstance().getFaceResId(content);
        Spannable span = Spannable.Factory.getInstance().newSpannable(
                content);
        span.setSpan(new ImageSpan(chatView.getContext(), resId), 0,
                content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 将选择的图片追加到编辑框的后面
        chatView.chatEdit.append(span);
    }
}
