/*
 * Covers an order's chat inside the panel for user 10001 and the user centre's order entry. The
 * first test puts an order in AppContext.order and brings the game to the foreground. The panel is
 * then expected to open by itself on the user centre, showing the order's chat. A sent message and
 * a confirmed complaint are checked in the store's chat_messages and complaints tables. The second
 * test checks that the order entry starts OrderActivity and swaps the panel back for the icon.
 */
package cn.fendedex.assistant.floatview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.dingdan.OrderChatView;
import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An order's chat in the panel (OrderChatView: sale_customer.*, order.user_is_complained,
 * order.user_complain): after paying for coins in the app and starting the game, the panel opens
 * on the order.
 */
public class FloatOrderChatTest extends FloatViewTestBase {

    @Test
    public void paidOrderOpensItsChatOverTheGameToWriteAndComplain() {
        loggedInAs(10001);
        // what the pay-success dialog's "start game" keeps for the game
        OrderModel order = new OrderModel();
        order.setOrder_id("O30004");
        order.setProduct_name("梦幻西游 账号");
        order.setPackage_code(GAME_PKG);
        // Set before the game is brought forward; the wait below expects the panel to open by
        // itself on this order.
        AppContext.order = order;

        gameInForeground(GAME_ID, "梦幻西游", GAME_PKG);
        // floatMain is null until the panel exists, hence the null check before isShown.
        waitUntil("the panel on the order", () -> AppContext.floatMain != null && AppContext.floatMain.isShown());
        FloatViewMainPanel panel = (FloatViewMainPanel) AppContext.floatMain;
        assertTrue(shownPlate(panel) instanceof FvPlateUserCenter);
        // The first OrderChatView found in the panel is taken as this order's chat.
        List<OrderChatView> chats = find(panel, OrderChatView.class);
        OrderChatView chat = chats.get(0);
        assertTrue(chat.isShown());
        settle();

        ((EditText) chat.findViewById(R.id.fv_order_chat_editbox)).setText("请尽快发货");
        chat.findViewById(R.id.fv_order_chat_send).performClick();
        // Exactly one matching message is required, so a duplicate send would fail this wait.
        waitUntil("the message at the stand-in", () -> store().select("chat_messages",
                m -> "请尽快发货".equals(m.get("msg").getAsString())).size() == 1);

        // not yet complained about: the complaint box is offered
        assertTrue(chat.findViewById(R.id.layout_fv_complain).isShown());
        ((EditText) chat.findViewById(R.id.edt_fv_complain)).setText("卖家一直不发货");
        chat.findViewById(R.id.btn_fv_commit_complain).performClick();
        // Submitting a complaint goes through a confirmation dialog, and only its positive button
        // sends it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One complaint row is expected to exist beforehand, so a count of two means this one was
        // added and sits at index 1.
        waitUntil("the complaint", () -> store().table("complaints").size() == 2);
        JsonObject c = store().table("complaints").get(1);
        assertEquals("O30004", c.get("order_id").getAsString());
        assertEquals("卖家一直不发货", c.get("content").getAsString());
    }

    @Test
    public void theUserCentresOrderEntryOpensTheOrderList() {
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel();
        panel.findViewById(R.id.btn_usercenter).performClick();
        shownPlate(panel).findViewById(R.id.layout_order).performClick();
        // The order list opens as an app activity, not inside the panel.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cn.fendedex.assistant.activity.order.OrderActivity.class.getName(), next.getComponent().getClassName());
        // Starting the activity closes the panel and leaves the icon showing.
        assertTrue(!panel.isShown() && AppContext.floatImg.isShown());
    }
}
