/*
 * Loads the coin subtypes for GameCoinSoldEditActivity. A null result ends the screen. Otherwise
 * the names of publishable subtypes fill a FilterTagAdapter on the grid, and
 * loadProductDetail(true) fetches the product being edited.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.publish.coin.adapter.FilterTagAdapter;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;

class CoinSubtypeListCallback implements HttpCallback {
	final GameCoinSoldEditActivity activity;

	CoinSubtypeListCallback(GameCoinSoldEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {

		// With no result, the loading indicator is removed, a toast is shown and the activity
		// finishes.
		if (result == null) {
			activity.destroyLoading();
			AppHelper.showToast("该游戏暂时不支持游戏币交易！");
			activity.finish();
		} else {
			CoinSubtypeListModel list = (CoinSubtypeListModel) result;
			activity.coinSubtypeList = list.getFisrt_list();
			// An entry adds its name only when is_publish is not 0, so names appear in the order
			// the list returned them.
			for(int i = 0; i < activity.coinSubtypeList.size(); i++){
				if(activity.coinSubtypeList.get(i).getIs_publish() != 0)
				activity.subtypeNames.add(activity.coinSubtypeList.get(i).getName());
			}
			// When no subtype is publishable, the screen stays open with a toast and the product
			// detail is never requested.
			if (activity.subtypeNames == null || activity.subtypeNames.size() == 0) {
				activity.destroyLoading();
				AppHelper.showToast("没有支持发布的类型");
				return;
			}
			activity.subtypeAdapter = new FilterTagAdapter(activity, activity.subtypeNames);
			activity.gridView.setAdapter(activity.subtypeAdapter);
			activity.loadProductDetail(true);
		}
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
