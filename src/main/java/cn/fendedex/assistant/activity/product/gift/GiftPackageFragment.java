/*
 * Lists one game's gifts in a pull-to-refresh grid, loading them lazily page by page. Its view
 * holds only a ViewStub and a progress bar until the fragment is both visible and has a view. At
 * that point loadData reads the arguments, inflates the stub in initViews and requests page 1, and
 * initDataLoaded keeps that from happening twice. List results pass through appendGifts, which
 * clears on page 1, advances pageIndex after each non-empty page and allows pulling up for more
 * only after a full page. The VIP chance count is kept in giftCount, pushed to the host
 * GameInfoActivity and followed by an adapter refresh.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.gift.adapter.GiftFragmentAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包fragment
 */
public class GiftPackageFragment extends BaseProductFragment implements
        AdapterView.OnItemClickListener, HttpCallback {
    /**
     * Sent as the page size with every list request and also used as the full-page threshold: 16
     * results allow another page, fewer do not.
     */
    private static int pageSize = 16;
    private static final int PAGE_SIZE = 18;
    PullToRefreshGridView pullRefreshView;
    GridViewWithHeaderAndFooter gridView;
    private LayoutInflater inflater;

    private List<Gift> gifts = new ArrayList<Gift>();

    View noMoreView;
    private View noDataView;
    /**
     * Next page to request; loadData resets it to 1 and only appendGifts advances it.
     */
    int pageIndex = 1;

    private GiftApi requester;

    // 格式 packageName
    private String packageName = "";
    private String gameId;
    private String gameName;
    private GiftFragmentAdapter adapter;
    private boolean hasData = false; //展示过数据

    private boolean pendingRefresh = false;
    private boolean visibleToUser = false;

    private ViewStub viewStub;
    private ProgressBar progressBar;

    /**
     * Guards loadData, because the ViewStub inflated there can be inflated only once.
     */
    private boolean initDataLoaded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created at attach, so it exists before either lifecycle path can call loadData.
        requester = new GiftApi(this);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        visibleToUser = isUserVisibleHint;
        //页面可见 并且没有初始化数据
        if (isUserVisibleHint && getView() != null && !initDataLoaded) {
            // Runs only when the view exists; a hint that arrives before onCreateView does nothing
            // here, and onActivityCreated does the first load instead.
            Logger.info("GiftPacketFragment", "setUserVisibleHint", "onInitData()");
            initDataLoaded = true;
            loadData();
        }
        // Also true right after a first load in this same call, so becoming visible for the first
        // time both loads page 1 and starts a refresh.
        if (isUserVisibleHint && getView() != null && initDataLoaded) {
            Logger.info("GiftPacketFragment", "setUserVisibleHint", "setRefreshing()");
            pullRefreshView.setRefreshing();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_app_gift_package_lazy, container,
                false);
        viewStub = (ViewStub) view.findViewById(R.id.viewStub);
        progressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 加载数据
        if (getUserVisibleHint() && getView() != null && !initDataLoaded){
            Logger.info("GiftPacketFragment", "onActivityCreated", "onInitData()");
            initDataLoaded = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        // getArguments() must be set; a non-empty packageName later selects the package list
        // request, otherwise gameId is used.
        packageName = getArguments().getString("packageName");
        gameId = getArguments().getString("gameId");



        pageIndex = 1;
        initViews(getView());
        requestGifts(pageIndex);

        AppHelper.trackGameEvent("game_info_tabs", gameId, "lb");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming triggers a refresh only after a list result has arrived; it is posted 500 ms
        // later on a Handler bound to the calling thread.
        if (hasData) {
            // 更新数据
            Logger.info("GiftPacketFragment", "onResume", "setRefreshing()");
            new Handler().postDelayed(new RefreshRunnable(this), 500);
        }
    }

    private void initViews(View view) {
        // A ViewStub can be inflated only once, so initViews must not run twice for one view.
        viewStub.inflate();
        inflater = LayoutInflater.from(getActivity());
        adapter = new GiftFragmentAdapter(this, gifts, packageName, gameName);
        pullRefreshView = (PullToRefreshGridView) view.findViewById(R.id.giftxlist);
        gridView = pullRefreshView.getRefreshableView();
        pullRefreshView.setScrollingWhileRefreshingEnabled(true);
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        noMoreView = LayoutInflater.from(getActivity()).inflate(
                R.layout.no_more_data_layout, null);
        noMoreView.setVisibility(View.GONE);
        // The footer starts hidden, and noDataView is never added to the grid; it only serves as
        // the grid's empty view.
        gridView.addFooterView(noMoreView);

        pullRefreshView
                .setOnLastItemVisibleListener(new HeaderVisibilityListener(this));

        pullRefreshView
                .setOnRefreshListener(refreshListener);

        noDataView = inflater.inflate(R.layout.include_no_data,
                null);
        TextView noDataTextView = (TextView) noDataView.findViewById(R.id.text_view);
        noDataTextView.setText("没有相关礼包信息");
        // 绑定数据源 绑定点击事件
        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Initialized with the other fields when the fragment object is created, so it exists before
     * initViews attaches it.
     */
    private PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> refreshListener = new GiftPageRefreshListener(this);

    private void appendGifts(List<Gift> newGifts) {
        // Page 1 clears old items even when the new page is empty, so a refresh that returns
        // nothing leaves an empty grid.
        if (pageIndex == 1) {
            gifts.clear();
            adapter.notifyDataSetChanged();
        }

        if (newGifts == null || newGifts.size() == 0) {
            return;
        }

        // pageIndex advances only on a non-empty page, so after an empty page the same page number
        // is requested again next time.
        pageIndex++;
        gifts.addAll(newGifts);

        // 16 gifts set BOTH, enabling a pull-up for the next page; 10 keep PULL_FROM_START, which
        // ends paging.
        if (newGifts.size() < pageSize) {
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        adapter.notifyDataSetChanged();
    }

    // 加载礼包
    public void requestGifts(int pageIndex) {
        // 更新
        if (!StringUtils.isEmpty(SharedPrefs.getToken())) {
            // The chance count is requested with every page, not only the first, whenever a token
            // is stored.
            requester.getChanceCount();
        }
        if (!StringUtils.isEmpty(packageName)) {
            requester.getGiftList(packageName, pageIndex, pageSize);
        } else {
            requester.getGameGiftList(gameId, pageIndex, pageSize);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the gift list, such as the footer row, open nothing.
        if (position < 0 || position >= gifts.size()) {
            return;
        }
        Gift item = gifts.get(position);
        Bundle bundle = new Bundle();
        // Of the keys GiftPackageDetailActivity reads, this bundle sets "id" but not TYPE_KEY,
        // whose default of 0 there selects the public detail.
        bundle.putInt("id", item.getId());
        bundle.putString("packageName", packageName);
        bundle.putString("gameName", gameName);
        bundle.putInt("fvTyle", 1);
        CommonUtils.startActivityClearTopWithBundle(getActivity(),
                GiftPackageDetailActivity.class, bundle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A refresh is scheduled 500 ms after any returned result, whatever the request or result
        // code.
        CommonUtils.scheduleOnce(new RefreshTimerTask(this), 500);
    }

    @Override
    public String getTitle() {
        return FendedexApplication.getInstance().getString(R.string.libao);
    }

    @Override
    public void onSuccess(int taskId, Object result, Object... ext)
            throws Exception {
        // The progress bar and pull-to-refresh state are cleared for every task, including
        // CHANCE_COUNT.
        progressBar.setVisibility(View.GONE);
        pullRefreshView.onRefreshComplete();
        switch (taskId) {
            case GiftApi.GIFT_LIST:
            case GiftApi.GAME_GIFT_LIST:
                // 有新的结果
                if (result != null) {
                    // Marks that a list has arrived, which lets onResume refresh later.
                    hasData = true;
                    List<Gift> pageGifts = (List<Gift>) result;
                    appendGifts(pageGifts);
                    if (pageGifts.size() > 0) {
                        noDataView.setVisibility(View.GONE);
                        pullRefreshView.setEmptyView(null);
                    } else {
                        // An empty page sets noDataView as the grid's empty view.
                        noDataView.setVisibility(View.VISIBLE);
                        pullRefreshView.setEmptyView(noDataView);
                    }
                }
                break;

            case GiftApi.CHANCE_COUNT:
                if (result != null) {
                    // The host activity must be a GameInfoActivity, or the cast on the next line
                    // fails.
                    giftCount = (int) result;
                    ((GameInfoActivity)getActivity()).showVipChanceTip(giftCount);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private int giftCount = 0;

    public int getGiftCount(){
        return giftCount;
    }

    @Override
    public void onError(int taskId, Exception e, Object... ext) {
        progressBar.setVisibility(View.GONE);
        switch (taskId) {
            case GiftApi.GIFT_LIST:
            case GiftApi.GAME_GIFT_LIST:
                pullRefreshView.onRefreshComplete();
                AppHelper.showToast(e.getMessage());
                // Only a failed first page sets noDataView as the empty view; when a later page
                // fails, the items already loaded stay.
                if (pageIndex == 1) {
                    pullRefreshView.setEmptyView(noDataView);
                }
        }
    }

    @Override
    public void onRequestFinished(int taskId, Object... ext) {
        progressBar.setVisibility(View.GONE);
    }

}
