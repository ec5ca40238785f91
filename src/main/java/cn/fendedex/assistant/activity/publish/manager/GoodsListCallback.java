/*
 * Handles the paged product-list response for GoodsSoldFragment: it ends the pull-to-refresh,
 * replaces or extends the fragment's product list, toggles the empty view and decides whether
 * pulling up for more stays enabled. It shares startNo, pageSize and products with the fragment,
 * and GoodsListRefreshListener sets startNo before each request.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.GoodsManagerModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class GoodsListCallback implements HttpCallback {
    final GoodsSoldFragment fragment;

    GoodsListCallback(GoodsSoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... loadingTips) {
        // Makes the list visible once the request has finished.
        fragment.refreshListView.onRefreshComplete();
        fragment.refreshListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... loadingTips) throws Exception {
        fragment.refreshListView.onRefreshComplete();
        GoodsManagerModel model = (GoodsManagerModel) result;
        List<MyProductInfoModel> productModels = model.getData();
        // A page shorter than pageSize is treated as the last one, so pull-up is switched off; for
        // example, with a pageSize of 10 a page of 7 items leaves only PULL_FROM_START.
        if (productModels == null || productModels.size() < fragment.pageSize) {
            fragment.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            fragment.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // startNo 1 comes from a pull-down refresh, so the old rows are dropped before the new
        // page is added.
        if (fragment.startNo == 1) {
            fragment.products.clear();
        }
        if (productModels != null && productModels.size() > 0) {
            fragment.products.addAll(productModels);
            if (fragment.products.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.refreshListView.setEmptyView(null);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.refreshListView.setEmptyView(fragment.emptyView);
            }
            // handleWhat(MSG_EMPTY_LIST) is only called when the page brought items.
            fragment.handleWhat(GoodsSoldFragment.MSG_EMPTY_LIST);
        } else {
            // An empty later page keeps the rows already loaded; the empty view appears only when
            // the list holds nothing at all.
            if (fragment.products.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.refreshListView.setEmptyView(fragment.emptyView);
            }
        }
        fragment.goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestCode, Exception e, Object... loadingTips) {
        fragment.refreshListView.onRefreshComplete();
        AppHelper.showToast(e.getMessage());
        // A failed later page is asked for again on the next pull-up.
        if (fragment.startNo > 1) {
            fragment.startNo--;
        }
    }
}
