/*
 * Draws a ring progress view entirely in onDraw from one clamped progress value. setProgress
 * stores the value and requests a redraw. onDraw sizes the ring from the view's current width and
 * height, so it scales with layout.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress shown over an uploading image: a grey ring, a coloured arc for the progress
 * (0-100) and the percentage in the middle.
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;

	private int progress;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public RoundProgressBar(Context context) {
		super(context);
		init();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		ringPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Upload callbacks may run off the UI thread, so the redraw is posted.
	 */
	public void setProgress(int progress) {
		// Clamps to 0–100: 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(MAX, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float stroke = 3 * density;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is inset by the stroke so the ring stays inside the view. A 100×100 px view
		// at density 2 gets a 6 px stroke and a radius of 44. If the view is too small, nothing is
		// drawn.
		float radius = Math.min(cx, cy) - stroke;
		if (radius <= 0) {
			return;
		}
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.parseColor("#88ffffff"));
		canvas.drawCircle(cx, cy, radius, ringPaint);

		ringPaint.setColor(Color.parseColor("#ff8a00"));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// The sweep starts at 12 o'clock (-90°) and runs clockwise; progress 25 sweeps 90°.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);

		textPaint.setTextSize(radius * 0.6f);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The ascent is negative, so subtracting half of ascent plus descent centres the text
		// vertically on cy.
		canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
	}
}
