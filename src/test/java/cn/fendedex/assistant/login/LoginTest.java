/*
 * Drives LoginActivity through its real views: typing into fields, sliding the unlock bar that
 * submits, and tapping the QQ and WeChat buttons. Results are checked in SharedPrefs, the store's
 * token map, LitePal's SdkLoginHistory table and the toasts. passwordLogin and slide are public
 * static helpers that other test classes can call. Tests that expect no request wait with idleFor
 * and a fixed delay; tests that expect one poll with waitUntil.
 */
package cn.fendedex.assistant.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on LoginActivity: password, SMS/voice code, QQ and WeChat. */
public class LoginTest extends StubServerTestBase {

    /** Drags the slide-to-unlock bar's thumb to the far end and lets go, as a user does. */
    static void slide(Activity a) {
        View bar = a.findViewById(R.id.slide_to_unlock_bar);
        long t = SystemClock.uptimeMillis();
        // getHeight is the laid-out height, so the activity must have gone through setup before
        // the touch lands at half of it.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The move overshoots the right edge by 100 px so the thumb reaches the end, and the up
        // event at the same x releases it there.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() + 100, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() + 100, y, 0));
    }

    /** Opens LoginActivity on its password tab and slides to log in with the account and password. */
    public static LoginActivity passwordLogin(String account, String passwd) {
        // setup takes the activity through create, start and resume, so its views exist before any
        // typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password tab is selected first; codeLoginWithSentCode types into edt_phone and
        // edt_code without selecting a tab.
        login.findViewById(R.id.rd_password_login).performClick();
        type(login, R.id.account_edit, account);
        type(login, R.id.pwd_edit, passwd);
        slide(login);
        return login;
    }

    @Test
    public void passwordLoginSavesMemberAndHistoryAndMeTabShowsUser() {
        LoginActivity login = passwordLogin("13800000001", "abc123");
        waitUntil("the login to close the screen", login::isFinishing);

        assertEquals(10001, SharedPrefs.getUid());
        // The store maps the saved token back to uid 10001, so a token from any other account
        // would fail this check.
        assertEquals(10001, store().uidOfToken(SharedPrefs.getToken()));
        // Exactly one history row must exist for the account, so the login records it once and not
        // twice.
        assertEquals(1, DataSupport.where("account = ?", "13800000001").find(SdkLoginHistory.class).size());
        // the account has a mobile: no binding screen follows
        assertNull(shadowOf(login).getNextStartedActivity());

        // A fresh MainActivity picks up the stored login, and its Me tab shows the nickname
        // without logging in again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_rd_user).performClick();
        waitUntil("the Me tab to show the user",
                () -> "小明".contentEquals(((TextView) main.findViewById(R.id.description_text)).getText()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = passwordLogin("13800000001", "wrong99");
        // The toast carries the server's message for a wrong password, while the screen stays open
        // and no token is stored.
        waitUntil("the server's answer", () -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(SharedPrefs.getToken().isEmpty());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = passwordLogin("13800000001", "");
        // No request is expected, so a fixed idle replaces polling. shownToastCount of 1 then
        // rules out any second toast arriving within those 500 ms.
        idleFor(500);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
        assertTrue(SharedPrefs.getToken().isEmpty());
    }

    @Test
    public void codeLoginWithSentCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000002");
        login.findViewById(R.id.get_auth_code_button).performClick();
        // smsCode returns the code recorded for the phone, and stays null until the request from
        // the get-code tap has arrived.
        waitUntil("a code to be sent", () -> smsCode("13800000002") != null);
        type(login, R.id.edt_code, smsCode("13800000002"));
        slide(login);
        waitUntil("the login to close the screen", login::isFinishing);
        assertEquals(10002, SharedPrefs.getUid());
        // The nickname of uid 10002 shows that the member info was saved, not only the uid.
        assertEquals("老王游戏店", SharedPrefs.getMemberInfo().getNickname());
        assertEquals(1, DataSupport.where("account = ?", "13800000002").find(SdkLoginHistory.class).size());
    }

    @Test
    public void qqLoginCancelledOnLoginAndRegisterScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qq_login_view).performClick();
        waitUntil("the cancel toast", () -> "已取消QQ登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // reset clears the toast record, so the second wait cannot be met by the first screen's
        // toast.
        ShadowToast.reset();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.qq_login_view).performClick();
        waitUntil("the cancel toast", () -> "已取消QQ登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertTrue(SharedPrefs.getToken().isEmpty());
    }

    @Test
    public void wechatLoginCancelled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.webchat_login_view).performClick();
        idleFor(200);
        // Without com.tencent.mm installed, the WeChat button shows only the not-installed toast.
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm through the shadow package manager lets the
        // app see WeChat, and after that the tap shows no toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ShadowToast.reset();
        login.findViewById(R.id.webchat_login_view).performClick();
        idleFor(200);
        assertNull(ShadowToast.getTextOfLatestToast());

        // WeChat answers the sign-in with "cancelled"
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // -2 is the WeChat SDK's user-cancelled code, which the screen reports with a failure
        // toast.
        resp.errCode = -2;
        entry.onResp(resp);
        idleFor(200);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // The entry screen closes itself and starts nothing, and LoginActivity stays open for
        // another try.
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
