/*
 * Click handler for a confirm-receipt dialog button. It closes the dialog, shows the fragment's
 * loading dialog, then submits an order.confirm_product request with request type 3 for the order
 * at the fragment's selected position.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;

class ConfirmProductClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    final Dialog dialog;

    ConfirmProductClickListener(OrderListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        fragment.loadingDialog.show();
        OrderInfoRequestParam param = new OrderInfoRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        // selectedPosition must be a valid index into orders. Otherwise get throws after the
        // loading dialog is already showing, and no request is sent.
        param.setOrder_id(fragment.orders.get(fragment.selectedPosition)
                .getOrder_id());
        fragment.httpRequester.submit(3, "order.confirm_product",
                param, GeneralModel.class);
    }
}
