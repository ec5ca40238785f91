package cn.fendedex.assistant.floatview.youxibi;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;

/**
 * A checked subtype button (its tag is its index in subtypeList) becomes the form's subtype: id,
 * name, ratio bounds and unit, then the summary is recomputed.
 */
class SubtypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CoinPublishAlert alert;

    SubtypeCheckedListener(CoinPublishAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null || !button.isChecked()) {
            return;
        }
        CoinSubtypeModel subtype = alert.subtypeList.get((Integer) button.getTag());
        CoinPublishAlert.productTypeId = subtype.getId();
        CoinPublishAlert.subtypeName = subtype.getName();
        alert.minPrice = subtype.getMin_price();
        alert.maxPrice = subtype.getMax_price();
        alert.coinUnitView.setText(subtype.getName());
        alert.updateSummary();
    }
}
