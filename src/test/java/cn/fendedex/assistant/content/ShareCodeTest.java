/*
 * Checks redeeming a share code found on the clipboard when Home opens. homeWithClipboard puts the
 * text on the clipboard and builds MainActivity through Screens.home, which lets 200 ms of
 * main-looper time pass. It then waits up to 3000 ms for the newest dialog to be a
 * ParseCodeDialog. One test checks the dialog's title and price, that the clipboard is emptied,
 * and that the right button starts GoodsInfoActivity for P20001 and closes the dialog. The other
 * test checks that an unknown code, or reversed markers, bring up no dialog.
 */
package cn.fendedex.assistant.content;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.share.ParseCodeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share codes: one found on the clipboard is redeemed on Home (activities.parse_code), and the
 * share board makes new ones (activities.gen_code).
 */
public class ShareCodeTest extends StubServerTestBase {

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Puts the text on the clipboard and opens Home; the dialog the code brings up, or null. */
    static Dialog homeWithClipboard(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("", text));
        Screens.home();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ParseCodeDialog, 3000);
        // Returns null instead of failing when the wait ends without the dialog, so the negative
        // test can assert null; getLatestDialog is read again because waitFor's result is not
        // used.
        return ShadowDialog.getLatestDialog() instanceof ParseCodeDialog ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void clipboardCodeOpensTheProduct() {
        Dialog dialog = homeWithClipboard("复制这条信息,打开8868客户端即可看到【梦幻西游】$#K8Q2M7#$");
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("梦幻西游 175级化生寺 带神兽", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
        assertEquals("888.0元", ((TextView) dialog.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        dialog.findViewById(R.id.btn_right).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P20001", next.getStringExtra("product_id"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void unknownCodeOrTextWithoutMarkersShowsNothing() {
        assertNull(homeWithClipboard("$#NOSUCH#$"));
        // The markers are reversed here (#$ … $#), so nothing is redeemed even though K8Q2M7
        // redeems in the first test, and the clipboard keeps the text.
        assertNull(homeWithClipboard("#$K8Q2M7$#"));
        // text without the markers stays on the clipboard
        assertEquals("#$K8Q2M7$#", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }
}
