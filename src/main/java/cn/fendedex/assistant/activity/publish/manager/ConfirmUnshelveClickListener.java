/*
 * Positive-button handler of the unshelve confirmation dialog: it closes the dialog, shows a
 * loading dialog on the adapter and sends the product.unshelve_product request, whose outcome
 * UnshelveCallback handles.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.SharedPrefs;

class ConfirmUnshelveClickListener implements View.OnClickListener {
    final ProductShelveClickListener parent;

    final Dialog dialog;

    ConfirmUnshelveClickListener(ProductShelveClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A new LoadingDialog is stored on the adapter so that UnshelveCallback can dismiss this
        // same instance when the request ends.
        parent.adapter.loadingDialog = new LoadingDialog(parent.adapter.activity);
        // Status 3 picks the withdraw wording and every other status the take-down wording,
        // matching the texts ProductShelveClickListener put in the dialog.
        if (parent.adapter.products.get(parent.position).product_status == 3) {
            parent.adapter.loadingDialog.showLoading("撤回中");
        } else {
            parent.adapter.loadingDialog.showLoading("下架中");
        }
        ShelveParam param = new ShelveParam();
        // The uid comes from the stored member info; the product id is read from the adapter's
        // list at the row position captured when this listener was created.
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setProduct_id(parent.adapter.products.get(parent.position).product_id);
        new FendedexHttpService(new UnshelveCallback(this)).submit(
                2000, "product.unshelve_product", param, ShelveModel.class
        );
    }
}
