/*
 * Passes the tapped product type to the host through listener.onProTypeSelected. The row position
 * indexes proTypes directly, and the tap is ignored while no listener is set.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一个商品类型：位置直接对应 proTypes。
 */
class ProItemClickListener implements AdapterView.OnItemClickListener {
    final SuccessOrderTypeProFragment fragment;

    ProItemClickListener(SuccessOrderTypeProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            fragment.listener.onProTypeSelected(fragment.proTypes.get(position));
        }
    }
}
