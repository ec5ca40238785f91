/*
 * Handles the server's reply to the download report sent by DownLoadActivity.reportDownload. A
 * null or not-ok reply is ignored. Otherwise it shows a success toast and adds one to a counter in
 * the "download" preferences, keyed "d" plus StringUtils.getDateString(), starting from 0 for a
 * new key. Errors only show the exception's message.
 */
package cn.fendedex.assistant.activity.download;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.OkMsgModel;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.StringUtils;

class GameDownloadCallback implements HttpCallback {
    final DownLoadActivity activity;

    GameDownloadCallback(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object result, Object... opts) throws Exception {
        OkMsgModel msgModel = (OkMsgModel) result;
        if (msgModel == null || !msgModel.ok) {
            return;
        }

        AppHelper.showToast("开心豆发送成功");
        PrefsHelper prefs = PrefsHelper.getPrefs(activity, "download");
        String key = "d" + StringUtils.getDateString();
        prefs.putInt(key, prefs.getInt(key, 0)+1);
    }

    @Override
    public void onRequestFinished(int code, Object... opts) {

    }

    @Override
    public void onError(int code, Exception e, Object... opts) {
        AppHelper.showToast(e.getMessage());
    }
}
