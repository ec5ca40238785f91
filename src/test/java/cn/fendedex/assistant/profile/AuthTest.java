/*
 * Tests real-name and bank-card authentication opened from Settings. choose keeps clicking a view
 * until a new pick dialog with a loaded list appears, then picks an item. fillForm waits for the
 * form and types the personal fields, so each test adds only the bank step it exercises: an SMS
 * code for a bank that supports it, or a small-amount transfer with province, city and branch
 * search for one that does not. A third test has an authenticated user view masked details, unbind
 * the card and reach a form with the name kept and locked. Results are checked on screen, in saved
 * member info and in the stub's user_auth rows.
 */
package cn.fendedex.assistant.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.AuthActivity;
import cn.fendedex.assistant.activity.profile.AuthInfoActivity;
import cn.fendedex.assistant.activity.profile.AuthSearchBankActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: real-name and bank-card authentication (Settings → AuthActivity / AuthInfoActivity). */
public class AuthTest extends StubServerTestBase {

    /** Taps the view until the pick dialog it opens (once its list has loaded) shows, then picks the item. */
    static void choose(Activity a, int id, int item) {
        // The dialog showing before any click is remembered, so an older dialog is never taken for
        // the new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil("the list behind " + a.getResources().getResourceEntryName(id), () -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // A new dialog without a list view has no items yet, so the loop keeps waiting.
            if (latest != before && latest.getListView() != null) {
                return true;
            }
            // Clicking again on each poll covers a click that came before the list data had
            // loaded.
            a.findViewById(id).performClick();
            return false;
        });
        // clickOnItem picks by position, so item indexes depend on the order of the list the
        // server sends.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static void fillForm(AuthActivity auth) {
        // ll_main becoming visible marks the form as loaded.
        waitUntil("the form", () -> auth.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        type(auth, R.id.et_real_name, "张小明");
        type(auth, R.id.et_sfz_no, "44010619900101123X");
        type(auth, R.id.et_bank_cardno, "6222020200112233445");
        type(auth, R.id.et_mobile, "13800000001");
    }

    @Test
    public void authenticateWithBankSmsCode() {
        login("13800000001", "abc123");
        AuthActivity auth = openFromSettings(R.id.shimingrenzheng_layout, AuthActivity.class);
        fillForm(auth);
        // Index 0 of the bank list is 工商银行, as the next line checks.
        choose(auth, R.id.tv_sel_bank, 0);
        assertEquals("工商银行", text(auth, R.id.tv_sel_bank));
        auth.findViewById(R.id.tv_send_code).performClick();
        // 已发送 on the button shows the request was accepted, and smsCode then reads the code issued
        // for this phone.
        waitUntil("the bank's SMS code", () -> "已发送".equals(text(auth, R.id.tv_send_code)));
        type(auth, R.id.et_sms_code, smsCode("13800000001"));
        auth.findViewById(R.id.submit).performClick();
        // Closing the screen signals success, and the toast and flags are checked after it.
        waitUntil("the screen to close", auth::isFinishing);

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefs.getMemberInfo().isHad_auth());
        JsonObject a = store().find("user_auth", "uid", 10001);
        // Joining the four stored fields into one string checks them in a single assertion.
        assertEquals("张小明 44010619900101123X 工商银行 6222020200112233445", a.get("real_name").getAsString() + " "
                + a.get("id_num").getAsString() + " " + a.get("bank_name").getAsString() + " "
                + a.get("bank_card_num").getAsString());
        assertTrue(store().user(10001).get("had_auth").getAsBoolean());
    }

    @Test
    public void bankWithoutSmsFallsBackToSmallAmountWithBranchSearch() {
        login("13800000001", "abc123");
        AuthActivity auth = openFromSettings(R.id.shimingrenzheng_layout, AuthActivity.class);
        fillForm(auth);
        choose(auth, R.id.tv_sel_bank, 3); // 招商银行: no SMS verification
        auth.findViewById(R.id.tv_send_code).performClick();
        // Asking for a code from a bank without SMS support brings up a notice and a dialog
        // offering the small-amount method.
        waitUntil("the fallback offer", () -> text(auth, R.id.tv_notice_bot).contains("暂不支持短信验证码"));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.positiveButton).performClick(); // 使用小额鉴权
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 其他银行
        // Province index 2 and city index 0 give 广东省 and 广州市, as asserted below.
        choose(auth, R.id.tv_sel_sheng, 2);
        choose(auth, R.id.tv_sel_shi, 0);
        assertEquals("广东省 广州市", text(auth, R.id.tv_sel_sheng) + " " + text(auth, R.id.tv_sel_shi));

        auth.findViewById(R.id.tv_sub_bank).performClick();
        // The branch search is started for a result, so the test builds it from the captured
        // intent and passes its result back by hand.
        Intent searchIntent = shadowOf(auth).getNextStartedActivityForResult().intent;
        AuthSearchBankActivity search = Robolectric.buildActivity(AuthSearchBankActivity.class, searchIntent).setup().get();
        type(search, R.id.edt_bank, "招商");
        search.findViewById(R.id.btn_search_bank).performClick();
        ListView banks = (ListView) search.findViewById(R.id.lst_bank);
        // Searching 招商 yields two branches, and the first one is 招商银行广州天河支行.
        waitUntil("the branches", () -> banks.getAdapter().getCount() == 2);
        banks.getAdapter().getView(0, null, banks).performClick();
        // Clicking a branch row finishes the search at once, with the branch in its result.
        assertTrue(search.isFinishing());
        shadowOf(auth).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("招商银行广州天河支行", text(auth, R.id.tv_sub_bank));

        auth.findViewById(R.id.tv_send_money).performClick();
        waitUntil("the amount sent to the card", () -> "已发送".equals(text(auth, R.id.tv_send_money)));
        // 0.00 is the wrong amount, so the server refuses and the screen stays open.
        type(auth, R.id.et_money_code, "0.00");
        auth.findViewById(R.id.submit).performClick();
        waitUntil("the refusal", () -> "打款金额不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        // The correct amount is read with smsCode for this phone.
        type(auth, R.id.et_money_code, smsCode("13800000001"));
        auth.findViewById(R.id.submit).performClick();
        waitUntil("the screen to close", auth::isFinishing);

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        JsonObject a = store().find("user_auth", "uid", 10001);
        // The branch name is stored as bank_name and its code as sbank_code.
        assertEquals("招商银行广州天河支行 308581002018", a.get("bank_name").getAsString() + " " + a.get("sbank_code").getAsString());
    }

    @Test
    public void authenticatedUserSeesInfoAndUnbindsCard() {
        login("13800000002", "seller2");
        AuthInfoActivity info = openFromSettings(R.id.shimingrenzheng_layout, AuthInfoActivity.class);
        // User 10002 is already authenticated, so Settings leads to AuthInfoActivity. The wait
        // covers loading the details.
        waitUntil("the auth info", () -> "王大力".equals(text(info, R.id.tv_real_name)));
        // The ID number shows only its first four and last four digits.
        assertEquals("1101********0018", text(info, R.id.tv_id_num));
        assertEquals("建设银行", text(info, R.id.tv_bank_name));

        info.findViewById(R.id.btn_modify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil("the unbind", info::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefs.getMemberInfo().isHad_auth());
        // The stub row remains after unbinding, with status 2.
        assertEquals(2, store().find("user_auth", "uid", 10002).get("status").getAsInt());

        // a new card is verified under the kept name and ID number
        Intent next = shadowOf(info).getNextStartedActivity();
        // Building the form from the intent the info screen started carries over whatever that
        // screen passed to it.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        waitUntil("the kept name", () -> "王大力".equals(text(auth, R.id.et_real_name)));
        // The kept name cannot be edited when a new card is bound.
        assertFalse(auth.findViewById(R.id.et_real_name).isEnabled());
    }
}
