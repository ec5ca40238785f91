/*
 * The constructor reads the stream into memory, tries it as a Movie and falls back to a single
 * Bitmap, and sets the bounds to the picture's natural size. Each draw of a movie takes the frame
 * from the time since its first draw. It posts at most one delayed update to the main looper, so
 * redraws are paced at FRAME_DELAY. A still image is scaled into the bounds.
 */
package cn.fendedex.assistant.widget.emoticon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Chat emoticon read from a resource stream. An animated GIF is played: every draw shows the frame
 * for the current time and, one frame later, asks the UpdateListener to redraw the text holding
 * it. Any other image is drawn still.
 */
public class EmoticonDrawable extends Drawable {

	/**
	 * Told when the next animation frame is due; the implementer redraws the view showing the
	 * emoticon.
	 */
	public interface UpdateListener {
		void update();
	}

	private static final int FRAME_DELAY = 100;

	private final UpdateListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Movie movie;
	private Bitmap still;
	private long movieStart;
	/**
	 * True from the post in draw until updateTask runs, so draws in between add no second post.
	 */
	private boolean updatePending;

	private final Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			updatePending = false;
			if (listener != null) {
				listener.update();
			}
		}
	};

	public EmoticonDrawable(InputStream source, UpdateListener listener) {
		this.listener = listener;
		byte[] data = readAll(source);
		movie = Movie.decodeByteArray(data, 0, data.length);
		// A decode with zero duration or width is not played; the bytes are decoded again as a
		// still bitmap, which also keeps the modulo in draw from dividing by zero.
		if (movie != null && (movie.duration() <= 0 || movie.width() <= 0)) {
			movie = null;
		}
		if (movie == null) {
			still = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		// When neither decode succeeds the bounds are 0 by 0 and draw paints nothing.
		setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
	}

	private static byte[] readAll(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			// whatever was read is used
		}
		return out.toByteArray();
	}

	@Override
	public int getIntrinsicWidth() {
		if (movie != null) {
			return movie.width();
		}
		return still != null ? still.getWidth() : 0;
	}

	@Override
	public int getIntrinsicHeight() {
		if (movie != null) {
			return movie.height();
		}
		return still != null ? still.getHeight() : 0;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (movie != null) {
			long now = SystemClock.uptimeMillis();
			// Zero means the movie has not been drawn yet; its first draw becomes time zero of the
			// animation.
			if (movieStart == 0) {
				movieStart = now;
			}
			// The animation loops: with a duration of 800 ms and 1900 ms elapsed, the frame at 300
			// ms is shown.
			movie.setTime((int) ((now - movieStart) % movie.duration()));
			canvas.save();
			canvas.translate(bounds.left, bounds.top);
			// The movie is drawn at its own size and scaled into the bounds: a 40 px wide movie in
			// 60 px wide bounds gets a factor of 1.5.
			canvas.scale((float) bounds.width() / movie.width(), (float) bounds.height() / movie.height());
			movie.draw(canvas, 0, 0, paint);
			canvas.restore();
			// Only the first draw after an update schedules the next one, so several views drawing
			// the same emoticon share one pending post.
			if (!updatePending) {
				updatePending = true;
				handler.postDelayed(updateTask, FRAME_DELAY);
			}
		} else if (still != null) {
			canvas.drawBitmap(still, null, bounds, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
