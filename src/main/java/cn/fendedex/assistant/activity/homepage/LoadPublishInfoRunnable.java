/*
 * Background job that fills the fragment's list of publishable games from the game cache, then
 * completes a bolts task so waiting work can run.
 */
package cn.fendedex.assistant.activity.homepage;

import bolts.Task;

import cn.fendedex.assistant.util.GameCache;

/**
 * 后台线程 加载支持发布的游戏列表
 * 
 */
class LoadPublishInfoRunnable implements Runnable {
	final HomePageSellFragment fragment;
	final Task.TaskCompletionSource completionSource;

	LoadPublishInfoRunnable(HomePageSellFragment fragment, Task.TaskCompletionSource completionSource) {
		this.fragment = fragment;
		this.completionSource = completionSource;
	}

	@Override
	public void run() {
		fragment.supportGameModel = GameCache.getSupportPublishGame();
		// Completing only after the field is written lets continuations on this task read the
		// loaded value.
		completionSource.setResult(1);
	}
}
