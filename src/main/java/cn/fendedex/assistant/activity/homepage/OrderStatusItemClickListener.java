/*
 * Opens the buyer's order list, filtered by the status that matches the tapped grid position, but
 * only for a valid login token.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.order.OrderActivity;

// 我的订单
class OrderStatusItemClickListener implements AdapterView.OnItemClickListener {
    final NewUserCenterFragment fragment;

    OrderStatusItemClickListener(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With no valid token the tap does nothing here.
        if (AppHelper.isTokenValid()) {
            Bundle bundle = new Bundle();
            // Position 0 sends 0, 1 sends 2, 2 sends 6 and 3 sends 8; for example, tapping the
            // fourth item sends order_status_type 8.
            switch (position) {
                case 0:
                    bundle.putInt("order_status_type", 0);
                    break;
                case 1:
                    bundle.putInt("order_status_type", 2);
                    break;
                case 2:
                    bundle.putInt("order_status_type", 6);
                    break;
                case 3:
                    bundle.putInt("order_status_type", 8);
                    break;
                default:
                    // Any other position sends -9999, and OrderActivity still opens with it.
                    bundle.putInt("order_status_type", -9999);
                    break;
            }
            Intent intent = new Intent(fragment.activity, OrderActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
