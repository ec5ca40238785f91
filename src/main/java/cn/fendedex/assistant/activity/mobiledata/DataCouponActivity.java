/*
 * Shows coupons for the product named by the product_id extra in a list that can be pulled from
 * either end. The activity is its own HttpCallback: loadCoupons sends the current pageNo through
 * MobileDataApi. onSuccess then replaces the list on page 1 or appends to it on later pages, and
 * leaves only pull-from-start once the total stops being a multiple of 10. Every callback clears
 * the loading dialog and the refresh spinner, and an empty list shows a no-coupons view.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.mobiledata.adapter.CouponAdapter;
import cn.fendedex.assistant.http.api.MobileDataApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataCouponModel;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataCouponParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataCouponActivity extends BaseActivity implements HttpCallback {
	private List<DataCouponModel> couponList = new ArrayList<DataCouponModel>();
	PullToRefreshMyListView pullRefreshList;
	private MyListView listView;
	private CouponAdapter adapter;
	private String productId;
	private View emptyView;

	/**
	 * Given this activity, the HttpCallback whose methods below handle the results.
	 */
	private MobileDataApi requester = new MobileDataApi(this);

	int pageNo = 1;

	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datacoupon);
		setTitle(getString(R.string.wodeyouhuiquan));
		// The launching intent must carry extras; without any, getExtras() returns null and this
		// line throws.
		productId = getIntent().getExtras().getString("product_id");
		emptyView = getLayoutInflater().inflate(R.layout.include_no_data, null);
		((TextView) emptyView.findViewById(R.id.text_view)).setText("没有优惠券可用哦！");

		pullRefreshList = (PullToRefreshMyListView) findViewById(R.id.mylistview_pull_refresh_list);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		// BOTH allows pulling from either end; onSuccess may later narrow it to PULL_FROM_START.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.setOnRefreshListener(new CouponRefreshListener(this));

		listView = pullRefreshList.getRefreshableView();
		listView.setDividerHeight(2);

		adapter = new CouponAdapter(this, couponList) ;
		listView.setAdapter(adapter);

		showLoading();
		loadCoupons();
	}

	void loadCoupons() {
		DataCouponParam param = new DataCouponParam();
		param.setUid(SharedPrefs.getUid());
		param.setStart_no(pageNo);
		param.setPage_size(pageSize);
		param.setProduct_id(productId);
		requester.getCoupons(param);
	}

	@Override
	public void onSuccess(int requestId, Object result, Object... requestParams) throws Exception {
		destroyLoading();
		pullRefreshList.onRefreshComplete();
		switch (requestId) {
			// Only COUPON_LIST replies are handled; any other id is ignored.
			case MobileDataApi.COUPON_LIST: {
				if (result != null) {
					// 第一页请求
					if (pageNo == 1) {
						// Page 1 replaces the current rows instead of adding to them.
						couponList.clear();
					}
					// 添加列表数据
					couponList.addAll((Collection< ? extends DataCouponModel>) result);
					adapter.notifyDataSetChanged();
					// Uses the total size, not the page size: after pages of 10 and 7 the total is
					// 17, not a multiple of 10, so pulling from the end is turned off. A total of
					// exactly 20 keeps it on.
					if (couponList.size() % 10 != 0) {
						pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// The empty view is attached only when no rows remain, for example when page 1
					// came back as an empty list.
					if (couponList.size() < 1) {
						emptyView.setVisibility(View.VISIBLE);
						pullRefreshList.setEmptyView(emptyView);
					}
					break;
				} else {
					// A null result leaves the existing rows untouched and shows the empty view
					// only if there are none.
					if (couponList.size() < 1) {
						emptyView.setVisibility(View.VISIBLE);
						pullRefreshList.setEmptyView(emptyView);
					}
				}
			}

		}

	}

	@Override
	public void onError(int requestId, Exception exception, Object... requestParams) {
		destroyLoading();
		pullRefreshList.onRefreshComplete();
		// A failed later page is asked for again on the next pull-up.
		if (pageNo > 1) {
			pageNo--;
		}
		// The exception's own message is shown as a toast.
		AppHelper.showToast(exception.getMessage());
		if (couponList.size() < 1) {
			emptyView.setVisibility(View.VISIBLE);
			pullRefreshList.setEmptyView(emptyView);
		}
	}

	@Override
	public void onRequestFinished(int requestId, Object... requestParams) {
		destroyLoading();
		pullRefreshList.onRefreshComplete();
	}

}
