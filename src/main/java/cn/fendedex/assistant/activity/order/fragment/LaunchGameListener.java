package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;

/**
 * 登录游戏: starts the game whose launch intent the account dialog kept in launchIntent.
 */
class LaunchGameListener implements View.OnClickListener {
    final OrderSoldListFragment fragment;

    LaunchGameListener(OrderSoldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.launchIntent != null) {
            fragment.activity.startActivity(fragment.launchIntent);
        }
    }
}
