package cn.fendedex.assistant.activity.redpacket.fragment;

import cn.fendedex.assistant.activity.BaseFragment;

/**
 * 红包页各页签的基类：页签名和首次可见时的数据加载。
 */
public abstract class BaseRedpacketFragment extends BaseFragment {

    /** 页签标题 */
    public abstract String getTitle();

    /** 首次可见时加载数据 */
    public abstract void loadData();
}
