/*
 * Handles a pick from the account list: stores index and SchInfoModel on ProductBuyAlert, toasts
 * and stops on a null entry, otherwise shows the name, records the account and reloads products
 * for it.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.ChannelPickerAlert;

class SchPickListener implements ChannelPickerAlert.OnChannelPickedListener {
	final ProductBuyAlert owner;

	SchPickListener(ProductBuyAlert owner) {
		this.owner = owner;
	}

	@Override
	public void onChannelPicked(int index, String value) {
		
		owner.schIndex = index;
		owner.selectedSch = owner.schList.get(owner.schIndex);
		if (owner.selectedSch == null) {
			AppHelper.showToast("请选择您的首充号");
			return;
		}
		
		owner.selSchView.setText(value);
		// 选择服号，切换商品列表
		owner.schAccount = (owner.selectedSch.sc_account);
		
		owner.loadProducts(owner.selectedSch);
	}
}
