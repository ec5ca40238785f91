/*
 * Tests the account tab of game 1001's trading page. The grid's product ids are read from the
 * adapter after each price-section, sort and filter tap, and a click on the remaining row starts
 * the product page. Its helpers are shared with other buy tests: tab finds a hosted fragment by
 * class, rows turns an adapter into product ids, and filtersCached loads the product filters so
 * that the filter panels have data.
 */
package cn.fendedex.assistant.buy;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.account.fragment.GoodsFragment;
import cn.fendedex.assistant.http.api.ProductApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account tab of a game's trading page (GoodsFragment, product.get_product_list type 3): price
 * sections, sorting and the public filters change the rows; a row opens the product.
 */
public class AccountListTest extends StubServerTestBase {

    /**
     * Matches by class among the fragments the manager holds, and fails the test when none
     * matches.
     */
    static <T extends Fragment> T tab(GameInfoActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not hosted");
    }

    /** Product ids of the rows an adapter shows (header and footer entries left out). */
    static List<String> rows(Adapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int k = 0; k < adapter.getCount(); k++) {
            // Only ProductInfoModel items count, so header, footer or section entries, whether
            // other objects or null, are skipped.
            if (adapter.getItem(k) instanceof ProductInfoModel) {
                ids.add(((ProductInfoModel) adapter.getItem(k)).product_id);
            }
        }
        return ids;
    }

    private static List<String> rowsAfter(GridView grid, List<String> expected) {
        // The rows are read again after the wait, so the caller's assertEquals reports the actual
        // list.
        waitFor(() -> rows(grid.getAdapter()).equals(expected));
        return rows(grid.getAdapter());
    }

    /** The product filters the splash loads and caches. */
    static void filtersCached() {
        // The callback ignores the result, because the test only needs the filters to land in
        // GameCache.
        new ProductApi(new HttpCallback() {
            public void onSuccess(int code, Object data, Object... args) { }
            public void onError(int code, Exception e, Object... args) { }
            public void onRequestFinished(int code, Object... args) { }
        }).requestProductFilter();
        // (kept in a file: a second request is sent only when the file is missing)
        waitUntil("the filters the splash loads", () -> GameCache.getProductFilter() != null);
    }

    @Test
    public void priceSortAndFilterChangeTheRowsAndARowOpensTheProduct() {
        filtersCached();
        GameInfoActivity a = GameInfoTest.openGame("1001", "梦幻西游", 4);
        View goods = tab(a, GoodsFragment.class).getView();
        GridView grid = (GridView) ((PullToRefreshGridView) goods.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // With no section, sort or filter, the grid lists P20001, P20007 and P20008.
        assertEquals(Arrays.asList("P20001", "P20007", "P20008"), rowsAfter(grid, Arrays.asList("P20001", "P20007", "P20008")));

        // price section "30元以下"
        goods.findViewById(R.id.account_price_option_layout).performClick();
        ListView sections = (ListView) goods.findViewById(R.id.section_listview);
        // Section position 1 is 30元以下 and leaves only P20007; position 0 below restores all
        // prices.
        sections.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("P20007"), rowsAfter(grid, Arrays.asList("P20007")));
        goods.findViewById(R.id.account_price_option_layout).performClick();
        sections.performItemClick(null, 0, 0);
        rowsAfter(grid, Arrays.asList("P20001", "P20007", "P20008"));

        // sort by price: ascending, then descending
        goods.findViewById(R.id.sort_layout_button).performClick();
        // The first tap sorts by price ascending, with P20007 cheapest, and the second tap
        // reverses the order.
        assertEquals(Arrays.asList("P20007", "P20008", "P20001"), rowsAfter(grid, Arrays.asList("P20007", "P20008", "P20001")));
        goods.findViewById(R.id.sort_layout_button).performClick();
        assertEquals(Arrays.asList("P20001", "P20008", "P20007"), rowsAfter(grid, Arrays.asList("P20001", "P20008", "P20007")));

        // filter "可换绑"
        goods.findViewById(R.id.account_filter_option_layout).performClick();
        GridView bind = (GridView) goods.findViewById(R.id.bind_list);
        // Index 3 of the bind grid is 可换绑; its text view takes the click, and ok applies the
        // choice.
        bind.getAdapter().getView(3, null, bind).findViewById(R.id.txt).performClick();
        goods.findViewById(R.id.ok).performClick();
        assertEquals(Arrays.asList("P20008"), rowsAfter(grid, Arrays.asList("P20008")));

        // Only P20008 remains, so row 0 is that product.
        View row = grid.getAdapter().getView(0, null, grid);
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P20008", next.getStringExtra("product_id"));
    }
}
