package cn.fendedex.assistant.activity.product.coin;

import cn.fendedex.assistant.activity.product.BaseServerMenuFragment;

/**
 * Drop-down server picker of the CoinFragment tab, for the chosen coin subtype ("-1" for all).
 * A tap on the empty space below is reported as closeMenus().
 */
public class CoinServerFragment extends BaseServerMenuFragment {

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
            listener.closeMenus();
        }
    }

    public interface ServerSelectListener {

        void onServerSelected(String serverId, String serverName);

        void closeMenus();
    }
}
