/*
 * Finishes the unshelve request sent by ConfirmUnshelveClickListener, reaching the adapter and row
 * position through that listener's parent. It dismisses the adapter's loading dialog and reports
 * either success or the server's message.
 */
package cn.fendedex.assistant.activity.publish.manager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;

class UnshelveCallback implements HttpCallback {
    final ConfirmUnshelveClickListener parent;

    UnshelveCallback(ConfirmUnshelveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... loadingTips) {
        if (parent.parent.adapter.loadingDialog != null) {
            parent.parent.adapter.loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... loadingTips) throws Exception {
        final ShelveModel model = (ShelveModel) result;
        // This dismissal has no null check; it relies on the dialog that
        // ConfirmUnshelveClickListener stored before sending the request.
        parent.parent.adapter.loadingDialog.dismissLoading();
        if (model.isOk()) {
            // On an OK response the adapter asks for a list refresh. Otherwise the server message
            // is shown and the list stays unchanged.
            parent.parent.adapter.notifyRefresh(parent.parent.position);
            // The status is read after notifyRefresh, so the toast depends on whatever that call
            // leaves at this position.
            if (parent.parent.adapter.products.get(parent.parent.position).product_status == 3) {
                AppHelper.showToast("撤回成功");
            } else {
                AppHelper.showToast("下架成功");
            }
        } else {
            AppHelper.showToast(model.getMsg());
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... loadingTips) {
        if (parent.parent.adapter.loadingDialog != null) {
            parent.parent.adapter.loadingDialog.dismissLoading();
        }
        // On failure only the exception message is shown; the list is not refreshed.
        AppHelper.showToast(e.getMessage());
    }
}
