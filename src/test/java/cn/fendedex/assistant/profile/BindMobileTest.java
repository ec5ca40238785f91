package cn.fendedex.assistant.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.MoblieBoundActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: change the bound mobile (Settings → MoblieBoundActivity → MoblieBindActivity). */
public class BindMobileTest extends StubServerTestBase {

    /** Stops the screens' code countdown threads (60 s, one message a second), so none posts into the next test. */
    @After
    public void stopCountdowns() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("cn.fendedex.assistant.activity.") && e.getMethodName().equals("run")) {
                    t.interrupt();
                    t.join(1000);
                    break;
                }
            }
        }
    }

    static void login(String mobile, String passwd) {
        final LoginModel[] out = new LoginModel[1];
        new AccountApi(new HttpCallback() {
            public void onSuccess(int code, Object data, Object... args) { out[0] = (LoginModel) data; }
            public void onError(int code, Exception e, Object... args) { }
            public void onRequestFinished(int code, Object... args) { }
        }).requestLogin(mobile, passwd);
        waitUntil("login", () -> out[0] != null);
        MemberInfo info = new MemberInfo();
        info.setUid(out[0].getUid());
        info.setToken(out[0].getToken());
        info.setNickname(out[0].getNickname());
        info.setMobile(out[0].getMobile());
        info.setSetPayPassword(out[0].isIs_set_pay_passwd());
        info.setPasswordQuestion(out[0].is_set_pwd_question());
        info.setHad_auth(out[0].isHad_auth());
        SharedPrefs.saveMemberInfo(info);
    }

    /** Opens the screen the activity last started. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Settings → bound screen → modify: the bind screen with the old number's fields. */
    static MoblieBindActivity openBindScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.bind_mobile_layout).performClick();
        MoblieBoundActivity bound = follow(settings, MoblieBoundActivity.class);
        assertEquals("138*****001", ((TextView) bound.findViewById(R.id.bound_mobile_text)).getText().toString());
        bound.findViewById(R.id.modify_button).performClick();
        return follow(bound, MoblieBindActivity.class);
    }

    @Test
    public void changeBoundMobileWithOldAndNewCodes() {
        login("13800000001", "abc123");
        MoblieBindActivity bind = openBindScreen();
        bind.findViewById(R.id.old_get_auth_code_button).performClick();
        waitUntil("the old number's code", () -> smsCode("13800000001") != null);
        ((EditText) bind.findViewById(R.id.old_auth_code_edit)).setText(smsCode("13800000001"));
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13900000009");
        bind.findViewById(R.id.get_auth_code_button).performClick();
        waitUntil("the new number's code", () -> smsCode("13900000009") != null);
        ((EditText) bind.findViewById(R.id.auth_code_edit)).setText(smsCode("13900000009"));
        bind.findViewById(R.id.submit_button).performClick();
        waitUntil("the bind screen to close", bind::isFinishing);

        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", SharedPrefs.getMobile());
        assertEquals("13900000009", store().user(10001).get("mobile").getAsString());
        assertNull(store().userByMobile("13800000001"));
    }

    @Test
    public void wrongOldCodeShowsServerMessageAndKeepsMobile() {
        login("13800000001", "abc123");
        MoblieBindActivity bind = openBindScreen();
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13900000009");
        bind.findViewById(R.id.get_auth_code_button).performClick();
        waitUntil("the new number's code", () -> smsCode("13900000009") != null);
        ((EditText) bind.findViewById(R.id.auth_code_edit)).setText(smsCode("13900000009"));
        ((EditText) bind.findViewById(R.id.old_auth_code_edit)).setText("000000");
        bind.findViewById(R.id.submit_button).performClick();
        waitUntil("the server's answer", () -> "原手机验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(bind.isFinishing());
        assertEquals("13800000001", SharedPrefs.getMobile());
        assertEquals("13800000001", store().user(10001).get("mobile").getAsString());
    }
}
