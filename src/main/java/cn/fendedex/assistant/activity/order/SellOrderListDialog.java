/*
 * Shows a non-cancelable dialog that lists orders. Each row has a game picture, product name,
 * amount and a chat button, and the button is shown only for orders whose chat flag is set. Rows
 * come from a private copy of the list passed to the constructor. The inner adapter exposes the
 * dialog, so the per-row SellOrderItemClickListener can open the chat and then dismiss it.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.ViewFinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SellOrderListDialog extends Dialog{
	
	/**
	 * This list is filled with addAll, so later changes to the caller's list do not reach the
	 * adapter.
	 */
	List<OrderModel> orders = new ArrayList<OrderModel>();
	
	/**
	 * The context must be an Activity, because it is cast for setOwnerActivity; any other Context
	 * throws ClassCastException.
	 */
	public SellOrderListDialog(Context context, List<OrderModel> orders) {
		super(context, R.style.MyAlertDialog);
		// getContext() is the themed wrapper, so the chat is opened from the owner activity
		setOwnerActivity((Activity) context);
		this.orders.addAll(orders);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sell_order_list);
		// The back key and outside touches do not close the dialog; a row's chat button dismisses
		// it.
		setCancelable(false);
		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setAdapter(new SellOrderAdapter());
	}
	
	public class SellOrderAdapter extends BaseAdapter{

		// Owning dialog, used by the item click listener
		final SellOrderListDialog dialog = SellOrderListDialog.this;

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return getOrder(position);
		}

		public OrderModel getOrder(int position){
			return orders.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			// Rows are reused, so every field below is reset on each bind.
			if(view == null){
				view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sell_order_item,null);
			}
			SimpleDraweeView imageView = ViewFinder.findViewCached(view,R.id.img);
			TextView nameTextView = ViewFinder.findViewCached(view,R.id.pname);
			TextView priceTextView = ViewFinder.findViewCached(view,R.id.price);
			Button toChatButton = ViewFinder.findViewCached(view,R.id.btn);
			if(getOrder(position).isChat_flag()){
				toChatButton.setVisibility(View.VISIBLE);
			}else{
				toChatButton.setVisibility(View.GONE);
			}

			String gamePic = getOrder(position).getGame_pic();
			// A missing picture sets a null URI, which clears any image left by a recycled row.
			imageView.setImageURI(gamePic == null ? null : Uri.parse(gamePic));
			nameTextView.setText(getOrder(position).getProduct_name());
			priceTextView.setText("￥" + getOrder(position).getOrder_amount());
			
			// A new listener replaces the old one on each bind, so a recycled button opens the
			// order now at this position.
			toChatButton.setOnClickListener(new SellOrderItemClickListener(this,position));
			return view;
		}
		

	}

}
