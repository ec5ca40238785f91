/*
 * Finishes a publish-related request by dismissing the loading dialog and calling
 * showPublishResult, on success and on error alike. The response body is never read, and
 * onRequestFinished does nothing.
 */
package cn.fendedex.assistant.activity.publish.account;

import cn.fendedex.assistant.http.base.HttpCallback;

/**
 * 账号发布加载回调
 */
class PublishLoadCallback implements HttpCallback {
    final AccountPublishActivity activity;

    PublishLoadCallback(AccountPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int actionType, Object responseObj, Object ... params) throws Exception {
        activity.destroyLoading();
        activity.showPublishResult();
    }

    @Override
    public void onError(int actionType, Exception request, Object ... params) {
        activity.destroyLoading();
        activity.showPublishResult();
    }

    @Override
    public void onRequestFinished(int actionType, Object ...params) {}
}
