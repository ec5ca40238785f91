/*
 * Click handler for the sold-orders confirm-receipt dialog. It dismisses the dialog, shows the
 * fragment's loading dialog and submits an order.confirm_product request for the entry at
 * selectedPosition in orderList.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;

class SoldConfirmProductClickListener implements View.OnClickListener {
    final OrderSoldListFragment fragment;

    final Dialog dialog;

    SoldConfirmProductClickListener(OrderSoldListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        fragment.loadingDialog.show();
        OrderInfoRequestParam param = new OrderInfoRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setOrder_id(fragment.orderList.get(fragment.selectedPosition)
                .getOrder_id());
        // The request type comes from the fragment's confirmReceiptRequestCode, whereas the
        // buyer-side listener passes a fixed 3.
        fragment.httpRequester.submit(fragment.confirmReceiptRequestCode, "order.confirm_product",
                param, GeneralModel.class);
    }
}
