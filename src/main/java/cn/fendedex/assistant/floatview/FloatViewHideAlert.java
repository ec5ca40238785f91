/*
 * Builds the centered overlay that asks for confirmation before the floating logo is hidden. The
 * constructor publishes the instance as AppContext.hideAlertView; setupViews inflates the layout,
 * hands this view and the checkbox to the confirm listener, and fills the window parameters. show
 * then hides AppContext.floatImg and adds the window, and hide restores the logo and removes it,
 * so calls must run constructor, setupViews, show, then hide.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;

public class FloatViewHideAlert extends LinearLayout {
    
    WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    
    public FloatViewHideAlert(Context context) {
        super(context);
        AppContext.hideAlertView = this;
    }
    
    /**
     * Must run before show, because show adds the window using the layoutParams filled here.
     */
    public void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.fv_hide_confirm, this, true);
        Button trueButton = (Button) findViewById(R.id.fv_comfirm_hide_true);
        Button falseButton = (Button) findViewById(R.id.fv_comfirm_hide_false);
        CheckBox isShowAgainCheck = (CheckBox) findViewById(R.id.is_show_again_check);
        
        trueButton.setOnClickListener(new HideAlertClickListener(this, isShowAgainCheck));
        falseButton.setOnClickListener(new HideAlertCancelListener(this));
        // 以下设置View显示在悬浮窗口.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        
        // WRAP_CONTENT, so the window takes the inflated layout's size.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touch-modal, so key input stays with the app below and touches
        // outside the alert go to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }
    
    void show() {
        AppContext.floatImg.setVisibility(View.GONE);
        windowManager.addView(this, layoutParams);
    }
    
    /**
     * removeView needs the view to have been added by show first; WindowManager throws
     * IllegalArgumentException otherwise.
     */
    void hide() {
        AppContext.floatImg.setVisibility(View.VISIBLE);
        windowManager.removeView(this);
    }
    
}
