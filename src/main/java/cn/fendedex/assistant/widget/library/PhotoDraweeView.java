package cn.fendedex.assistant.widget.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Fresco image view that can be zoomed: pinch to scale (1x to 3x), double tap to toggle 2x, drag to
 * pan while zoomed. While zoomed it keeps the touch so a surrounding pager does not turn the page.
 */
public class PhotoDraweeView extends SimpleDraweeView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix zoomMatrix = new Matrix();
	private float scale = 1f;
	private float transX;
	private float transY;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoDraweeView(Context context) {
		super(context);
		init(context);
	}

	public PhotoDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (scale > MIN_SCALE) {
					resetZoom();
				} else {
					zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scale <= MIN_SCALE) {
					return false;
				}
				transX -= distanceX;
				transY -= distanceY;
				applyMatrix();
				return true;
			}
		});
	}

	/**
	 * Loads the image at url, forgetting any zoom. listener may be null.
	 */
	public void loadImage(String url, ControllerListener<ImageInfo> listener) {
		resetZoom();
		setController(Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(url))
				.setControllerListener(listener)
				.setOldController(getController())
				.build());
	}

	/**
	 * Turns the picture to the given angle in degrees (multiples of 90 from the rotate buttons).
	 */
	public void rotateTo(int degrees) {
		setRotation(degrees);
	}

	private void zoomTo(float newScale, float focusX, float focusY) {
		newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
		float factor = newScale / scale;
		// keep the focus point where it is on screen
		transX = focusX - (focusX - transX) * factor;
		transY = focusY - (focusY - transY) * factor;
		scale = newScale;
		if (scale <= MIN_SCALE) {
			transX = 0;
			transY = 0;
		}
		applyMatrix();
	}

	private void resetZoom() {
		scale = MIN_SCALE;
		transX = 0;
		transY = 0;
		applyMatrix();
	}

	private void applyMatrix() {
		// the zoomed picture may not leave a gap at any edge
		float minX = getWidth() - getWidth() * scale;
		float minY = getHeight() - getHeight() * scale;
		transX = Math.max(minX, Math.min(0, transX));
		transY = Math.max(minY, Math.min(0, transY));
		zoomMatrix.setScale(scale, scale);
		zoomMatrix.postTranslate(transX, transY);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE || event.getPointerCount() > 1);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int saveCount = canvas.save();
		canvas.concat(zoomMatrix);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
