/*
 * Drives the change-bound-mobile flow from the settings screen under Robolectric and checks both
 * the app's saved mobile and the user record in the server store. openBindScreen walks from
 * settings to the bound screen, checks the masked old number there, and follows the modify button
 * to the bind screen. Both tests log in as 13800000001 before calling it. The success test needs
 * one code for the old number and one for the new number, each read only after it has arrived. The
 * failure test submits a wrong old code and checks that nothing changes.
 */
package cn.fendedex.assistant.profile;

import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.MoblieBoundActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job: change the bound mobile (Settings → MoblieBoundActivity → MoblieBindActivity). */
public class BindMobileTest extends StubServerTestBase {

    /** Settings → bound screen → modify: the bind screen with the old number's fields. */
    static MoblieBindActivity openBindScreen() {
        MoblieBoundActivity bound = openFromSettings(R.id.bind_mobile_layout, MoblieBoundActivity.class);
        // The bound screen shows the number masked, so this checks the masking of 13800000001; it
        // relies on the caller having logged in as that user first.
        assertEquals("138*****001", ((TextView) bound.findViewById(R.id.bound_mobile_text)).getText().toString());
        bound.findViewById(R.id.modify_button).performClick();
        return follow(bound, MoblieBindActivity.class);
    }

    @Test
    public void changeBoundMobileWithOldAndNewCodes() {
        login("13800000001", "abc123");
        MoblieBindActivity bind = openBindScreen();
        bind.findViewById(R.id.old_get_auth_code_button).performClick();
        // Reading the code before it has been sent would type null into the field, so the test
        // polls until the server holds one for the old number.
        waitUntil("the old number's code", () -> smsCode("13800000001") != null);
        ((EditText) bind.findViewById(R.id.old_auth_code_edit)).setText(smsCode("13800000001"));
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13900000009");
        bind.findViewById(R.id.get_auth_code_button).performClick();
        waitUntil("the new number's code", () -> smsCode("13900000009") != null);
        ((EditText) bind.findViewById(R.id.auth_code_edit)).setText(smsCode("13900000009"));
        bind.findViewById(R.id.submit_button).performClick();
        // The screen closing is the sign that the reply came back; asserting before it would race
        // the request.
        waitUntil("the bind screen to close", bind::isFinishing);

        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", SharedPrefs.getMobile());
        assertEquals("13900000009", store().user(10001).get("mobile").getAsString());
        // The old number no longer resolves to any user, so the binding was moved and not
        // duplicated.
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

        // A refused bind leaves the screen open and keeps both the saved and the stored mobile on
        // the old number.
        assertFalse(bind.isFinishing());
        assertEquals("13800000001", SharedPrefs.getMobile());
        assertEquals("13800000001", store().user(10001).get("mobile").getAsString());
    }
}
