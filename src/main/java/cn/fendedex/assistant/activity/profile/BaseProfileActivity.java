/*
 * Subclasses supply only the four hooks. Each hook runs inside onCreate after super.onCreate, so
 * initViews can rely on the layout already being set, and loadData on whatever initData prepared.
 */
package cn.fendedex.assistant.activity.profile;

import android.os.Bundle;

import cn.fendedex.assistant.activity.BaseActivity;

/**
 * 个人中心、订单类页面的基类。
 * onCreate 依次：setContentView(getLayoutId()) → initViews() → initData() → loadData()。
 */
public abstract class BaseProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first. Otherwise view lookups in initViews would find nothing.
        setContentView(getLayoutId());
        initViews();
        initData();
        loadData();
    }

    /** 页面布局 */
    protected abstract int getLayoutId();

    /** 查找并设置各个 view */
    protected abstract void initViews();

    /** 准备页面用到的数据（请求之前） */
    protected abstract void initData();

    /** 请求页面数据 */
    protected abstract void loadData();
}
