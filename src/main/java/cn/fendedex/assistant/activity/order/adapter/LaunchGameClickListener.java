/*
 * Starts the installed game named by packageCode through the package manager's launch intent. When
 * the package has no launch intent, for example because it is not installed, the click does
 * nothing.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;

/**
 * 登录游戏查看: starts the installed game of a sold order.
 */
class LaunchGameClickListener implements View.OnClickListener {
    final SoldOrderAdapter adapter;
    final OrderModel order;
    final String packageCode;

    LaunchGameClickListener(SoldOrderAdapter adapter, OrderModel order, String packageCode) {
        this.adapter = adapter;
        this.order = order;
        this.packageCode = packageCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(packageCode);
        if (intent != null) {
            adapter.context.startActivity(intent);
        }
    }
}
