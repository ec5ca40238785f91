/*
 * Themed dialog that keeps the context and OrderModel given at construction; onCreate only runs
 * the base Dialog setup.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;

public class OrderDialog extends Dialog {

	private Context context;
	private OrderModel order;
	
	
	public OrderDialog(Context context, int theme, OrderModel order) {
		super(context, theme);
		this.context = context;
		this.order = order;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

}
