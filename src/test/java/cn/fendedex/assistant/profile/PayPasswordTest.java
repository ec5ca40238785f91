package cn.fendedex.assistant.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.ModifyPayPwdActivity;
import cn.fendedex.assistant.activity.profile.SetPayPwdActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: set or modify the pay password (Settings → SetPayPwdActivity / ModifyPayPwdActivity). */
public class PayPasswordTest extends StubServerTestBase {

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
        SharedPrefs.saveMemberInfo(info);
    }

    /** Settings → pay password row; the screen it opens must be the expected one. */
    static <T extends Activity> T openFromSettings(Class<T> expected) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.modify_pay_pwd_layout).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void setPayPasswordWithVoiceCode() {
        login("13800000001", "abc123");
        SetPayPwdActivity activity = openFromSettings(SetPayPwdActivity.class);
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.phone_edit)).getText().toString());
        activity.findViewById(R.id.get_auth_code_button).performClick();
        waitUntil("the voice code", () -> smsCode("13800000001") != null);
        ((EditText) activity.findViewById(R.id.auth_code_edit)).setText(smsCode("13800000001"));
        ((EditText) activity.findViewById(R.id.pay_pwd_edit)).setText("654321");
        activity.findViewById(R.id.submit_button).performClick();
        waitUntil("the screen to close", activity::isFinishing);

        assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefs.getMemberInfo().isSetPayPassword());
        assertEquals("654321", store().user(10001).get("pay_passwd").getAsString());
    }

    @Test
    public void modifyPayPasswordNeedsTheOldOne() {
        login("13800000002", "seller2");
        ModifyPayPwdActivity activity = openFromSettings(ModifyPayPwdActivity.class);
        EditText oldPwd = (EditText) activity.findViewById(R.id.old_password_edit);
        ((EditText) activity.findViewById(R.id.new_password_edit)).setText("777888");
        oldPwd.setText("111111");
        activity.findViewById(R.id.confirm_button).performClick();
        waitUntil("the server's refusal", () -> "修改支付密码失败: 原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("123456", store().user(10002).get("pay_passwd").getAsString());

        oldPwd.setText("123456");
        activity.findViewById(R.id.confirm_button).performClick();
        waitUntil("the screen to close", activity::isFinishing);
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("777888", store().user(10002).get("pay_passwd").getAsString());
    }
}
