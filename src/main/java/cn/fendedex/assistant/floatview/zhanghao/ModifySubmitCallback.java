/*
 * Handles the reply to a listing edit sent from GoodsPublishNextView, hiding loading on every
 * outcome. On success it wipes the shared image lists and draft prefs, closes the step views and
 * asks the list owner to refresh; otherwise it shows the server's message.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductModifyModel;
import cn.fendedex.assistant.util.ImageUtil;
import cn.fendedex.assistant.util.PrefsHelper;

class ModifySubmitCallback implements HttpCallback {
    final GoodsPublishNextView publishView;

    ModifySubmitCallback(GoodsPublishNextView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onSuccess(int actionId, Object obj, Object... args) throws Exception {
        this.publishView.hideLoading();
        ProductModifyModel productModifyModel = (ProductModifyModel) obj;
        // A failed model shows its own message instead of a fixed text.
        if (productModifyModel.isOk()) {
            AppHelper.showToast("编辑成功");
            ImageUtil.pathList.clear();
            ImageUtil.urlList.clear();
            PrefsHelper prefsHelper = PrefsHelper.getPrefs(this.publishView.getContext(), "FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
            prefsHelper.putString("gameAccount", "");
            prefsHelper.putString("gamePasswordStr", "");
            prefsHelper.putString("mobile", "");
            prefsHelper.putString("qq", "");
            prefsHelper.putString("anHaoStr", "");
            prefsHelper.putInt("tradeMode", 0);
            prefsHelper.putString("selectBind", "");
            prefsHelper.putString("selectTime", "");
            // Closes the step-two view first, then its parentView.
            this.publishView.close();
            this.publishView.parentView.close();
            // The refresh callback may be null; the views still close without it.
            if (this.publishView.publishCallback != null) {
                this.publishView.publishCallback.onRefresh();
                return;
            }
            return;
        }
        AppHelper.showToast(productModifyModel.getMsg());
    }

    @Override
    public void onRequestFinished(int actionId, Object... args) {
        this.publishView.hideLoading();
    }

    @Override
    public void onError(int actionId, Exception e, Object... args) {
        this.publishView.hideLoading();
        // The exception's own message is shown as the toast text.
        AppHelper.showToast(e.getMessage());
    }
}
