/*
 * Drives a red-packet push through to the panel. A logged-in user has the icon over the game, a
 * type-5 push is dispatched through PushMsgHandler, and the test clicks the bubble it raises. It
 * then checks which red-packet ids the panel's list shows, first on its usable tab and then on its
 * used tab.
 */
package cn.fendedex.assistant.floatview;

import android.widget.AdapterView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.redpacket.FvViewRedpackList;
import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Red packets in the panel (FvViewRedpackList, envelope.get_myredenvelope_list): a red-packet push
 * shows a bubble beside the icon; opening the panel then shows my red packets.
 */
public class FloatRedPacketTest extends FloatViewTestBase {

    /**
     * PushMsgHandler.isRedpacketPushed is static and outlives a test, so it is cleared before each
     * one to keep an earlier push from leaking in.
     */
    @Before
    public void noPushYet() {
        PushMsgHandler.isRedpacketPushed = false;
    }

    @Test
    public void aRedPacketPushLeadsToMyRedPacketsInThePanel() throws Exception {
        loggedInAs(10001);
        FloatViewImg icon = iconOverGame();
        PushMsgHandler.getInstance().dispatch(new JSONObject(
                "{\"type\":5,\"data\":{\"envelope_id\":\"R40003\",\"envelope_status\":0,\"envelope_name\":\"新人红包\",\"envelope_amount\":20}}"));
        // The bubble appears only after the push is handled, so the test polls until it is both
        // shown and carries the expected text.
        waitUntil("the bubble", () -> icon.message.isShown() && "收到红包".equals(icon.message.getText()));

        // the bubble opens the panel on the user centre with the red packets
        icon.message.findViewById(R.id.fv_message_view).performClick();
        FloatViewMainPanel panel = (FloatViewMainPanel) AppContext.floatMain;
        assertTrue(panel.isShown());
        assertTrue(shownPlate(panel) instanceof FvPlateUserCenter);
        FvViewRedpackList packets = find(panel, FvViewRedpackList.class).get(0);
        AdapterView<?> list = ((PullToRefreshListView) packets.findViewById(R.id.lv_redpackages)).getRefreshableView();
        // The rows arrive with the server's answer, so this polls. Comparing with a one-element
        // list fails on extra rows as well as on none.
        waitUntil("my usable red packet", () -> ids(list).equals(java.util.Collections.singletonList("R40001")));

        // The used tab refills the same ListView, so the list reference stays valid and only its
        // adapter's rows change.
        packets.findViewById(R.id.txt_has_used).performClick();
        waitUntil("my used red packet", () -> ids(list).equals(java.util.Collections.singletonList("R40002")));
    }

    /**
     * Returns the row ids in adapter order, skipping rows that are not RedPacketItemModel. The
     * adapter is re-checked on each pass, so a list with no adapter yet gives an empty result.
     */
    private static List<String> ids(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof RedPacketItemModel) {
                out.add(((RedPacketItemModel) row).getId());
            }
        }
        return out;
    }
}
