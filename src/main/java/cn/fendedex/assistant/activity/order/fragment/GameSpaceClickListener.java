/*
 * A tap on the space outside the game menu asks the host to collapse the type menus. Without a
 * listener the tap does nothing.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;

/**
 * 游戏菜单外的空白处被点：通知宿主收起菜单。
 */
class GameSpaceClickListener implements View.OnClickListener {
    final SuccessOrderTypeGameFragment fragment;

    GameSpaceClickListener(SuccessOrderTypeGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.collapseTypeMenus();
        }
    }
}
