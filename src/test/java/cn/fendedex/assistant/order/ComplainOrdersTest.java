/*
 * Checks the complaint-orders list opened from the Me tab for user 10001. Its single row must show
 * the product and state, the empty view must stay hidden, and tapping the row must start a chat
 * screen whose url names order O30003. A second test clears the complaints table and expects the
 * empty view.
 */
package cn.fendedex.assistant.order;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.order.ComplainOrderActivity;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static cn.fendedex.assistant.order.MyPurchasesTest.openFromMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: my complaint orders (Me tab → ComplainOrderActivity, order.get_complain_orders). */
public class ComplainOrdersTest extends StubServerTestBase {

    @Test
    public void complaintsListedAndOpenTheirChat() {
        ComplainOrderActivity complaints = openFromMeTab(10001, R.id.layout_complain_orders, ComplainOrderActivity.class);
        // The pull-to-refresh wrapper holds the ListView that owns the header and the adapter.
        ListView list = (ListView) ((PullToRefreshMyListView) complaints.findViewById(R.id.listview_complain_orders)).getRefreshableView();
        Adapter rows = list.getAdapter();
        // the pull list's first row is its header
        waitUntil("the complaints", () -> rows.getCount() == list.getHeaderViewsCount() + 1);
        // Rows start after the headers, so the first complaint sits at index
        // getHeaderViewsCount().
        View row = rows.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("梦幻西游 游戏币 1000万", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals(View.GONE, complaints.findViewById(R.id.layout_nodata).getVisibility());

        row.performClick();
        // The chat screen gets its page as a url extra; the assertion message prints it on
        // failure.
        String url = shadowOf(complaints).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("order_id=O30003"));
    }

    @Test
    public void noComplaintsShowsTheEmptyView() {
        // The table is cleared before login and opening, so the first load finds nothing.
        store().table("complaints").clear();
        loggedInAs(10001);
        // The screen is opened directly because only the empty state is checked.
        ComplainOrderActivity complaints = Robolectric.buildActivity(ComplainOrderActivity.class).setup().get();
        waitUntil("the empty view", () -> complaints.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
    }
}
