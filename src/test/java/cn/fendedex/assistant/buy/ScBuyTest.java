/*
 * Follows a logged-in user from game 1002's SC tab through the shop filter to the product page and
 * its order form. The list order is not fixed, so rows are compared sorted. The shop pick narrows
 * three rows to two, and the chosen row is found by id rather than by position. On the product
 * page, picking the other amount changes the total, and the form opened from it keeps that total.
 */
package cn.fendedex.assistant.buy;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.ScBuyActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeScFragment;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Buying a first-charge (SC) account: the SC tab (RechargeScFragment, product.get_product_list
 * type 4) filtered by shop (ShopFilterFragment, product.get_sell_shops) → the product
 * (ScDetailActivity) whose price follows the chosen amount → its order form (ScBuyActivity).
 */
public class ScBuyTest extends StubServerTestBase {

    private static List<String> sorted(List<String> ids) {
        // Copies first so the adapter-derived list passed in is left unsorted.
        List<String> out = new ArrayList<>(ids);
        Collections.sort(out);
        return out;
    }

    @Test
    public void shopFilterThenAmountChangesThePriceAndOpensTheForm() {
        loggedInAs(10001);
        GameInfoActivity game = GameInfoTest.openGame("1002", "王者荣耀", 1);
        View tab = AccountListTest.tab(game, RechargeScFragment.class).getView();
        ListView list = (ListView) ((PullToRefreshListView) tab.findViewById(R.id.sc_pull_refresh_list)).getRefreshableView();
        waitUntil("the sc rows", () -> sorted(AccountListTest.rows(list.getAdapter())).equals(Arrays.asList("P20005", "P20014", "P20015")));

        tab.findViewById(R.id.sc_shop_option_layout).performClick();
        ListView shops = (ListView) tab.findViewById(R.id.shop_listview);
        waitUntil("the shops", () -> shops.getAdapter().getCount() == 2);
        // Position 0 is the first shop, 老王游戏店, whose rows are P20005 and P20015.
        shops.performItemClick(null, 0, 0);
        waitUntil("the shop's rows", () -> sorted(AccountListTest.rows(list.getAdapter())).equals(Arrays.asList("P20005", "P20015")));
        assertEquals("老王游戏店", text(game, R.id.sc_current_shop_view));

        int row = AccountListTest.rows(list.getAdapter()).indexOf("P20005");
        // List positions run one ahead of adapter rows, hence row + 1.
        list.performItemClick(null, row + 1, row);
        ScDetailActivity detail = follow(game, ScDetailActivity.class);
        GridView amounts = (GridView) detail.findViewById(R.id.gridview_jiner);
        waitUntil("the amounts", () -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 2);
        assertEquals("￥90.00", text(detail, R.id.total_price));
        // Amount 0 is the 50元 one at 9折: 50 × 0.9 = 45, down from the ￥90.00 shown first.
        amounts.performItemClick(null, 0, 0);
        assertEquals("￥45.00", text(detail, R.id.total_price));

        detail.findViewById(R.id.pay_btn).performClick();
        ScBuyActivity buy = follow(detail, ScBuyActivity.class);
        waitUntil("the form", () -> text(buy, R.id.product_name).length() > 0);
        assertEquals("王者荣耀 首充号 50元 9折", text(buy, R.id.product_name));
        assertEquals("￥45.00", text(buy, R.id.total_price));
    }
}
