/*
 * Base for views layered on a plate: attach records the plate and parent view, build is the
 * subclass setup, and open adds the view as a plate extra while hiding its parent or, at top
 * level, the plate content. Nested views chain through parentView, so each close reveals one
 * level.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.fendedex.assistant.common.AppContext;

/**
 * plate上的extra view基类
 */
public abstract class FvBaseView extends FrameLayout {

    protected FvBasePlate plate;
    public FvBaseView parentView;

    public FvBaseView(Context context) {
        super(context);
    }

    public void attach(FvBasePlate plate, FvBaseView view) {
        this.plate = plate;
        this.parentView = view;
    }

    /**
     * 加载布局
     */
    public void inflateLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public abstract void build();

    public void open() {
        // plate must be set by attach before open or close runs.
        plate.addExtraView(this);
        if (parentView == null) {
            plate.hideContent();
        } else {
            parentView.makeHidden();
        }
    }

    /**
     * Reverses open(): removes this view and reveals the parent view, or the plate content.
     */
    public void close() {
        plate.removeExtraView(this);
        if (parentView == null) {
            plate.showContent();
        } else {
            parentView.makeVisible();
        }
    }

    public void makeVisible() {
        this.setVisibility(View.VISIBLE);
    }

    public void makeHidden() {
        this.setVisibility(View.GONE);
    }

    public void showToast(String msg) {
        AppContext.floatMain.showLoading(msg);
    }

    public void hideLoading() {
        AppContext.floatMain.dismissLoading();
    }

    public void openView(FvBaseView view) {
        view.attach(plate, this);
        view.build();
        view.open();
    }

    public void openAlert(FvBaseAlert alert){
        // The alert gets this view as its view and no parent alert, so opening it hides no alert;
        // views it opens nest under this view.
        alert.attach(plate, this,null);
        alert.build();
        alert.open();
    }
}
