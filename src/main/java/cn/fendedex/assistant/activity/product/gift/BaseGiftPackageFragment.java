package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.activity.BaseFragment;

/**
 * “我的礼包”里各页签的基类：页签名和首次可见时的数据初始化。
 */
public abstract class BaseGiftPackageFragment extends BaseFragment {

    /** 页签标题 */
    public abstract String getTabTitle();

    /** 首次可见时加载数据 */
    public abstract void initData();
}
