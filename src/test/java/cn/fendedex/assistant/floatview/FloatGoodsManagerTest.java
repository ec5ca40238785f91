/*
 * Checks unshelving and then reshelving user 10002's product P20009 from the panel's my-goods
 * view. Each change is observed in three places: the product_status of the store row, the rows in
 * the list and the toast. The test clicks the down button and confirms its alert, switches to the
 * withdrawn tab, then clicks the up button and confirms again. Each step waits for its
 * asynchronous result before the next step starts.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.productmanager.FvViewProManager;
import cn.fendedex.assistant.floatview.productmanager.ProductShelveAlert;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My goods in the panel (FvViewProManager, ProductShelveAlert): unshelving and shelving change the
 * stand-in's store.
 */
public class FloatGoodsManagerTest extends FloatViewTestBase {

    @Test
    public void unshelveThenShelveAProduct() {
        loggedInAs(10002);
        FloatViewMainPanel panel = openPanel();
        // my goods open on the plate, as after publishing from the panel
        FvViewProManager goods = new FvViewProManager(panel.getContext());
        shownPlate(panel).openView(goods);
        waitUntil("my goods on sale", () -> rowIds(goods).contains("P20009"));

        row(goods, "P20009").findViewById(R.id.btn_down).performClick();
        ProductShelveAlert down = waitForAlert(panel, ProductShelveAlert.class);
        settle();
        down.findViewById(R.id.positiveButton).performClick();
        // Any status other than 7 counts as unshelved; the test does not fix which value it
        // becomes.
        waitUntil("the unshelve", () -> status("P20009") != 7);
        waitUntil("the notice", () -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the list without it", () -> !rowIds(goods).contains("P20009"));

        // the withdrawn tab has it; shelving it puts it on sale again
        goods.findViewById(R.id.txt_has_fall).performClick();
        waitUntil("my withdrawn goods", () -> rowIds(goods).contains("P20009"));
        row(goods, "P20009").findViewById(R.id.btn_up).performClick();
        ProductShelveAlert up = waitForAlert(panel, ProductShelveAlert.class);
        settle();
        up.findViewById(R.id.positiveButton).performClick();
        waitUntil("the shelve", () -> status("P20009") == 7);
        waitUntil("the notice", () -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the status from the store row, so it reflects what was saved rather than what the list
     * shows.
     */
    private static int status(String productId) {
        return store().find("products", "product_id", productId).get("product_status").getAsInt();
    }

    /** The row view of a product in my goods' list. */
    private static View row(FvViewProManager goods, String productId) {
        // The pull-to-refresh wrapper holds the real list; every adapter position is scanned, and
        // items that are not product models are skipped.
        AdapterView<?> list = ((PullToRefreshListView) goods.findViewById(R.id.lv_pro_manager)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel
                    && productId.equals(((cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel) item).product_id)) {
                // The row is produced by the adapter with no recycled view, rather than found
                // among the list's laid-out children.
                return list.getAdapter().getView(i, null, (android.view.ViewGroup) list);
            }
        }
        // Reached only when no adapter item has the id, which fails the test with that id.
        throw new AssertionError(productId + " not listed");
    }
}
