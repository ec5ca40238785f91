/*
 * Drives the main screen under Robolectric to check its start-up dialogs. A new-user gift put in
 * the test store's config shows a dialog with its amount, and that dialog's login button opens the
 * login screen flagged as a new user. A later start shows an activity pushed earlier and saved
 * through LitePal, then deletes its row. Dialogs are found by scanning every dialog Robolectric
 * recorded, because more than one start request can each show a dialog.
 */
package cn.fendedex.assistant.benefit;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.http.vo.model.other.ActivityPushModel;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The new-user red packet at the main screen's start (activities.redenvelope), shown once; later
 * starts show a pending pushed activity instead.
 */
public class NewUserRedPacketTest extends BenefitTestBase {

    /** A showing dialog with the view (another start request may show a dialog after it). */
    private static Dialog dialogWith(int id) {
        // Scans in the order the dialogs were shown and returns the first one still showing that
        // holds the view; dismissed dialogs stay in the shadow's list, so isShowing filters them
        // out.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        // Null when no showing dialog has the view, which the waitUntil conditions read as not yet
        // shown.
        return null;
    }

    @Test
    public void firstStartShowsTheNewUserPacketOnceThenPendingPush() {
        JsonObject gift = new JsonObject();
        gift.addProperty("amount", 18.8);
        gift.addProperty("name", "新人红包");
        // The gift is set before the activity is built so that the start sequence sees it.
        store().config.add("register_red_envelope", gift);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the new-user dialog", () -> dialogWith(R.id.tv_hb_total) != null);
        Dialog notice = dialogWith(R.id.tv_hb_total);
        // The amount 18.8 appears as the plain text 18.8, with no added decimals or currency sign.
        assertEquals("18.8", ((TextView) notice.findViewById(R.id.tv_hb_total)).getText().toString());
        notice.findViewById(R.id.btn_go_login).performClick();
        Intent login = started(main, LoginActivity.class);
        assertTrue(login.getBooleanExtra("newUser", false));
        // Tapping login also closes the dialog.
        assertTrue(!notice.isShowing());

        // a pushed activity stored for later, then the next start
        ActivityPushModel push = new ActivityPushModel();
        push.setPushId(7);
        push.setTitle("周末活动");
        push.setContent(server.baseUrl() + "/web/weekend");
        push.setEffect_time("2016-01-01 00:00:00");
        push.setEnd_time("2099-01-01 00:00:00");
        push.setImg_url(server.baseUrl() + "/img/weekend.png");
        // Saved through LitePal so that the next main-screen start finds it pending.
        push.save();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the pushed activity", () -> dialogWith(R.id.img_activity) != null);
        // Once the push has been shown its row is gone, so a pushed activity appears only once.
        assertTrue(DataSupport.where("pushId = ?", "7").find(ActivityPushModel.class).isEmpty());
    }

    @Test
    public void noActivityRunningShowsNoPacket() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // No gift is configured here, so after idling 1500 the new-user dialog still has not
        // appeared.
        idleFor(1500);
        assertNull(dialogWith(R.id.tv_hb_total));
    }
}
