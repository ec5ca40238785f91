package cn.fendedex.assistant.activity.product.account.fragment;

import cn.fendedex.assistant.activity.product.BaseServerMenuFragment;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

/**
 * Drop-down server picker of the GoodsFragment (account) tab, for the chosen channel, which is an
 * account subtype. A tap on the empty space below is reported as onSpaceClick().
 */
public class GameServerAccountFragment extends BaseServerMenuFragment {

    ServerSelectListener listener;

    public void setListener(ServerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onServerPicked(String serverId, String serverName) {
        if (listener != null) {
            listener.onServerSelected(serverId, serverName);
        }
    }

    @Override
    protected void onSpaceClicked() {
        if (listener != null) {
            listener.onSpaceClick();
        }
    }

    /**
     * Forgets the selected server, so the next list marks "不限" again.
     */
    public void resetSelection() {
        selectedServerId = "-1";
        for (GameServerChild elem : servers) {
            elem.setSelected("-1".equals(elem.getServer_id()));
        }
        serverAdapter.notifyDataSetChanged();
    }

    /**
     * Lists the server groups of the game for the channel. Must run after onCreateView.
     */
    public void loadServerList(String gameId, String channelId) {
        loadServers(gameId, channelId);
    }

    public interface ServerSelectListener {

        void onServerSelected(String serverId, String serverName);

        void onSpaceClick();
    }
}
