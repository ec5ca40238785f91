/*
 * Handles the shelve request sent by ShelveClickListener: it hides the fragment's loading view,
 * reports the outcome and switches the parent activity to a tab chosen from the response.
 */
package cn.fendedex.assistant.activity.publish.manager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;

class ShelveCallback implements HttpCallback {
    final ShelveClickListener parent;

    ShelveCallback(ShelveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... loadingTips) {

    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... loadingTips) throws Exception {
        ShelveModel model = (ShelveModel) result;
        parent.fragment.hideLoading();
        if (model.isOk()) {
            // The toast follows the reviewRequired flag the dialog was built with, while the tab
            // follows the server's need_verify flag, so the two can differ.
            if (!parent.reviewRequired) {
                AppHelper.showToast("上架成功");
            } else {
                AppHelper.showToast("已提交客服审核");
            }
            if (model.isNeed_verify()) {
                parent.fragment.parentActivity.switchTab(3);
            } else {
                parent.fragment.parentActivity.switchTab(0);
            }
        } else {
            // A non-OK response shows the server's message and stays on the current tab.
            AppHelper.showToast(model.getMsg());
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... loadingTips) {
        parent.fragment.hideLoading();
        AppHelper.showToast(e.getMessage());
    }
}
