/*
 * Opens the seller-side chat for the order at a fixed list position, launched from the dialog's
 * owner activity, and then closes the dialog.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.util.UrlLauncher;

class SellOrderItemClickListener implements View.OnClickListener {
	final SellOrderListDialog.SellOrderAdapter adapter;
	/**
	 * The position is captured when the row is bound, so a recycled row gets a new listener with
	 * its new position.
	 */
	final int position;
	
	SellOrderItemClickListener(SellOrderListDialog.SellOrderAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		UrlLauncher.openOrderChatAsSeller(adapter.dialog.getOwnerActivity(), adapter.getOrder(position).getOrder_id(),adapter.getOrder(position).getProduct_name(), true);
		adapter.dialog.dismiss();
	}

}
