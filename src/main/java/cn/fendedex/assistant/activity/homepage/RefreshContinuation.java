/*
 * Runs once the background game load ends: rebuilds the tag group, asks the task helper for the
 * games if none were cached, hides loading and loads the user's sell products.
 */
package cn.fendedex.assistant.activity.homepage;

import bolts.Continuation;
import bolts.Task;

/**
 * 等待后台加载结束，再刷新控件显示
 * 
 */
class RefreshContinuation implements Continuation<Object, Object> {

	final HomePageSellFragment fragment;

	RefreshContinuation(HomePageSellFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object then(Task<Object> task) {
		fragment.buildTagGroup();
		// A null model means the cache gave nothing back.
		if (fragment.supportGameModel == null) {
			fragment.taskHelper.requestSupportPublishGames();
		}
		fragment.hideLoading();

		fragment.loadMySellProducts();

		return null;
	}
}
