/*
 * Drives the seller's goods manager from the Me tab against the server's store; fromMeTab logs the
 * seller in, taps a seller-grid cell and follows to GoodsManagerActivity. The helpers reach into
 * the manager's pager. tab gets a page's fragment, list finds the first ListView in its view,
 * goods unwraps its adapter, ids reads product ids, and row draws one product's row so its buttons
 * can be tapped. buyersSee asks the server directly, so each test checks what the seller and what
 * buyers see after each step.
 */
package cn.fendedex.assistant.sell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.profile.AuthActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsListAdapter;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.stubserver.StubStore;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: manage my goods (GoodsManagerActivity's status tabs; shelve, unshelve, real-name). */
public class ManageGoodsTest extends SellTestBase {

    /**
     * Pager positions of the manager's tabs, in the order of the titles checked in the first test:
     * on sale 0, taken off 2, in review 3, all 4; the sold tab at 1 has no constant.
     */
    private static final int ON_SALE = 0, TAKEN_OFF = 2, REVIEW = 3, ALL = 4;

    /** Me tab → the seller grid's cell (在售中, 已售出, 已下架, 审核中) → the manager on that tab. */
    static GoodsManagerActivity fromMeTab(int uid, int cell) {
        startedAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runFor(200); // the main screen selects its first tab 100 ms after it starts
        main.findViewById(R.id.main_tab_rd_user).performClick();
        // The grid is looked up on each poll because it may be null at first, and it must have all
        // four cells before the cell can be clicked.
        waitUntil("the seller grid", () -> main.findViewById(R.id.solder_grid) != null
                && ((GridView) main.findViewById(R.id.solder_grid)).getAdapter().getCount() == 4);
        click((GridView) main.findViewById(R.id.solder_grid), cell);
        return follow(main, GoodsManagerActivity.class);
    }

    static Fragment tab(GoodsManagerActivity m, int k) {
        // Returns whatever fragment the pager's adapter gives for k; list calls getView on it, so
        // the tab must already be built for a list to be found.
        return ((FragmentPagerAdapter) m.viewPager.getAdapter()).getItem(k);
    }

    static ListView list(GoodsManagerActivity m, int k) {
        return firstList(tab(m, k).getView());
    }

    /**
     * Depth-first search in child order that returns the first ListView. A null view fails both
     * instanceof checks, so the loop never runs and it returns null, as it does for a tree without
     * a ListView.
     */
    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            ListView l = firstList(((ViewGroup) v).getChildAt(k));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    static GoodsListAdapter goods(GoodsManagerActivity m, int k) {
        ListView l = list(m, k);
        // The list's adapter is a HeaderViewListAdapter, unwrapped to reach the GoodsListAdapter.
        // The result is null while the tab has no list or adapter yet, and ids turns that into an
        // empty list so waits keep polling.
        return l == null || l.getAdapter() == null ? null : (GoodsListAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    /** Product ids of a tab's rows (after the tab has been shown). */
    static List<String> ids(GoodsManagerActivity m, int k) {
        List<String> out = new ArrayList<>();
        GoodsListAdapter a = goods(m, k);
        for (int j = 0; a != null && j < a.getCount(); j++) {
            out.add(((MyProductInfoModel) a.getItem(j)).product_id);
        }
        return out;
    }

    static void showTab(GoodsManagerActivity m, int k) {
        m.viewPager.setCurrentItem(k);
    }

    /** The row of the product on the tab, as its adapter draws it. */
    static View row(GoodsManagerActivity m, int k, String productId) {
        // Fails the test when the product is not on that tab; otherwise returns a freshly drawn
        // row for its position (no convert view), whose buttons the tests tap.
        int pos = ids(m, k).indexOf(productId);
        assertTrue(productId + " on tab " + k, pos >= 0);
        return goods(m, k).getView(pos, null, list(m, k));
    }

    /** Account products a buyer sees in the game's list (product.get_product_list). */
    static List<String> buyersSee(String gameId) {
        ProductListRequestParam param = new ProductListRequestParam();
        param.setGame_id(gameId);
        // Account products only, and just the first page of up to 50, starting at number 1.
        param.setProduct_type_id("3");
        param.setStart_no(1);
        param.setPage_size(50);
        List<String> out = new ArrayList<>();
        // done is set in onRequestFinished; onError adds nothing, so a failed request leaves the
        // list empty.
        boolean[] done = new boolean[1];
        new FendedexHttpService(new HttpCallback() {
            public void onSuccess(int code, Object data, Object... args) {
                for (ProductInfoModel p : ((ProductListModel) data).getGoods_list()) {
                    out.add(p.product_id);
                }
            }
            public void onError(int code, Exception e, Object... args) { }
            public void onRequestFinished(int code, Object... args) { done[0] = true; }
        }).submit(0, "product.get_product_list", param, ProductListModel.class);
        waitUntil("the buyers' list", () -> done[0]);
        return out;
    }

    @Test
    public void unshelvedGoodsMoveTabsAndLeaveBuyersListsThenGoBackThroughReview() {
        // The listing starts out visible to buyers, so its disappearance later is caused by the
        // unshelve.
        assertTrue(buyersSee("1001").contains("P20001"));
        // the manager pages newest first, 10 a page: P20001 is the seller's latest listing here
        store().find("products", "product_id", "P20001").addProperty("publish_time", StubStore.now());
        GoodsManagerActivity m = fromMeTab(10002, 0);
        waitUntil("the goods on sale", () -> ids(m, ON_SALE).contains("P20001"));
        assertFalse(ids(m, ON_SALE).contains("P20003")); // in review
        // The five titles confirm the order that the tab constants assume.
        assertEquals(Arrays.asList("在售中", "已售出", "已下架", "审核中", "全部"), texts(m.findViewById(R.id.tabs)));

        row(m, ON_SALE, "P20001").findViewById(R.id.down_shelf).performClick();
        Dialog confirm = dialogShowing("是否确定下架商品？");
        confirm.findViewById(R.id.positiveButton).performClick();
        waitUntil("the unshelve", () -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the on-sale tab without it", () -> !ids(m, ON_SALE).contains("P20001"));
        // Unshelving leaves status 8 in the store, and buyers no longer get the product.
        assertEquals(8, store().find("products", "product_id", "P20001").get("product_status").getAsInt());
        assertFalse(buyersSee("1001").contains("P20001"));

        showTab(m, TAKEN_OFF);
        waitUntil("the taken-off tab", () -> ids(m, TAKEN_OFF).contains("P20001"));
        assertEquals(m.getString(R.string.yonghuxiajia), text(row(m, TAKEN_OFF, "P20001"), R.id.text_goods_status));

        // back on the shelf: accounts are reviewed first, at the fee the trade costs give (888 at 4%)
        row(m, TAKEN_OFF, "P20001").findViewById(R.id.up_shelf).performClick();
        Dialog shelve = dialogShowing("商品上架提示");
        assertEquals("是否上架商品？上架前需客服审核。本次交易成功将收取35.52元平台服务费。",
                text(shelve.findViewById(R.id.content_text)));
        shelve.findViewById(R.id.negativeButton).performClick(); // 确定
        // After the confirm the manager switches itself to the review tab; the wait covers both
        // the switch and the reload that brings the product there.
        waitUntil("the review tab", () -> m.viewPager.getCurrentItem() == REVIEW && ids(m, REVIEW).contains("P20001"));
        assertEquals("已提交客服审核", ShadowToast.getTextOfLatestToast());
        // Reshelving an account stores status 4, and the product stays hidden from buyers
        // meanwhile.
        assertEquals(4, store().find("products", "product_id", "P20001").get("product_status").getAsInt());
        assertFalse(buyersSee("1001").contains("P20001"));
    }

    @Test
    public void aFailedPullUpPageIsAskedForAgain() throws Exception {
        // Expects the page numbers the list requested: page 1, then page 2, which fails, then page
        // 2 again, so a failed load-more does not skip ahead.
        assertEquals(Arrays.asList(1, 2, 2), pagesAroundAFailedPullUp("product.get_my_product_list",
                () -> fromMeTab(10002, ON_SALE), R.id.pull_refresh_list, "王者荣耀 代充 9.5折 人工"));
    }

    @Test
    public void aDraftThatNeedsRealNameGoesThroughAuthBeforeShelving() {
        GoodsManagerActivity m = fromMeTab(10001, 0);
        showTab(m, ALL);
        waitUntil("all my goods", () -> ids(m, ALL).contains("P20101"));
        View draft = row(m, ALL, "P20101");
        // For this draft the shelve button carries the real-name label, and tapping it starts
        // AuthActivity for a result, passing the product id.
        assertEquals("实名并上架", text(draft, R.id.up_shelf));
        draft.findViewById(R.id.up_shelf).performClick();
        Intent auth = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("P20101", auth.getStringExtra("productId"));

        // the seller verifies in AuthActivity (profile/AuthTest drives that screen): the stand-in
        // records the auth and AuthActivity answers RESULT_OK with the product id
        store().user(10001).addProperty("had_auth", true);
        shadowOf(m).receiveResult(auth, Activity.RESULT_OK, new Intent().putExtra("productId", "P20101"));
        // The result brings up the same shelve prompt as a taken-off product, and its
        // negativeButton is again the confirm.
        dialogShowing("商品上架提示").findViewById(R.id.negativeButton).performClick();
        waitUntil("the review tab", () -> m.viewPager.getCurrentItem() == REVIEW && ids(m, REVIEW).contains("P20101"));
        // Status 4 again: the shelved draft goes to review like a reshelved product.
        assertEquals(4, store().find("products", "product_id", "P20101").get("product_status").getAsInt());
    }

    private static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }
}
