/*
 * Tests the red packet screens reached from the Me tab. The pager's three fragments split a user's
 * packets into available, used and expired lists. A packet's use button opens the game list or the
 * packet's game, and the detail screen, opened by packet number, shows one packet or refuses it
 * with a toast. The lists load asynchronously from the test server, so each check waits on the
 * visible texts before asserting.
 */
package cn.fendedex.assistant.benefit;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketDetailActivity;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketAvailableFragment;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketExpireFragment;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketUsedFragment;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My red packets from the Me tab (envelope.get_myredenvelope_list, _detail).
 */
public class RedPacketTest extends BenefitTestBase {

    /**
     * Starts from the main screen's Me tab for uid, taps the red packet entry and follows the
     * started intent into a built RedpacketActivity.
     */
    private static RedpacketActivity openRedPackets(int uid) {
        MainActivity main = meTab(uid);
        main.findViewById(R.id.ll_my_redpacket).performClick();
        return follow(main, RedpacketActivity.class);
    }

    /**
     * Fragments are looked up by class rather than by pager position, so the lookup does not
     * depend on which pages exist yet; an absent fragment fails the test.
     */
    private static <T extends Fragment> T page(RedpacketActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not hosted");
    }

    @Test
    public void availableUsedAndExpiredTabsAndUse() {
        RedpacketActivity packets = openRedPackets(10001);
        RedPacketAvailableFragment available = page(packets, RedPacketAvailableFragment.class);
        waitUntil("the available packets", () -> texts(available.getView()).contains("新人红包"));
        assertFalse(texts(available.getView()).contains("账号满减红包"));

        ViewPager pager = (ViewPager) packets.findViewById(R.id.viewpager);
        // Page 1 is the used list and page 2 the expired one.
        pager.setCurrentItem(1);
        RedPacketUsedFragment used = page(packets, RedPacketUsedFragment.class);
        waitUntil("the used packets", () -> texts(used.getView()).contains("游戏币红包"));
        // a tap on the row below the last packet (the list's footer) opens nothing
        ListView usedList = ((PullToRefreshListView) used.getView().findViewById(R.id.list)).getRefreshableView();
        // getCount includes the footer, so its index is the count minus one.
        int footer = usedList.getCount() - 1;
        usedList.performItemClick(usedList.getAdapter().getView(footer, null, usedList), footer, footer);
        // No next started activity means the footer click launched nothing.
        assertNull(shadowOf(packets).getNextStartedActivity());
        pager.setCurrentItem(2);
        RedPacketExpireFragment expired = page(packets, RedPacketExpireFragment.class);
        waitUntil("the expired packets", () -> texts(expired.getView()).contains("账号满减红包"));
        assertFalse(texts(expired.getView()).contains("新人红包"));

        // "use" on a packet for any goods opens the game list
        inRowWith(available.getView(), "新人红包", R.id.buy).performClick();
        Intent list = started(packets, GameListActivity.class);
        // The packet is usable on any goods, so the game list is opened without a type extra.
        assertFalse(list.hasExtra("type"));
    }

    @Test
    public void gamePacketOpensItsGameAndOtherUsersSeeNone() {
        // deepCopy leaves the stored R40003 untouched; the copy gets a new id and an end time far
        // ahead, so it shows among the available packets.
        JsonObject mine = store().find("redenvelopes", "id", "R40003").deepCopy();
        mine.addProperty("id", "R49999");
        mine.addProperty("end_time", "2099-12-31 23:59:59");
        store().insert("redenvelopes", mine);
        RedpacketActivity packets = openRedPackets(10001);
        RedPacketAvailableFragment available = page(packets, RedPacketAvailableFragment.class);
        waitUntil("the game's packet", () -> texts(available.getView()).contains("账号满减红包"));
        inRowWith(available.getView(), "账号满减红包", R.id.buy).performClick();
        Intent game = started(packets, GameInfoActivity.class);
        // Using the game packet opens game 1001's page with type 4.
        assertEquals("1001", game.getStringExtra("gameId"));
        assertEquals(4, game.getIntExtra("type", -1));

        // 10002 has only an expired packet
        RedPacketAvailableFragment none = page(openRedPackets(10002), RedPacketAvailableFragment.class);
        // The available page falls back to its empty-list text when nothing is usable.
        waitUntil("the empty list", () -> texts(none.getView()).contains("亲，您没有可用红包！"));
    }

    @Test
    public void detailShowsThePacketAndRefusesAnotherUsers() {
        loggedInAs(10001);
        // the invited-friends list opens the detail with the packet's number as "id"
        RedpacketDetailActivity detail = Robolectric.buildActivity(RedpacketDetailActivity.class,
                new Intent().putExtra("id", "R40001")).setup().get();
        // The detail title is 红包 followed by the packet id.
        waitUntil("the detail", () -> "红包 R40001".equals(text(detail, R.id.gift_title)));
        assertEquals("新人红包", text(detail, R.id.title));
        assertEquals("无门槛", text(detail, R.id.min_price));
        // Only the end of the validity range is checked: after a tilde comes the packet's end
        // time.
        assertTrue(text(detail, R.id.end_time).endsWith("~2099-12-31 23:59:59"));
        detail.findViewById(R.id.buy).performClick();
        started(detail, GameListActivity.class);

        // R40004 is refused for user 10001, and the server's message arrives as a toast.
        Robolectric.buildActivity(RedpacketDetailActivity.class, new Intent().putExtra("id", "R40004")).setup();
        waitUntil("the refusal", () -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
