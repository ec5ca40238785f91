/*
 * HTTP callback whose result drives the publish activity's custom attribute views. A non-null
 * result is cast to PublishFilterModel, and then the activity fills its edit values, builds the
 * attribute views and disables its edits, in that order. Every callback method dismisses the
 * loading indicator.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.util.log.Logger;

class FilterCallback implements HttpCallback {


    final EquipPublishActivity activity;

    FilterCallback(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        this.activity.destroyLoading();
        if (result != null) {
            PublishFilterModel model = (PublishFilterModel) result;

            // An exception in any of the three steps is printed and logged under the tag
            // getProductCustomAttrs. The later steps are skipped, and the callback itself does not
            // throw.
            try {
                this.activity.fillEditValues();
                this.activity.updateCustomAttrsView(model);
                this.activity.disableEdits();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(this.activity.simpleName, "getProductCustomAttrs", e.getMessage());
            }

        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        this.activity.destroyLoading();
        // toString() includes the exception's class name as well as its message.
        AppHelper.showToast(e.toString());
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        this.activity.destroyLoading();
    }
}
