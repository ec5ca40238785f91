/*
 * Tests the account-trading home and the first-charge account list against the test server. The
 * home list mixes item view types, which are checked as a sequence of type codes, and an account
 * row opens the product page with its id. The first-charge list opens the game page for the chosen
 * account. An empty result hides the list and shows the no-data view.
 */
package cn.fendedex.assistant.buy;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.MyScActivity;
import cn.fendedex.assistant.activity.product.account.AccountActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account-trading home (AccountActivity, app.page) and my first-charge accounts (MyScActivity,
 * product.get_my_sc_account_list).
 */
public class AccountHomeTest extends StubServerTestBase {

    /**
     * The pull-to-refresh wrapper holds the ListView that carries the adapter.
     */
    private static ListView list(android.app.Activity a, int id) {
        return (ListView) ((PullToRefreshMyListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * Collects the view type at each adapter position, so the order of the home's sections can be
     * compared as one list.
     */
    private static List<Integer> types(ListAdapter adapter) {
        List<Integer> out = new ArrayList<>();
        for (int k = 0; k < adapter.getCount(); k++) {
            out.add(adapter.getItemViewType(k));
        }
        return out;
    }

    @Test
    public void homeShowsBannerHotGamesAndRecommendedAccounts() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        ListView list = list(a, R.id.mylistview_pull_refresh_list);
        // banner, hot games header and row, recommended header and the three accounts on sale
        waitUntil("the home rows", () -> list.getAdapter().getCount() == 7);
        // Types 0 to 3 are the banner, hot header, hot row and recommended header; each account on
        // sale is type 4.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 4, 4), types(list.getAdapter()));

        // the most traded account first; its row opens the product
        list.getAdapter().getView(4, null, list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P20008", next.getStringExtra("product_id"));
    }

    @Test
    public void myScAccountsListTheUsersAccountsAndOpenTheGamesTopUp() {
        loggedInAs(10001);
        MyScActivity a = Robolectric.buildActivity(MyScActivity.class).setup().visible().get();
        ListView list = list(a, R.id.lst_my_sc);
        waitUntil("my accounts", () -> list.getAdapter().getCount() == 1);
        // Item 0 is clicked with no view passed.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("gameId"));
        assertEquals("wz_10001", next.getStringExtra("game_account"));
        // The extras carry the game, the account and type 8.
        assertEquals(8, next.getIntExtra("type", 0));

        loggedInAs(10002);
        MyScActivity none = Robolectric.buildActivity(MyScActivity.class).setup().visible().get();
        // User 10002 has no first-charge account, so the list is hidden and the no-data layout is
        // shown.
        waitUntil("the no-data view", () -> none.findViewById(R.id.lst_my_sc).getVisibility() == View.GONE
                && none.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
    }
}
