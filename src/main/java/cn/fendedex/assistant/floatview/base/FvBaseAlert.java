package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.fendedex.assistant.common.AppContext;

/**
 * 使用模板方法 父类调用子类方法
 */

public abstract class FvBaseAlert extends FrameLayout {

    public FvBasePlate plate;
    protected FvBaseAlert parent;
    public FvBaseView view;

    public FvBaseAlert(Context context) {
        super(context);
    }

    /**
     * 加载布局
     */
    public void inflateLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void attach(FvBasePlate plate, FvBaseView view, FvBaseAlert parent) {
        this.plate = plate;
        this.view = view;
        this.parent = parent;
    }

    public abstract void build();

    /**
     * Called last by openAlert, so this is the opening step: it hides the parent alert, if any,
     * and passes this one to floatMain.addAlert.
     */
    public void open() {
        if (parent != null) {
            parent.makeHidden();
        }
        AppContext.floatMain.addAlert(this);
    }

    /**
     * Closing step: it reveals the parent alert, if any, and passes this one to
     * floatMain.removeAlert.
     */
    public void close() {
        if (parent != null) {
            parent.makeVisible();
            parent.postInvalidate();
        }
        AppContext.floatMain.removeAlert(this);
    }

    public void makeVisible() {
        this.setVisibility(View.VISIBLE);
    }

    public void makeHidden() {
        this.setVisibility(View.GONE);
        postInvalidate();
    }

    public void showToast(String msg) {
        AppContext.floatMain.showLoading(msg);
    }

    public void hideLoading() {
        AppContext.floatMain.dismissLoading();
    }

    /**
     * The new view's parent is this alert's view, so its open() hides that view, or the plate
     * content when it is null.
     */
    public void openView(FvBaseView view) {
        view.attach(plate, this.view);
        view.build();
        view.open();
    }

    /**
     * attach must run before open() so the parent is known; this alert becomes the parent and
     * is hidden while the child is open.
     */
    public void openAlert(FvBaseAlert alert) {
        alert.attach(plate, view, this);
        alert.build();
        alert.open();
    }
}
