/*
 * Checks when the app sends its JPush registration id to the server and which uid the id is bound
 * to. The id arrives by the same broadcast JPush sends, and the store keeps each binding as a JSON
 * object with reg_id and uid, which bound scans. One test follows the id through no user, then a
 * login, then a registration. The other test checks that nothing is bound without an id and that a
 * non-forced bind is sent only once.
 */
package cn.fendedex.assistant.push;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.http.api.ClientApi;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The JPush registration id bound to the user on the stand-in (app.bind_jpush). */
public class JPushBindingTest extends StubServerTestBase {

    private static final String REG_ID = "1a0018970a9b0c5e";

    /** Whether the stand-in holds a binding of REG_ID to the uid (0 = no user). */
    private static boolean bound(int uid) {
        synchronized (store().jpushBindings) {
            for (JsonObject b : store().jpushBindings) {
                // Both fields must match, so a binding of the same id to uid 0 does not count for
                // a logged-in user.
                if (REG_ID.equals(b.get("reg_id").getAsString()) && b.get("uid").getAsInt() == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void registrationIdIsBoundOnArrivalAfterLoginAndAfterRegistration() {
        // JPush hands the app its registration id
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        // The category is the app's package, as in JPush's own broadcasts, so receivers that
        // filter on it get this one.
        i.addCategory(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, REG_ID);
        app.sendBroadcast(i);
        // With nobody logged in the id is bound to uid 0, and the sent flag is set once that
        // request has gone through.
        waitUntil("the id bound with no user", () -> bound(0) && SharedPrefs.isJpushRegIdSent());

        PushMessageTest.logIn("13800000001", "abc123");
        waitUntil("the id bound to the user who logged in", () -> bound(10001));

        // Drops the logged-in user so that the registration below starts with no user.
        SharedPrefs.clearUserInfo();
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.phone_edit)).setText("13900000019");
        r.findViewById(R.id.get_auth_code_button).performClick();
        waitUntil("a code to be sent", () -> smsCode("13900000019") != null);
        ((EditText) r.findViewById(R.id.auth_code_edit)).setText(smsCode("13900000019"));
        ((EditText) r.findViewById(R.id.pwd_edit)).setText("newpass1");
        r.findViewById(R.id.register_button).performClick();
        waitUntil("registering to close the screen", r::isFinishing);
        // The uid is read only after the screen has closed, when the new user exists in the store.
        int uid = store().userByMobile("13900000019").get("uid").getAsInt();
        waitUntil("the id bound to the new user", () -> bound(uid));
    }

    @Test
    public void nothingIsBoundWithoutAnIdAndTheStartBindIsSentOnce() {
        PushMessageTest.logIn("13800000001", "abc123");
        idleFor(500);
        // No registration id has been received yet, so logging in alone creates no binding.
        assertTrue(store().jpushBindings.isEmpty());

        // the start screen's bind (not forced) goes out only while the id is not yet sent
        SharedPrefs.setJpushRegId(REG_ID);
        // The false argument makes this the non-forced bind, which goes out only while the id is
        // not yet marked as sent.
        new ClientApi(null).requestBindJpush(false);
        waitUntil("the id bound", () -> bound(10001) && SharedPrefs.isJpushRegIdSent());
        new ClientApi(null).requestBindJpush(false);
        idleFor(500);
        // The second call found the id already marked as sent and added nothing, so exactly one
        // binding remains.
        assertEquals(1, store().jpushBindings.size());
    }
}
