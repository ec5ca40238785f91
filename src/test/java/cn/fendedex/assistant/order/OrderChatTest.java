/*
 * Drives the order chat screen against the stub server. Each test logs a user in and opens the
 * chat with openChat, which returns only once the list adapter holds the expected number of
 * messages. The test then acts on views and checks both the adapter (read through messages) and
 * the stub store's tables. The buyer sends a message and the seller's view of the same order
 * receives it; a stored message whose text is an image URL renders as an image; the buyer rates
 * the vote message and files a complaint. freshMessageStore runs before every test.
 */
package cn.fendedex.assistant.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.order.OrderChatActivity;
import cn.fendedex.assistant.activity.order.adapter.SaleMessageAdapter;
import cn.fendedex.assistant.database.AssistantDbHelper;
import cn.fendedex.assistant.stubserver.StubStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job: chat about an order, rate the service, complain (OrderChatActivity, sale_customer.*,
 * order.user_is_complained, order.user_complain).
 */
public class OrderChatTest extends StubServerTestBase {

    /** The local message store is a static connection that outlives a test: each test starts with none. */
    @Before
    public void freshMessageStore() {
        AssistantDbHelper.getInstance(RuntimeEnvironment.getApplication()).closeDatabase();
    }

    /**
     * The chat with sending enabled, as UrlLauncher.openOrderChat (buyer) or openOrderChatAsSeller
     * (seller, chat_type 1) opens it for a fully paid order where the native chat is used.
     */
    private static OrderChatActivity openChat(String orderId, boolean seller, int expectedMessages) {
        // Every chat opened here carries the same goods name. The order ID decides which stored
        // messages the stub serves, and the tests rely on that.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderChatActivity.class)
                .putExtra("order_id", orderId).putExtra("order_goods_name", "梦幻西游 游戏币 1000万").putExtra("enable_chat", true);
        if (seller) {
            intent.putExtra("chat_type", 1);
        }
        OrderChatActivity chat = Robolectric.buildActivity(OrderChatActivity.class, intent).setup().get();
        // Waiting on the exact count both lets the asynchronous load finish and checks its result.
        // With the seed data, O30001 has 2 messages, so a third appears only after a send or an
        // insert.
        waitUntil("the chat log", () -> messages(chat).getCount() == expectedMessages);
        return chat;
    }

    private static SaleMessageAdapter messages(OrderChatActivity chat) {
        // The cast assumes R.id.list is backed directly by a SaleMessageAdapter. A wrapped adapter
        // would fail here with ClassCastException.
        return (SaleMessageAdapter) ((ListView) chat.findViewById(R.id.list)).getAdapter();
    }

    @Test
    public void sentMessageComesBackInTheLog() {
        loggedInAs(10001);
        OrderChatActivity chat = openChat("O30001", false, 2);
        // Sending with an empty field must only toast and never reach the server, which the
        // unchanged table size of 2 confirms.
        chat.findViewById(R.id.btn_send).performClick();
        // Lets queued work run for 100 ms before the toast is read. Nothing is awaited by
        // condition because nothing should arrive.
        idleFor(100);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store().table("chat_messages").size());

        type(chat, R.id.et_sendmessage, "游戏币收到了，谢谢");
        chat.findViewById(R.id.btn_send).performClick();
        SaleMessageAdapter rows = messages(chat);
        // The condition needs both the new third row (index 2) and its send status of 1, so a row
        // that is shown but not yet confirmed does not pass.
        waitUntil("the message to be sent", () -> rows.getCount() == 3 && rows.getMessage(2).getSendStatus() == 1);
        assertEquals("", text(chat, R.id.et_sendmessage));
        List<JsonObject> stored = store().table("chat_messages");
        assertEquals(3, stored.size());
        // from_uid records the sender, and 10001 is the buyer logged in above.
        assertEquals(10001, StubStore.integer(stored.get(2), "from_uid", 0));

        // the seller's side of the same order reads it as received
        loggedInAs(10002);
        // Opening as seller (chat_type 1) under user 10002 reloads the log from the stub, so 3
        // rows show the message was stored by the server and not only shown locally.
        SaleMessageAdapter seller = messages(openChat("O30001", true, 3));
        assertEquals("游戏币收到了，谢谢", seller.getMessage(2).getMsg());
        // The same stored message reads as type 2 from the seller's side.
        assertEquals(2, seller.getMessage(2).getMsgType());
    }

    @Test
    public void aPictureFromTheServiceShowsAsAnImage() {
        // from_uid 0 and a msg pointing at the stub server's image make this a third message for
        // O30001, so openChat below waits for 3 rows.
        store().insert("chat_messages", StubStore.obj("msg_id", "C49998", "order_id", "O30001", "from_uid", 0,
                "msg", server.baseUrl() + "/img/ch_2.png", "msg_time", "2016-05-06 10:40:00", "read_uids", new JsonArray()));
        loggedInAs(10001);
        OrderChatActivity chat = openChat("O30001", false, 3);
        // getView with a null convertView builds a fresh row for index 2, the inserted picture,
        // independent of what the ListView has laid out.
        View row = messages(chat).getView(2, null, (ListView) chat.findViewById(R.id.list));
        assertEquals(View.GONE, row.findViewById(R.id.tv_chatcontent).getVisibility());
        // A non-null drawable in the receive-side image view shows the picture is rendered as an
        // incoming image.
        assertNotNull(((ImageView) row.findViewById(R.id.receive_image_view)).getDrawable());
    }

    @Test
    public void rateTheServiceAndComplain() {
        loggedInAs(10001);
        OrderChatActivity chat = openChat("O30001", false, 2);
        // The complaint panel appears only after its own check finishes, so the test waits for it
        // rather than assuming it is there.
        waitUntil("the complaint panel", () -> chat.findViewById(R.id.layout_complain).getVisibility() == View.VISIBLE);

        // the "[投票]" message asks for a rating
        SaleMessageAdapter rows = messages(chat);
        // Row 1 is the second of O30001's two seeded messages, the vote message. Building it fresh
        // gives buttons that can be clicked outside the list's layout.
        View vote = rows.getView(1, null, (ListView) chat.findViewById(R.id.list));
        vote.findViewById(R.id.rb_vote_good).performClick();
        vote.findViewById(R.id.vote_button).performClick();
        // Choosing good and voting must set isVote on the adapter's message. The stub then holds
        // one vote, scored 10.
        waitUntil("the rating", () -> rows.getMessage(1).getIsVote() == 1);
        assertEquals(10, StubStore.integer(store().table("votes").get(0), "score", -1));
        // Reopening the chat reloads from the stub, so isVote 1 here shows the rating was stored
        // and not only set in memory.
        assertEquals(1, messages(openChat("O30001", false, 2)).getMessage(1).getIsVote());

        chat.findViewById(R.id.btn_go_complain).performClick();
        // Committing an empty complaint must only toast.
        chat.findViewById(R.id.btn_commit).performClick();
        idleFor(100);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(chat, R.id.edt_complain_content, "发货太慢了");
        chat.findViewById(R.id.btn_commit).performClick();
        // The complaint is sent asynchronously, so the wait is keyed on the success toast. After
        // it, the panel is hidden and the store holds the text under O30001.
        waitUntil("the complaint", () -> "投诉成功，客服会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, chat.findViewById(R.id.layout_complain).getVisibility());
        assertEquals("发货太慢了", StubStore.string(store().find("complaints", "order_id", "O30001"), "content"));
    }
}
