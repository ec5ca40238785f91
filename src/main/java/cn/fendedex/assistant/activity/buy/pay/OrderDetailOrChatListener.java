/*
 * Secondary-button handler for CoinPaySuccessDialog when pageType is 2; it chooses between the
 * order detail screen and the callback's contactService.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderDetailActivity;

class OrderDetailOrChatListener implements android.view.View.OnClickListener {

    final CoinPaySuccessDialog dialog;

    OrderDetailOrChatListener(CoinPaySuccessDialog coinpaysuccessdialog) {

        dialog = coinpaysuccessdialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // The detail screen opens only for a non-null order whose isCan_kefu_chat is false. A null
        // order also reaches contactService, so the dialog's callback must be non-null.
        if (dialog.order != null && !dialog.order.isCan_kefu_chat()) {
            Intent intent = new Intent(dialog.context, OrderDetailActivity.class);
            intent.putExtra("order_id", dialog.order.getOrder_id());
            dialog.context.startActivity(intent);
            // NewPayActivity的context
            ((NewPayActivity) dialog.context).finish();
        } else {
            dialog.callback.contactService();
        }
    }
}
