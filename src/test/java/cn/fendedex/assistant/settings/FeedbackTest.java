/*
 * Sends feedback from Settings as user 10001 and checks what the store keeps. submit fills the
 * content and QQ fields and taps commit; the mobile field comes prefilled from the logged-in user.
 * The three tests cover a stored submission, two inputs refused before any request, and a
 * duplicate refused by the server with its own message.
 */
package cn.fendedex.assistant.settings;

import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.FeedbackActivity;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Feedback from Settings (other.feedback).
 */
public class FeedbackTest extends StubServerTestBase {

    /**
     * 21 characters, above the 15-character minimum the screen checks; the same text is reused so
     * the server sees an identical second submission.
     */
    private static final String CONTENT = "希望增加按区服筛选商品的功能，找号方便很多";

    /** Logged in as the seed user 10001, Settings → feedback. */
    private static FeedbackActivity openFeedbackLoggedIn() {
        loggedInAs(10001);
        return openFromSettings(R.id.feedback_layout, FeedbackActivity.class);
    }

    private static void submit(FeedbackActivity feedback, String content, String qq) {
        ((EditText) feedback.findViewById(R.id.feedback_content_text)).setText(content);
        ((EditText) feedback.findViewById(R.id.feedback_qq_text)).setText(qq);
        feedback.findViewById(R.id.commit_btn).performClick();
    }

    @Test
    public void feedbackIsSentAndStored() {
        FeedbackActivity feedback = openFeedbackLoggedIn();
        // Prefilled from the logged-in user, and the stored row later carries the same mobile.
        assertEquals("13800000001", ((EditText) feedback.findViewById(R.id.feedback_mobile_text)).getText().toString());

        submit(feedback, CONTENT, "123456789");
        // The screen finishing marks the accepted response.
        waitUntil("the feedback to be sent", feedback::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> rows = store().table("feedback");
        assertEquals(1, rows.size());
        assertEquals(10001, rows.get(0).get("uid").getAsInt());
        assertEquals("13800000001", rows.get(0).get("mobile").getAsString());
        assertEquals("123456789", rows.get(0).get("qq").getAsString());
        assertEquals(CONTENT, rows.get(0).get("content").getAsString());
    }

    @Test
    public void shortContentOrQqIsRefusedBeforeAnyRequest() {
        FeedbackActivity feedback = openFeedbackLoggedIn();
        // Three characters: refused with the minimum-length toast.
        submit(feedback, "太短了", "123456789");
        idleFor(50);
        assertEquals("输入内容少于15个字符", ShadowToast.getTextOfLatestToast());
        // A five-digit QQ is refused with the valid-QQ toast, while the nine-digit one passes.
        submit(feedback, CONTENT, "10001");
        idleFor(50);
        assertEquals("请输入有效的qq号", ShadowToast.getTextOfLatestToast());

        // Extra idle time for anything still pending; the store must stay empty.
        idleFor(300);
        assertTrue(store().table("feedback").isEmpty());
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        submit(openFeedbackLoggedIn(), CONTENT, "123456789");
        waitUntil("the first feedback", () -> store().table("feedback").size() == 1);

        FeedbackActivity again = openFeedbackLoggedIn();
        submit(again, CONTENT, "123456789");
        // The second identical submission is refused by the server, whose message is shown as a
        // toast, and nothing new is stored.
        waitUntil("the server's answer", () -> "您已提交过相同的反馈，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store().table("feedback").size());
    }
}
