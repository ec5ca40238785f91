package cn.fendedex.assistant.activity.product.coin;

import cn.fendedex.assistant.activity.product.BaseSubtypeMenuFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;

import java.util.List;

/**
 * Drop-down list of the game coin subtypes (product type "1") of the CoinFragment tab. Picks and
 * taps on the empty space below are reported through TypeSelectListener.
 */
public class CoinTypeFragment extends BaseSubtypeMenuFragment {

    TypeSelectListener listener;

    /**
     * Requests the list again on every call. The host activity must be a GameInfoActivity, whose
     * gameId is used.
     */
    public void refreshTypes() {
        requestSubtypes(((GameInfoActivity) activity).gameId, "1");
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<SubtypeInfo> subtypesOf(ProductSubtypeModel response) {
        return response.getCoin();
    }

    @Override
    protected void onSubtypePicked(String subTypeId, String subTypeName) {
        if (listener != null) {
            listener.onTypeSelected(subTypeId, subTypeName);
        }
    }

    @Override
    protected void onSpaceClicked() {
        if (listener != null) {
            listener.closeMenus();
        }
    }

    /**
     * With exactly one subtype there is no "all" entry, and its name goes straight to the host's
     * type label.
     */
    @Override
    protected void onSubtypesFiltered() {
        if (subtypes.size() == 1) {
            if (CoinFragment.currentTypeView != null) {
                CoinFragment.currentTypeView.setText(subtypes.get(0).getName());
            }
        } else {
            super.onSubtypesFiltered();
        }
    }

    public interface TypeSelectListener {

        void onTypeSelected(String subTypeId, String subTypeName);

        void closeMenus();
    }
}
