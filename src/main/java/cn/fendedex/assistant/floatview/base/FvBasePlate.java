/*
 * Holds one page of the floating window: content is the first inflated child, and views stacked on
 * top through openView are tracked in extraViews. Opening a view adds it and hides content, and
 * clearExtraViews removes every tracked view and shows content again.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.fendedex.assistant.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本的Plate抽象类
 */
public abstract class FvBasePlate extends FrameLayout {

    /**
     * 存放elements
     */
    protected View content;

    /**
     * 存放extra views
     */
    List<View> extraViews = new ArrayList<View>();


    public FvBasePlate(Context context) {
        super(context);
    }

    /**
     * 加载布局
     */
    public void inflateLayout(int layoutId) {
        // content is set only here, so inflateLayout must run before showContent or hideContent;
        // it takes child 0, the root of the layout inflated into this plate.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // 加载完毕之后,可以找到各个element
        content = getChildAt(0);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        content.setVisibility(VISIBLE);
    }

    /**
     * 隐藏内容
     */
    public void hideContent() {
        content.setVisibility(GONE);
    }

    /**
     * 显示加载提示
     */
    public void showToast(String msg) {
        AppContext.floatMain.showLoading(msg);
    }

    /**
     * 隐藏进度条
     */
    public void hideLoading() {
        AppContext.floatMain.dismissLoading();
    }

    /**
     * 移除extra view
     */
    public void removeExtraView(View view) {
        removeView(view);
        extraViews.remove(view);
    }

    /**
     * 添加extra view
     */
    public void addExtraView(View view) {
        addView(view);
        extraViews.add(view);
    }

    /**
     * 清空extra view
     */
    public void clearExtraViews() {
        // Removes every tracked view, then shows content; views added with a plain addView are not
        // in the list and stay.
        for (View view : extraViews) {
            removeView(view);
        }
        extraViews.clear();
        showContent();
    }

    /**
     * 打开新的view
     */
    public void openView(FvBaseView view) {
        // With no parent view, the new view's open() hides this plate's content.
        view.attach(this, null);
        view.build();
        view.open();
    }

    /**
     * 新开一个alert
     */
    public void openAlert(FvBaseAlert alert) {
        // With null view and parent, opening hides no alert, and the alert's view field stays
        // null.
        alert.attach(this, null, null);
        alert.build();
        alert.open();
    }
}
