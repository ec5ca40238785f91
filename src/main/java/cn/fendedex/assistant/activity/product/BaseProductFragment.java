/*
 * Gives product tab fragments a stored position in the host's tab list. Each subclass must also
 * name its tab and load its own data. tabIndex is only stored here, as set by the host.
 */
package cn.fendedex.assistant.activity.product;

import cn.fendedex.assistant.activity.BaseFragment;

/**
 * 游戏详情等分页里的商品页签基类。
 * tabIndex 是宿主把页签加进列表时的位置，getTitle 给分页适配器显示页签名。
 */
public abstract class BaseProductFragment extends BaseFragment {

    private int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /** 页签标题 */
    public abstract String getTitle();

    /** 页签首次可见时由子类调用的数据加载 */
    public abstract void loadData();
}
