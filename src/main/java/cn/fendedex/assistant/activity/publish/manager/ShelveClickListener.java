/*
 * Confirm-button handler of the shelve dialog: it closes the dialog, shows the fragment's loading
 * view and sends product.shelve_product for the given product with the stored member uid.
 * ShelveCallback reads fragment and reviewRequired back from this listener to finish the flow.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.SharedPrefs;

class ShelveClickListener implements View.OnClickListener {
    final GoodsSoldFragment fragment;

    final Dialog dialog;

    final String productId;

    /**
     * Set when the dialog was built, this flag only changes which success toast is shown.
     */
    final boolean reviewRequired;

    ShelveClickListener(GoodsSoldFragment fragment, Dialog dialog, String productId, boolean reviewRequired) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.productId = productId;
        this.reviewRequired = reviewRequired;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.showLoading("上架中");
        ShelveParam param = new ShelveParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setProduct_id(productId);
        new FendedexHttpService(new ShelveCallback(this)).submit(
                1000, "product.shelve_product", param, ShelveModel.class
        );
    }
}
