/*
 * A tap on the space outside the product type menu asks the host to collapse the type menus. It
 * does nothing without a listener.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;

/**
 * 商品类型菜单外的空白处被点：通知宿主收起菜单。
 */
class ProSpaceClickListener implements View.OnClickListener {
    final SuccessOrderTypeProFragment fragment;

    ProSpaceClickListener(SuccessOrderTypeProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.collapseTypeMenus();
        }
    }
}
