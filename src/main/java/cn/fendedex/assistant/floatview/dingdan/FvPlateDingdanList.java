/*
 * A panel that fetches the current member's orders and shows them in a list, or a loading, empty
 * or failed view instead. One FendedexHttpService created in the constructor sends every request
 * and reports back through the HttpCallback methods. Those methods act only on this panel's
 * request code. A reload starts each time the panel's window becomes visible while a token is
 * stored, and also when the user taps the failed message.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.floatview.dingdan.chat.OrderListAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderListRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FvPlateDingdanList extends FvBasePlate implements HttpCallback {

	private ListView orderListView;
	/**
	 * onSuccess refills this list in place, so an adapter bound to it sees the new rows after
	 * notifyDataSetChanged.
	 */
	private List<OrderModel> orders = new ArrayList<OrderModel>();
	private OrderListAdapter orderAdapter;
	private LinearLayout failedLayout, emptyLayout;
	private FendedexHttpService requester;
	/**
	 * Request code echoed back to onSuccess and onError to pick out this request. Other request
	 * codes fall through untouched.
	 */
	private static final int REQUEST_ORDER_LIST = 123654;

	// state
	private final int STATE_FAILED = 0;
	/**
	 * Along with STATE_FAILED, these values pick a case in showState; any other int falls to
	 * default and changes nothing.
	 */
	private final int STATE_LOADING = 1;
	private final int STATE_EMPTY = 2;
	
	private RelativeLayout loadingLayout;
	private ImageView loadingIcon;
	private TextView statusText;

	public FvPlateDingdanList(Context context) {
		super(context);
		// The one service instance is reused for every loadOrders call, with this panel as the
		// callback.
		requester = new FendedexHttpService(this);
		
	}

	/**
	 * Every call asks for start_no 1, page size 20 and status 2, so a reload replaces the shown
	 * rows rather than adding a page; the uid comes from the stored member info.
	 */
	public void loadOrders() {
		showState(STATE_LOADING);
		GetOrderListRequestParam param = new GetOrderListRequestParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setStart_no(1);
		param.setPage_size(20);
		param.setStatus(2);
		requester.submit(REQUEST_ORDER_LIST, "order.get_order_list", param, GetOrderListModel.class);
	}
	
	/**
	 * Failed and empty both show emptyLayout and differ in their text, and only failed attaches a
	 * retry listener. That listener is never removed, so after one failure a later empty message
	 * also reloads when tapped.
	 */
	private void showState(int state) {
		switch (state) {
		case STATE_FAILED:
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			statusText.setText("点我重新加载!");
			loadingIcon.clearAnimation();
			emptyLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					loadOrders(); 
				}

			});
			break;
		case STATE_LOADING: // 加载中
			loadingLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
    		// The linear interpolator makes the loading icon animate at a constant rate.
    		anim.setInterpolator(new LinearInterpolator());    		
    		if(anim != null){
    			loadingIcon.startAnimation(anim);
    		}
			break;
		case STATE_EMPTY:
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			statusText.setText("暂时没有订单数据~");
			loadingIcon.clearAnimation();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... params) {

	}

	@Override
	public void onSuccess(int resultCode, Object result, Object... params) throws Exception {
		// Only the order-list code is handled. A null result, or one that is not a
		// GetOrderListModel, leaves the current state as it is.
		switch (resultCode) {
		case REQUEST_ORDER_LIST:
			if (result != null && result instanceof GetOrderListModel) {
				GetOrderListModel order_list_info = (GetOrderListModel) result;
				// A non-empty list replaces the old rows and shows the list view, while a null or
				// empty list shows the empty state.
				if (order_list_info.getOrder_list() != null && order_list_info.getOrder_list().size() > 0) {
					if (orders.size() > 0)
						orders.clear();
					failedLayout.setVisibility(View.GONE);
					orderListView.setVisibility(View.VISIBLE);
					orders.addAll(order_list_info.getOrder_list());
					orderAdapter.notifyDataSetChanged();
				} else {
					showState(STATE_EMPTY);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception exception, Object... params) {
		// Any error on the order-list request shows the failed state, and tapping it calls
		// loadOrders again.
		switch (requestCode) {
		case REQUEST_ORDER_LIST:
			showState(STATE_FAILED);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// With no stored token nothing is requested and the panel keeps whatever state it last
		// showed.
		if (visibility == View.VISIBLE && StringUtils.isNotEmpty(SharedPrefs.getToken())) {
			loadOrders();
		}
	}
}
