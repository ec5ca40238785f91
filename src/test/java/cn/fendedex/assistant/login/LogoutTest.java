package cn.fendedex.assistant.login;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from Settings, and the token-expired broadcast. */
public class LogoutTest extends StubServerTestBase {

    /** Logs the user in as the app stores a login: a server token in the member info. */
    private static String loggedInAs(int uid, String mobile) {
        MemberInfo info = new MemberInfo();
        info.setUid(uid);
        info.setMobile(mobile);
        info.setToken(store().issueToken(uid));
        SharedPrefs.saveMemberInfo(info);
        return info.getToken();
    }

    /** Opens Settings, taps log out and confirms in the dialog. */
    private static SettingsActivity logOutFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        return settings;
    }

    @Test
    public void logoutFromSettingsEndsTheServerSession() {
        String token = loggedInAs(10001, "13800000001");
        SettingsActivity settings = logOutFromSettings();
        waitUntil("the logout to land", () -> "已退出登录".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(0, store().uidOfToken(token));
        assertTrue(SharedPrefs.getToken().isEmpty());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.logout_btn).getVisibility());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, SettingsActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        store().expireToken(loggedInAs(10001, "13800000001"));

        logOutFromSettings();
        waitUntil("the token-expired broadcast to log out", () -> SharedPrefs.getToken().isEmpty());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(-1, SharedPrefs.getUid());
    }
}
