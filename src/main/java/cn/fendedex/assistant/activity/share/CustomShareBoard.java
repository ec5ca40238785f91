/*
 * Shows a bottom popup of share targets and routes each tap. Social platforms all use one Umeng
 * ShareAction prepared in the constructor, so every platform tap shares the same title, text,
 * image and URL. The copy entry puts the target URL on the clipboard. The Tieba entry first
 * requests a share code from AppApi, whose ShareCodeCallback then opens a ShareCodeDialog.
 * ShareCodeCallback reads the title and activity fields, and ShareResultListener dismisses the
 * popup when a share completes.
 */
package cn.fendedex.assistant.activity.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.log.Logger;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	private ShareAction shareAction;
	/**
	 * Used when the caller passes a null listener; it dismisses this board once a share succeeds.
	 */
	private UMShareListener defaultListener = new ShareResultListener(this);
	private UMShareListener listener;
	Activity activity;
	private GetShareCodeParam shareCode;
	private String targetUrl;
	/**
	 * Holds the media argument; ShareCodeCallback reads it to name the item inside the share-code
	 * text.
	 */
	String title;
	

	public CustomShareBoard(Activity activity, UMShareListener l, GetShareCodeParam shareCode, String media, String content, String imageUrl, String url) {
		super(activity);
		this.activity = activity;

		Logger.info("share", "params", media+"`"+content+"`"+imageUrl+"`"+url);
		title = media;
		targetUrl = url;
		this.shareCode = shareCode;
		// A caller-supplied listener replaces the default, so a successful share then closes this
		// board only if that listener does it.
		this.listener = l==null?defaultListener:l;

		shareAction = new ShareAction(this.activity);
		shareAction.withTitle(media);
		shareAction.withText(content);
		shareAction.withMedia(new UMImage(this.activity, imageUrl));
		shareAction.withTargetUrl(targetUrl);
		shareAction.setCallback(this.listener);

		initView(activity);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_board,
				null);
		view.findViewById(R.id.wechat).setOnClickListener(this);
		view.findViewById(R.id.wechat_circle).setOnClickListener(this);
		view.findViewById(R.id.qq).setOnClickListener(this);
		
		view.findViewById(R.id.qzone).setOnClickListener(this);
		view.findViewById(R.id.baidutieba).setOnClickListener(this);
		view.findViewById(R.id.copy).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		view.findViewById(R.id.view).setOnClickListener(this);
		RelativeLayout ll_popup = (RelativeLayout) view
				.findViewById(R.id.rl_share);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// The push_bottom_in animation plays on the rl_share panel with its duration forced to 300
		// ms.
		Animation animationPopAlphaOut = AnimationUtils.loadAnimation(
				activity, R.anim.push_bottom_in);
		animationPopAlphaOut.setDuration(300);
		ll_popup.startAnimation(animationPopAlphaOut);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			this.dismiss();
			break;
		case R.id.wechat:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_circle:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			share(SHARE_MEDIA.QQ);
			break;
		case R.id.qzone:
			share(SHARE_MEDIA.QZONE);
			break;
		case R.id.baidutieba:
			// Does not share directly: the request result goes to ShareCodeCallback, which shows
			// the code dialog, and this popup is left open.
			new AppApi(new ShareCodeCallback(this)).requestShareCode(shareCode);
			break;
		case R.id.copy:
			copyToClipboard();
			dismiss();
			break;
		case R.id.view:
			dismiss();
			break;
		default:
			break;
		}
	}

	private void copyToClipboard() {
		// Uses the android.text ClipboardManager; below Honeycomb it only shows a not-supported
		// toast. targetUrl must be non-null here because it is trimmed before copying.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			
			clipboard.setText(targetUrl.trim());
			AppHelper.showToast("复制成功");
		} else {
			AppHelper.showToast("版本不支持");
		}
	}

	private void share(SHARE_MEDIA platform) {
		try {
			shareAction.setPlatform(platform);
			// Failures are only logged by message, and the popup stays open because nothing on
			// this path dismisses it.
			shareAction.share();
		} catch (Exception e) {
			Logger.error("CustomShareBoard", "performShare", e.getMessage());
		}
	}

}
