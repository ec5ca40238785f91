/*
 * Shows a floating list of the user's red packets split into three tabs (usable, used, expired),
 * each with its own page counter, backing list and lazily created adapter. build inflates the
 * layout, initViews selects the usable tab, and the first request loads its page 1. Pull-down
 * resets the current tab's page to 1 and pull-up advances it; both go through
 * requestRedPacketList. That method encodes the tab in the request code, so onSuccess can file the
 * reply under the tab that asked even if the user has switched tabs meanwhile. onError undoes a
 * page advance.
 */
package cn.fendedex.assistant.floatview.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.RedPacketListAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 红包列表
 */
public class FvViewRedpackList extends FvBaseView implements View.OnClickListener,
		HttpCallback {

	private TextView closeView;

	private TextView canUseTab;
	private TextView hasUsedTab;
	private TextView hasOverTab;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private TextView noDataView;

	private Context hostContext;

	private RedPacketListAdapter canUseAdapter;
	private RedPacketListAdapter hasUsedAdapter;
	private RedPacketListAdapter hasOverAdapter;

	/**
	 * Holds the resource id of the selected tab view, not a 0-2 index; it stays 0 until initViews
	 * runs.
	 */
	int currentTab = 0; // 当前选中标签的 id
	/**
	 * Page numbers are 1-based and are sent as start_no; page 1 means the tab's list is replaced
	 * rather than appended to.
	 */
	int canUsePage = 1;
	int hasUsedPage = 1;
	int hasOverPage = 1;

	private int pageSize = 10;

	/**
	 * Created at field initialisation with this view as callback, so replies arrive in onSuccess,
	 * onError and onRequestFinished below.
	 */
	private FendedexHttpService requester = new FendedexHttpService(this);

	/**
	 * Backing lists handed to the adapters; they are cleared and refilled in place so each adapter
	 * keeps seeing the same list object.
	 */
	private ArrayList<RedPacketItemModel> canUseList = new ArrayList<RedPacketItemModel>();
	private ArrayList<RedPacketItemModel> hasUsedList = new ArrayList<RedPacketItemModel>();
	private ArrayList<RedPacketItemModel> hasOverList = new ArrayList<RedPacketItemModel>();

	public FvViewRedpackList(Context context) {
		super(context);
		this.hostContext = context;
	}

	@Override
	public void build() {
		this.inflateLayout(R.layout.fv_view_redpack_list);

		// initViews sets currentTab to the usable tab, so the first request below goes out with
		// code 1000 and status 0.
		initViews();

		requestRedPacketList();
	}

	private void requestRedPacketList() {
		// Maps the tab to a request code: used gives 1001, expired 1002, and anything else
		// (including the usable tab) 1000; onSuccess and onError map these codes back.
		int requestCode = 1000;
		if (currentTab == R.id.txt_has_used)
			requestCode = 1001;
		else if (currentTab == R.id.txt_has_over)
			requestCode = 1002;
		requester.submit(requestCode, "envelope.get_myredenvelope_list",
				buildListParam(), RedPacketListModel.class);
	}

	private RedPacketParam buildListParam() {
		RedPacketParam param = new RedPacketParam();

		int status = 0; // 可用红包
		int start_no = 1;

		// If currentTab matches no case, the defaults stay in force: status 0 and page 1.
		switch (currentTab) {
		case R.id.txt_can_use:
			status = 0;
			start_no = canUsePage;
			break;
		case R.id.txt_has_used:
			status = 1;
			start_no = hasUsedPage;
			break;
		case R.id.txt_has_over:
			status = -1;
			start_no = hasOverPage;
			break;
		}
		param.setStatus(status);

		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setStart_no(start_no);
		param.setPage_size(pageSize);

		return param;
	}

	private void initViews() {
		closeView = (TextView) findViewById(R.id.fv_close);
		closeView.setOnClickListener(this);

		canUseTab = (TextView) findViewById(R.id.txt_can_use);
		canUseTab.setOnClickListener(this);
		hasUsedTab = (TextView) findViewById(R.id.txt_has_used);
		hasUsedTab.setOnClickListener(this);
		hasOverTab = (TextView) findViewById(R.id.txt_has_over);
		hasOverTab.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_redpackages);
		noDataView = (TextView) findViewById(R.id.no_data_view);
		// The empty view shows while the list has no adapter or an empty one.
		refreshListView.setEmptyView(noDataView);
		
		currentTab = R.id.txt_can_use;
		listView = refreshListView.getRefreshableView();

		refreshListView.setScrollingWhileRefreshingEnabled(true);
		// BOTH enables pull-down and pull-up, which reach the two methods of refreshListener.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(refreshListener);
	}

	@Override
	public void onClick(View v) {

		// Tapping the tab that is already selected does nothing; the close view's id never equals
		// a tab id, so close always passes.
		if (v.getId() == currentTab)
			return;

		switch (v.getId()) {
		case R.id.fv_close:
			close();
			break;
		case R.id.txt_can_use:
			switchTab(R.id.txt_can_use);
			break;
		case R.id.txt_has_used:
			switchTab(R.id.txt_has_used);
			break;
		case R.id.txt_has_over:
			switchTab(R.id.txt_has_over);
			break;
		}
	}

	private void switchTab(int index) {

		this.currentTab = index;
		
		switch (index) {
		case R.id.txt_can_use:
			canUseTab.setBackgroundColor(0xcc333333);
			canUseTab.setTextColor(getResources().getColor(R.color.white));

			hasUsedTab.setBackgroundColor(0x55222222);
			hasUsedTab.setTextColor(getResources().getColor(R.color.rgb999999));

			hasOverTab.setBackgroundColor(0x55222222);
			hasOverTab.setTextColor(getResources().getColor(R.color.rgb999999));

			// With no adapter yet, nothing has been loaded for this tab and setRefreshing is
			// started instead. The list view keeps showing the previous tab's adapter until the
			// reply arrives and onSuccess attaches the new one.
			if (canUseAdapter == null) {
				refreshListView.setRefreshing();
			} else {
				// A cached adapter is shown again without a new request, so it shows whatever was
				// last loaded for this tab.
				listView.setAdapter(canUseAdapter);
			}

			break;
		case R.id.txt_has_used:
			canUseTab.setBackgroundColor(0x55222222);
			canUseTab.setTextColor(getResources().getColor(R.color.rgb999999));

			hasUsedTab.setBackgroundColor(0xcc333333);
			hasUsedTab.setTextColor(getResources().getColor(R.color.white));

			hasOverTab.setBackgroundColor(0x55222222);
			hasOverTab.setTextColor(getResources().getColor(R.color.rgb999999));

			if (hasUsedAdapter == null) {
				refreshListView.setRefreshing();
			} else {
				listView.setAdapter(hasUsedAdapter);
			}

			break;
		case R.id.txt_has_over:
			canUseTab.setBackgroundColor(0x55222222);
			canUseTab.setTextColor(getResources().getColor(R.color.rgb999999));

			hasUsedTab.setBackgroundColor(0x55222222);
			hasUsedTab.setTextColor(getResources().getColor(R.color.rgb999999));

			hasOverTab.setBackgroundColor(0xcc333333);
			hasOverTab.setTextColor(getResources().getColor(R.color.white));

			if (hasOverAdapter == null) {
				refreshListView.setRefreshing();
			} else {
				listView.setAdapter(hasOverAdapter);
			}

			break;
		}
	}

	/**
	 * One listener serves all tabs and acts on whichever tab is current when the pull happens.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		// 下拉刷新：从第一页重新加载
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			switch (currentTab) {
			case R.id.txt_can_use:
				// Resetting to 1 makes onSuccess clear the tab's list before adding the reply, so
				// a pull-down replaces the contents.
				canUsePage = 1;
				break;
			case R.id.txt_has_used:
				hasUsedPage = 1;
				break;
			case R.id.txt_has_over:
				hasOverPage = 1;
				break;
			}
			requestRedPacketList();
		}

		// 上拉加载下一页
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			switch (currentTab) {
			case R.id.txt_can_use:
				// For example, canUsePage goes from 2 to 3 and the request asks for start_no 3;
				// onSuccess appends, while onError moves it back to 2.
				canUsePage++;
				break;
			case R.id.txt_has_used:
				hasUsedPage++;
				break;
			case R.id.txt_has_over:
				hasOverPage++;
				break;
			}

			requestRedPacketList();
		}
	};

	@Override
	public void onRequestFinished(int requestCode, Object... params) {
		// Ends the refresh indicator once per request, whatever the outcome; onSuccess also ends
		// it.
		this.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int requestCode, Object result,
			Object... params) throws Exception {
		switch (requestCode) {
		case 1000:
		case 1001:
		case 1002: {
			
			refreshListView.onRefreshComplete();

			// A null or unexpected result changes no list, and any page advance made before the
			// request is kept.
			if (result != null && result instanceof RedPacketListModel) {
				RedPacketListModel model = (RedPacketListModel) result;

				// The target list is chosen by the tab that sent the request, carried in the
				// request code.
				int tab = requestCode == 1001 ? R.id.txt_has_used
						: requestCode == 1002 ? R.id.txt_has_over : R.id.txt_can_use;
				switch (tab) {
				case R.id.txt_can_use:

					// At page 1 the list is replaced; later pages append. For example, a first
					// page of 10 items followed by page 2 with 10 items gives 20 rows.
					if (canUsePage == 1)
						canUseList.clear();
					canUseList.addAll(model.getEnvelope_list());
					
					// The adapter is created on the tab's first successful reply. It is attached
					// only if that tab is still selected; otherwise switchTab attaches it on the
					// next visit.
					if (canUseAdapter == null) {
						canUseAdapter = new RedPacketListAdapter(hostContext,
								canUseList, 0);
						if (currentTab == tab)
							listView.setAdapter(canUseAdapter);
					} else {
						canUseAdapter.notifyDataSetChanged();
					}

					break;
				case R.id.txt_has_used:

					if (hasUsedPage == 1)
						hasUsedList.clear();
					hasUsedList.addAll(model.getEnvelope_list());
					if (hasUsedAdapter == null) {
						hasUsedAdapter = new RedPacketListAdapter(hostContext,
								hasUsedList, 1);
						if (currentTab == tab)
							listView.setAdapter(hasUsedAdapter);
					} else {
						hasUsedAdapter.notifyDataSetChanged();
					}

					break;
				case R.id.txt_has_over:

					if (hasOverPage == 1)
						hasOverList.clear();
					hasOverList.addAll(model.getEnvelope_list());
					if (hasOverAdapter == null) {
						hasOverAdapter = new RedPacketListAdapter(hostContext,
								hasOverList, 2);
						if (currentTab == tab)
							listView.setAdapter(hasOverAdapter);
					} else {
						hasOverAdapter.notifyDataSetChanged();
					}

					break;
				}
			}
			break;
		}

		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		this.refreshListView.onRefreshComplete();
		// Undoes a pull-up advance for the tab that failed. For example, hasUsedPage 3 falls back
		// to 2, so the next pull-up asks for page 3 again. Page 1 is never decremented.
		if (requestCode == 1000 && canUsePage > 1)
			canUsePage--;
		else if (requestCode == 1001 && hasUsedPage > 1)
			hasUsedPage--;
		else if (requestCode == 1002 && hasOverPage > 1)
			hasOverPage--;
		AppHelper.showToast(e.getMessage());
	}

}
