/*
 * Shows a game's floating logo in a system window, moves it while dragged, and on release snaps it
 * to the nearer side edge, saving the spot per package. Each drag update first checks the hide and
 * clear areas: dropping on the first hides the logo or opens FloatViewHideAlert, and dropping on
 * the second hides it and launches the rocket view. A fetched text link appears in the
 * FloatViewMessage bubble beside the logo under a 15-second hide timer. Becoming visible may
 * switch the logo to the FloatViewMainPanel tip window, and state is shared through AppContext
 * fields.
 */
package cn.fendedex.assistant.floatview;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.FvTxtLinkModel;
import cn.fendedex.assistant.http.vo.param.other.FvTxtLinkByPackageNameParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * 悬浮窗logo图标
 */
public class FloatViewImg extends LinearLayout implements FloatViewMessage.MessageListener, HttpCallback {
    
    /**
     * Ten seconds; autoHideRunnable is posted with this delay at construction, in show and on each
     * release away from the side edges.
     */
    static final int AUTO_HIDE_DELAY = 10 * 1000;
    /**
     * Request code passed to httpClient.submit and matched in onSuccess.
     */
    private static final int REQUEST_TXT_LINK = 2000;
    /**
     * Built with this instance as its HttpCallback, so replies come back through onSuccess and
     * onError.
     */
    private FendedexHttpService httpClient;
    private GameWhite game;
    FloatViewMessage message;
    /**
     * Supplies the hide and clear areas whose on-screen bounds are tested on every drag update.
     */
    FloatViewOptionAreaView optionArea;
    private FloatViewLaunchRocketView rocketView;
    /**
     * Two 40 dp squares pinned to the parent's left or right edge in initAnimations; the button is
     * switched between them when the logo snaps to a side.
     */
    private RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(AppHelper.dpToPx(40), AppHelper.dpToPx(40));
    private RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(AppHelper.dpToPx(40), AppHelper.dpToPx(40));
    /**
     * The larger 80 by 200 dp frame the button takes while it shows the rocket icon over the clear
     * area.
     */
    private RelativeLayout.LayoutParams rocketParams = new RelativeLayout.LayoutParams(AppHelper.dpToPx(80), AppHelper.dpToPx(200));
    WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    /**
     * Window position of the logo; updateViewPosition writes x and y here and applies them with
     * updateViewLayout.
     */
    WindowManager.LayoutParams windowParams = ((FendedexApplication) getContext().getApplicationContext()).getLayoutParams();
    Handler mHandler = new Handler();
    Runnable autoHideRunnable = new ImgResetRunnable(this);
    AnimationSet leftAnim = new AnimationSet(false);
    AnimationSet rightAnim = new AnimationSet(false);
    AnimationSet fadeAnim = new AnimationSet(false);
    ImageView btnMain;
    /**
     * The window is placed at startX + rawX - downOffsetX (and likewise for y), so it moves by
     * however far the finger has travelled since the press. For example, startX 100, downOffsetX
     * 250 and rawX 300 give x = 150. rawX and rawY are also the point tested against the hide and
     * clear areas.
     */
    float rawX;
    float rawY;
    float downOffsetX;
    float downOffsetY;
    float startX;
    float startY;
    /**
     * viewWidth and viewHeight feed the edge clamps, the side midpoint and the widened hit boxes;
     * the screen size is read once in the constructor and used for the life of the view.
     */
    int viewWidth;
    int viewHeight;
    int screenWidth;
    int screenHeight;
    private View contentView; //悬浮窗布局
    /**
     * showReceiver is registered on each attach and sdkReceiver once in registerShowReceiver;
     * onDetachedFromWindow unregisters both.
     */
    private BroadcastReceiver showReceiver = new PushMsgReceiver(this);
    private BroadcastReceiver sdkReceiver = new SdkBroadCastReceiver();
    Handler txtLinkHandler = new TxtLinkHandler(this);
    /**
     * Picks the offsets showTxtLink uses: 17 and 23 dp when true, 37 and 3 dp when false.
     */
    boolean hasTxtLink = false;
    @SuppressWarnings("deprecation")
    Animation.AnimationListener animListener = new EdgeAnimListener(this);
    private FloatViewMainPanel tipView;
    
    
    @SuppressWarnings("deprecation")
    public FloatViewImg(Context context, GameWhite game) {
        super(context);
        // FloatViewHideAlert reaches this instance through AppContext.floatImg, so it must be
        // set before any alert is shown.
        AppContext.floatImg = this;
        this.game = game;
        
        AppContext.windowManager = windowManager;
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        httpClient = new FendedexHttpService(this);
        message = new FloatViewMessage(context);
        message.setVisibility(GONE);
        message.setMessageListener(this);
        rocketView = new FloatViewLaunchRocketView(context);
        optionArea = new FloatViewOptionAreaView(context);
        
        // Inflated without a parent; initAnimations must run after this line because it looks up
        // btn_main inside contentView.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fv_img, null);
        initAnimations();
        addView(contentView);
        getViewTreeObserver().addOnGlobalLayoutListener(new ImgLayoutListener(this));
        
        mHandler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
        setVisibility(View.VISIBLE);
        registerShowReceiver();
    }
    
    /** 初始化悬浮窗按钮贴边隐藏的动画效果  */
    private void initAnimations() {
        // 以下设置左右贴边动画
        TranslateAnimation leftHideTrans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        // Left set: a 300 ms slide left by half the button's width, then, after a 300 ms offset, a
        // 100 ms turn of 30 degrees about the button's left-middle point; fillAfter keeps the
        // tucked pose after the set ends.
        leftHideTrans.setDuration(300);
        leftAnim.addAnimation(leftHideTrans);
        RotateAnimation leftShowRotate = new RotateAnimation(0f, 30f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        leftShowRotate.setStartOffset(300);
        leftShowRotate.setDuration(100);
        leftAnim.addAnimation(leftShowRotate);
        leftAnim.setFillAfter(true);
        leftAnim.setFillBefore(false);
        // Both sets share animListener, so its callbacks fire for either side.
        leftAnim.setAnimationListener(animListener);
        
        // Mirror of the left set: slides half a width to the right and turns -30 degrees about the
        // right-middle point.
        TranslateAnimation rightHideTrans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        rightHideTrans.setDuration(300);
        rightAnim.addAnimation(rightHideTrans);
        RotateAnimation rightShowRotate = new RotateAnimation(0f, -30f, RotateAnimation.RELATIVE_TO_SELF, 1f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rightShowRotate.setStartOffset(300);
        rightShowRotate.setDuration(100);
        rightAnim.addAnimation(rightShowRotate);
        rightAnim.setFillAfter(true);
        rightAnim.setFillBefore(false);
        rightAnim.setAnimationListener(animListener);
        
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnMain = (ImageView) contentView.findViewById(R.id.btn_main);
        btnMain.setOnTouchListener(new ImgTouchListener(this));
        btnMain.setOnClickListener(new ImgClickListener(this));
    }
    
    
    /**
     * 注册显示悬浮窗的广播
     */
    private void registerShowReceiver() {
        // The action string must match the sender character for character. The receiver is
        // unregistered when the icon leaves the window.
        IntentFilter filter = new IntentFilter("cn.fendedex.assiatant.broadcast.fv.window.show");
        getContext().registerReceiver(sdkReceiver, filter);
    }
    
    /**
     * 面板挂到窗口
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed on every detach, so the registration follows the
        // window.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.fendedex.assistant.action.push_msg");
        getContext().registerReceiver(showReceiver, filter);
    }
    
    /**
     * 面板与窗口分离时
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (showReceiver != null) {
            getContext().unregisterReceiver(showReceiver);
        }
        getContext().unregisterReceiver(sdkReceiver);
    }
    
    /**
     * 根据手指位置更新窗口位置，抬起时贴边并处理隐藏区和清除区
     * @param isUp
     */
    void updateViewPosition(boolean isUp) {
        // Both area handlers run on every call, not only on release, so each can reset its
        // highlight or icon once the finger leaves its area.
        boolean isDeleting = handleHideArea(isUp);
        
        boolean isClearing = handleClearArea(isUp);
        
        // Free means the drop landed in neither area; only then is the new position saved.
        boolean isFree = !isDeleting && !isClearing;
        
        windowParams.x = (int) (startX + rawX - downOffsetX);
        windowParams.y = (int) (startY + rawY - downOffsetY);
        
        // 上下越界检测
        if (windowParams.y < 0) {
            // Keeps y within 0..screenHeight - viewHeight; with a 1920 px screen and a 120 px
            // view, y = 1850 becomes 1800.
            windowParams.y = 0;
        } else if (windowParams.y > screenHeight - viewHeight) {
            windowParams.y = screenHeight - viewHeight;
        }
        
        if (isUp) {
            // 左右越界播放隐藏动画
            if (windowParams.x < 0) {
                // Past the left or right edge on release, the auto-hide timer is cancelled and the
                // tuck animation plays; otherwise the button stays pressed and the timer is posted
                // again.
                mHandler.removeCallbacks(autoHideRunnable);
                btnMain.setPressed(false);
                btnMain.startAnimation(leftAnim);
            } else if (windowParams.x > screenWidth - viewWidth) {
                mHandler.removeCallbacks(autoHideRunnable);
                btnMain.setPressed(false);
                btnMain.startAnimation(rightAnim);
            } else {
                btnMain.setPressed(true);
                mHandler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
            }
            
            // 根据坐标判断应该贴靠左边还是右边
            if (windowParams.x <= (screenWidth - viewWidth) / 2) {
                // Snaps to the nearer side using the midpoint (screenWidth - viewWidth) / 2: with
                // 1080 and 120 the midpoint is 480, so x = 480 snaps to 0 and x = 481 snaps to
                // 960.
                windowParams.x = 0;
                btnMain.setLayoutParams(leftParams);
            } else {
                windowParams.x = screenWidth - viewWidth;
                btnMain.setLayoutParams(rightParams);
            }
            // When clearing, the button's side follows the saved position rather than the drop
            // point, matching the x restored below.
            if (isClearing) {
                if (LocalDataStore.getFvLogoLocation(game.packageName).x <= (screenWidth - viewWidth) / 2) {
                    btnMain.setLayoutParams(leftParams);
                } else {
                    btnMain.setLayoutParams(rightParams);
                }
            }
            // 不在隐藏区和清除区时保存最新坐标，否则恢复保存的坐标
            if (isFree) {
                LocalDataStore.saveFvLogoLocation(game.packageName, windowParams.x, windowParams.y);
            } else {
                // A drop on either area restores the saved side and y, so the stored location
                // changes only through a free drop.
                if (LocalDataStore.getFvLogoLocation(game.packageName).x <= (screenWidth - viewWidth) / 2) {
                    windowParams.x = 0;
                } else {
                    windowParams.x = screenWidth - viewWidth;
                }
                windowParams.y = LocalDataStore.getFvLogoLocation(game.packageName).y;
            }
            // The clear case returns before updateViewLayout, so the restored coordinates stay in
            // windowParams without being applied while the view is gone.
            if (isClearing) {
                setVisibility(View.GONE);
                return;
            }
        }
        
        windowManager.updateViewLayout(this, windowParams);
        // Always passes true, so during drags the bubble uses the 37 and 3 dp offsets.
        updateTipPosition(true);
    }
    
    /**
     * 将提示框显示在logo框的两侧
     * @param isUp
     */
    final void updateTipPosition(boolean isUp) {
        // On the left half the bubble starts 37 dp right of the window's x; on the right half its
        // left edge is x - width + 3 dp, so its right end sits 3 dp past x. The false branch uses
        // 17 and 23 dp instead.
        if (isUp) {
            if (windowParams.x <= (screenWidth - viewWidth) / 2) {
                message.moveTo(windowParams.x + AppHelper.dpToPx(37), windowParams.y);
            } else {
                message.moveTo(windowParams.x - message.getWidth() + AppHelper.dpToPx(3), windowParams.y);
            }
        } else {
            if (windowParams.x <= (screenWidth - viewWidth) / 2) {
                message.moveTo(windowParams.x + AppHelper.dpToPx(17), windowParams.y);
            } else {
                message.moveTo(windowParams.x - message.getWidth() + AppHelper.dpToPx(23), windowParams.y);
            }
        }
    }
    
    
    /**
     * 处理拖拽到隐藏区
     *
     */
    private boolean handleHideArea(boolean isUp) {
        
        // The hit box is the area's on-screen rectangle widened by viewWidth left and right and by
        // viewHeight top and bottom, tested against the finger. An area at (400, 1700) of 200 by
        // 100 with a 120 px view matches x from 280 to 720 and y from 1580 to 1920.
        RelativeLayout keyRect = optionArea.getHideArea();
        int[] keyRectCoors = new int[2];
        keyRect.getLocationOnScreen(keyRectCoors);
        
        float keyRectXLeft = keyRectCoors[0] - viewWidth;
        float keyRectYTop = keyRectCoors[1] - viewHeight;
        float keyRectXRight = keyRectCoors[0] + keyRect.getWidth() + viewWidth;
        float keyRectYBottom = keyRectCoors[1] + keyRect.getHeight() + viewHeight;
        
        boolean isDeleting = false;
        
        if (rawX >= keyRectXLeft && rawX <= keyRectXRight && rawY >= keyRectYTop && rawY <= keyRectYBottom) {
            isDeleting = true;
            
            //手指抬起时隐藏悬浮窗
            if (isUp) {
                // With tips on, the alert asks first; otherwise the logo hides now and the top
                // task's package is stored, if the task list has one.
                if (SharedPrefs.isFloatViewTips()) {
                    FloatViewHideAlert fvHideAlertView = new FloatViewHideAlert(getContext());
                    fvHideAlertView.setupViews();
                    fvHideAlertView.show();
                    
                } else {
                    setVisibility(View.GONE);
                    ActivityManager activityManager = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
                    if (!rti.isEmpty()) {
                        AppContext.hiddenPackageName = rti.get(0).topActivity.getPackageName();
                    }
                }
                
                // Logged on every release inside the area, whichever branch ran.
                AppHelper.trackEvent("fv_hidden_btn");
            }
            //手指未抬起时高亮隐藏区
            else {
                // While dragging, the area is highlighted inside the box and reset outside it.
                optionArea.highlightHideArea();
            }
        } else {
            optionArea.resetHideArea();
        }
        
        return isDeleting;
    }
    
    /** 处理拖拽到清除区域 */
    private boolean handleClearArea(boolean isUp) {
        // Uses the same widened hit box as handleHideArea.
        RelativeLayout clearRect = optionArea.getClearArea();
        
        int[] clearRectCoors = new int[2];
        clearRect.getLocationOnScreen(clearRectCoors);
        
        float clearRectXLeft = clearRectCoors[0] - viewWidth;
        float clearRectYTop = clearRectCoors[1] - viewHeight;
        float clearRectXRight = clearRectCoors[0] + clearRect.getWidth() + viewWidth;
        float clearRectYBottom = clearRectCoors[1] + clearRect.getHeight() + viewHeight;
        
        boolean shouldReset = false;
        
        if (rawX >= clearRectXLeft && rawX <= clearRectXRight && rawY >= clearRectYTop && rawY <= clearRectYBottom) {
            shouldReset = true;
            // On release the logo is hidden, its normal image and side frame are restored for the
            // next show, and the rocket is launched from the finger's position.
            if (isUp) {//手指抬起
                AppHelper.trackEvent("fv_clear_btn");
                setVisibility(View.GONE);
                
                //恢复logo并播放火箭发射动画
                btnMain.setImageResource(R.drawable.fv_logo_selector);
                if (windowParams.x <= (screenWidth - viewWidth) / 2) {
                    btnMain.setLayoutParams(leftParams);
                } else {
                    btnMain.setLayoutParams(rightParams);
                }
                
                rocketView.launch((int) rawX, (int) rawY, new RocketLaunchListener(this));
            } else {
                // While hovering, the button turns into the rocket icon in its larger frame.
                btnMain.setImageResource(R.drawable.rocket_icon);
                btnMain.setLayoutParams(rocketParams);
            }
            // The bubble is hidden over the clear area; outside it, the bubble comes back only
            // when PushMsgHandler.isRedpacketPushed is set.
            message.setVisibility(GONE);
        } else {
            btnMain.setImageResource(R.drawable.fv_logo_selector);
            if (windowParams.x <= (screenWidth - viewWidth) / 2) {
                btnMain.setLayoutParams(leftParams);
            } else {
                btnMain.setLayoutParams(rightParams);
            }
            
            if (PushMsgHandler.isRedpacketPushed) {
                message.setVisibility(VISIBLE);
            }
        }
        return shouldReset;
    }
    
    /** 获取更新logo悬浮窗口的消息Handler */
    public Handler getTxtLinkHandler() {
        return txtLinkHandler;
    }
    
    /** 显示FloatView */
    public void show() {
        setVisibility(View.VISIBLE);
        // Removing before posting restarts the ten-second timer instead of queueing a second run.
        mHandler.removeCallbacks(autoHideRunnable);
        mHandler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
    }
    
    public void refreshLogo() {
        // Swaps the logo image only while the tip panel does not exist or is not shown.
        if (tipView == null || !tipView.isShown()) {
            btnMain.setImageResource(R.drawable.fv_logo_d);
        }
    }
    
    /**
     * VISIBLE switches to the tip panel when this game's package matches AppContext.order;
     * switchToTip then sets GONE, which cancels showTipRunnable, and scheduleAutoHide below posts
     * it again after the switch returns.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (AppContext.order != null && game.packageName.equals(AppContext.order.getPackage_code())) {
                switchToTip();
            }
            scheduleAutoHide();
        } else {
            cancelAutoHide();
        }
    }
    
    /**
     * Separate from mHandler; it carries showTipRunnable and hideTxtRunnable, so cancelAutoHide
     * leaves autoHideRunnable untouched.
     */
    private Handler hideHandler = new Handler();
    
    /**
     * 切换logo悬浮窗到提示窗口
     */
    private void switchToTip() {
        // The panel is created and added with WindowParamsHolder's float parameters only once;
        // later calls reuse it and just toggle visibility.
        if (tipView == null) {
            tipView = new FloatViewMainPanel(AppContext.context, game);
            windowManager.addView(tipView, WindowParamsHolder.getInstance().getFloatParams());
        }
        setVisibility(GONE);
        tipView.setVisibility(VISIBLE);
        
        // The tip is shown only when the bubble is visible at the moment of the switch.
        if (message.getVisibility() == VISIBLE) {
            tipView.showTip();
        }
    }
    
    Runnable showTipRunnable = new ShowTipRunnable(this);
    Runnable hideTxtRunnable = new HideTxtRunnable(this);
    
    private void scheduleAutoHide() {
        // One second after the logo becomes visible.
        hideHandler.postDelayed(showTipRunnable, 1 * 1000);
    }
    
    private void cancelAutoHide() {
        hideHandler.removeCallbacks(showTipRunnable);
    }
    
    final void requestTxtLinks() {
        // Sends the last stored message id; onSuccess writes the received id back, so the next
        // request carries the newest id seen.
        FvTxtLinkByPackageNameParam param = new FvTxtLinkByPackageNameParam();
        param.setId(SharedPrefs.getFvLastMessageId());
        param.setPackage_name(game.packageName);
        param.setGame_id(game.gameId);
        param.setTag("fv_message");
        httpClient.submit(REQUEST_TXT_LINK, "other.get_txt_link_list_by_packagename", param, FvTxtLinkModel.class);
    }
    
    
    /**
     * Positions the bubble on the logo's side in the same way as updateTipPosition, then shows it
     * for 15 seconds.
     */
    void showTxtLink(String text) {
        
        if (hasTxtLink) {
            if (windowParams.x <= (screenWidth - viewWidth) / 2) {
                message.showText(text, windowParams.x + AppHelper.dpToPx(17), windowParams.y);
            } else {
                message.showText(text, windowParams.x - message.getWidth() + AppHelper.dpToPx(23), windowParams.y);
            }
        } else {
            if (windowParams.x <= (screenWidth - viewWidth) / 2) {
                message.showText(text, windowParams.x + AppHelper.dpToPx(37), windowParams.y);
            } else {
                message.showText(text, windowParams.x - message.getWidth() + AppHelper.dpToPx(3), windowParams.y);
            }
        }
        message.setVisibility(VISIBLE);
        // Removing first means repeated calls restart the 15-second timer rather than stacking
        // hides.
        hideHandler.removeCallbacks(hideTxtRunnable);
        hideHandler.postDelayed(hideTxtRunnable, 15 * 1000);
    }
    
    
    @Override
    public void onSuccess(int requestCode, Object object, Object... params) throws Exception {
        // Only REQUEST_TXT_LINK is handled; a null model or link leaves the stored id and the
        // bubble as they were.
        switch (requestCode) {
            case REQUEST_TXT_LINK:
                FvTxtLinkModel model = (FvTxtLinkModel) object;
                if (model != null && model.getLink() != null) {
                    String text = model.getLink().getTitle();
                    // The id is saved before the text is shown, so the next requestTxtLinks call
                    // sends it.
                    SharedPrefs.setFvLastMessageId(model.getLink().getId());
                    showTxtLink(text);
                }
                break;
        }
        
    }
    
    @Override
    public void onRequestFinished(int requestCode, Object... params) {
        
    }
    
    /**
     * Failed requests show nothing and keep the stored id.
     */
    @Override
    public void onError(int requestCode, Exception e, Object... params) {
        
    }
    
    @Override
    public void onDismiss() {
        // switchToTip reads the bubble's visibility before the next line hides it, so a visible
        // bubble makes the panel call showTip.
        switchToTip();
        message.setVisibility(GONE);
    }
    
    public class SdkBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // abortBroadcast stops delivery to lower-priority receivers only when the broadcast is
            // ordered.
            switchToTip();
            abortBroadcast();
        }
    }
}
