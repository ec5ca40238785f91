/*
 * Covers both pay-password screens reached from one settings row. For uid 10001 the row opens
 * SetPayPwdActivity; for uid 10002, whose stored pay password is 123456, it opens
 * ModifyPayPwdActivity. Setting a pay password needs a code sent to the account's own mobile.
 * Modifying one needs the old pay password, and a wrong old password leaves the stored value as it
 * was.
 */
package cn.fendedex.assistant.profile;

import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.ModifyPayPwdActivity;
import cn.fendedex.assistant.activity.profile.SetPayPwdActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: set or modify the pay password (Settings → SetPayPwdActivity / ModifyPayPwdActivity). */
public class PayPasswordTest extends StubServerTestBase {

    @Test
    public void setPayPasswordWithVoiceCode() {
        login("13800000001", "abc123");
        SetPayPwdActivity activity = openFromSettings(R.id.modify_pay_pwd_layout, SetPayPwdActivity.class);
        // The phone field comes pre-filled with the logged-in mobile, so the code is requested for
        // that number.
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.phone_edit)).getText().toString());
        activity.findViewById(R.id.get_auth_code_button).performClick();
        waitUntil("the voice code", () -> smsCode("13800000001") != null);
        ((EditText) activity.findViewById(R.id.auth_code_edit)).setText(smsCode("13800000001"));
        ((EditText) activity.findViewById(R.id.pay_pwd_edit)).setText("654321");
        activity.findViewById(R.id.submit_button).performClick();
        waitUntil("the screen to close", activity::isFinishing);

        assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());
        // The locally saved member info must change as well, not only the server record.
        assertTrue(SharedPrefs.getMemberInfo().isSetPayPassword());
        assertEquals("654321", store().user(10001).get("pay_passwd").getAsString());
    }

    @Test
    public void modifyPayPasswordNeedsTheOldOne() {
        login("13800000002", "seller2");
        ModifyPayPwdActivity activity = openFromSettings(R.id.modify_pay_pwd_layout, ModifyPayPwdActivity.class);
        EditText oldPwd = (EditText) activity.findViewById(R.id.old_password_edit);
        ((EditText) activity.findViewById(R.id.new_password_edit)).setText("777888");
        // The first attempt uses a wrong old password while the new one stays typed for the retry.
        oldPwd.setText("111111");
        activity.findViewById(R.id.confirm_button).performClick();
        waitUntil("the server's refusal", () -> "修改支付密码失败: 原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the refusal, 10002's stored pay password is still the original 123456.
        assertEquals("123456", store().user(10002).get("pay_passwd").getAsString());

        // The screen stayed open after the refusal, so the same instance is reused with the
        // correct old password.
        oldPwd.setText("123456");
        activity.findViewById(R.id.confirm_button).performClick();
        waitUntil("the screen to close", activity::isFinishing);
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("777888", store().user(10002).get("pay_passwd").getAsString());
    }
}
