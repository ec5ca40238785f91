package cn.fendedex.assistant.activity.product.account.fragment;

import cn.fendedex.assistant.activity.product.BaseSubtypeMenuFragment;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;

import java.util.List;

/**
 * Drop-down list of the account channels (account subtypes, product type "3") of the GoodsFragment
 * tab, headed by "all" (id "-1"). Picks and taps on the empty space below are reported through
 * ChannelSelectListener.
 */
public class GameChannelAccountFragment extends BaseSubtypeMenuFragment {

    ChannelSelectListener listener;

    /**
     * Requests the channels of the game again on every call.
     */
    public void refreshChannelList(String gameId) {
        requestSubtypes(gameId, "3");
    }

    public void setListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<SubtypeInfo> subtypesOf(ProductSubtypeModel response) {
        return response.getAccount();
    }

    @Override
    protected void onSubtypePicked(String subTypeId, String subTypeName) {
        if (listener != null) {
            listener.onChannelSelected(subTypeId, subTypeName);
        }
    }

    @Override
    protected void onSpaceClicked() {
        if (listener != null) {
            listener.onSpaceClick();
        }
    }

    public interface ChannelSelectListener {

        void onChannelSelected(String channelId, String channelName);

        void onSpaceClick();
    }
}
