/*
 * Tests an account product page loaded by product_id. For P20007 viewed by user 10001 it checks
 * the title, price, seller, attribute rows and two screenshots. It then checks the screenshot list
 * screen and the buy button, which leads to the order form. As user 10002 the buy button is
 * hidden, and an unknown id ends in the server's toast message.
 */
package cn.fendedex.assistant.buy;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.ProductBuyActivity;
import cn.fendedex.assistant.activity.product.ScreenerActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An account product's page (GoodsInfoActivity, product.get_product_detail): details, screenshots,
 * and buying it (ProductBuyActivity).
 */
public class AccountProductTest extends StubServerTestBase {

    /** The product page as the account list's rows open it. */
    static GoodsInfoActivity openProduct(String productId) {
        // Built with the product_id extra, the same way the list rows open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("product_id", productId);
        GoodsInfoActivity a = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().visible().get();
        // Stops waiting on either a filled title or any toast, so a refused product also returns
        // without running out the wait.
        waitUntil("the product", () -> text(a, R.id.product_title_view).length() > 0 || ShadowToast.getLatestToast() != null);
        return a;
    }

    /**
     * Reads each child of the info layout as key text plus value text, or as the row's own text
     * when it has no attr_key view.
     */
    private static List<String> infoRows(GoodsInfoActivity a) {
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.product_info_layout);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < rows.getChildCount(); k++) {
            View row = rows.getChildAt(k);
            TextView key = (TextView) row.findViewById(R.id.attr_key);
            TextView value = (TextView) row.findViewById(R.id.attr_value);
            // Key and value are joined with nothing between them, as in 等级：69.
            out.add(key == null ? ((TextView) row).getText().toString() : key.getText() + "" + value.getText());
        }
        return out;
    }

    @Test
    public void productShowsItsDetailsAndScreenshotsAndOpensTheOrderForm() {
        loggedInAs(10001);
        // The product filters are loaded before the page, as the splash does.
        AccountListTest.filtersCached();
        GoodsInfoActivity a = openProduct("P20007");
        assertEquals("梦幻西游 69级新手号", text(a, R.id.product_title_view));
        assertTrue(text(a, R.id.price_view).startsWith("￥25"));
        assertEquals("老王游戏店", text(a, R.id.seller_info_view));
        List<String> rows = infoRows(a);
        assertTrue(rows.toString(), rows.contains("等级：69"));
        // The prefix comes from a string resource, so the check follows whatever that text is.
        assertTrue(rows.toString(), rows.contains(a.getString(R.string.bangdingqingkuangmaohao) + "未绑定手机"));
        assertTrue(rows.toString(), rows.contains(a.getString(R.string.jiaoyicishumaohao) + "此账号已成功交易2次"));
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.product_pic_layout)).getChildCount());

        a.findViewById(R.id.bt_screener).performClick();
        ScreenerActivity screener = follow(a, ScreenerActivity.class);
        assertEquals(2, ((ListView) screener.findViewById(R.id.list_screener)).getAdapter().getCount());

        assertEquals(View.VISIBLE, a.findViewById(R.id.buy_button).getVisibility());
        a.findViewById(R.id.buy_button).performClick();
        // Tapping buy finishes the product page as it opens the order form.
        assertTrue(a.isFinishing());
        ProductBuyActivity buy = follow(a, ProductBuyActivity.class);
        waitUntil("the order form", () -> text(buy, R.id.product_name).length() > 0);
        assertEquals("梦幻西游 69级新手号", text(buy, R.id.product_name));
        // The order form shows ￥25.0, while the product page is only checked to start with ￥25.
        assertEquals("￥25.0", text(buy, R.id.price));
    }

    @Test
    public void sellersOwnProductHasNoBuyButtonAndAMissingOneShowsTheServersMessage() {
        loggedInAs(10002);
        GoodsInfoActivity own = openProduct("P20007");
        assertEquals(View.GONE, own.findViewById(R.id.buy_button).getVisibility());

        openProduct("P99999");
        waitUntil("the refusal", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
