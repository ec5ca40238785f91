/*
 * Fixes one startup order for the login, register and password pages. Subclasses supply only the
 * layout id and the three hooks.
 */
package cn.fendedex.assistant.activity.login;

import android.os.Bundle;

import cn.fendedex.assistant.activity.BaseActivity;

/**
 * 登录、注册、找回密码页面的基类。
 * onCreate 依次：setContentView(getLayoutId()) → initViews() → initData() → loadData()。
 */
public abstract class BaseLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews runs, so findViewById calls made in initViews find
        // the inflated views; called earlier, those lookups would return null.
        setContentView(getLayoutId());
        initViews();
        initData();
        loadData();
    }

    /** 页面布局 */
    protected abstract int getLayoutId();

    /** 查找并设置各个 view */
    protected abstract void initViews();

    /** 准备页面用到的数据 */
    protected abstract void initData();

    /** 页面打开后的加载（如注册短信接收） */
    protected abstract void loadData();
}
