/*
 * Handles the reply to a publish request on the account publish screen. On success it adds the
 * game to the recent games, records whether the publish dialog should show, then either opens the
 * real-name dialog with the product id or shows the result. On failure it toasts the server's
 * message.
 */
package cn.fendedex.assistant.activity.publish.account;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.util.GameCache;

/**
 * 发布完成回调
 */
class PublishDoneCallback implements HttpCallback {
	final AccountPublishActivity activity;

	PublishDoneCallback(AccountPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionType, Object responseObj, Object ... params) throws Exception {
		activity.destroyLoading();
		ProductPublishModel productPublishModel = (ProductPublishModel) responseObj;
		if (productPublishModel.isOk()) {

			// Only the id and name are filled in; the Game passed to GameCache.addRecentGame8
			// carries nothing else.
			Game game = new Game();
			game.setGame_id(activity.gameId);
			game.setGame_name(activity.gameName);
			GameCache.addRecentGame8(game);

			// Set before the branch so the flag is already in place when showPublishResult or the
			// real-name dialog runs.
			activity.showPublishDialog = productPublishModel.isNeed_verify();

			// When auth is needed, the product id goes to the real-name dialog, and the result
			// is not shown directly.
			if(productPublishModel.isNeed_auth()) {
				activity.showRealNameDialog(productPublishModel.getProduct_id());
			} else {
				activity.showPublishResult();
			}
		} else {
			AppHelper.showToast(productPublishModel.getMsg());
		}
	}

	@Override
	public void onError(int actionType, Exception request, Object ... params) {
		activity.destroyLoading();
		AppHelper.showToast(request.getMessage());
	}

	@Override
	public void onRequestFinished(int actionType, Object ...params) {
		activity.destroyLoading();
	}
}
