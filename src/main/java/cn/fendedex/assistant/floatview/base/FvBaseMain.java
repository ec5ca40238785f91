/*
 * Builds and runs the floating window's main view: the constructor inflates the layout, prepares
 * two slide animations, reads the screen size and wires the child views. Plates live in
 * plateLayout with one shown at a time through showPlate, while alerts stack in alertLayout
 * through addAlert and removeAlert, and blockLayout is hidden while any alert is present. A
 * global-layout listener recentres mainLayout whenever the computed margins differ from the
 * current ones. Back on key-up closes the loading layer, then the top alert, then the window, and
 * hide() changes the window flags and reports to floatManager.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.WindowParamsHolder;
import cn.fendedex.assistant.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮框的主视图
 */
public class FvBaseMain extends FrameLayout {

    /**
     * Margins are in pixels, since they are subtracted from screenHeight and passed to setMargins;
     * END_MARGIN is used for both the left and right sides.
     */
    private static final int TOP_MARGIN = 89;
    private static final int BOTTOM_MARGIN = 87;
    private static final int END_MARGIN = TOP_MARGIN - 2; // 小于TOP_MARGIN的值
    private static final int START_MARGIN = TOP_MARGIN;
    protected RelativeLayout mainLayout;
    /**
     * Fetched once when this view is built; setWindowFlags writes the flags field of this object.
     */
    protected WindowManager.LayoutParams layoutParams = WindowParamsHolder.getInstance().getFloatParams();

    protected LinearLayout blockLayout;
    protected ImageView logo;
    protected RadioGroup tabGroup;
    protected FrameLayout plateLayout;
    protected FrameLayout alertLayout;
    protected FrameLayout loadingLayout;
    private TextView loadingTip;

    /**
     * Every plate passed to addPlate, in order; showPlate walks this list to hide all plates but
     * the chosen one.
     */
    protected List<FvBasePlate> plates = new ArrayList<FvBasePlate>();

    protected FvBasePlate currentPlate;

    /**
     * Created with no looper argument, so it handles messages on the thread that built this view;
     * message 0 is the only code handled and makes loadingLayout GONE.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingLayout.setVisibility(GONE);
                    break;
            }
        }
    };

    /**
     * Both slide horizontally by one width of the view itself over 300 ms: showAnimation moves
     * from fully left of its place into place, and hideAnimation moves the reverse way.
     */
    protected TranslateAnimation showAnimation;
    protected TranslateAnimation hideAnimation;

    /**
     * 屏幕宽度
     */
    int screenWidth;

    /**
     * 屏幕高度
     */
    int screenHeight;

    public FvBaseMain(Context context) {
        super(context);
        // 导入布局
        LayoutInflater.from(getContext()).inflate(R.layout.fv_mian, this, true);

        // 显示动画
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(300);

        // 隐藏动画
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnimation.setDuration(300);

        // 获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        // Read once here; the layout listener keeps using these stored values, so a later change
        // of display size is not picked up by them.
        AppContext.windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The layout listener added in initViews reads screenHeight, which is set just above.
        initViews();
    }

    private void initViews() {

        mainLayout = (RelativeLayout) findViewById(R.id.fmainll);

        // A tap on mainLayout itself, outside any child that takes the click, hides the whole
        // window.
        mainLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        logo = (ImageView) findViewById(R.id.fv_main_logo);
        tabGroup = (RadioGroup) findViewById(R.id.fv_main_tab);
        blockLayout = (LinearLayout) findViewById(R.id.fv_main_block);
        blockLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Worked example: on a 1080-pixel-tall screen with a 600-pixel block, totalHeight
                // = 1080 - 89 - 87 - 600 = 304, so marginTop = 152 + 89 = 241. If the block is
                // taller than the space left, totalHeight goes negative and marginTop drops below
                // TOP_MARGIN.
                int totalHeight = screenHeight - TOP_MARGIN - BOTTOM_MARGIN - blockLayout.getHeight();
                int marginTop = totalHeight / 2 + TOP_MARGIN;

                FrameLayout.LayoutParams lp = (LayoutParams) mainLayout.getLayoutParams();

                // Equal top and bottom margins keep the layout vertically centred. Set only when
                // they change: setting them asks for another layout, whose pass comes back here.
                if (lp.topMargin != marginTop || lp.leftMargin != END_MARGIN) {
                    lp.setMargins(END_MARGIN, marginTop, END_MARGIN, marginTop);
                    mainLayout.setLayoutParams(lp);
                }
            }
        });
        plateLayout = (FrameLayout) findViewById(R.id.fv_plate_layout);
        alertLayout = (FrameLayout) findViewById(R.id.fv_alert_layout);
        loadingLayout = (FrameLayout) findViewById(R.id.fv_loading_dialog);
        loadingTip = (TextView) findViewById(R.id.fv_loading_tip);

    }

    /**
     * 隐藏窗口
     */
    public void hide() {
        // op 1 selects the not-focusable, not-touch-modal flags, so the window stops taking key
        // focus.
        setWindowFlags(1);
        this.setVisibility(GONE);
        // floatManager is notified only after the flags and visibility have changed.
        AppContext.floatManager.onMainHidden();
    }

    /**
     * 设置窗口flags
     */
    private void setWindowFlags(int op) {
        // op 1 is used by hide(); any other op gives FLAG_FULLSCREEN. Assignment replaces every
        // existing flag bit rather than adding to them.
        if (op == 1) {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
    }

    /**
     * Adding a plate does not change its visibility; showPlate decides which plate shows.
     */
    public void addPlate(FvBasePlate plate) {
        plateLayout.addView(plate);
        plates.add(plate);
    }

    public void showPlate(final FvBasePlate p) {
        // A null plate is ignored and leaves currentPlate as it was; null entries in the list are
        // skipped.
        if (p != null) {
            for (final FvBasePlate plate : plates) {
                if (plate != null && plate != p) {
                    plate.setVisibility(GONE);
                }
            }
            currentPlate = p;
            p.setVisibility(VISIBLE);
        }
    }

    public void addAlert(FvBaseAlert view) {
        alertLayout.addView(view);
        alertLayout.setVisibility(VISIBLE);

        // After addView the child count is at least one, so the block is made INVISIBLE whenever
        // it is shown; INVISIBLE keeps its place in the layout instead of collapsing it.
        if (blockLayout.isShown() && alertLayout.getChildCount() > 0) {
            blockLayout.setVisibility(INVISIBLE);
        }
    }

    public void removeAlert(FvBaseAlert view) {
        alertLayout.removeView(view);

        // The layer is hidden and the block comes back only when the last alert is removed; with
        // alerts still stacked, both stay as they are.
        if (alertLayout.getChildCount() == 0) {
            alertLayout.setVisibility(GONE);

            blockLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 关闭所有alert，露出plate上刚打开的view（如订单聊天）
     */
    public void refresh() {
        // Alerts are removed directly, so their close() does not run and no parent alert is made
        // visible again.
        alertLayout.removeAllViews();
        alertLayout.setVisibility(GONE);
        blockLayout.setVisibility(VISIBLE);

    }

    public void showLoading(String text) {
        // Falls back to R.string.loading when StringUtils.isEmpty(text) holds; each call replaces
        // the previous tip.
        loadingTip.setText(StringUtils.isEmpty(text) ? getResources().getString(R.string.loading) : text);
        loadingLayout.setVisibility(VISIBLE);
    }


    public void dismissLoading() {
        // Posted rather than applied at once, so the layer disappears when the handler processes
        // message 0 on its own thread.
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up is handled. Back closes things in order: the loading layer first, then the
        // last-added alert via close(), then the window.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // The cast assumes every child of alertLayout is an FvBaseAlert, which holds
                    // because addAlert only adds those; the last child is the alert added most
                    // recently.
                    if (loadingLayout.isShown()) {
                        dismissLoading();
                    } else if (alertLayout.getChildCount() > 0) {
                        ((FvBaseAlert) alertLayout.getChildAt(alertLayout.getChildCount() - 1)).close();
                    } else {
                        hide();
                    }
                    break;
            }
        }
        // super is still called, so the event continues to focused children after the back
        // handling.
        return super.dispatchKeyEvent(event);
    }
}
