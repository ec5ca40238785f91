/*
 * A full-screen order list that inflates its own layout and fetches the member's orders on the
 * same terms as the panel version. It adds a back button that hides the view. build looks up the
 * child views by id, shows the loading state and binds an OrderListAdapter to the shared orders
 * list. loadOrders sends the request through the one FendedexHttpService, and the HttpCallback
 * methods switch between list, empty and failed views by request code. A reload runs whenever the
 * window becomes visible while a token is stored.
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
import cn.fendedex.assistant.floatview.base.FvBaseView;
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

public class FvViewDingdanList extends FvBaseView implements HttpCallback {

	private ListView orderListView;
	/**
	 * build gives this same list to the adapter, and onSuccess changes it in place so the adapter
	 * keeps the same reference.
	 */
	private List<OrderModel> orders = new ArrayList<OrderModel>();
	private OrderListAdapter orderAdapter;
	/**
	 * loadingFailedLayout is hidden when orders arrive, while the empty and failed states are both
	 * shown through emptyLayout.
	 */
	private LinearLayout loadingFailedLayout, emptyLayout;
	private TextView backButton;
	private FendedexHttpService requester;
	private static final int REQUEST_ORDER_LIST = 123654;

	// state
	private final int STATE_FAILED = 0;
	private final int STATE_LOADING = 1;
	private final int STATE_EMPTY = 2;

	/**
	 * Kept so build can pass it to the OrderListAdapter.
	 */
	Context context;

	private RelativeLayout loadingLayout;
	private ImageView loadingIcon;
	private TextView statusText;

	public FvViewDingdanList(Context context) {
		super(context);
		// context and requester are set before inflateLayout, so they are already in place if
		// build runs during inflation.
		this.context = context;
		requester = new FendedexHttpService(this);
		inflateLayout(R.layout.fv_view_order_list);
	}

	@Override
	public void build() {
		orderListView = (ListView) findViewById(R.id.lst_orders);
		loadingFailedLayout = (LinearLayout) findViewById(R.id.layout_loading_failed);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_load_faild);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		loadingIcon = (ImageView) findViewById(R.id.img_round);
		statusText = (TextView) findViewById(R.id.txt_des);
		backButton=(TextView) findViewById(R.id.txt_back);
		// This must come after the lookups above, since showState touches loadingLayout,
		// emptyLayout and loadingIcon.
		showState(STATE_LOADING);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This only sets the view to GONE, so it stays attached and can be shown again.
				FvViewDingdanList.this.setVisibility(View.GONE);	
			}
		});
		// The adapter gets the orders list and this view.
		orderAdapter = new OrderListAdapter(context, orders, this);
		orderListView.setAdapter(orderAdapter);
	}

	/**
	 * The request always starts at start_no 1 with 20 rows and status 2, so each reload replaces
	 * the rows rather than paging.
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
	 * A failure leaves a retry listener on emptyLayout that the empty case never removes, so
	 * tapping a later empty message also reloads.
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
			anim.setInterpolator(new LinearInterpolator());
			if (anim != null) {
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
		// A null or non-GetOrderListModel result leaves the screen in its current state, and an
		// empty or null order list shows the empty message.
		switch (resultCode) {
		case REQUEST_ORDER_LIST:
			if (result != null && result instanceof GetOrderListModel) {
				GetOrderListModel order_list_info = (GetOrderListModel) result;
				if (order_list_info.getOrder_list() != null && order_list_info.getOrder_list().size() > 0) {
					if (orders.size() > 0)
						orders.clear();
					loadingFailedLayout.setVisibility(View.GONE);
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
		// Other request codes are ignored, and a failed order-list request shows the tap-to-retry
		// state.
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
		// This responds to the window's visibility, not to this view's own setVisibility, so
		// hiding the view with the back button does not start a reload by itself.
		if (visibility == View.VISIBLE && StringUtils.isNotEmpty(SharedPrefs.getToken())) {
			loadOrders();
		}
	}
}
