package cn.fendedex.assistant.widget.emoticon;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Span that shows an emoticon drawable in place of its "[face_N]" text, on the text baseline. The
 * drawable is asked for on every draw, so an animated EmoticonDrawable shows its current frame.
 */
public class EmoticonSpanHolder extends DynamicDrawableSpan {

	private final Drawable drawable;

	public EmoticonSpanHolder(Drawable drawable) {
		super(ALIGN_BASELINE);
		this.drawable = drawable;
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}
}
