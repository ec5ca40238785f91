/*
 * Drives paging of the complaint order list from pull-to-refresh gestures. The page counter lives
 * in the activity's pageNo field, and each page request goes through the activity's requester with
 * the user id and the activity's page size. Pull-down restarts at page 1, while pull-up advances
 * the counter before asking for the next page.
 */
package cn.fendedex.assistant.activity.order;

import cn.fendedex.assistant.http.vo.param.order.ComplainOrdersParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class ComplainOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyListView> {
	final ComplainOrderActivity activity;
	ComplainOrderRefreshListener(ComplainOrderActivity activity){
		this.activity = activity;
	}
	// Reloads the complaint list from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
		activity.pageNo = 1;//设置页数为1
		ComplainOrdersParam param = new ComplainOrdersParam();
		param.setUid(SharedPrefs.getUid());
		param.setPage_size(activity.pageSize);
		// start_no carries the page number, not an item offset.
		param.setStart_no(activity.pageNo);
		activity.requester.requestComplainOrders(param);
	}

	// Loads the next page of complaints
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
		// The counter is raised before the request, so from page 1 a pull-up asks for start_no 2
		// with the same page size.
		activity.pageNo +=1;
		ComplainOrdersParam param = new ComplainOrdersParam();
		param.setUid(SharedPrefs.getUid());
		param.setPage_size(activity.pageSize);
		param.setStart_no(activity.pageNo);
		activity.requester.requestComplainOrders(param);
	}

}
