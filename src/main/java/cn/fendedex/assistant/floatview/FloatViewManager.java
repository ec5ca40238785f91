/*
 * Lazy singleton bound to AppContext.context at first use and also stored in
 * AppContext.floatManager. It hides the main panel and shows the logo again through AppContext
 * fields, skipping each call when its field is null, and it launches app screens.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.common.AppContext;

/**
 * 悬浮窗的面板与logo之间的切换，以及从面板打开应用内页面
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    public Context context;

    private FloatViewManager(Context context) {
        this.context = context;
    }

    public static FloatViewManager getInstance() {
        // The context is captured only on the first call; later changes to AppContext.context do
        // not reach this instance.
        if (instance == null) {
            instance = new FloatViewManager(AppContext.context);
            AppContext.floatManager = instance;
        }
        return instance;
    }

    /**
     * 隐藏主面板
     */
    public void hidePlate() {
        if (AppContext.floatMain != null) {
            AppContext.floatMain.hide();
        }
    }

    /**
     * 主面板隐藏后重新显示logo
     */
    public void onMainHidden() {
        if (AppContext.floatImg != null) {
            AppContext.floatImg.show();
        }
    }

    public void oneKeyToOrderList() {
        startActivity(OrderActivity.class);
        // Only this launcher hides the panel; the red packet and goods screens open with the panel
        // left as is.
        hidePlate();
    }

    public void toRedpackActivity() {
        startActivity(RedpacketActivity.class);
    }

    public void toProductManagerActivity() {
        startActivity(GoodsManagerActivity.class);
    }

    private void startActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity; NO_ANIMATION suppresses the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
