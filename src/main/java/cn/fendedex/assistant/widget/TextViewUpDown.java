/*
 * Shows a description that is collapsed to four lines behind a toggle when it is longer, and
 * expands or collapses again each time the toggle is clicked. setDescription and onClick both
 * clear laidOut and request a layout. The next onLayout checks the line count once and, for long
 * text, posts ExpandRunnable, which switches state between EXPANDED and COLLAPSED and updates the
 * max lines, the label and the arrow. Text of four lines or fewer hides the toggle and sets state
 * to STATE_NONE.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;

public class TextViewUpDown extends LinearLayout implements View.OnClickListener {

	private TextView descView;
	private LinearLayout toggleView;
	private ImageView arrowView;
	private TextView moreText;
	/**
	 * Limits onLayout to one line-count check per setDescription or click, instead of one on every
	 * layout pass.
	 */
	private boolean laidOut;
	/**
	 * Records the display last applied; ExpandRunnable switches it to the other one.
	 */
	private int state;
	private static final int MAX_COLLAPSED_LINES = 4;
	private static final int STATE_NONE = 0;
	private static final int STATE_COLLAPSED = STATE_NONE + 1;
	private static final int STATE_EXPANDED = STATE_NONE + 2;

	public TextViewUpDown(Context context) {
		this(context, null);
	}

	public TextViewUpDown(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = inflate(context, R.layout.textview_updown_widget, this);

		descView = (TextView) view.findViewById(R.id.desc_tv);

		toggleView = (LinearLayout) view.findViewById(R.id.desc_op_tv);

		toggleView.setOnClickListener(this);

		arrowView = (ImageView) view.findViewById(R.id.img_updown);

		moreText = (TextView) view.findViewById(R.id.txt_more);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.desc_op_tv:
			// Only the toggle is registered with this listener. Clearing laidOut lets the next
			// layout pass run the toggle logic again.
			this.laidOut = false;
			requestLayout();
		}
	}

	public final void setDescription(CharSequence text, TextView.BufferType type) {
		this.descView.setText(text, type);
		// Starting at EXPANDED makes the next layout pass collapse long text. laidOut is
		// cleared here so a description set after the first layout is re-checked right away.
		this.state = STATE_EXPANDED;
		this.laidOut = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t,
			int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.laidOut)
			return;

		this.laidOut = true;

		if (descView.getLineCount() <= MAX_COLLAPSED_LINES) {
			this.state = STATE_NONE;
			toggleView.setVisibility(GONE);
			descView.setMaxLines(5);
		}else{
			// Deferred with post so that the max-lines and visibility changes, which request
			// another layout, run after this layout pass instead of inside it.
			post(new ExpandRunnable());
		}
	}
	
	/**
	 * Each run switches between the collapsed and expanded displays, and does nothing when state
	 * is STATE_NONE.
	 */
	class ExpandRunnable implements Runnable {

		@Override
		public void run() {
			if (state == STATE_EXPANDED) {
				descView.setMaxLines(MAX_COLLAPSED_LINES);
				toggleView.setVisibility(VISIBLE);
				moreText.setText(R.string.more);
				arrowView.setImageResource(R.drawable.dropdown_icon_normal);
				state = STATE_COLLAPSED;
			}else if (state == STATE_COLLAPSED) {
				TextViewUpDown.this.descView.setMaxLines(Integer.MAX_VALUE);
				TextViewUpDown.this.toggleView.setVisibility(View.VISIBLE);
				TextViewUpDown.this.moreText.setText(R.string.shouqi);
				TextViewUpDown.this.arrowView
						.setImageResource(R.drawable.dropup_icon_normal);
				state = STATE_EXPANDED;
			}
		}

	}
}
