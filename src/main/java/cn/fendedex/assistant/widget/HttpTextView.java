package cn.fendedex.assistant.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * TextView that turns the web addresses in its text into links. A tapped link goes to the
 * OnLinkClickListener with its URL.
 */
public class HttpTextView extends TextView {

	public interface OnLinkClickListener {
		void onClick(View view, String url);
	}

	private OnLinkClickListener linkClickListener;

	public HttpTextView(Context context) {
		super(context);
	}

	public HttpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLinkClickListener(OnLinkClickListener listener) {
		this.linkClickListener = listener;
	}

	/**
	 * Shows text with each URL in it clickable. Text without a URL is shown plain.
	 */
	public void setLinkText(String text) {
		if (text == null) {
			setText(null);
			return;
		}
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = Patterns.WEB_URL.matcher(text);
		boolean found = false;
		while (matcher.find()) {
			spannable.setSpan(new LinkSpan(matcher.group()), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			found = true;
		}
		setText(spannable);
		if (found) {
			setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private class LinkSpan extends ClickableSpan {
		private final String url;

		LinkSpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			if (linkClickListener != null) {
				linkClickListener.onClick(widget, url);
			}
		}
	}
}
