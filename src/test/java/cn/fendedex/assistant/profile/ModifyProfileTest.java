/*
 * Opens the profile editor directly with Robolectric after logging in, then waits for the profile
 * to load from the server. Edit mode is toggled with the operation button, which enables the
 * fields on the first press and saves on the second. The first test checks that a trimmed nickname
 * and a new QQ reach the server record, that unedited fields keep their loaded values, and that
 * the saved member info follows. The second test checks that a blank nickname is refused before
 * anything reaches the server.
 */
package cn.fendedex.assistant.profile;

import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.ModifyProfileActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: edit the profile (Me head image → ModifyProfileActivity). */
public class ModifyProfileTest extends StubServerTestBase {

    @Test
    public void editNicknameAndQqIsStored() {
        login("13800000001", "abc123");
        ModifyProfileActivity activity = Robolectric.buildActivity(ModifyProfileActivity.class).setup().get();
        EditText nickname = (EditText) activity.findViewById(R.id.nickname_text);
        // The fields fill asynchronously, so the nickname is polled instead of being read right
        // after setup.
        waitUntil("the profile to load", () -> "小明".equals(nickname.getText().toString()));
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.login_name_text)).getText().toString());
        assertEquals("1990-01-01", ((TextView) activity.findViewById(R.id.birthday_text)).getText().toString());
        // The form opens read-only until the operation button is pressed once.
        assertFalse(nickname.isEnabled());

        activity.findViewById(R.id.activity_operation_btn).performClick(); // 编辑
        assertTrue(nickname.isEnabled());
        // The spaces around the name are deliberate; the stored nickname is expected trimmed to
        // 小明同学.
        nickname.setText("  小明同学 ");
        ((EditText) activity.findViewById(R.id.qq_text)).setText("123456");
        activity.findViewById(R.id.activity_operation_btn).performClick(); // 完成
        waitUntil("the screen to close", activity::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = store().user(10001);
        assertEquals("小明同学", user.get("nickname").getAsString());
        assertEquals("123456", user.get("qq").getAsString());
        // Birthday and email were not edited, so the save must send their loaded values and not
        // blanks.
        assertEquals("1990-01-01", user.get("birthday").getAsString());
        assertEquals("xiaoming@example.com", user.get("email").getAsString());
        assertEquals("小明同学", SharedPrefs.getMemberInfo().getNickname());
    }

    @Test
    public void emptyNicknameIsRefusedBeforeAnyRequest() {
        login("13800000001", "abc123");
        ModifyProfileActivity activity = Robolectric.buildActivity(ModifyProfileActivity.class).setup().get();
        EditText nickname = (EditText) activity.findViewById(R.id.nickname_text);
        waitUntil("the profile to load", () -> "小明".equals(nickname.getText().toString()));
        activity.findViewById(R.id.activity_operation_btn).performClick();
        // A value of only spaces, so the check must trim before testing for empty.
        nickname.setText("   ");
        activity.findViewById(R.id.activity_operation_btn).performClick();
        idleFor(300);

        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The server record still holds the loaded nickname, showing that no update was sent.
        assertEquals("小明", store().user(10001).get("nickname").getAsString());
    }
}
