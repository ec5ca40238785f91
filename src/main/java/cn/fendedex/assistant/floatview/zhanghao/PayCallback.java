/*
 * Handles the pay.pay_by_balance reply. Both outcomes first dismiss the loading view that
 * PayButtonClickListener showed. An OK GeneralModel starts the owner's countdown. Otherwise a
 * toast shows the server's message, or a network-error notice if the request failed.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;

 class PayCallback implements HttpCallback {
    final PayButtonClickListener parent;

    PayCallback(PayButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int id, Object responseEntity, Object... inputParams) throws Exception {
        AppContext.floatMain.dismissLoading();
        // The cast relies on the reply having been decoded as GeneralModel, the class passed to
        // submit.
        GeneralModel response = (GeneralModel) responseEntity;
        if (response.isOk()) {
            this.parent.owner.startCountdown();
        } else {
            AppHelper.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(int id, Exception exception, Object... inputParams) {
        AppContext.floatMain.dismissLoading();
        AppHelper.showToast("网络异常，请稍后重试");
    }

    /**
     * Nothing is needed here because both other callbacks already dismiss the loading view.
     */
    @Override
    public void onRequestFinished(int id, Object... inputParams) {

    }
}
