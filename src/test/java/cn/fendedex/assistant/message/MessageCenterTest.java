/*
 * Tests the message centre against the stub store's messages for user 10001. openMessageCentre
 * fills the activity and grid fields that message, row and stored rely on, so every test calls it
 * first. The main test checks the list order, then multi-select used to mark messages read and to
 * delete them, then that opening a message marks it read and shows it in the detail screen. The
 * other tests check that an order message opens its order and that an empty selection sends
 * nothing. The grid adapter counts a trailing footer, so its count is one above the number of
 * messages.
 */
package cn.fendedex.assistant.message;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.message.MessageCenterActivity;
import cn.fendedex.assistant.activity.message.MessageCenterDetailActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message centre: list (msg.get_msg_by_page), mark read (msg.set_msg_status), delete several
 * (msg.del_msg) and open one.
 */
public class MessageCenterTest extends StubServerTestBase {

    /**
     * Set by openMessageCentre and null until it runs.
     */
    private MessageCenterActivity activity;
    private GridView grid;

    /** Logged in as the seed user 10001, message centre loaded. */
    private void openMessageCentre() {
        loggedInAs(10001);
        activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the real GridView, whose adapter the assertions read.
        grid = ((PullToRefreshGridView) activity.findViewById(R.id.list)).getRefreshableView();
        // the first page is asked for 300 ms after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A count above 1 means at least one message has arrived besides the footer.
        waitUntil("the first page", () -> grid.getAdapter().getCount() > 1);
    }

    private MessageCenterModel message(int position) {
        // Positions run newest first, as the grid shows them.
        return (MessageCenterModel) grid.getAdapter().getItem(position);
    }

    private View row(int position) {
        // Builds a new row view on each call, so every check reads the adapter's current data.
        return grid.getAdapter().getView(position, null, grid);
    }

    private JsonObject stored(int id) {
        // Reads the store directly, so null means the message was deleted on the server.
        return store().find("messages", "msg_id", id);
    }

    @Test
    public void listMarkReadDeleteAndOpen() {
        openMessageCentre();
        ListAdapter adapter = grid.getAdapter();
        // newest first: 5, 3, 2, 1 (+ the no-more footer)
        assertEquals(5, adapter.getCount());
        assertEquals("系统维护通知", ((TextView) row(0).findViewById(R.id.title)).getText().toString());
        assertEquals(5, message(0).getId());
        assertEquals(1, message(3).getId());

        // long press selects the first, its row box ticks the second; mark them read
        grid.getOnItemLongClickListener().onItemLongClick(grid, row(0), 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_select).getVisibility());
        row(1).findViewById(R.id.check).performClick();
        activity.findViewById(R.id.has_read).performClick();
        // The read flag flipping in the model for message 3 shows that the server call returned.
        waitUntil("mark read", () -> message(1).getIs_readed() == 1);
        assertEquals(1, stored(5).get("status").getAsInt());
        assertEquals(1, stored(3).get("status").getAsInt());
        // Message 1 was not selected, so it stays unread.
        assertEquals(0, stored(1).get("status").getAsInt());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_select).getVisibility());

        // select 5 and 2, delete both
        grid.getOnItemLongClickListener().onItemLongClick(grid, row(0), 0, 0);
        row(2).findViewById(R.id.check).performClick();
        activity.findViewById(R.id.delete_select).performClick();
        // Deleting two of the four messages leaves messages 3 and 1 plus the footer, so the count
        // goes from 5 to 3.
        waitUntil("delete", () -> grid.getAdapter().getCount() == 3);
        assertNull(stored(5));
        assertNull(stored(2));
        assertEquals(3, message(0).getId());
        assertEquals(1, message(1).getId());

        // open the welcome message: marked read, shown in the detail screen
        grid.performItemClick(row(1), 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageCenterDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail starts at once, but the read mark is a separate request, so the test waits
        // for it.
        waitUntil("the read mark", () -> stored(1).get("status").getAsInt() == 1);
        // The detail is built from the started intent, so it shows only what the list passed
        // along.
        MessageCenterDetailActivity detail = Robolectric.buildActivity(MessageCenterDetailActivity.class, next)
                .setup().get();
        assertEquals("欢迎来到交易平台", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("新人红包已发放到您的账户，下单即可使用",
                ((TextView) detail.findViewById(R.id.content)).getText().toString().trim());

        // the list comes back the same from the server
        MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        GridView againGrid = ((PullToRefreshGridView) again.findViewById(R.id.list)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("the list again", () -> againGrid.getAdapter().getCount() > 1);
        // The count is 3 again because the deletions persisted in the store that the new list
        // loads from.
        assertEquals(3, againGrid.getAdapter().getCount());
    }

    @Test
    public void orderMessageOpensTheOrder() {
        openMessageCentre();
        // Nothing is deleted in this test, so row 1 is message 3, which leads to order O30002.
        grid.performItemClick(row(1), 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O30002", next.getExtras().getString("order_id"));
    }

    @Test
    public void selectAllThenNothingTickedSendsNoRequest() {
        openMessageCentre();
        grid.getOnItemLongClickListener().onItemLongClick(grid, row(0), 0, 0);
        CheckBox all = (CheckBox) activity.findViewById(R.id.check_all);
        // The first tap ticks every row and the second unticks them, leaving nothing selected.
        all.performClick();
        all.performClick();
        activity.findViewById(R.id.delete_select).performClick();
        // A short idle gives any request time to run; the counts then show that neither the grid
        // nor the store changed.
        idleFor(300);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(4, store().count("messages", m -> m.get("uid").getAsInt() == 10001));
    }
}
