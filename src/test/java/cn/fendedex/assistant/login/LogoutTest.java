/*
 * Drives the Settings screen against the stub server's store to check two things: logging out ends
 * the server session and clears the local token, and a token the server has already expired leads
 * to a local logout and the login screen. Both tests reach the logout through logOutFromSettings.
 * The second test waits on the cleared token rather than on the logout toast.
 */
package cn.fendedex.assistant.login;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from Settings, and the token-expired broadcast. */
public class LogoutTest extends StubServerTestBase {

    /** Opens Settings, taps log out and confirms in the dialog. */
    private static SettingsActivity logOutFromSettings() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.logout_btn).performClick();
        // The confirm dialog is taken as the latest one shown, so no other dialog may open between
        // the tap and this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        return settings;
    }

    @Test
    public void logoutFromSettingsEndsTheServerSession() {
        String token = loggedInAs(10001);
        SettingsActivity settings = logOutFromSettings();
        // The toast is the only sign the asynchronous logout has finished, and the checks below
        // would race it without this wait.
        waitUntil("the logout to land", () -> "已退出登录".equals(ShadowToast.getTextOfLatestToast()));

        // The test expects 0 for a token the store no longer maps to a user.
        assertEquals(0, store().uidOfToken(token));
        assertTrue(SharedPrefs.getToken().isEmpty());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.logout_btn).getVisibility());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        inForeground(SettingsActivity.class);
        // The token is expired in the store before logging out, so the logout meets a refused
        // token.
        store().expireToken(loggedInAs(10001));

        logOutFromSettings();
        waitUntil("the token-expired broadcast to log out", () -> SharedPrefs.getToken().isEmpty());
        // The next started activity is read from the application, not from Settings.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // -1 is the uid the prefs report once the member is cleared.
        assertEquals(-1, SharedPrefs.getUid());
    }
}
