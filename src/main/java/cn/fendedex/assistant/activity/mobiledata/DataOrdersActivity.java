/*
 * Lists the member's recharge orders in a pull-to-refresh list, reusing the coupon screen's
 * layout. loadOrders sends the uid, pageNo, pageSize and status 0 through MobileDataApi. The
 * callbacks on this activity replace the list on page 1 and append on later pages. They also step
 * pageNo back after a failed later page and show a no-orders view whenever the list is empty.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.mobiledata.adapter.OrderAdapter;
import cn.fendedex.assistant.http.api.MobileDataApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataOrderModel;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataOrderParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 话费流量充值记录
 */
public class DataOrdersActivity extends BaseActivity implements HttpCallback {

	/**
	 * Same paging flow as DataCouponActivity, but for recharge orders, with request id
	 * MobileDataApi.ORDER_LIST and status 0.
	 */
	private PullToRefreshMyListView pullRefreshList;
	private MyListView listView;
	private OrderAdapter adapter;
	private View emptyView;

	int pageNo = 1;

	private int pageSize = 10;

	private MobileDataApi requester = new MobileDataApi(this);

	private List<DataOrderModel> orderList = new ArrayList<DataOrderModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the coupon screen's layout, so the list id looked up below is the same one
		// DataCouponActivity uses.
		setContentView(R.layout.activity_datacoupon);
		setTitle(getString(R.string.liuliangdingdan));

		emptyView = getLayoutInflater().inflate(R.layout.include_no_data, null);
		((TextView) emptyView.findViewById(R.id.text_view)).setText("暂时没有订单！");
		// Hides img_cry in the empty layout, leaving only the text.
		emptyView.findViewById(R.id.img_cry).setVisibility(View.GONE);

		pullRefreshList = (PullToRefreshMyListView) findViewById(R.id.mylistview_pull_refresh_list);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.setOnRefreshListener(new OrdersRefreshListener(this));
		listView = pullRefreshList.getRefreshableView();
		// Leaves 10 px gaps between order rows, wider than the coupon list's 2.
		listView.setDividerHeight(10);  
		adapter = new OrderAdapter(this, orderList);
		listView.setAdapter(adapter);

		showLoading();
		loadOrders();
	}

	void loadOrders() {
		DataOrderParam param = new DataOrderParam();
		param.setUid(SharedPrefs.getUid());
		param.setStart_no(pageNo);
		param.setPage_size(pageSize);
		// Status 0 is sent with every page request; this screen never changes it.
		param.setStatus(0);
		requester.getOrders(param);
	}

	@Override
	public void onSuccess(int requestId, Object result, Object... requestParams) throws Exception {
		destroyLoading();
		pullRefreshList.onRefreshComplete();
		switch (requestId) {
			case MobileDataApi.ORDER_LIST: {
				if (result != null) {
					// 第一页请求
					if (pageNo == 1) {
						// A first-page reply replaces the rows, so reloading page 1 never
						// duplicates orders.
						orderList.clear();
					}
					// 添加列表数据
					orderList.addAll((Collection< ? extends DataOrderModel>) result);
					adapter.notifyDataSetChanged();
					// The literal 10 matches pageSize. A total such as 23 (10 + 10 + 3) means the
					// last page was short, so only pull-from-start remains.
					if (orderList.size() % 10 != 0) {
						pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					if (orderList.size() < 1) {
						emptyView.setVisibility(View.VISIBLE);
						pullRefreshList.setEmptyView(emptyView);
					}
					break;
				} else {
					// With a null result the current rows stay; the empty view appears only if
					// there were none.
					if (orderList.size() < 1) {
						emptyView.setVisibility(View.VISIBLE);
						pullRefreshList.setEmptyView(emptyView);
					}
				}
			}

		}

	}

	@Override
	public void onError(int requestId, Exception exception, Object... requestParams) {
		// An error ends the loading dialog and the spinner just as success does.
		destroyLoading();
		pullRefreshList.onRefreshComplete();
		// A failed later page is asked for again on the next pull-up.
		if (pageNo > 1) {
			pageNo--;
		}
		AppHelper.showToast(exception.getMessage());
		// When nothing has loaded, the no-orders view is shown; rows already on screen are kept
		// after an error.
		if (orderList.size() < 1) {
			emptyView.setVisibility(View.VISIBLE);
			pullRefreshList.setEmptyView(emptyView);
		}
	}

	@Override
	public void onRequestFinished(int requestId, Object... requestParams) {
		// Repeats the cleanup of onSuccess and onError for the finish event.
		destroyLoading();
		pullRefreshList.onRefreshComplete();
	}
}
