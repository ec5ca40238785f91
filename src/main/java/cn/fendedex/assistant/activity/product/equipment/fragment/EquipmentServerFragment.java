package cn.fendedex.assistant.activity.product.equipment.fragment;

import cn.fendedex.assistant.activity.product.BaseServerMenuFragment;

/**
 * Drop-down server picker of the EquipmentFragment tab, for the chosen equipment subtype ("-1"
 * for all). onServerSelected gets the server id as label and its name as value. A tap on the empty
 * space below is reported as collapse().
 */
public class EquipmentServerFragment extends BaseServerMenuFragment {

    OnServerSelectListener listener;

    public void setListener(OnServerSelectListener listener) {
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
            listener.collapse();
        }
    }

    public interface OnServerSelectListener {

        void onServerSelected(String label, String value);

        void collapse();
    }
}
