/*
 * Plays a short full-screen overlay animation in a system alert window. The constructor inflates
 * the overlay, finds its three image layers, hands touches to a listener and precomputes the
 * window parameters and display size. show() calls playAnimation, which ends any previous animator
 * set, adds the overlay to the window manager and builds a new set around a 0-to-1 value animator
 * whose start, update and end listeners all receive this object.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;

@SuppressLint("NewApi")
public class ScreenShotAnimation {

    /**
     * Inflated once in the constructor and added to the window on each playAnimation call.
     */
    View rootView;// 全屏view
    ImageView backgroundView;
    ImageView screenshotView;
    ImageView flashView;

    /**
     * Replaced on every playAnimation call after the previous set is ended.
     */
    AnimatorSet animatorSet;// 动画
    private WindowManager.LayoutParams windowParams;
    WindowManager windowManager;

    private DisplayMetrics displayMetrics;
    /**
     * Animator durations in milliseconds.
     */
    private static final int FLASH_DURATION = 130;
    private static final int ANIMATION_DURATION = 100;

    private static final float HALF_ALPHA = 0.5f;
    private static final float FULL_ALPHA = 1f;

    private float paddingPx;
    float paddingRatio;

    public ScreenShotAnimation(Context context) {
        Resources res = context.getResources();
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = layoutInflater.inflate(R.layout.global_screenshot,
                null);
        this.backgroundView = (ImageView) this.rootView
                .findViewById(R.id.global_screenshot_background);
        this.screenshotView = (ImageView) this.rootView
                .findViewById(R.id.global_screenshot);
        this.flashView = (ImageView) this.rootView
                .findViewById(R.id.global_screenshot_flash);

        // Focusable so requestFocus in playAnimation can take focus; touches go to a listener
        // built with this object.
        this.rootView.setFocusable(true);
        this.rootView.setOnTouchListener(new ConsumeTouchListener(this));

        // tho params for window anim
        this.windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, 0, 0,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        // The title only labels the window; the parameters above make it a full-screen translucent
        // system-alert overlay that is also shown over the lock screen.
        this.windowParams.setTitle("ScreenshotAnimation");
        this.windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        this.displayMetrics = new DisplayMetrics();
        // Display size comes from the shared AppContext.windowManager rather than the one fetched
        // above; show() passes its width and height.
        AppContext.windowManager.getDefaultDisplay().getMetrics(
                this.displayMetrics);

        this.paddingPx = res
                .getDimensionPixelSize(R.dimen.global_screenshot_bg_padding);
        // Float division because paddingPx is a float: 20px of padding over a 1080px width gives
        // about 0.0185.
        this.paddingRatio = this.paddingPx
                / this.displayMetrics.widthPixels;

    }

    /**
     * Passes no finisher and the full display size.
     */
    public void show() {
        this.playAnimation(null, this.displayMetrics.widthPixels,
                this.displayMetrics.heightPixels, true, true);
    }

    private void playAnimation(Runnable finisher, int screenWidth,
                               int screenHeight, boolean statusBarVisible, boolean navBarVisible) {
        // Add the view for the animation
        this.rootView.requestFocus();

        // end() jumps the old set to its final state before its listeners are dropped, so they
        // cannot react to the new run.
        if (this.animatorSet != null) {
            this.animatorSet.end();
            this.animatorSet.removeAllListeners();
        }

        this.windowManager.addView(this.rootView, this.windowParams);

        ValueAnimator anim = createAnimator();

        this.animatorSet = new AnimatorSet();
        this.animatorSet.play(anim);
        this.animatorSet.addListener(new ScreenShotEndListener(this));
        // Remaining start-up work is posted to the overlay's message queue and runs after this
        // method returns.
        this.rootView.post(new LayerStartTask(this));
    }

    /**
     * Builds a 0-to-1 animator lasting ANIMATION_DURATION; the update listener is handed both
     * interpolators along with this object.
     */
    private ValueAnimator createAnimator() {
        final SineBumpInterpolator bumpInterpolator = new SineBumpInterpolator(this);
        final FadeOutInterpolator fadeOutInterpolator = new FadeOutInterpolator(this);

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(ANIMATION_DURATION);
        anim.addListener(new ScreenShotStartListener(this));
        anim.addUpdateListener(new ScreenShotUpdateListener(this, fadeOutInterpolator,
                bumpInterpolator));
        return anim;
    }

}
