/*
 * Handles GameCoinSoldActivity's publish response. On an ok response it adds the game to the
 * recent games. It then shows a result dialog when the server asks for verification, or toasts
 * success and goes straight to GoodsManagerActivity. A response that is not ok only toasts its
 * message, a request error toasts the exception message, and every path removes the loading
 * indicator.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

class PublishResultCallback implements HttpCallback {
	final GameCoinSoldActivity activity;

	PublishResultCallback(GameCoinSoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {
		activity.destroyLoading();
		ProductPublishModel publishModel = (ProductPublishModel) result;
		if (publishModel.isOk()) {
			// Both branches record the game first, so it enters the recent list whether or not
			// verification is pending.
			if (publishModel.isNeed_verify()) {
				Game game = new Game();
				game.setGame_id(activity.gameId);
				game.setGame_name(activity.gameName);
				game.setGame_pic_url(activity.gameImageUrl);
				GameCache.addRecentGame8(game);

				final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
				View notice = LayoutInflater.from(activity).inflate(
						R.layout.dialog_goods_publish_result, null);
				// Neither the back key nor a touch outside can close this dialog.
				dialog.setCancelable(false);
				dialog.setContentView(notice);
				dialog.show();
				Window window = dialog.getWindow();
				TextView noticeText = (TextView) window.findViewById(R.id.notice_text);
				// The notice changes only for members who do not follow yet. A non-empty
				// publish_weixin_notice from the app config is used, and the string resource is
				// the fallback.
				if(!SharedPrefs.getMemberInfo().isHas_follow_wx()){
					if(StringUtils.isNotEmpty(SharedPrefs.getAppConfig().publish_weixin_notice)){
						noticeText.setText(SharedPrefs.getAppConfig().publish_weixin_notice);
					}else {
						noticeText.setText(R.string.notice_follow_wx);
					}
				}
				Button managerBtn = (Button) window
						.findViewById(R.id.positiveButton);
				Button shareButton = (Button) window.findViewById(R.id.shareButton);
				// The manager button gets the dialog so it can dismiss it before leaving, while
				// the share listener gets only this callback.
				managerBtn.setOnClickListener(new PublishResultManagerClickListener(
						this, dialog));
				shareButton.setOnClickListener(new PublishResultShareClickListener(this)
						);
				ImageButton dimsiss = (ImageButton) window.findViewById(R.id.cancel_button);
				dimsiss.setOnClickListener(new PublishResultCancelClickListener(this, dialog));

			} else {
				Game game = new Game();
				game.setGame_id(activity.gameId);
				game.setGame_name(activity.gameName);
				game.setGame_pic_url(activity.gameImageUrl);
				GameCache.addRecentGame8(game);
				AppHelper.showToast("发布成功");
				Bundle option = new Bundle();
				// Here the position is 0, whereas the dialog's manager button opens the manager
				// with position 4.
				option.putInt("position", 0);
				Intent intent = new Intent(activity, GoodsManagerActivity.class);
				intent.putExtras(option);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			// Nothing navigates, so the user stays on the form and sees the server's message.
			AppHelper.showToast(publishModel.getMsg());
		}
	}

	@Override
	public void onError(int callType, Exception error, Object... params) {
		activity.destroyLoading();
		AppHelper.showToast(error.getMessage());
	}

	@Override
	public void onRequestFinished(int callType, Object... params) {
		activity.destroyLoading();
	}
}
