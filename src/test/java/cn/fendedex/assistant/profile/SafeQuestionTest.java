/*
 * Tests the security-question flow from settings. A user without questions passes a login-password
 * check and then reaches the question screen. A user who already has questions sees them listed,
 * passes a voice-code check, and then reaches the same question screen. Each slot picks its
 * question from a popup list: questionList reads the popup shown last, and pick opens one slot's
 * popup and clicks a row in it, so every pick reads the popup it has just opened.
 */
package cn.fendedex.assistant.profile;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.findpwd.IdentityCheckActivity;
import cn.fendedex.assistant.activity.profile.security.HasSetSafeQuestionActivity;
import cn.fendedex.assistant.activity.profile.security.ModifyQuestionCheckActivity;
import cn.fendedex.assistant.activity.profile.security.SetSafeQuestionActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: set or modify the security questions (Settings → identity check or voice check → SetSafeQuestionActivity). */
public class SafeQuestionTest extends StubServerTestBase {

    /** The question list in the popup last shown. */
    static ListView questionList() {
        // Returns whichever popup Robolectric saw last, so it must be called right after the popup
        // for the wanted slot has been shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) popup.getContentView().findViewById(R.id.lv_question);
    }

    /** Opens the question list under a slot and taps the row at the position. */
    static void pick(SetSafeQuestionActivity activity, int slotId, int position) {
        activity.findViewById(slotId).performClick();
        ListView list = questionList();
        // Builds the row view for the position through the adapter, with no view to reuse, and
        // clicks its content view.
        list.getAdapter().getView(position, null, list).findViewById(R.id.tv_content).performClick();
    }

    @Test
    public void setQuestionsAfterPasswordCheck() {
        login("13800000001", "abc123");
        IdentityCheckActivity check = openFromSettings(R.id.set_pwd_safe_question_layout, IdentityCheckActivity.class);
        ((EditText) check.findViewById(R.id.password_edit)).setText("abc123");
        check.findViewById(R.id.next_button).performClick();
        waitUntil("the password check", check::isFinishing);
        SetSafeQuestionActivity set = follow(check, SetSafeQuestionActivity.class);
        // This click only shows the popup so the test can wait for the list to load; pick opens it
        // again for the real choice.
        set.findViewById(R.id.rl_question1).performClick();
        // The list is filled from the server with eight questions, so position 7 is the last one.
        waitUntil("the question list", () -> questionList().getAdapter().getCount() == 8);
        pick(set, R.id.rl_question1, 0);
        pick(set, R.id.rl_question2, 2);
        // Positions 0, 2 and 7 come back as question ids 1, 3 and 8 in the stored JSON below, so
        // here each id is its position plus one.
        pick(set, R.id.rl_question3, 7);
        ((EditText) set.findViewById(R.id.et_answer1)).setText("李梅");
        ((EditText) set.findViewById(R.id.et_answer2)).setText("成都");
        ((EditText) set.findViewById(R.id.et_answer3)).setText("旺财");
        set.findViewById(R.id.confirm_button).performClick();
        waitUntil("the screen to close", set::isFinishing);

        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefs.getMemberInfo().is_set_password_question());
        assertTrue(store().user(10001).get("is_set_security_question").getAsBoolean());
        // Entries are stored in slot order, and each holds the id, the question text and the typed
        // answer.
        assertEquals("[{\"id\":1,\"content\":\"您母亲的姓名是？\",\"answer\":\"李梅\"},"
                + "{\"id\":3,\"content\":\"您的出生地是？\",\"answer\":\"成都\"},"
                + "{\"id\":8,\"content\":\"您第一只宠物的名字是？\",\"answer\":\"旺财\"}]",
                store().user(10001).get("security_questions").toString());
    }

    @Test
    public void wrongLoginPasswordStopsAtIdentityCheck() {
        login("13800000001", "abc123");
        IdentityCheckActivity check = openFromSettings(R.id.set_pwd_safe_question_layout, IdentityCheckActivity.class);
        ((EditText) check.findViewById(R.id.password_edit)).setText("wrong99");
        check.findViewById(R.id.next_button).performClick();
        waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(check.isFinishing());
        // No next screen was started, so a wrong password stops the flow before the question
        // screen.
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void modifyQuestionsAfterVoiceCodeCheck() {
        // 10002 already has questions, so the settings row opens the screen that lists them
        // instead of the password check.
        login("13800000002", "seller2");
        HasSetSafeQuestionActivity has = openFromSettings(R.id.set_pwd_safe_question_layout, HasSetSafeQuestionActivity.class);
        has.findViewById(R.id.tv_set).performClick();
        ModifyQuestionCheckActivity check = follow(has, ModifyQuestionCheckActivity.class);
        check.findViewById(R.id.get_auth_code_button).performClick();
        waitUntil("the voice code", () -> smsCode("13800000002") != null);
        ((EditText) check.findViewById(R.id.auth_code_edit)).setText(smsCode("13800000002"));
        check.findViewById(R.id.bt_next).performClick();
        waitUntil("the code check", check::isFinishing);

        // Reaching the question screen after the code check is the whole assertion of this test.
        follow(check, SetSafeQuestionActivity.class);
    }
}
