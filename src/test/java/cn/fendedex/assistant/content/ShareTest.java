package cn.fendedex.assistant.content;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.share.ParseCodeDialog;
import cn.fendedex.assistant.activity.share.ShareCodeDialog;

import com.google.gson.JsonObject;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a product through the share board: the platforms (no client installed) fail without
 * harm, and the code button makes a share code (activities.gen_code) that Home then redeems.
 */
public class ShareTest extends StubServerTestBase {

    @Test
    public void shareBoardMakesACodeThatHomeRedeems() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("product_id", "P20001");
        GoodsInfoActivity goods = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        PopupWindow[] board = new PopupWindow[1];
        waitUntil("the share board", () -> {
            goods.findViewById(R.id.share_btn).performClick();
            return (board[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null;
        });

        // WeChat and QQ are not installed: the share fails and the board stays open
        board[0].getContentView().findViewById(R.id.wechat).performClick();
        board[0].getContentView().findViewById(R.id.qq).performClick();
        Screens.pass(0);
        assertTrue(board[0].isShowing());

        board[0].getContentView().findViewById(R.id.baidutieba).performClick();
        waitUntil("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareCodeDialog);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        JsonObject issued = store().table("share_codes").get(store().table("share_codes").size() - 1);
        assertEquals("P20001", issued.get("product_id").getAsString());
        String code = issued.get("code").getAsString();
        String shown = ((TextView) codeDialog.findViewById(R.id.txt_content)).getText().toString();
        assertTrue(shown, shown.endsWith(code));

        // 去粘贴: copied, but the forum app is not installed
        codeDialog.findViewById(R.id.btn_right).performClick();
        Screens.pass(0);
        assertEquals("找不到应用", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.endsWith("】$#" + code + "#$"));

        // a friend opens the app with the text on the clipboard
        Screens.home();
        waitUntil("the redeemed code", () -> ShadowDialog.getLatestDialog() instanceof ParseCodeDialog);
        assertEquals("梦幻西游 175级化生寺 带神兽",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString());

        // the board's copy button copies the product's share link, a page of the stand-in
        board[0].getContentView().findViewById(R.id.copy).performClick();
        new URL(clipboard.getPrimaryClip().getItemAt(0).getText().toString()).openStream().close();
    }
}
