/*
 * Confirm handler for the hide-float-view alert: it saves whether the tip should show again,
 * removes the alert window, records the foreground app's package in AppContext, and logs an event.
 */
package cn.fendedex.assistant.floatview;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.List;

class HideAlertClickListener implements View.OnClickListener {
    private final FloatViewHideAlert alert;
    private final CheckBox checkBox;

    HideAlertClickListener(FloatViewHideAlert alert, CheckBox checkBox){
        this.alert = alert;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View v) {

        // A checked box turns the tip off and an unchecked box keeps it on.
        if(checkBox.isChecked()){
            SharedPrefs.setFloatViewTips(false);
        }else{
            SharedPrefs.setFloatViewTips(true);
        }

        // The alert must still be attached to this manager at this point.
        this.alert.windowManager.removeView(this.alert);

        // remember the package of the foreground app, if a task is listed
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one entry, the top task; when the list is empty, currentPackage keeps
        // its previous value.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName cn = tasks.get(0).topActivity;
            AppContext.currentPackage = cn.getPackageName();
        }

        AppHelper.trackEvent("fv_hidden_true");
    }
}
