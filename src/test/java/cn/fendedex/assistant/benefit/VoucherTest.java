/*
 * Tests the voucher screens reached from the Me tab. The list hides expired vouchers and shows the
 * account's phone and a usage note. A one-game voucher's use button raises a download prompt, and
 * a row opens the detail by coupon_id. The detail lists the games a voucher serves and moves them
 * to a separate grid screen when there are many. A voucher the user cannot see is refused with a
 * toast, and the detail finishes.
 */
package cn.fendedex.assistant.benefit;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.daijinquan.MyVoucherActivity;
import cn.fendedex.assistant.activity.daijinquan.MyVoucherDetailActivity;
import cn.fendedex.assistant.activity.daijinquan.MyVoucherMoreGameActivity;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.stubserver.StubStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My vouchers from the Me tab (coupon.my_coupon_list, coupon.coupon_detail).
 */
public class VoucherTest extends BenefitTestBase {

    /**
     * Starts from the main screen's Me tab for uid, taps the voucher entry and builds the started
     * MyVoucherActivity.
     */
    private static MyVoucherActivity openVouchers(int uid) {
        MainActivity main = meTab(uid);
        main.findViewById(R.id.ll_my_daijinquan).performClick();
        return follow(main, MyVoucherActivity.class);
    }

    @Test
    public void vouchersListUseAndDetail() {
        MyVoucherActivity vouchers = openVouchers(10001);
        waitUntil("the vouchers", () -> texts(vouchers).contains("通用5元代金券"));
        List<String> shown = texts(vouchers);
        assertTrue(shown.toString(), shown.contains("梦幻西游10元代金券"));
        assertFalse("expired voucher listed", shown.contains("火影忍者20元代金券"));
        assertTrue(shown.toString(), shown.contains("13800000001"));
        assertTrue(shown.toString(), shown.contains("代金券可在游戏内充值时抵扣"));

        // "use" on a one-game voucher: the game is not installed, so the download prompt shows
        inRowWith(vouchers.getWindow().getDecorView(), "梦幻西游10元代金券", R.id.btn_shiyong).performClick();
        // The prompt is the newest dialog Robolectric recorded after the click.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.content_text)).getText().toString().contains("梦幻西游"));
        prompt.dismiss();

        // a voucher row opens its detail with the games it serves
        View row = inRowWith(vouchers.getWindow().getDecorView(), "通用5元代金券", R.id.btn_shiyong);
        // Walks up from the use button to the view whose parent is the list, which is the whole
        // row.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = started(vouchers, MyVoucherDetailActivity.class);
        // C50002 is the 通用5元代金券 voucher's id.
        assertEquals("C50002", open.getStringExtra("coupon_id"));
        // Robolectric records started activities without launching them, so the captured intent is
        // built into a detail activity here.
        MyVoucherDetailActivity detail = Robolectric.buildActivity(MyVoucherDetailActivity.class, open).setup().get();
        waitUntil("the detail", () -> "价值:5.00".equals(text(detail, R.id.txt_balance)));
        assertEquals("有效日期:2016.05.01-2099.12.31", text(detail, R.id.txt_time));
        waitUntil("the games", () -> texts(detail).containsAll(Arrays.asList("王者荣耀", "阴阳师", "火影忍者")));
        // Three games fit on the detail, so the more-games link stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_more).getVisibility());
    }

    @Test
    public void voucherForManyGamesOpensTheFullList() {
        loggedInAs(10001);
        JsonArray ids = new JsonArray();
        // Makes sure games 1001 to 1009 exist, adding a game named 新游 plus its id for any that is
        // missing, and collects all nine ids.
        for (int g = 1001; g <= 1009; g++) {
            if (store().game(String.valueOf(g)) == null) {
                store().insert("games", StubStore.obj("game_id", String.valueOf(g), "game_name", "新游" + g,
                        "game_pic_url", server.baseUrl() + "/img/game_" + g + ".png", "package_code", "", "download_url", ""));
            }
            ids.add(String.valueOf(g));
        }
        JsonObject c = store().find("coupons", "coupon_id", "C50002");
        // The coupon's suit_game_ids becomes these nine ids.
        c.add("suit_game_ids", ids);

        MyVoucherDetailActivity detail = Robolectric.buildActivity(MyVoucherDetailActivity.class,
                new Intent().putExtra("coupon_id", "C50002")).setup().get();
        waitUntil("the detail", () -> "价值:5.00".equals(text(detail, R.id.txt_balance)));
        // With nine games the more link shows, and the inline list stops before the last game, so
        // 新游1009 is not on the detail.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_more).getVisibility());
        assertFalse(texts(detail).contains("新游1009"));
        detail.findViewById(R.id.layout_more).performClick();
        MyVoucherMoreGameActivity more = follow(detail, MyVoucherMoreGameActivity.class);
        GridView grid = (GridView) more.findViewById(R.id.egv_game);
        // The full grid holds all nine games, with 新游1009 last at index 8.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("新游1009", ((MyVoucherListModel.Game) grid.getAdapter().getItem(8)).getGame_name());
    }

    @Test
    public void noVoucherOffersTakingOneAndOthersVouchersAreRefused() {
        MyVoucherActivity none = openVouchers(10002);
        // User 10002 has no voucher, so the list offers a row for taking one.
        waitUntil("the take-voucher row", () -> texts(none).contains("去领代金券"));

        MyVoucherDetailActivity detail = Robolectric.buildActivity(MyVoucherDetailActivity.class,
                new Intent().putExtra("coupon_id", "C50001")).setup().get();
        waitUntil("the refusal", () -> "代金券不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the detail finishes itself.
        assertTrue(detail.isFinishing());
    }
}
