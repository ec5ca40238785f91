package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;

//展开或收起
class ExpandToggleClickListener implements View.OnClickListener {

	final FvAlertProductDeatil detail;
	final TextView textView;

	ExpandToggleClickListener(FvAlertProductDeatil detail, TextView textView) {
		this.detail = detail;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// When expanded, a click collapses the scroll view to 50 dp and offers "展开". Otherwise it
		// wraps content and offers "收起".
		if (detail.expanded) {
			detail.scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppHelper.dpToPx(50)));
			textView.setText("展开");
			detail.expanded = false;
		} else {
			detail.scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setText("收起");
			detail.expanded = true;
		}
	}
}
