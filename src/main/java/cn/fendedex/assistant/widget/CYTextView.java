/*
 * Shop-name TextView that, when setSelfShop(true) is called, draws a rounded red badge with the
 * self-shop label to the left of the text. setSelfShop widens the left padding to make room for
 * the badge, and onDraw paints the badge into that space, using the same width calculation as
 * setSelfShop.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shop name label. For the marketplace's own shops (setSelfShop(true)) a small red "自营" badge is
 * drawn in front of the name.
 */
public class CYTextView extends TextView {

	private static final String SELF_SHOP_TAG = "自营";

	private boolean selfShop;
	private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF badgeRect = new RectF();
	private int basePaddingLeft;

	public CYTextView(Context context) {
		super(context);
		init();
	}

	public CYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The padding from inflation is captured once, so calling setSelfShop repeatedly replaces
		// the extra space instead of adding to it.
		basePaddingLeft = getPaddingLeft();
		badgePaint.setColor(Color.parseColor("#ff5a5a"));
		badgeTextPaint.setColor(Color.WHITE);
	}

	public void setSelfShop(boolean selfShop) {
		this.selfShop = selfShop;
		// The text shifts right by the badge width plus a 4dp gap, or by nothing when the badge is
		// turned off.
		int extra = selfShop ? (int) (badgeWidth() + dp(4)) : 0;
		setPadding(basePaddingLeft + extra, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		invalidate();
	}

	private float badgeWidth() {
		// The badge text is 0.75 of the label's text size, and 6dp is added for horizontal padding
		// inside the badge.
		badgeTextPaint.setTextSize(getTextSize() * 0.75f);
		return badgeTextPaint.measureText(SELF_SHOP_TAG) + dp(6);
	}

	private float dp(float value) {
		// Converts dp to pixels using the screen density; at density 3, 6dp becomes 18px.
		return value * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!selfShop) {
			return;
		}
		float width = badgeWidth();
		Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
		// The badge is one line of badge text plus 2dp high, and it is centred vertically in the
		// view.
		float height = fm.descent - fm.ascent + dp(2);
		float top = (getHeight() - height) / 2f;
		badgeRect.set(basePaddingLeft, top, basePaddingLeft + width, top + height);
		canvas.drawRoundRect(badgeRect, dp(2), dp(2), badgePaint);
		float textX = basePaddingLeft + dp(3);
		// Ascent is negative, so subtracting it puts the baseline one text ascent below the badge
		// top plus 1dp.
		float textY = top + dp(1) - fm.ascent;
		canvas.drawText(SELF_SHOP_TAG, textX, textY, badgeTextPaint);
	}
}
