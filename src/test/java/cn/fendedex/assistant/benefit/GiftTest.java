/*
 * Tests drive a game's gift tab against the stub server: giftTab builds the game page,
 * giftFragment picks its shown gift fragment, and openGift waits for the named gift in that
 * fragment's grid, clicks it and follows to the detail screen. Each test then reads the detail's
 * single action button (fv_btn_get), whose label changes with the gift's state, and checks the
 * dialogs, toasts, clipboard and stub store rows that follow a click. Some tests swap a registered
 * server action for a delayed or failing one and register the saved action again before the flow
 * needs normal answers.
 */
package cn.fendedex.assistant.benefit;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageFragment;
import cn.fendedex.assistant.activity.product.gift.GiftPackageMineActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageTakenFragment;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.stubserver.StubAction;
import cn.fendedex.assistant.stubserver.StubError;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Gift codes from a game's gift tab (gift.* through GiftApi): take, see under mine and copy,
 * reserve and cancel, draw a handed-out code, the VIP chance count, an emptied stock.
 */
public class GiftTest extends BenefitTestBase {

    /** The game page on its gift tab, as the game list's gift button opens it. */
    private static GameInfoActivity giftTab(String gameId, String gameName) {
        Bundle b = new Bundle();
        b.putInt("type", 7);
        b.putString("gameId", gameId);
        b.putString("gameName", gameName);
        // setup() runs create, start and resume, so the tab's fragments are in the manager by the
        // time giftFragment searches it.
        return Robolectric.buildActivity(GameInfoActivity.class, new Intent().putExtras(b)).setup().get();
    }

    /**
     * The manager can hold more than one gift fragment; only one with a created view and a
     * user-visible hint counts as the shown tab, and null comes back when none qualifies.
     */
    private static GiftPackageFragment giftFragment(GameInfoActivity game) {
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftPackageFragment && f.getView() != null && f.getUserVisibleHint()) {
                return (GiftPackageFragment) f;
            }
        }
        return null;
    }

    /** The game's gift tab → the gift's detail. */
    private static GiftPackageDetailActivity openGift(String name) {
        GameInfoActivity game = giftTab("1006", "火影忍者");
        // The fragment and grid are looked up on each poll because the list fills only after the
        // server answers; position stays -1 until a row with the name is there.
        waitUntil("the gift list", () -> position(findGrid(giftFragment(game).getView()), name) >= 0);
        GridView grid = findGrid(giftFragment(game).getView());
        // After the wait the grid and index are taken again; performItemClick gets a null view and
        // uses k as both position and id.
        int k = position(grid, name);
        grid.performItemClick(null, k, k);
        return follow(game, GiftPackageDetailActivity.class);
    }

    /**
     * Scans every adapter item as a Gift and matches on the exact name; the first match wins on
     * duplicates and -1 means not listed yet.
     */
    private static int position(GridView grid, String name) {
        for (int k = 0; k < grid.getAdapter().getCount(); k++) {
            if (name.equals(((Gift) grid.getAdapter().getItem(k)).getName())) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Depth-first in child order, returning the first GridView met; a null or non-group view
     * without a grid gives null.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(k));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * The button's label is the gift's state as the screen shows it, so tests wait on it instead
     * of on the request itself.
     */
    private static void waitButton(GiftPackageDetailActivity detail, String text) {
        waitUntil("the button " + text, () -> text.equals(text(detail, R.id.fv_btn_get)));
    }

    @Test
    public void takeACodeSeeItUnderMineAndCopyIt() {
        loggedInAs(10001);
        GiftPackageDetailActivity detail = openGift("火影忍者新手礼包");
        waitButton(detail, "领取");
        // The stock counter reads left over total, here all 3 of 3 codes, before the take.
        assertEquals("剩余：3/3", text(detail, R.id.gitf_leave));
        detail.findViewById(R.id.fv_btn_get).performClick();
        // Each part of the check can be false during polling: no dialog yet, an older dialog
        // without this button, or a button with another label.
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null
                && "立即查看".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        GiftPackageMineActivity mine = follow(detail, GiftPackageMineActivity.class);
        waitUntil("the taken code", () -> texts(mine).contains("HYRZ-NEW-0001"));
        // inRowWith finds the copy button in the row that also shows the taken code.
        inRowWith(mine.getWindow().getDecorView(), "HYRZ-NEW-0001", R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HYRZ-NEW-0001", clip.getText().toString());
        waitUntil("the copied note", () -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen stays alive behind the mine screen and its button moves to the taken
        // label.
        waitButton(detail, "已领取");
    }

    /** The latest dialog's button with the text (AlterDialog's or the code dialog's). */
    private static View dialogButton(int id, String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        View b = d == null ? null : d.findViewById(id);
        return b != null && d.isShowing() && label.equals(((TextView) b).getText().toString()) ? b : null;
    }

    @Test
    public void reserveAndCancel() {
        loggedInAs(10001);
        GiftPackageDetailActivity detail = openGift("火影忍者周年庆礼包");
        waitButton(detail, "预约");
        detail.findViewById(R.id.fv_btn_get).performClick();
        waitUntil("the notice", () -> dialogButton(R.id.negativeButton, "确定") != null);
        // Gift 3003's stub row is read to check that the reservation added the user to its
        // subscribers.
        JsonObject row = store().find("gifts", "id", 3003);
        assertTrue(row.getAsJsonArray("subscribers").contains(new JsonPrimitive(10001)));
        dialogButton(R.id.negativeButton, "确定").performClick();
        waitButton(detail, "取消预约");
        // my gifts, on the reserved tab
        GiftPackageMineActivity mine = Robolectric.buildActivity(GiftPackageMineActivity.class,
                new Intent().putExtra("type", GiftPackageMineActivity.TYPE_WAIT)).setup().get();
        waitUntil("the reserved gift", () -> texts(mine).contains("火影忍者周年庆礼包"));

        // The same button, now labelled for cancelling, asks for confirmation on the positive
        // button instead of acting at once.
        detail.findViewById(R.id.fv_btn_get).performClick();
        waitUntil("the confirmation", () -> dialogButton(R.id.positiveButton, "取消预约") != null);
        dialogButton(R.id.positiveButton, "取消预约").performClick();
        waitUntil("the cancel", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        waitButton(detail, "预约");
        // After the confirmed cancel the subscribers array of the row read above is empty.
        assertEquals(0, row.getAsJsonArray("subscribers").size());
    }

    @Test
    public void drawAHandedOutCodeWhenNoneIsLeft() {
        loggedInAs(10001);
        GiftPackageDetailActivity detail = openGift("火影忍者节日礼包");
        waitButton(detail, "淘号");
        detail.findViewById(R.id.fv_btn_get).performClick();
        // The code dialog's title view is matched through dialogButton, since it only checks id,
        // showing state and text.
        waitUntil("the drawn code", () -> dialogButton(R.id.title, "淘号成功") != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The drawn code sits in fv_pay_pwd and the fv_btn_pay button copies it to the clipboard.
        assertEquals("HYRZ-FEST-0001", ((TextView) d.findViewById(R.id.fv_pay_pwd)).getText().toString());
        d.findViewById(R.id.fv_btn_pay).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HYRZ-FEST-0001", clip.getText().toString());
    }

    @Test
    public void vipChancesAndAnEmptiedStock() {
        // 10001 finished one purchase: one VIP chance, shown on the game page and the detail
        // (the count answers before the detail: no error toast of an empty gift bound meanwhile)
        loggedInAs(10001);
        // The registered detail action is saved so it can be wrapped now and registered again
        // later.
        StubAction detailAnswer = server.action("gift.get_gift_detail");
        server.register("gift.get_gift_detail", r -> {
            // Parking 500 ms makes the detail answer after the chance count, which the comment
            // above needs for no error toast to appear.
            LockSupport.parkNanos(500_000_000L);
            return detailAnswer.handle(r);
        });
        GiftPackageDetailActivity vip = openGift("火影忍者VIP至尊礼包");
        waitUntil("the chance count", () -> "您有1次VIP礼包领取机会".equals(text(vip, R.id.text_link)));
        waitButton(vip, "领取");
        // The plain action goes back before the next openGift, so later details answer without the
        // delay.
        server.register("gift.get_gift_detail", detailAnswer);
        assertNull(ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.fv_btn_get).performClick();
        waitUntil("the success dialog", () -> dialogButton(R.id.negativeButton, "立即查看") != null);

        // the stock runs out while the detail is open: the server's message shows
        GiftPackageDetailActivity detail = openGift("火影忍者新手礼包");
        waitButton(detail, "领取");
        // Three removals take out all three codes counted as 3/3 in the other test, so the take
        // that follows reaches an empty stock.
        store().find("gifts", "id", 3001).getAsJsonArray("codes").remove(0);
        store().find("gifts", "id", 3001).getAsJsonArray("codes").remove(0);
        store().find("gifts", "id", 3001).getAsJsonArray("codes").remove(0);
        detail.findViewById(R.id.fv_btn_get).performClick();
        waitUntil("the server's message", () -> "礼包已被领完，下次早点来哦".equals(ShadowToast.getTextOfLatestToast()));

        // 10002 has no finished purchase: the VIP gift cannot be taken
        loggedInAs(10002);
        // 10002 opens the same VIP gift; its button shows the no-chance label and is disabled.
        GiftPackageDetailActivity none = openGift("火影忍者VIP至尊礼包");
        waitButton(none, "没有领取机会了");
        assertFalse(none.findViewById(R.id.fv_btn_get).isEnabled());
    }

    @Test
    public void aFailedListOfMyGiftsStopsLoadingAndAPullLoadsItAgain() {
        loggedInAs(10002);
        // The list action is saved before every list request is made to throw a failure with the
        // message the toast must show.
        StubAction answer = server.action("gift.get_user_gift_list");
        server.register("gift.get_user_gift_list", r -> {
            throw new StubError(StubError.FAILED, "网络不给力");
        });
        GiftPackageMineActivity mine = Robolectric.buildActivity(GiftPackageMineActivity.class).setup().get();
        // The taken-codes fragment is found by type, then its pull view and loading view are read
        // from its view.
        View taken = mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftPackageTakenFragment).findFirst().get().getView();
        PullToRefreshBase<?> pull = taken.findViewById(R.id.pull_refresh_grid);
        waitUntil("the failure", () -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, taken.findViewById(R.id.loading_dialog).getVisibility());
        // a pull that fails too, then one that reaches the list
        ShadowToast.reset();
        pull.setRefreshing();
        waitUntil("the second failure", () -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        // The saved action comes back only after the second failed pull, so the third pull is the
        // first that can list the code.
        server.register("gift.get_user_gift_list", answer);
        pull.setRefreshing();
        waitUntil("the taken code", () -> texts(taken).contains("HYRZ-FEST-0001"));
    }
}
