package cn.fendedex.assistant.activity.publish;

import android.app.Activity;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;

/**
 * Answer to an edited product's submit, shared by the coin and equipment forms.
 */
public class BaseSubmitCallback implements HttpCallback {

    final BaseActivity activity;

    public BaseSubmitCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        activity.destroyLoading();
        ProductPublishModel model = (ProductPublishModel) result;
        // A saved change closes the form with RESULT_OK so the goods list reloads; a refusal keeps
        // it open with the server's message.
        if (model.isOk()) {
            AppHelper.showToast("修改成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AppHelper.showToast(model.getMsg());
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        activity.destroyLoading();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        activity.destroyLoading();
    }
}
