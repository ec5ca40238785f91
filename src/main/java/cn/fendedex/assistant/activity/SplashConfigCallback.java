/*
 * Receives the startup config result for SplashActivity and chooses the next step: continue, show
 * a maintenance notice, show an API error with exit, or show the network dialog.
 */
package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.http.api.ClientApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.exception.ApiException;

class SplashConfigCallback implements HttpCallback {

	final SplashActivity activity;

	SplashConfigCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int taskId, Object rep, Object... otherParams) throws Exception {
		// 同一ClientApi离开闪屏时还会提交白名单等任务，只处理初始化的结果
		if (taskId != ClientApi.TASK_INIT) return;
		Boolean success = (Boolean) rep;
		if (success) {
			// A non-empty notice is shown with flag 20, so pressing the button continues through
			// navigateNext; clearing the static field stops the same notice from being shown
			// again.
			if (ClientApi.maintenanceNotice != null && !ClientApi.maintenanceNotice.equals("")) { // 维护公告
				activity.showMessageDialog(ClientApi.maintenanceNotice, 20);
				ClientApi.maintenanceNotice = null;
			} else {
				activity.navigateNext();
			}
		} else {
			// A false result is treated like a connection failure and shows the network dialog.
			activity.showNetworkDialog(activity);
		}
	}

	@Override
	public void onRequestFinished(int taskId, Object... otherParams) {
	}

	@Override
	public void onError(int taskId, Exception exception, Object... otherParams) {
		if (taskId != ClientApi.TASK_INIT) return;
		// An ApiException shows its message in the exit dialog (flag 10), and any other exception
		// is treated as a connectivity problem.
		if (exception instanceof ApiException) {
			activity.showMessageDialog(exception.getMessage(), 10);
		} else {
			activity.showNetworkDialog(activity);
		}
	}
}
