package cn.fendedex.assistant.activity.redpacket.fragment;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Applies one page of red packets to the fragment's list.
 */
class RedPacketAvailableCallback implements HttpCallback {
	final RedPacketAvailableFragment fragment;

	RedPacketAvailableCallback(RedPacketAvailableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		RedPacketListModel model = (RedPacketListModel) result;
		List<RedPacketItemModel> list = model == null ? null : model.getEnvelope_list();
		// Page 1 replaces the list and later pages append.
		if (fragment.startNo == 1) {
			fragment.items.clear();
		}
		if (list != null) {
			fragment.items.addAll(list);
		}
		// A page shorter than pageSize is the last one: pull-up is turned off and the no-more
		// footer shows under a non-empty list.
		if (list == null || list.size() < fragment.pageSize) {
			fragment.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			fragment.noMoreView.setVisibility(fragment.items.isEmpty() ? View.GONE : View.VISIBLE);
		} else {
			fragment.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			fragment.noMoreView.setVisibility(View.GONE);
		}
		fragment.refreshListView.setEmptyView(fragment.items.isEmpty() ? fragment.emptyView : null);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		AppHelper.showToast(e.getMessage());
		if (fragment.startNo > 1) {
			fragment.startNo--;
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... params) {
		fragment.pendingLoad = false;
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.refreshListView.onRefreshComplete();
	}
}
