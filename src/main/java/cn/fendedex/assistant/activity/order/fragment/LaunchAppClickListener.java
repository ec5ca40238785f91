package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;

/**
 * 登录游戏: starts the game whose launch intent the account dialog kept in pendingIntent.
 */
class LaunchAppClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    LaunchAppClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pendingIntent != null) {
            fragment.activity.startActivity(fragment.pendingIntent);
        }
    }
}
