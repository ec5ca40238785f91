/*
 * Checks the change-login-password screen opened from settings in three cases. In the success
 * case, the new password is proven by logging in again. In the second case the server refuses a
 * wrong old password, and in the third the screen itself refuses a new password equal to the old
 * one. submit fills both fields and presses confirm, and each test first logs in as 13800000001
 * with abc123, the account with uid 10001.
 */
package cn.fendedex.assistant.profile;

import android.app.Activity;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.ModifyLoginPwdActivity;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job: change the login password (Settings → ModifyLoginPwdActivity, account.reset_passwd). */
public class ModifyLoginPwdTest extends StubServerTestBase {

    /**
     * Both fields are set before the click because the click handler reads them.
     */
    static void submit(Activity activity, String oldPwd, String newPwd) {
        ((EditText) activity.findViewById(R.id.old_password_edit)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.new_password_edit)).setText(newPwd);
        activity.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void changedPasswordLogsIn() {
        login("13800000001", "abc123");
        ModifyLoginPwdActivity activity = openFromSettings(R.id.modify_login_pwd_layout, ModifyLoginPwdActivity.class);
        submit(activity, "abc123", "newpass9");
        waitUntil("the screen to close", activity::isFinishing);

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass9", store().user(10001).get("passwd").getAsString());
        // requestLogin yields either a LoginModel or the exception, so each cast picks the
        // expected branch: the new password logs in and the old one now fails with the server's
        // message.
        assertEquals(10001, ((LoginModel) requestLogin("13800000001", "newpass9")).getUid());
        assertEquals("帐号或密码错误", ((Exception) requestLogin("13800000001", "abc123")).getMessage());
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() {
        login("13800000001", "abc123");
        ModifyLoginPwdActivity activity = openFromSettings(R.id.modify_login_pwd_layout, ModifyLoginPwdActivity.class);
        submit(activity, "wrong99", "newpass9");
        // Waits on the exact toast text, which puts a fixed prefix before the server's reason.
        waitUntil("the server's answer", () -> "修改密码失败: 原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertEquals("abc123", store().user(10001).get("passwd").getAsString());
    }

    @Test
    public void samePasswordIsRefusedBeforeAnyRequest() {
        login("13800000001", "abc123");
        ModifyLoginPwdActivity activity = openFromSettings(R.id.modify_login_pwd_layout, ModifyLoginPwdActivity.class);
        submit(activity, "abc123", "abc123");
        // No request is expected, so there is nothing to wait on; the test idles briefly and then
        // checks that only the local toast appeared and the screen stayed open.
        idleFor(300);

        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
