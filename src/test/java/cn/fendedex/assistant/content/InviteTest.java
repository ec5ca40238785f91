/*
 * Checks the invited-friends page and the invite share for user 10001. Invitees and a red envelope
 * are added to the stub store first, then the page must list the invitees with their registration
 * time and reward amount. Sharing through the popup board makes the server issue a share code, and
 * the newest share_codes row is checked for its type, its invite link and its description. The
 * second test checks that a failed page request is made again on the next pull-up.
 */
package cn.fendedex.assistant.content;

import android.widget.PopupWindow;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.redpacket.InvitationFriendActiviy;
import cn.fendedex.assistant.activity.share.ShareCodeDialog;
import cn.fendedex.assistant.stubserver.StubStore;

import com.google.gson.JsonObject;

import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invited friends (invite_friend_relationship) and the invite share carrying the user's code.
 */
public class InviteTest extends StubServerTestBase {

    /** A user who registered with 10001's invite code. */
    private static void friendOf10001(int uid, String nickname, String regTime) {
        // Each invitee's mobile number is built from its uid so rows stay distinct, and
        // inviter_uid 10001 ties it to the logged-in user.
        store().insert("users", StubStore.obj("uid", uid, "mobile", "1390000" + uid, "nickname", nickname,
                "reg_time", regTime, "inviter_uid", 10001));
    }

    @Test
    public void invitedFriendsAreListedAndTheInviteIsShared() throws Exception {
        friendOf10001(10101, "阿强", "2016-06-01 10:00:00");
        friendOf10001(10102, "小美", "2016-06-02 10:00:00");
        // A red envelope for the second invitee; the page shows its denomination with two
        // decimals, 7.5 becoming the 7.50 text asserted below.
        store().insert("redenvelopes", StubStore.obj("id", "R40101", "uid", 10001, "invitee_uid", 10102, "type", 1,
                "status", 0, "denomination", 7.5, "title", "邀请红包"));
        loggedInAs(10001);

        InvitationFriendActiviy invite = Screens.launch(InvitationFriendActiviy.class);
        waitUntil("the friends", () -> Screens.findText(invite, "小美") != null);
        assertNotNull(Screens.findText(invite, "阿强"));
        assertNull(Screens.findText(invite, "老王游戏店"));
        assertNotNull(Screens.findText(invite, "2016-06-02 10:00:00"));
        assertNotNull(Screens.findText(invite, "7.50元红包"));

        // The share targets sit on a PopupWindow; picking one makes the server issue a share code
        // before ShareCodeDialog is shown.
        invite.findViewById(R.id.btn_invitation).performClick();
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.baidutieba).performClick();
        waitUntil("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareCodeDialog);
        // The newest row of share_codes is the code just issued by this share.
        JsonObject issued = store().table("share_codes").get(store().table("share_codes").size() - 1);
        assertEquals(2, issued.get("type").getAsInt());
        // the invite page carries 10001's invite code
        assertTrue(issued.get("url").getAsString(), issued.get("url").getAsString().endsWith("hongbao/invite_share.html?code=7PT"));
        // Opening the link shows the stub server serves the invite page; any IOException fails the
        // test.
        new URL(issued.get("url").getAsString()).openStream().close();
        assertTrue(issued.get("desc").getAsString().endsWith("邀请码：7PT"));
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextPullUp() throws Exception {
        friendOf10001(10101, "阿强", "2016-06-01 10:00:00");
        loggedInAs(10001);
        // The helper returns the page numbers requested; 1, 2, 2 means that after page 2 failed,
        // the next pull-up asked for page 2 again instead of moving on.
        assertEquals(Arrays.asList(1, 2, 2), pagesAroundAFailedPullUp("invite_friend_relationship",
                () -> Screens.launch(InvitationFriendActiviy.class), R.id.mylistview_pull_refresh_list, "阿强"));
    }
}
