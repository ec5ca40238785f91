/*
 * Exercises RegisterActivity against the stub server. register fills in the phone, the sent SMS
 * code, a password and an invite code, taps register, and leaves the caller to wait for the
 * outcome. A valid invite code, made by InviteCodeUtils.encode from an existing uid, must record
 * that uid as inviter, log the new account in and open MainActivity; after the prefs are cleared,
 * the account must log in with its password. An unknown code must leave the screen open, create no
 * user and store no token.
 */
package cn.fendedex.assistant.login;

import android.content.Intent;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.codec.InviteCodeUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering on RegisterActivity with a sent code and an optional invite code. */
public class RegisterTest extends StubServerTestBase {

    /**
     * The unknown-code test expects userByMobile to give null for this number when registration
     * fails.
     */
    private static final String MOBILE = "13900000009";

    /** Fills the form with a code sent to MOBILE and taps register. */
    private static RegisterActivity register(String invite) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone_edit)).setText(MOBILE);
        a.findViewById(R.id.get_auth_code_button).performClick();
        // Sending is asynchronous, and smsCode stays null until the server has recorded a code.
        waitUntil("a code to be sent", () -> smsCode(MOBILE) != null);
        ((EditText) a.findViewById(R.id.auth_code_edit)).setText(smsCode(MOBILE));
        ((EditText) a.findViewById(R.id.pwd_edit)).setText("newpass1");
        ((EditText) a.findViewById(R.id.invisit_edit)).setText(invite);
        // No wait follows the tap; each test waits for its own expected result.
        a.findViewById(R.id.register_button).performClick();
        return a;
    }

    @Test
    public void registerWithInviteCodeThenLogIn() {
        // The code encodes uid 10001, which the inviter_uid check below expects the server to map
        // back to.
        RegisterActivity a = register(InviteCodeUtils.encode(10001));
        waitUntil("registering to close the screen", a::isFinishing);

        JsonObject u = store().userByMobile(MOBILE);
        assertEquals(10001, u.get("inviter_uid").getAsInt());
        int uid = u.get("uid").getAsInt();
        assertEquals(uid, SharedPrefs.getUid());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // the new account logs in with its password
        SharedPrefs.clearUserInfo();
        // Clearing the prefs first means the uid checked next comes from this login, not from
        // registration.
        LoginActivity login = LoginTest.passwordLogin(MOBILE, "newpass1");
        waitUntil("the login to close the screen", login::isFinishing);
        assertEquals(uid, SharedPrefs.getUid());
    }

    @Test
    public void unknownInviteCodeShowsServerMessage() {
        RegisterActivity a = register("NOSUCH");
        // The toast is the only sign the request returned.
        waitUntil("the server's answer", () -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(store().userByMobile(MOBILE));
        assertTrue(SharedPrefs.getToken().isEmpty());
    }
}
