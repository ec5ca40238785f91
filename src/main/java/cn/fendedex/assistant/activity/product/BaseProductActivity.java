/*
 * Fixes one setup order for product and game screens, so subclasses only fill in the hooks.
 */
package cn.fendedex.assistant.activity.product;

import android.os.Bundle;

import cn.fendedex.assistant.activity.BaseActivity;

/**
 * 商品、游戏类页面的基类。
 * onCreate 依次：setContentView(getLayoutId()) → initViews() → initData() → initListeners() → loadData()。
 */
public abstract class BaseProductActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so the views it looks up already exist.
        setContentView(getLayoutId());
        initViews();
        initData();
        initListeners();
        // loadData runs last, after views, data and listeners are in place, so a reply can update
        // the screen.
        loadData();
    }

    /** 页面布局 */
    protected abstract int getLayoutId();

    /** 查找并设置各个 view */
    protected abstract void initViews();

    /** 准备页面用到的数据（请求之前） */
    protected void initData() {
    }

    /** 设置监听 */
    protected void initListeners() {
    }

    /** 请求页面数据 */
    protected void loadData() {
    }
}
