/*
 * Tests walk the mobile-data top-up against the stub server: from the Discover tile into the
 * recharge screen, then products, coupons, the pay screen and the order list. Helpers click by
 * shown text (find, then the nearest ancestor with a click listener) or by list row (clickRow
 * through performItemClick), and Contacts answers the contacts authority once a test registers it.
 * Outcomes are checked both on screen and in the stub store: order status, coupon status and the
 * user's balance. Server answers arrive later than the calls that cause them, so each step waits
 * with waitUntil before it reads the screen.
 */
package cn.fendedex.assistant.benefit;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.mobiledata.DataCouponActivity;
import cn.fendedex.assistant.activity.mobiledata.DataOrdersActivity;
import cn.fendedex.assistant.activity.mobiledata.MobileDataPayActivity;
import cn.fendedex.assistant.activity.mobiledata.MobileDataRechargeActivity;
import cn.fendedex.assistant.stubserver.StubStore;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile-data top-up (mobile_data.*): from the Discover tab's tile, a number's products, an order
 * paid with the balance or handed to Alipay / WeChat pay, data coupons and data orders.
 */
public class MobileDataTest extends BenefitTestBase {

    /** Clicks the nearest clickable ancestor of the shown text. */
    private static void clickText(View root, String text) {
        // The text must be shown, since a null from find makes the loop fail; clicks usually sit
        // on a row or layout around the TextView, so the walk climbs parents until one has a
        // listener.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first in child order; only shown TextViews (buttons included) whose text equals the
     * given one match, and the first match wins.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = find(((ViewGroup) v).getChildAt(k), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the row of a list (under the pull-to-refresh view) whose item shows the text. */
    private static void clickRow(AdapterView<?> list, String text) {
        // Only the rows laid out as children are searched, so the row must be on screen; the child
        // index k is passed as the item id.
        for (int k = 0; k < list.getChildCount(); k++) {
            View row = list.getChildAt(k);
            if (texts(row).contains(text)) {
                list.performItemClick(row, list.getPositionForView(row), k);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static MobileDataRechargeActivity openRecharge() {
        login("13800000002", "seller2");
        return Robolectric.buildActivity(MobileDataRechargeActivity.class).setup().get();
    }

    @Test
    public void buyDataFromDiscoverAndPayWithTheBalance() {
        login("13800000002", "seller2");
        // mainOnTab clicks the Discover tab after the start's own tab selection has run.
        MainActivity main = mainOnTab(R.id.main_tab_rd_fx);
        waitUntil("the discover tiles", () -> find(main.getWindow().getDecorView(), "流量充值") != null);
        clickText(main.getWindow().getDecorView(), "流量充值");
        MobileDataRechargeActivity recharge = follow(main, MobileDataRechargeActivity.class);

        // the bound mobile's carrier and products; the first product is chosen
        waitUntil("the products", () -> "1个可用".equals(text(recharge, R.id.tv_coupon)));
        assertEquals("（中国移动）", text(recharge, R.id.tv_mobile_zone));
        assertTrue(texts(recharge).containsAll(Arrays.asList("全国流量", "省内流量", "100M", "500M")));
        assertEquals("优惠价：￥9.50", text(recharge, R.id.tv_money));
        clickRow((AdapterView<?>) recharge.findViewById(R.id.elv_product), "500M");
        waitUntil("the coupons for 500M", () -> "2个可用".equals(text(recharge, R.id.tv_coupon)));

        recharge.findViewById(R.id.btn_submit).performClick();
        // peekNextStartedActivity leaves the intent in place, so follow can still take it.
        waitUntil("the pay screen", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        MobileDataPayActivity pay = follow(recharge, MobileDataPayActivity.class);
        waitUntil("the order", () -> text(pay, R.id.txt_title).equals("中国移动 全国流量 500M"));
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_use_balance)).isChecked());
        // the balance covers the order: all of it is deducted and nothing is left to pay
        assertEquals("-" + text(pay, R.id.txt_yingfu), text(pay, R.id.txt_yue));
        assertEquals("￥0.00", text(pay, R.id.txt_pay_price));
        type(pay, R.id.edt_pay_psw, "123456");
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the order list", pay::isFinishing);
        started(pay, DataOrdersActivity.class);

        // MD002 is the product the 500M row gave; its order ends in status 10.
        JsonObject order = store().select("mobile_data_orders", o -> StubStore.string(o, "product_id").equals("MD002")).get(0);
        assertEquals(10, StubStore.integer(order, "status", 0));
        // With the 860.0 balance that alipayAndWechatPayStayUnpaid keeps, the drop to 831.5 means
        // 28.5 was taken.
        assertEquals(831.5, StubStore.decimal(store().user(10002), "balance"), 0.001);
    }

    /** The phone's contacts: one contact with one number, as the contacts provider answers. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Paths starting with /contacts get one contact with id 1; every other query, such as
            // the phone numbers of a contact, gets the number row only when there are no args or
            // the first arg is that number, else an empty cursor.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name"});
                c.addRow(new Object[]{1, "张三"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "data1", "display_name"});
            if (args == null || "+86 186 1234 5678".equals(args[0])) {
                c.addRow(new Object[]{1, "+86 186 1234 5678", "张三"});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be used once set up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void numbersTypedFromHistoryOrContactsAndAMalformedOneIsNotSent() {
        MobileDataRechargeActivity recharge = openRecharge();
        waitUntil("the bound mobile's products", () -> texts(recharge).contains("100M"));

        // ten digits: nothing is looked up (the lookup saves the number to the history first)
        type(recharge, R.id.et_mobile, "1301234567");
        // Ten digits are one short; after 500 ms the history string still lacks the number, which
        // shows no lookup ran.
        idleFor(500);
        assertFalse(PrefsHelper.getPrefs(recharge, "mobile_data_history").getString("list", "").contains("1301234567"));

        type(recharge, R.id.et_mobile, "13012345678");
        waitUntil("the unicom products", () -> texts(recharge).contains("200M"));
        assertEquals("（中国联通）", text(recharge, R.id.tv_mobile_zone));

        // emptied: the history offers both numbers, and picking one looks it up again
        type(recharge, R.id.et_mobile, "");
        // Emptying the field shows the history at once; the idle that follows lets its rows be
        // laid out before clickRow reads them.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ll_history).getVisibility());
        idleFor(100);
        clickRow((AdapterView<?>) recharge.findViewById(R.id.elv_history), "13800000002");
        assertEquals("13800000002", text(recharge, R.id.et_mobile));
        waitUntil("the mobile's products again", () -> texts(recharge).contains("500M"));

        // a number picked from the contacts, without +86 and spaces
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        recharge.findViewById(R.id.iv_to_contacts).performClick();
        Intent pick = shadowOf(recharge).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries the contact URI with id 1, the id the provider's rows use.
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        // "+86 186 1234 5678" is cut to "18612345678": the country code and spaces are dropped.
        assertEquals("18612345678", text(recharge, R.id.et_mobile));
        assertEquals("张三", text(recharge, R.id.tv_user_name));
        waitUntil("the unicom products", () -> texts(recharge).contains("200M"));
    }

    @Test
    public void alipayAndWechatPayStayUnpaid() {
        login("13800000002", "seller2");
        // The same order is tried once with the Alipay box ticked and once with the cb_nowpay box.
        for (int way : new int[]{R.id.cb_alipay, R.id.cb_nowpay}) {
            MobileDataPayActivity pay = Robolectric.buildActivity(MobileDataPayActivity.class,
                    new Intent().putExtra("order_id", "MDO60002")).setup().get();
            waitUntil("the order", () -> text(pay, R.id.txt_title).equals("中国联通 全国流量 200M"));
            // Clicking the balance row keeps the balance out of the payment, which the final 860.0
            // check relies on.
            pay.findViewById(R.id.layout_balance).performClick();
            ((CheckBox) pay.findViewById(way)).setChecked(true);
            // Clearing toasts stops the previous pass's toast from ending this pass's wait early.
            ShadowToast.reset();
            pay.findViewById(R.id.btn_pay).performClick();
            waitUntil("the cancelled payment", () -> "您已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            waitUntil("the order list", pay::isFinishing);
            // A cancelled payment leaves the order at status 5 on each pass.
            assertEquals(5, StubStore.integer(store().find("mobile_data_orders", "order_id", "MDO60002"), "status", 0));
        }
        assertEquals(860.0, StubStore.decimal(store().user(10002), "balance"), 0.001);
    }

    @Test
    public void withoutAPayPasswordTheBalanceIsNotTicked() {
        // 13800000001 has a balance but no pay password, so the order is paid by Alipay
        login("13800000001", "abc123");
        // The order for 10001 is inserted so the pay screen has one to load for a user without a
        // pay password.
        store().insert("mobile_data_orders", StubStore.obj("order_id", "MDO60003", "uid", 10001, "product_id", "MD004",
                "order_goods_name", "中国联通 全国流量 200M", "recharge_mobile", "13000000003", "amount", 14.0,
                "coupon_id", "", "create_time", "2016-05-12 10:00:00", "status", 5, "product_status", 0));
        MobileDataPayActivity pay = Robolectric.buildActivity(MobileDataPayActivity.class,
                new Intent().putExtra("order_id", "MDO60003")).setup().get();
        waitUntil("the order", () -> text(pay, R.id.txt_title).equals("中国联通 全国流量 200M"));
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_use_balance)).isChecked());
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());
    }

    @Test
    public void dataCouponsAndOrdersWithPullToRefresh() {
        MobileDataRechargeActivity recharge = openRecharge();
        waitUntil("the products", () -> "1个可用".equals(text(recharge, R.id.tv_coupon)));
        clickRow((AdapterView<?>) recharge.findViewById(R.id.elv_product), "500M");
        waitUntil("the coupons for 500M", () -> "2个可用".equals(text(recharge, R.id.tv_coupon)));

        // the coupon picker lists what fits the product; the picked one lowers the price
        recharge.findViewById(R.id.rl_coupon).performClick();
        Intent pick = started(recharge, DataCouponActivity.class);
        DataCouponActivity coupons = Robolectric.buildActivity(DataCouponActivity.class, pick).setup().get();
        waitUntil("the coupons", () -> texts(coupons).contains("满20减5流量券"));
        assertTrue(texts(coupons).contains("流量2元代金券"));
        assertFalse(texts(coupons).contains("流量1元代金券"));
        clickText(coupons.getWindow().getDecorView(), "满20减5流量券");
        assertTrue(coupons.isFinishing());
        // The picker's result intent is handed to the recharge screen by hand as the answer to its
        // coupon request.
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // The picked coupon lowers the shown price to 23.50, the same amount the stored order must
        // hold below.
        assertEquals("优惠价：￥23.50", text(recharge, R.id.tv_money));
        recharge.findViewById(R.id.btn_submit).performClick();
        waitUntil("the order", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        JsonObject coupon = store().find("mobile_data_coupons", "coupon_id", "DC002");
        // Submitting marks the coupon used (status 1) and its order_id leads to the new order.
        assertEquals(1, StubStore.integer(coupon, "status", 0));
        JsonObject order = store().find("mobile_data_orders", "order_id", StubStore.string(coupon, "order_id"));
        assertEquals(23.5, StubStore.decimal(order, "amount"), 0.001);

        // the order list, newest first; a pull reloads it
        recharge.findViewById(R.id.tv_to_orders).performClick();
        DataOrdersActivity orders = follow(recharge, DataOrdersActivity.class);
        waitUntil("the orders", () -> texts(orders).contains("中国移动 全国流量 500M"));
        assertTrue(texts(orders).contains("中国联通 全国流量 200M"));
        // The status changes in the store only, so the cancelled label can appear only through the
        // reload the pull starts.
        StubStore.set(order, "status", 30);
        ((PullToRefreshBase<?>) orders.findViewById(R.id.mylistview_pull_refresh_list)).setRefreshing();
        waitUntil("the cancelled order", () -> texts(orders).contains("已取消"));
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextPullUp() throws Exception {
        login("13800000002", "seller2");
        // Expecting pages 1, 2, 2 means the page whose pull-up failed is requested again on the
        // next pull-up rather than skipped, for coupons and orders alike.
        assertEquals(Arrays.asList(1, 2, 2), pagesAroundAFailedPullUp("mobile_data.get_coupon", () -> Robolectric.buildActivity(
                DataCouponActivity.class, new Intent().putExtra("product_id", "MD002")).setup().get(), R.id.mylistview_pull_refresh_list, "满20减5流量券"));
        assertEquals(Arrays.asList(1, 2, 2), pagesAroundAFailedPullUp("mobile_data.get_order_list",
                () -> Robolectric.buildActivity(DataOrdersActivity.class).setup().get(), R.id.mylistview_pull_refresh_list, "中国联通 全国流量 200M"));
    }
}
