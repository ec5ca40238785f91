/*
 * Shows the signed-in user's complaint orders in a pull-to-refresh list. initViews connects the
 * list to an adapter built over the orders list and sends the first request for page pageNo with
 * pageSize rows. Results return through the HttpCallback methods. These append to orders, redraw
 * the list, and switch the refresh mode between both directions and pull-down only, depending on
 * whether a full page arrived. An empty first page swaps the list for a no-data view.
 */
package cn.fendedex.assistant.activity.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.order.adapter.ComplainOrdersAdapter;
import cn.fendedex.assistant.http.api.OrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;
import cn.fendedex.assistant.http.vo.param.order.ComplainOrdersParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.List;

public class ComplainOrderActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

	private ImageButton backButton;
	private ImageButton kefuButton;
	private TextView titleView;
	private LinearLayout noDataLayout;
	private PullToRefreshMyListView refreshListView;
	private MyListView listView;

	private ComplainOrdersAdapter orderAdapter;
	/**
	 * This same list object is passed to the adapter; onSuccess edits it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<ComplainOrdersModel> orders = new ArrayList<ComplainOrdersModel>();

	OrderApi requester;

	/**
	 * The page currently requested, starting at 1; page 1 means a fresh load that replaces the
	 * contents of orders.
	 */
	int pageNo = 1;
	int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_complain_orders);

		initViews();

	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.tousudingdanliebiao);

		kefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
		kefuButton.setVisibility(View.GONE);

		noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		refreshListView = (PullToRefreshMyListView) findViewById(R.id.listview_complain_orders);
		listView = refreshListView.getRefreshableView();
		// A ColorDrawable of colour 0 is transparent, which removes the row press highlight.
		listView.setSelector(new ColorDrawable(0));
		// 设置mode
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		requester = new OrderApi(this);

		refreshListView
				.setOnRefreshListener(new ComplainOrderRefreshListener(this));

		orderAdapter = new ComplainOrdersAdapter(this, orders);

		listView.setAdapter(orderAdapter);
		

		// First load: page 1 with pageSize rows for the uid stored in SharedPrefs.
		ComplainOrdersParam p = new ComplainOrdersParam();
		p.setUid(SharedPrefs.getUid());
		p.setPage_size(pageSize);
		p.setStart_no(pageNo);

		requester.requestComplainOrders(p);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... objects) {
		// Ends the refresh indicator whatever the outcome; onSuccess and onError end it as well.
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int requestCode, Object resultObj,
			Object... objects) throws Exception {
		refreshListView.onRefreshComplete();

		switch (requestCode) {
		case OrderApi.COMPLAIN_ORDERS:

			List<ComplainOrdersModel> orderss = (List<ComplainOrdersModel>) resultObj;

			// Null and empty results both take the else branch.
			if (orderss != null && orderss.size() > 0) {

				// Page 1 replaces the list instead of appending to it, and shows the list again in
				// case an earlier empty result hid it.
				if (this.pageNo == 1) {
					this.orders.clear();
					this.noDataLayout.setVisibility(View.GONE);
					this.refreshListView.setVisibility(View.VISIBLE);
					this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}

				this.orders.addAll(orderss);
				this.orderAdapter.notifyDataSetChanged();

				// A short page means no more data. With pageSize 10 and 7 rows returned, the mode
				// drops to PULL_FROM_START, so only pull-down refresh remains.
				if (orderss.size() < pageSize) {

					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			} else {

				// An empty page also stops pull-up loading; only on page 1 is the no-data view
				// shown in place of the list.
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

				if (pageNo == 1) {
					noDataLayout.setVisibility(View.VISIBLE);
					refreshListView.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception error,
			Object... objects) {
		refreshListView.onRefreshComplete();
		// Lowers pageNo by one after a failure, but never below 1.
		if (pageNo > 1) {
			pageNo--;
		}
	}

}
