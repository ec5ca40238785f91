package cn.fendedex.assistant.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.ModifyLoginPwdActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job: change the login password (Settings → ModifyLoginPwdActivity, account.reset_passwd). */
public class ModifyLoginPwdTest extends StubServerTestBase {

    /** account.login through AccountApi; the model, or the server's message as an Exception. */
    static Object requestLogin(String mobile, String passwd) {
        final Object[] out = new Object[1];
        new AccountApi(new HttpCallback() {
            public void onSuccess(int code, Object data, Object... args) { out[0] = data; }
            public void onError(int code, Exception e, Object... args) { out[0] = e; }
            public void onRequestFinished(int code, Object... args) { }
        }).requestLogin(mobile, passwd);
        waitUntil("login", () -> out[0] != null);
        return out[0];
    }

    static void login(String mobile, String passwd) {
        LoginModel m = (LoginModel) requestLogin(mobile, passwd);
        MemberInfo info = new MemberInfo();
        info.setUid(m.getUid());
        info.setToken(m.getToken());
        info.setNickname(m.getNickname());
        info.setMobile(m.getMobile());
        info.setSetPayPassword(m.isIs_set_pay_passwd());
        SharedPrefs.saveMemberInfo(info);
    }

    static ModifyLoginPwdActivity openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.modify_login_pwd_layout).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifyLoginPwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyLoginPwdActivity.class, intent).setup().get();
    }

    static void submit(Activity activity, String oldPwd, String newPwd) {
        ((EditText) activity.findViewById(R.id.old_password_edit)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.new_password_edit)).setText(newPwd);
        activity.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void changedPasswordLogsIn() {
        login("13800000001", "abc123");
        ModifyLoginPwdActivity activity = openFromSettings();
        submit(activity, "abc123", "newpass9");
        waitUntil("the screen to close", activity::isFinishing);

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass9", store().user(10001).get("passwd").getAsString());
        assertEquals(10001, ((LoginModel) requestLogin("13800000001", "newpass9")).getUid());
        assertEquals("帐号或密码错误", ((Exception) requestLogin("13800000001", "abc123")).getMessage());
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() {
        login("13800000001", "abc123");
        ModifyLoginPwdActivity activity = openFromSettings();
        submit(activity, "wrong99", "newpass9");
        waitUntil("the server's answer", () -> "修改密码失败: 原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertEquals("abc123", store().user(10001).get("passwd").getAsString());
    }

    @Test
    public void samePasswordIsRefusedBeforeAnyRequest() {
        login("13800000001", "abc123");
        ModifyLoginPwdActivity activity = openFromSettings();
        submit(activity, "abc123", "abc123");
        idleFor(300);

        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
