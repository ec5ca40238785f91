/*
 * Shows the taken tab: a pull-to-refresh grid of the user's gifts, loaded page by page through
 * GiftApi.getUserGiftList with pageSize 16. The first load runs once, from whichever of
 * onActivityCreated or setUserVisibleHint first sees the fragment visible with a view; later
 * visits start a pull-down refresh instead. TakenRefreshListener clears the list and resets page
 * on pull-down, or requests the current page on pull-up. onSuccess appends each result, advances
 * page only after a full page, and switches the empty view.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.adapter.MineGiftAdapter;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageTakenFragment extends BaseGiftPackageFragment implements HttpCallback {

    private Activity activity;

    private PullToRefreshGridView pullRefresh;

    private GridView gridView;

    private MineGiftAdapter adapter;

    private LinearLayout loadingView;

    private View emptyView;

    /**
     * This field is package-private so TakenRefreshListener can send its own page requests through
     * it; it is created in onAttach with this fragment as the callback.
     */
    GiftApi httpRequester;

    /**
     * This is the same list object the adapter is built with, so appends and clears here change
     * what the grid draws.
     */
    List<Gift> gifts = new ArrayList<Gift>();

    /**
     * Holds the next page to request. It starts at 1, advances in onSuccess only after a full
     * page, and is reset to 1 by pull-down.
     */
    int page = 1;

    /**
     * Makes sure the first load happens only once per fragment instance, whichever lifecycle
     * callback reaches it first.
     */
    private boolean loaded = false;

    int pageSize = 16;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.httpRequester = new GiftApi(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The two checks run in order. On the first visible call loaded is false, so the refresh
        // block is skipped and the second block starts the load; on later visible calls only the
        // refresh runs. The view check covers calls made before onCreateView.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && this.getView() != null) {
            if (loaded) {
                this.pullRefresh.setRefreshing();
            }
        }

        if (isVisibleToUser && this.getView() != null) {
            if (!loaded) {
                this.loaded = true;
                initData();
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This covers a fragment that was already marked visible before its view existed, a case
        // setUserVisibleHint could not act on.
        if (getUserVisibleHint() && this.getView() != null) {
            if (!loaded) {
                this.loaded = true;
                initData();
            }
        }
    }

    @Override
    public void initData() {
        httpRequester.getUserGiftList(page,pageSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.activity_my_gift_view, null);

        this.pullRefresh = (PullToRefreshGridView) fragmentView.findViewById(R.id.pull_refresh_grid);
        this.gridView = this.pullRefresh.getRefreshableView();

        this.pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        this.pullRefresh.setOnRefreshListener(new TakenRefreshListener(this));

        this.adapter = new MineGiftAdapter(activity, this.gifts);
        gridView.setAdapter(this.adapter);

        this.loadingView = (LinearLayout) fragmentView.findViewById(R.id.loading_dialog);
        // The loading view stays visible until a non-null result in onSuccess or a call to onError
        // hides it.
        this.loadingView.setVisibility(View.VISIBLE);

        // The empty view is inflated without a parent and is only shown through setEmptyView when
        // a load leaves the list empty.
        emptyView = inflater.inflate(R.layout.include_no_data, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.text_view);
        textView.setText("没有相关礼包信息");
        return fragmentView;
    }

    @Override
    public String getTabTitle() {
        return "已领取";
    }

    @Override
    public void onSuccess(int requestCode, Object returnVo, Object... params) throws Exception {
        switch (requestCode) {
            case GiftApi.USER_GIFT_LIST: {
                // A null result changes nothing, including the refresh spinner and the loading
                // view, because onRequestFinished does nothing.
                if(returnVo!=null){
                    List<Gift> currentGifts = (List<Gift>) returnVo;
                    // Results are appended. A pull-down empties the list first in
                    // TakenRefreshListener, so after a refresh the list holds only the fresh
                    // pages.
                    this.gifts.addAll(currentGifts);

                    this.pullRefresh.onRefreshComplete();

                    // For example, with pageSize 16 a page of 16 moves page from 1 to 2 and keeps
                    // pull-up available. A page of 9 leaves page unchanged and allows only
                    // pull-down.
                    if (currentGifts.size() < this.pageSize) {
                        this.pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        page++;
                        this.pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    adapter.updateGifts(this.gifts);
                    loadingView.setVisibility(View.GONE);

                    if (this.gifts.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        this.pullRefresh.setEmptyView(null);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        pullRefresh.setEmptyView(emptyView);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onRequestFinished(int requestCode, Object... params) {

    }

    @Override
    public void onError(int requestCode, Exception exception, Object... params) {
        // Ends the refresh and the loading view and shows a toast. The list and the pull mode are
        // left unchanged.
        this.pullRefresh.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        AppHelper.showToast(exception.getMessage());
    }
}
