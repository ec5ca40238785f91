package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;

import cn.fendedex.assistant.floatview.ChannelPickerAlert;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.util.GameCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a picker over the seller_online_time items of the cached product filter; the current
 * text is preselected and OnlineTimeBinder writes the pick back into the field.
 */
class OnlineTimeClickListener implements View.OnClickListener {
	final CoinPublishStepTwoAlert alert;

	OnlineTimeClickListener(CoinPublishStepTwoAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		List<String> times = new ArrayList<>();
		ProductFilterModel filterModel = GameCache.getProductFilter();
		if (filterModel != null) {
			for (ProductFilterModel.ProductFilter filter : filterModel.getFilter_list()) {
				if ("seller_online_time".equals(filter.getKey())) {
					for (ProductFilterModel.ProductFilter.Item item : filter.getItem_list()) {
						times.add(item.getName());
					}
				}
			}
		}
		int selectedIndex = times.indexOf(alert.onlineTimeEdit.getText().toString());
		ChannelPickerAlert picker = new ChannelPickerAlert(alert.getContext(), "卖家在线时间", times, selectedIndex);
		picker.setOnChannelPickedListener(new OnlineTimeBinder(this));
		alert.openAlert(picker);
	}
}
