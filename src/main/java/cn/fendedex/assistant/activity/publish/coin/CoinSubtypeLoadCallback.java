/*
 * Prepares GameCoinSoldActivity's subtype picker once the subtype list arrives. It collects the
 * names of publishable subtypes into options, binds them to the grid through a FilterTagAdapter,
 * and preselects the first one. It then copies that subtype's id and price limits into the
 * activity and calls requestFilterInfo. Each early exit removes the loading indicator and shows a
 * toast.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.publish.coin.adapter.FilterTagAdapter;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;

class CoinSubtypeLoadCallback implements HttpCallback {
	final GameCoinSoldActivity activity;

	CoinSubtypeLoadCallback(GameCoinSoldActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {
		CoinSubtypeListModel list = (CoinSubtypeListModel) result;
		// A null result and an empty list show the same toast, and the screen stays open in both
		// cases.
		if (result == null) {
			activity.destroyLoading();
			AppHelper.showToast("该游戏暂时不支持游戏币交易！");
		} else {
			activity.subtypeList = list.getFisrt_list();
			if (activity.subtypeList == null || activity.subtypeList.size() == 0) {
				activity.destroyLoading();
				AppHelper.showToast("该游戏暂时不支持游戏币交易！");
				return;
			}
			// Entries with is_publish 0 are skipped, so options can be shorter than subtypeList.
			// For example, flags 0,1,1 give two names, and option 0 comes from list index 1.
			for(int i = 0; i < activity.subtypeList.size(); i++){
				if(activity.subtypeList.get(i).getIs_publish() != 0)
				activity.options.add(activity.subtypeList.get(i).getName());
			}
			if (activity.options == null || activity.options.size() == 0) {
				activity.destroyLoading();
				AppHelper.showToast("没有支持发布的类型");
				return;
			}
			activity.subtypeAdapter = new FilterTagAdapter(activity, activity.options);
			activity.coinSubtypeGrid.setAdapter(activity.subtypeAdapter);
			// The first option is preselected and its name shown. subtypeId and the price bounds
			// are read from the first publishable entry of subtypeList and must be set before requestFilterInfo runs.
			activity.subtypeAdapter.setSelectedPosition(0);
			activity.subtypeName = activity.options.get(0);
			activity.coinSignText.setText(activity.subtypeName);
			CoinSubtypeModel selected = activity.subtypeList.get(0);
			// With flags 0,1,1 this loop stops at index 1, matching the name shown for option 0.
			// The initial entry 0 is kept only if nothing is publishable, a case the options check
			// has already returned on.
			for (int i = 0; i < activity.subtypeList.size(); i++) {
				if (activity.subtypeList.get(i).getIs_publish() != 0) {
					selected = activity.subtypeList.get(i);
					break;
				}
			}
			activity.subtypeId = selected.getId();
			activity.minPrice = selected.getMin_price();
			activity.maxPrice = selected.getMax_price();
			activity.requestFilterInfo();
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
