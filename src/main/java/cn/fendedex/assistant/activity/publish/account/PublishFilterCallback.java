/*
 * Handles the publish filter response by filling the form in three steps: fillEditData, then
 * updateCustomAttrs with the returned model, then lockEditFields. A null response leaves the form
 * untouched, and only the loading dialog is dismissed.
 */
package cn.fendedex.assistant.activity.publish.account;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.util.log.Logger;

/**
 * 发布过滤对象加载回调
 */
class PublishFilterCallback implements HttpCallback {
    final AccountPublishActivity activity;

    PublishFilterCallback(AccountPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int actionType, Object responseObj, Object ... params) throws Exception {
        activity.destroyLoading();
        if (responseObj != null) {
            PublishFilterModel ret = (PublishFilterModel) responseObj;
            // All three steps run in one try block, so a failure in one step skips the later ones.
            // The error is logged under getProductCustomAttrs and does not reach the HTTP layer.
            try {
                activity.fillEditData();
                activity.updateCustomAttrs(ret);
                activity.lockEditFields();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(activity.simpleName, "getProductCustomAttrs", e.getMessage());
            }
        }
    }

    @Override
    public void onError(int actionType, Exception request, Object ... params) {
        activity.destroyLoading();
        AppHelper.showToast(request.toString());
    }

    @Override
    public void onRequestFinished(int actionType, Object ...params) {
        activity.destroyLoading();
    }
}
