package cn.fendedex.assistant.activity.daijinquan;

import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.http.vo.param.myvoucher.MyVoucherListParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class VoucherRefreshListener implements PullToRefreshBase.OnRefreshListener<MyListView> {
	final MyVoucherActivity activity;
	
	VoucherRefreshListener(MyVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
		MyVoucherListParam param = new MyVoucherListParam();
		param.setUid(SharedPrefs.getUid());
		// The activity's request code makes the result reach its onSuccess. No loading dialog is
		// shown here, only the pull indicator.
		new FendedexHttpService(this.activity).submit(MyVoucherActivity.REQUEST_VOUCHER_LIST, "coupon.my_coupon_list", param, MyVoucherListModel.class);
	}
}
