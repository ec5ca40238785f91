/*
 * Process-wide holder of two prebuilt sets of window layout params, one for the floating display
 * and one for touch, reached through getInstance. The getters return the stored objects
 * themselves, so a change made by one caller is seen by every other caller of the same instance.
 */
package cn.fendedex.assistant.floatview;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public class WindowParamsHolder {

    /**
     * Created eagerly when the class loads; the public constructor still allows separate instances
     * with their own params.
     */
    private static WindowParamsHolder instance = new WindowParamsHolder();
    private WindowManager.LayoutParams floatParams;
    private WindowManager.LayoutParams touchParams;

    public static WindowParamsHolder getInstance(){
        return instance;
    }

    public WindowParamsHolder(){
        // show
        floatParams = new WindowManager.LayoutParams();
        // Only the fullscreen flag is set; no focus or touch flags are added.
        floatParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // Same rule as the other float windows: toast type from KitKat on, phone type before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.floatParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }else {
            this.floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        floatParams.format = PixelFormat.RGBA_8888;
        floatParams.gravity = Gravity.LEFT | Gravity.TOP;

        // touch
        touchParams = new WindowManager.LayoutParams();
        // No flags at all, with the position starting at the top-left corner.
        touchParams.flags = 0;
        touchParams.x = 0;
        touchParams.y = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            touchParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }else {
            touchParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        touchParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    public WindowManager.LayoutParams getFloatParams(){
        return floatParams;
    }

    public WindowManager.LayoutParams getTouchParams(){
        return touchParams;
    }
}
