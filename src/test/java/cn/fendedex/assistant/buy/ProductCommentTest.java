/*
 * Tests tag comments on account products. openTagPopup presses the page's comment button, then the
 * comment tab's button, and waits for the newest popup window to be showing. comments reads the
 * stub store's product_comments rows for one product. One test submits nothing, then two tags, and
 * checks rows, toast and the refreshed count label; the other shows the server refusing a repeat
 * comment.
 */
package cn.fendedex.assistant.buy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Commenting on an account product with tags (ProductCommentFragment, product.get_comment_tags,
 * product.submit_comment).
 */
public class ProductCommentTest extends StubServerTestBase {

    /** The product page's comment button, then the comment tab's button: the tag popup. */
    private static PopupWindow openTagPopup(GoodsInfoActivity a) {
        a.findViewById(R.id.btn_comment).performClick();
        a.findViewById(R.id.commnet_view).performClick();
        waitUntil("the tag popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<JsonObject> comments(String productId) {
        // Rows are matched by product_id read as a string, so every row in the table needs that
        // field.
        return store().select("product_comments", c -> productId.equals(c.get("product_id").getAsString()));
    }

    @Test
    public void chosenTagsAreSubmittedAndThenShown() {
        loggedInAs(10001);
        GoodsInfoActivity a = AccountProductTest.openProduct("P20007");
        PopupWindow popup = openTagPopup(a);
        ViewGroup tags = (ViewGroup) popup.getContentView().findViewById(R.id.tab_layout);
        assertEquals(3, tags.getChildCount());

        // nothing chosen: nothing is sent and the popup stays
        popup.getContentView().findViewById(R.id.bt_submit).performClick();
        // A fixed wait, because the expected outcome is that nothing changes.
        idleFor(200);
        assertTrue(popup.isShowing());
        assertTrue(comments("P20007").isEmpty());

        tags.getChildAt(0).findViewById(R.id.tag_tv).performClick();
        tags.getChildAt(1).findViewById(R.id.tag_tv).performClick();
        popup.getContentView().findViewById(R.id.bt_submit).performClick();
        waitUntil("the comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two chosen tags give two stored rows, one per tag.
        assertEquals(2, comments("P20007").size());
        // The label's count follows the stored rows and reads 2 once the page has refreshed after
        // the submit.
        waitUntil("the new counts", () -> ((RadioButton) a.findViewById(R.id.comment_rb)).getText().toString().equals("大家说(2)"));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.comment_tab_layout)).getChildCount());
    }

    @Test
    public void secondCommentIsRefusedWithTheServersMessage() {
        loggedInAs(10001);
        GoodsInfoActivity a = AccountProductTest.openProduct("P20001");
        PopupWindow popup = openTagPopup(a);
        ((ViewGroup) popup.getContentView().findViewById(R.id.tab_layout)).getChildAt(1).findViewById(R.id.tag_tv).performClick();
        popup.getContentView().findViewById(R.id.bt_submit).performClick();
        waitUntil("the refusal", () -> "您已评价过该商品".equals(ShadowToast.getTextOfLatestToast()));
        // The product already had one comment row, and the refusal leaves it at one.
        assertEquals(1, comments("P20001").size());
    }
}
