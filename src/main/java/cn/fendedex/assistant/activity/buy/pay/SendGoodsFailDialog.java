/*
 * Shows a non-cancelable notice after goods delivery fails. When the order allows chat, a
 * CountdownThread sends ticks to CountdownHandler, which relabels chatButton and finally calls
 * openKefuChat. Otherwise the button reads as an order-detail link and uses
 * OrderDetailClickListener. Both paths dismiss the dialog and finish the context, which must be a
 * NewPayActivity.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.UrlLauncher;

/**
 * 发货失败提示框
 */
public class SendGoodsFailDialog extends Dialog {

    OrderModel order;
    Button chatButton;
    Context context;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so ticks
     * sent from CountdownThread run there and can update the button.
     */
    Handler handler = new CountdownHandler(this);

    public SendGoodsFailDialog(Context context, OrderModel order) {
        super(context, R.style.MyAlertDialog);
        this.context = context;
        this.order = order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_second_charge_sendgoods_fail);
        setCancelable(false);
        chatButton = (Button) findViewById(R.id.btn_to_chat);
        if (order != null && order.isCan_kefu_chat()) {
            new CountdownThread(this).start();
        } else {
            chatButton.setText(R.string.chakandingdanxiangqing);
            chatButton.setOnClickListener(new OrderDetailClickListener(this));
        }
    }

     final void openKefuChat(){
        dismiss();
        UrlLauncher.openOrderChat((NewPayActivity) context, order.getOrder_id(),
                order.getProduct_name(), true);
        ((NewPayActivity) context).finish();
    }

}
