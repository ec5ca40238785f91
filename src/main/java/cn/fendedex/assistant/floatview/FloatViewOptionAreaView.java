/*
 * Two target areas, clear memory and hide, shown in a system window at the bottom center of the
 * screen and registered globally as AppContext.optionAreaView. The view is added to the window in
 * the constructor but starts GONE. Turning it visible slides the hide area in from above and the
 * clear area in from below. startHideAnimation slides them back out, and when those animations end
 * the listener sets the whole view GONE. highlightHideArea and resetHideArea only switch the hide
 * area's icon and label color, and the two getters expose both areas to callers.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;

public class FloatViewOptionAreaView extends LinearLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;

    private View rootView;
    private RelativeLayout clearMemoryLayout;
    private RelativeLayout hideFloatviewLayout;
    private TextView textView;
    private ImageView hideIconView;
    private TranslateAnimation clearShowAnim;
    private TranslateAnimation clearHideAnim;
    private TranslateAnimation hideShowAnim;
    private TranslateAnimation hideHideAnim;

    public FloatViewOptionAreaView(Context context) {
        super(context);
        AppContext.optionAreaView = this;
        this.windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.context = context;

        // init ui
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fv_option_area_view, null);
        clearMemoryLayout = (RelativeLayout)rootView.findViewById(R.id.clear_memory_layout);
        hideFloatviewLayout = (RelativeLayout)rootView.findViewById(R.id.hide_floatview_layout);
        textView = (TextView)rootView.findViewById(R.id.text_view);
        hideIconView = (ImageView)rootView.findViewById(R.id.hide_icon_view);
        addView(rootView);

        // float window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // With bottom gravity, y is measured up from the bottom edge, so the window sits 60 px
        // above the bottom, centered horizontally.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = 60;
        // Not focusable and not touch modal, so touches outside this window pass to the windows
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.windowManager.addView(this, layoutParams);

        // init animation
        clearShowAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        // Fractions are of each area's own height: the clear area enters from one height below,
        // the hide area from one height above, each over 200 ms, and the hide animations reverse
        // these paths.
        clearShowAnim.setDuration(200);
        clearHideAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        clearHideAnim.setDuration(200);
        // Only the two hide animations carry the listener, so finishing them is what makes the
        // view GONE; both end together, and the second GONE call changes nothing.
        clearHideAnim.setAnimationListener(animationListener);

        hideShowAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        hideShowAnim.setDuration(200);
        hideHideAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        hideHideAnim.setDuration(200);
        hideHideAnim.setAnimationListener(animationListener);

        // hide
        setVisibility(GONE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The enter slides restart on every change to VISIBLE, and any other state cancels running
        // animations so no half-played slide stays applied.
        if (visibility == VISIBLE){
            //开始动画
            hideFloatviewLayout.startAnimation(hideShowAnim);
            clearMemoryLayout.startAnimation(clearShowAnim);
        }else {
            hideFloatviewLayout.clearAnimation();
            clearMemoryLayout.clearAnimation();
        }
    }


    /**
     * Shared by both hide animations; only its end callback does anything.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * The view stays VISIBLE while these play; the animation listener hides it when they finish.
     */
    void startHideAnimation(){
        hideFloatviewLayout.startAnimation(hideHideAnim);
        clearMemoryLayout.startAnimation(clearHideAnim);
    }

    void resetHideArea(){
        hideIconView.setBackgroundResource(R.drawable.icon_hide_normal);
        textView.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Counterpart of resetHideArea: both change only the hide area's icon and label color, never
     * visibility.
     */
    void highlightHideArea(){
        hideIconView.setBackgroundResource(R.drawable.icon_hide_focus);
        textView.setTextColor(context.getResources().getColor(R.color.btn_orange_normal));
    }

    public RelativeLayout getClearArea() {
        return clearMemoryLayout;
    }

    public RelativeLayout getHideArea() {
        return hideFloatviewLayout;
    }
}
