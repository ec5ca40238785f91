package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer of a PullToRefreshBase: a hint that follows the pull state ("pull", "release",
 * "refreshing") and a spinner shown while refreshing. Vertical pulls show it as a row; horizontal
 * pulls as a narrow column with the hint written top to bottom.
 */
class LoadingLayout extends LinearLayout {

	private final ProgressBar progressBar;
	private final TextView hintView;
	private final String pullLabel;
	private final String releaseLabel;
	private final String refreshingLabel;

	LoadingLayout(Context context, boolean fromStart, boolean horizontal) {
		super(context);
		setGravity(Gravity.CENTER);
		setOrientation(horizontal ? VERTICAL : HORIZONTAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		hintView = new TextView(context);
		hintView.setTextColor(Color.parseColor("#666666"));
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		hintView.setGravity(Gravity.CENTER);
		int gap = (int) (6 * getResources().getDisplayMetrics().density);
		if (horizontal) {
			// one character per line
			hintView.setEms(1);
			hintView.setPadding(0, gap, 0, 0);
		} else {
			hintView.setPadding(gap, 0, 0, 0);
		}
		addView(hintView);
		if (horizontal) {
			pullLabel = "滑动查看更多";
			releaseLabel = "释放查看更多";
			refreshingLabel = "正在加载";
		} else if (fromStart) {
			pullLabel = "下拉刷新";
			releaseLabel = "松开立即刷新";
			refreshingLabel = "正在刷新...";
		} else {
			pullLabel = "上拉加载更多";
			releaseLabel = "松开加载更多";
			refreshingLabel = "正在加载...";
		}
		reset();
	}

	/** Size of the layout along the pull direction. */
	static int contentSize(Context context) {
		return (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	void setHintVisible(boolean visible) {
		hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void pullToRefresh() {
		progressBar.setVisibility(View.GONE);
		hintView.setText(pullLabel);
	}

	void releaseToRefresh() {
		progressBar.setVisibility(View.GONE);
		hintView.setText(releaseLabel);
	}

	void refreshing() {
		progressBar.setVisibility(View.VISIBLE);
		hintView.setText(refreshingLabel);
	}

	void reset() {
		progressBar.setVisibility(View.GONE);
		hintView.setText(pullLabel);
	}
}
