/*
 * Walks through buying a game account from the floating panel's account tab as user 10001,
 * checking each step against the test server's store. The tab's option view is opened, the grid is
 * awaited until it holds three products, and the first product's id is kept for later checks.
 * Clicking that product opens a detail alert whose price must match the store's product_price. Its
 * buy button closes the alert and shows a ContactSellerView on the plate, whose own buy button
 * opens ProductBuyAlert. Paying there creates an order and opens PayOrderAlert.
 */
package cn.fendedex.assistant.floatview;

import android.widget.AdapterView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.floatview.zhanghao.ContactSellerView;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertProductDeatil;
import cn.fendedex.assistant.floatview.zhanghao.ProductBuyAlert;
import cn.fendedex.assistant.floatview.zhanghao.ZhanghaoTabPlate;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Browsing and buying a game account from the panel's account tab (ZhanghaoTabPlate,
 * AccountListPlate, FvAlertProductDeatil, ContactSellerView, ProductBuyAlert, then the order and
 * PayOrderAlert).
 */
public class FloatAccountBuyTest extends FloatViewTestBase {

    @Test
    public void browseAccountsAndBuyOne() {
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel();
        panel.findViewById(R.id.btn_zh).performClick();
        ZhanghaoTabPlate tab = (ZhanghaoTabPlate) shownPlate(panel);
        tab.findViewById(R.id.zh_option_view).performClick();
        settle();
        AdapterView<?> goods = ((PullToRefreshGridView) tab.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // the game's accounts on sale
        waitUntil("the accounts", () -> items(goods) == 3);

        String productId = ((ProductInfoModel) goods.getAdapter().getItem(0)).product_id;
        click(goods, 0);
        FvAlertProductDeatil detail = waitForAlert(panel, FvAlertProductDeatil.class);
        waitUntil("the account", () -> ((TextView) detail.findViewById(R.id.fv_product_price)).getText().length() > 0);
        // The expected text is built from the stored double, so a stored 888 would be expected as
        // ￥888.0, the form Double.toString gives.
        assertEquals("￥" + store().find("products", "product_id", productId).get("product_price").getAsDouble(),
                ((TextView) detail.findViewById(R.id.fv_product_price)).getText().toString());

        // buying: the detail closes, the plate shows how the seller is reached, then the order form
        detail.findViewById(R.id.fv_btn_buy).performClick();
        settle();
        assertEquals(null, topAlert(panel));
        List<ContactSellerView> contact = find(tab, ContactSellerView.class);
        assertTrue(contact.get(0).isShown());
        contact.get(0).findViewById(R.id.fv_btn_buy).performClick();
        ProductBuyAlert buy = waitForAlert(panel, ProductBuyAlert.class);
        waitUntil("the product", () -> buy.productInfo != null);
        buy.findViewById(R.id.fv_btn_pay).performClick();
        PayOrderAlert pay = waitForAlert(panel, PayOrderAlert.class);
        // The newest row of the orders table is taken as the order just made; its buyer and
        // contact mobile must match user 10001.
        JsonObject order = store().table("orders").get(store().table("orders").size() - 1);
        assertEquals(productId, order.get("product_id").getAsString());
        assertEquals(10001, order.get("buyer_uid").getAsInt());
        assertEquals("13800000001", order.get("contact_mobile").getAsString());
        // PayOrderAlert's private orderId field is read by reflection and polled, because the
        // field may not yet be set when the alert first appears.
        waitUntil("the order in the pay alert", () -> order.get("order_id").getAsString().equals(
                org.robolectric.util.ReflectionHelpers.getField(pay, "orderId")));
    }
}
