/*
 * Abstract base for order-list fragments. It stores an order type through a getter and setter, and
 * each subclass must supply data loading and a title.
 */
package cn.fendedex.assistant.activity.order.fragment;

import cn.fendedex.assistant.activity.BaseFragment;

public abstract class BaseOrderFragment extends BaseFragment {
    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public abstract void loadData();

    public abstract String getTitle();
}
