/*
 * Builds a full-screen overlay window that plays the rocket flight after the floating logo is
 * dropped on the clear area. The constructor inflates the layout, publishes the instance as
 * AppContext.launchRocketView, adds the window at once and then hides it. launch makes it visible
 * again and moves the rocket icon straight up, with RocketBurnListener attached to that move, and
 * keeps the given callback in the callback field.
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
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;

/**
 * 清除时火箭发射动画的全屏悬浮视图
 */
public class FloatViewLaunchRocketView extends LinearLayout {
    
    private Context context;
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private View rootView;
    /**
     * Replaced by each launch, so only the latest caller's listener is held.
     */
    RocketEndListener callback;
    ImageView rocketIcon;
    LinearLayout resultLayout;
    TextView resultView;
    @SuppressWarnings("deprecation")
    Animation.AnimationListener animListener = new RocketBurnListener(this);
    
    public interface RocketEndListener {
        
        public void onEnd();
    }
    
    AnimationSet animSet = new AnimationSet(false);
    
    @SuppressWarnings("deprecation")
    public FloatViewLaunchRocketView(Context context) {
        super(context);
        AppContext.launchRocketView = this;
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fv_launch_rocket_view, null);
        rocketIcon = (ImageView) rootView.findViewById(R.id.rocket_icon_view);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.clear_result_layout);
        resultView = (TextView) rootView.findViewById(R.id.clear_result_view);
        addView(rootView);
        // 以下设置View显示在悬浮窗口.
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity with full-screen size, so the overlay's origin is the screen's top-left
        // corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        
        // Touches pass through to the windows below, and FLAG_LAYOUT_NO_LIMITS lets the window
        // extend past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // The window exists from construction on; later showing and hiding only toggle visibility.
        windowManager.addView(this, layoutParams);
        
        // 三段缩放动画
        ScaleAnimation s1 = new ScaleAnimation(0f, 1.3f, 0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Three 100 ms scale steps about the center: 0 to 1.3, then from 100 ms 1.3 to 0.7, then
        // from 200 ms 0.7 to 1. launch starts only the translation, not this set.
        s1.setDuration(100);
        animSet.addAnimation(s1);
        
        ScaleAnimation s2 = new ScaleAnimation(1.3f, 0.7f, 1.3f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        s2.setStartOffset(100);
        s2.setDuration(100);
        animSet.addAnimation(s2);
        
        ScaleAnimation s3 = new ScaleAnimation(0.7f, 1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        s3.setStartOffset(200);
        s3.setDuration(100);
        animSet.addAnimation(s3);
        
        
        setVisibility(View.GONE);
    }
    
    
    public void launch(int startX, int startY, RocketEndListener callback) {
        this.callback = callback;
        setVisibility(View.VISIBLE);
        
        // Offsets are pixels from the icon's laid-out position: x stays at startX while y goes
        // from startY to -300 over one second, so a drop at y 1500 travels 1800 px upward.
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.ABSOLUTE, startX, TranslateAnimation.ABSOLUTE, startX,
                TranslateAnimation.ABSOLUTE, startY, TranslateAnimation.ABSOLUTE, -300f);
        trans.setDuration(1000);
        trans.setAnimationListener(animListener);
        rocketIcon.startAnimation(trans);
    }
    
}
