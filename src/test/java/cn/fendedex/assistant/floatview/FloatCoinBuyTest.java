/*
 * Covers the floating panel's coin tab as user 10001 with the game list cached. The first test
 * narrows the coin products by type and server and checks that the pick is saved in the local
 * CoinBuyHistory table. It then opens a product, raises the count and pays. The pay is refused
 * until the role-name field is filled, and the created order must carry the product, count, amount
 * and role name. The second test opens the guide link's web alert and checks that it gives out the
 * user's info only to pages on the app's web address.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.client.CoinBuyHistory;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.floatview.youxibi.CoinListPlate;
import cn.fendedex.assistant.floatview.youxibi.YxbProductDetailAlert;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.util.SharedPrefs;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying game coins from the panel's coin tab (CoinListPlate, YxbProductDetailAlert, then the
 * order is created and PayOrderAlert opens).
 */
public class FloatCoinBuyTest extends FloatViewTestBase {

    @Test
    public void pickTypeAndServerThenBuyCoins() {
        loggedInAs(10001);
        gamesCached();
        FloatViewMainPanel panel = openPanel();
        CoinListPlate coins = (CoinListPlate) shownPlate(panel);
        AdapterView<?> goods = ((PullToRefreshGridView) coins.findViewById(R.id.coin_pull_refresh_grid)).getRefreshableView();
        waitUntil("the coin products", () -> items(goods) == 2);

        // type: 游戏币; server: 电信区 / 长安城
        coins.findViewById(R.id.type_layout_button).performClick();
        settle();
        AdapterView<?> types = (AdapterView<?>) coins.findViewById(R.id.coin_type_gridview);
        waitUntil("the coin types", () -> "游戏币".equals(((SubtypeInfo) types.getAdapter().getItem(0)).getName()));
        assertEquals(1, types.getAdapter().getCount());
        click(types, 0);
        coins.findViewById(R.id.coin_server_layout_button).performClick();
        settle();
        AdapterView<?> groups = (AdapterView<?>) coins.findViewById(R.id.server_group_listview);
        // The waits ask for more than one entry because position 1 is clicked next.
        waitUntil("the server groups", () -> groups.getAdapter().getCount() > 1);
        click(groups, 1);
        AdapterView<?> servers = (AdapterView<?>) coins.findViewById(R.id.server_child_gridview);
        waitUntil("the servers", () -> servers.getAdapter().getCount() > 1);
        click(servers, 1);
        // Picking the server reloads the list down to that server's single product and saves the
        // choice, so the history row for GAME_ID holds s2, the server clicked at position 1.
        waitUntil("the server's coin products", () -> items(goods) == 1);
        List<CoinBuyHistory> history = DataSupport.where("gameId=?", GAME_ID).find(CoinBuyHistory.class);
        assertEquals("s2", history.get(0).getServerId());

        click(goods, 0);
        YxbProductDetailAlert detail = waitForAlert(panel, YxbProductDetailAlert.class);
        waitUntil("the product", () -> detail.productInfo != null);
        assertEquals("￥20.0", ((TextView) detail.findViewById(R.id.fv_product_price)).getText().toString());
        // One plus click raises the count from 1 to 2, so the order later holds count 2 and an
        // amount of 2 × 20.0 = 40.0.
        detail.findViewById(R.id.fv_num_plus).performClick();
        // the product asks for the role name: one row, which the order must carry
        List<EditText> attrs = find(detail.findViewById(R.id.fv_attr_layout_left), EditText.class);
        assertEquals(1, attrs.size());
        detail.findViewById(R.id.fv_btn_pay).performClick();
        // The first pay is refused with a toast while the role name is empty; PayOrderAlert is
        // awaited only after the name is set and pay is clicked again.
        waitUntil("the missing role name", () -> "请输入角色名".equals(ShadowToast.getTextOfLatestToast()));
        attrs.get(0).setText("逍遥生");
        detail.findViewById(R.id.fv_btn_pay).performClick();
        PayOrderAlert pay = waitForAlert(panel, PayOrderAlert.class);
        // The newest orders row is the one created by the second pay.
        JsonObject order = store().table("orders").get(store().table("orders").size() - 1);
        assertEquals("P20009", order.get("product_id").getAsString());
        assertEquals(2, order.get("product_count").getAsInt());
        assertEquals(40.0, order.get("order_amount").getAsDouble(), 0.001);
        assertEquals("逍遥生", order.getAsJsonArray("attrs").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void guideLinkPageReadsTheUserOnlyOnTheAppSite() throws Exception {
        loggedInAs(10001);
        gamesCached();
        FloatViewMainPanel panel = openPanel();
        View link = shownPlate(panel).findViewById(R.id.fv_txt_link);
        waitUntil("the guide link", link::isShown);
        link.performClick();
        WebAlert web = waitForAlert(panel, WebAlert.class);
        WebView view = web.findViewById(R.id.fv_webview);
        // onPageStarted is called on the web client directly to set which page is loaded. A
        // foreign host gets an empty string, while a page under SharedPrefs.getAppWebUrl() gets
        // JSON holding the uid.
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://foreign.test/page", null);
        assertEquals("", web.getUserInfo());
        shadowOf(view).getWebViewClient().onPageStarted(view, SharedPrefs.getAppWebUrl() + "web/article/7", null);
        assertEquals(10001, new JSONObject(web.getUserInfo()).getInt("uid"));
    }
}
