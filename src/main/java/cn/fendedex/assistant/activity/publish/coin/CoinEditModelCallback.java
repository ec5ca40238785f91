/*
 * Receives the product being edited in GameCoinSoldEditActivity. It stores the returned
 * CoinPublishEditModel, takes its subtype id when asked to, and checks the radio button that
 * matches its trade mode. It then calls loadFilterInfo to continue loading.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishEditModel;

class CoinEditModelCallback implements HttpCallback {
	final GameCoinSoldEditActivity activity;
	final boolean updateSubtype;

	CoinEditModelCallback(GameCoinSoldEditActivity activity, boolean updateSubtype) {
		this.activity = activity;
		this.updateSubtype = updateSubtype;
	}

	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {
		activity.destroyLoading();
		activity.coinPublishEditModel = (CoinPublishEditModel) result;
		// This only happens when the listener was built with updateSubtype true; otherwise the
		// activity keeps its current subtypeId.
		if (updateSubtype) {
			activity.subtypeId = activity.coinPublishEditModel.getProduct_subtype_id();
		}
		// Mode 2 checks js and 24 checks db, the same codes GameCoinTradeModeListener assigns; any
		// other value leaves the radio group untouched.
		switch (activity.coinPublishEditModel.getTrade_mode()) {
		case 2:
			activity.rb_trade_mode_js.setChecked(true);
			break;
		case 24:
			activity.rb_trade_mode_db.setChecked(true);
			break;
		}
		activity.loadFilterInfo();
	}

	@Override
	public void onError(int callType, Exception error, Object... params) {
		activity.destroyLoading();
		AppHelper.showToast(error.toString());
	}

	@Override
	public void onRequestFinished(int callType, Object... params) {
		activity.destroyLoading();
	}
}
