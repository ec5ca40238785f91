/*
 * Responds to the app's own logout action. It ends any valid Tencent session, clears stored user
 * info and opens RegisterActivity, passing the package of the current top task.
 */
package cn.fendedex.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.SharedPrefs;

import com.tencent.tauth.Tencent;

/**
 * 监听登出的广播
 * 
 */
public class RegistReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both logouts finish before RegisterActivity is started, so the screen opens after the
        // stored user data is gone.
        if ("cn.fendedex.assistant.action.registe".equals(intent.getAction())) {
            logoutQQ();// 第三方登出
            SharedPrefs.clearUserInfo();
            Intent reLogin = new Intent(context, RegisterActivity.class);
            // NEW_TASK is required to start an activity from a receiver context.
            reLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            reLogin.putExtra("running_package", getForegroundPackage());
            context.startActivity(reLogin);
        }
    }

    /**
     * Package of the top activity of the most recent task, sent as running_package.
     */
    private String getForegroundPackage() {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(AppContext.context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo currRunningTask = am.getRunningTasks(1).get(0);
        return currRunningTask.topActivity.getPackageName();
    }

    private String getForegroundClassName() {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(AppContext.context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo currRunningTask = am.getRunningTasks(1).get(0);
        return currRunningTask.topActivity.getClassName();
    }

    /**
     * Creates a Tencent instance with the app id from resources and logs out only when its session
     * is still valid.
     */
    private void logoutQQ() {
        Tencent mTencent = Tencent.createInstance(
                AppContext.context.getString(R.string.qq_app_id), AppContext.context);
        if (mTencent != null && mTencent.isSessionValid()) {
            mTencent.logout(AppContext.context);
        }
    }
}
