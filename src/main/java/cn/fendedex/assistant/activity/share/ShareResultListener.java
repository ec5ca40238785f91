/*
 * Default share callback for CustomShareBoard: a completed share dismisses the board, while errors
 * and cancellations are ignored and leave the board open.
 */
package cn.fendedex.assistant.activity.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Title: 分享结果监听类 <br>
 */
class ShareResultListener implements UMShareListener {

	final CustomShareBoard board;

	ShareResultListener(CustomShareBoard board) {
		this.board = board;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		board.dismiss();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {

	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {

	}
}
