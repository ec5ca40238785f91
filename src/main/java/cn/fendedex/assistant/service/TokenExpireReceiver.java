/*
 * Reacts to the token-expired broadcast by logging out of an active QQ session, clearing stored
 * user info and opening the login screen, which is given the package currently in front under the
 * running_package extra.
 */
package cn.fendedex.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.tauth.Tencent;

public class TokenExpireReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs for every broadcast delivered here, before the action is checked.
        Logger.error("TokenExpireReceiver", "onReceive", "登录态失效");
        if("cn.fendedex.assistant.action.TOKEN_EXPIRED".equals(intent.getAction())) {
            logoutQq();
            SharedPrefs.clearUserInfo();
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // NEW_TASK is needed because a receiver's context is not an Activity; CLEAR_TOP closes
            // any activities above an existing login screen in that task.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.putExtra("running_package", getTopPackageName());
            context.startActivity(loginIntent);
        }
    }

    private String getTopPackageName() {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Asking for one task returns only the frontmost task, whose top activity gives the
        // foreground package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getPackageName();
    }

    private String getTopClassName() {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName();
    }

    /** 退出QQ登录 */
    private void logoutQq() {
        Tencent tencent = Tencent.createInstance(AppContext.context.getString(
                R.string.qq_app_id), AppContext.context);
        // Logs out only when an instance was created and its session is still valid.
        if(tencent != null && tencent.isSessionValid()) {
            tencent.logout(AppContext.context);
        }
    }
}
