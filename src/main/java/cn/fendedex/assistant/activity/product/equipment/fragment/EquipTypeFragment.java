package cn.fendedex.assistant.activity.product.equipment.fragment;

import cn.fendedex.assistant.activity.product.BaseSubtypeMenuFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.equipment.EquipmentFragment;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;

import java.util.List;

/**
 * Drop-down list of the equipment subtypes (product type "2") of the EquipmentFragment tab. Picks
 * (subtype id, name) and taps on the empty space below are reported through OnTypeSelectListener.
 */
public class EquipTypeFragment extends BaseSubtypeMenuFragment {

    OnTypeSelectListener listener;

    /**
     * Requests the list again on every call. The host activity must be a GameInfoActivity, whose
     * gameId is used.
     */
    public void refresh() {
        requestSubtypes(((GameInfoActivity) activity).gameId, "2");
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<SubtypeInfo> subtypesOf(ProductSubtypeModel response) {
        return response.getEquip();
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
            listener.collapse();
        }
    }

    /**
     * With exactly one subtype there is no "all" entry, and its name goes straight to the host's
     * type label.
     */
    @Override
    protected void onSubtypesFiltered() {
        if (subtypes.size() == 1) {
            if (EquipmentFragment.coinTypeView != null) {
                EquipmentFragment.coinTypeView.setText(subtypes.get(0).getName());
            }
        } else {
            super.onSubtypesFiltered();
        }
    }

    public interface OnTypeSelectListener {

        void onTypeSelected(String label, String value);

        void collapse();
    }
}
