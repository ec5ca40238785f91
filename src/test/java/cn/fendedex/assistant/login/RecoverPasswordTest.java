/*
 * Walks the forgotten-password flows end to end, starting from the login screen or the
 * pay-password screen and passing through IdentityCheckActivity. The route after the check depends
 * on the account: in these tests 13800000001 is sent to the SMS-code screen, and 13800000002 to
 * SelectFindPwdActivity and then the security question. Success tests check the new value in the
 * stub store and, for login passwords, log in with it. The wrong-answer test checks that the
 * stored password is unchanged. The shared steps checkAccountFromLogin and answer must be called
 * in flow order, since each follows the screen the previous one started.
 */
package cn.fendedex.assistant.login;

import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.profile.FindPasswordActivity;
import cn.fendedex.assistant.activity.profile.ModifyPayPwdActivity;
import cn.fendedex.assistant.activity.profile.findpwd.IdentityCheckActivity;
import cn.fendedex.assistant.activity.profile.findpwd.PwdQuestionCheckActivity;
import cn.fendedex.assistant.activity.profile.findpwd.SelectFindPwdActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Recovering a forgotten login or pay password: IdentityCheckActivity, then by SMS or by question. */
public class RecoverPasswordTest extends StubServerTestBase {

    /** Login → find password → the account → next: the identity check's answer. */
    private static IdentityCheckActivity checkAccountFromLogin(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rd_password_login).performClick();
        login.findViewById(R.id.find_pwd_button).performClick();
        // follow returns the screen the find-password tap started, typed as IdentityCheckActivity.
        IdentityCheckActivity check = follow(login, IdentityCheckActivity.class);
        type(check, R.id.account_edit, mobile);
        check.findViewById(R.id.next_button).performClick();
        // The check screen finishes once the server accepts the account; the caller then follows
        // whichever screen it started.
        waitUntil("the account check", check::isFinishing);
        return check;
    }

    /** Answers the question shown (by its text) and sets the new password twice. */
    private static PwdQuestionCheckActivity answer(PwdQuestionCheckActivity q, String answer, String passwd) {
        TextView question = q.findViewById(R.id.tv_question);
        // Submit is enabled only after the question has loaded, so waiting on it puts the text
        // check after the load.
        waitUntil("the question to load", () -> q.findViewById(R.id.bt_submit).isEnabled());
        // Both question-route tests use uid 10002, whose question is this text in the store.
        assertEquals("您母亲的姓名是？", question.getText().toString());
        type(q, R.id.et_answer, answer);
        type(q, R.id.new_password_edit, passwd);
        // The same value goes into both password fields so the screen's repeat check passes.
        type(q, R.id.rp_password_edit, passwd);
        q.findViewById(R.id.bt_submit).performClick();
        return q;
    }

    @Test
    public void forgottenLoginPasswordBySmsThenNewPasswordLogsIn() {
        IdentityCheckActivity check = checkAccountFromLogin("13800000001");
        FindPasswordActivity find = follow(check, FindPasswordActivity.class);
        find.findViewById(R.id.get_auth_code_button).performClick();
        // smsCode returns null until the stub server has recorded a code for the number, so the
        // code is read only after it appears.
        waitUntil("a code to be sent", () -> smsCode("13800000001") != null);
        type(find, R.id.auth_code_edit, smsCode("13800000001"));
        type(find, R.id.new_password_edit, "fresh123");
        find.findViewById(R.id.submit_button).performClick();
        waitUntil("the new password to be set", find::isFinishing);
        // The store keeps the password as typed, so it can be compared directly.
        assertEquals("fresh123", store().user(10001).get("passwd").getAsString());

        // Logging in with the new password proves the reset took effect beyond the store.
        LoginActivity login = LoginTest.passwordLogin("13800000001", "fresh123");
        waitUntil("the login to close the screen", login::isFinishing);
        assertEquals(10001, SharedPrefs.getUid());
    }

    @Test
    public void forgottenLoginPasswordBySecurityQuestionThenNewPasswordLogsIn() {
        IdentityCheckActivity check = checkAccountFromLogin("13800000002");
        SelectFindPwdActivity select = follow(check, SelectFindPwdActivity.class);
        select.findViewById(R.id.bt_safe_question).performClick();
        PwdQuestionCheckActivity q = answer(follow(select, PwdQuestionCheckActivity.class), "王芳", "again456");
        // This route reports success with a toast and then starts a fresh LoginActivity, which the
        // test follows.
        waitUntil("the new password to be set", () -> "设置完成".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity next = follow(q, LoginActivity.class);

        type(next, R.id.account_edit, "13800000002");
        // The account is typed before switching to password mode, and the password after it.
        next.findViewById(R.id.rd_password_login).performClick();
        type(next, R.id.pwd_edit, "again456");
        LoginTest.slide(next);
        waitUntil("the login to close the screen", next::isFinishing);
        assertEquals(10002, SharedPrefs.getUid());
    }

    @Test
    public void wrongAnswerShowsServerMessage() {
        IdentityCheckActivity check = checkAccountFromLogin("13800000002");
        SelectFindPwdActivity select = follow(check, SelectFindPwdActivity.class);
        select.findViewById(R.id.bt_safe_question).performClick();
        PwdQuestionCheckActivity q = answer(follow(select, PwdQuestionCheckActivity.class), "李四", "again456");
        waitUntil("the server's answer", () -> "密保问题答案错误".equals(ShadowToast.getTextOfLatestToast()));
        // seller2 is 10002's password before the test, so a wrong answer must leave it unchanged.
        assertEquals("seller2", store().user(10002).get("passwd").getAsString());
        // The screen stays open after the server rejects the answer.
        assertFalse(q.isFinishing());
    }

    @Test
    public void forgottenPayPasswordBySecurityQuestion() {
        // Instead of logging in through the UI, a member with a freshly issued token and the
        // pay-password flag set is saved straight to prefs before the pay-password screen opens.
        MemberInfo info = new MemberInfo();
        info.setUid(10002);
        info.setMobile("13800000002");
        info.setSetPayPassword(true);
        info.setToken(store().issueToken(10002));
        SharedPrefs.saveMemberInfo(info);

        ModifyPayPwdActivity modify = Robolectric.buildActivity(ModifyPayPwdActivity.class).setup().get();
        modify.findViewById(R.id.forget_pwd_text).performClick();
        IdentityCheckActivity check = follow(modify, IdentityCheckActivity.class);
        check.findViewById(R.id.next_button).performClick(); // the account is filled in already
        waitUntil("the account check", check::isFinishing);
        SelectFindPwdActivity select = follow(check, SelectFindPwdActivity.class);
        select.findViewById(R.id.bt_safe_question).performClick();
        answer(follow(select, PwdQuestionCheckActivity.class), "王芳", "654321");
        waitUntil("the new pay password to be set", () -> "设置完成".equals(ShadowToast.getTextOfLatestToast()));
        // The pay-password route writes the store's pay_passwd field.
        assertEquals("654321", store().user(10002).get("pay_passwd").getAsString());
    }
}
