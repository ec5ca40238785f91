/*
 * Opens the seller's order list, filtered by the status that matches the tapped grid position,
 * once a valid token is confirmed.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.order.OrderSoldActivity;

// 卖家订单
class OrderSoldItemClickListener implements AdapterView.OnItemClickListener {
    final NewUserCenterFragment fragment;

    OrderSoldItemClickListener(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Without a valid token the tap opens nothing.
        if (AppHelper.isTokenValid()) {
            Bundle bundle = new Bundle();
            // Position 0 sends 2, 1 sends 5 and 2 sends 6; for example, tapping the second item
            // sends order_status_type 5.
            switch (position) {
                case 0:
                    bundle.putInt("order_status_type", 2);
                    break;
                case 1:
                    bundle.putInt("order_status_type", 5);
                    break;
                case 2:
                    bundle.putInt("order_status_type", 6);
                    break;

                default:
                    // Any other position falls back to -9999, and the screen still opens with that
                    // value.
                    bundle.putInt("order_status_type", -9999);
                    break;
            }
            Intent intent = new Intent(fragment.activity, OrderSoldActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
