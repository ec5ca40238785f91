/*
 * Shows the subscribed-gifts tab: a pull-to-refresh grid with a delete confirmation for each gift.
 * loadData sends a chance-count request and a subscribed-list request for the current page.
 * onSuccess either stores the count, forwards it to GiftPackageMineActivity and redraws the
 * adapter, or appends a page of gifts and sets the pull mode; onRequestFinished and onError then
 * settle the mode, spinner and empty view. The first load runs once, from onActivityCreated or
 * setUserVisibleHint. After data has arrived, onResume and later tab visits start a refresh.
 * PullRefreshListener, GiftClickListener, CancelDialogListener and GiftDeleteConfirmListener
 * receive this fragment and work through its package-private members.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.adapter.GiftWaitAdapter;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageWaitFragment extends BaseGiftPackageFragment implements HttpCallback {
    private Activity activity;

    /**
     * This field is package-private so WaitRefreshRunnable and the pull listener can reach the
     * widget directly.
     */
    PullToRefreshGridView pullRefresh;

    private GridView gridView;

    /**
     * The adapter is built with the fragment itself and with the shared gifts list, which
     * onSuccess appends to.
     */
    GiftWaitAdapter adapter;

    private LinearLayout loadingView;

    private View emptyView;

    GiftApi httpRequester;

    List<Gift> gifts = new ArrayList<Gift>();

    /**
     * Makes sure the first load happens only once per fragment instance.
     */
    private boolean loaded = false;

    /**
     * Set by the first non-null list result. Until then onResume schedules no refresh, because the
     * first load is still under way.
     */
    private boolean hasData = false;

    /**
     * This field is package-private so listeners in this package can change it; loadData sends it
     * to getSubscribedGiftList as it is.
     */
    int page = 1;

    /**
     * Set when the last list page came back with fewer than 16 items.
     */
    private boolean reachedEnd = false;

    /**
     * The last count from the CHANCE_COUNT request, exposed through getGiftCount. The adapter is
     * notified whenever it changes.
     */
    private int giftCount = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.httpRequester = new GiftApi(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On a first visible call loaded is false, so only the second block runs and starts the
        // load. On later visible calls only the refresh runs. Both blocks need a view, because
        // pullRefresh is created in onCreateView.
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

        // This covers a fragment that was already visible before its view existed.
        if (getUserVisibleHint() && this.getView() != null) {
            if (!loaded) {
                this.loaded = true;
                initData();
            }
        }
    }

    @Override
    public void initData() {
        this.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.hasData){
            // The refresh is posted with a 500 ms delay on a Handler bound to the calling thread's
            // looper. WaitRefreshRunnable then puts the grid into the refreshing state.
            new Handler().postDelayed(new WaitRefreshRunnable(this), 500);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.activity_my_gift_view, null);

        this.pullRefresh = (PullToRefreshGridView) fragmentView.findViewById(R.id.pull_refresh_grid);
        this.gridView = this.pullRefresh.getRefreshableView();

        this.pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        this.pullRefresh.setOnRefreshListener(new PullRefreshListener(this));

        // Passing the fragment lets the adapter reach its package members, such as getGiftCount.
        this.adapter = new GiftWaitAdapter(this, this.gifts);
        adapter.setOnGiftClickListener(new GiftClickListener(this));
        gridView.setAdapter(adapter);

        this.loadingView = (LinearLayout) fragmentView.findViewById(R.id.loading_dialog);
        // The loading view stays visible until any response, the list request finishing, or a list
        // error hides it.
        this.loadingView.setVisibility(View.VISIBLE);

        // The empty view is inflated without a parent and is only attached through setEmptyView.
        emptyView = inflater.inflate(R.layout.include_no_data, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.text_view);
        textView.setText("没有相关礼包信息");

        return fragmentView;
    }

    /**
     * 显示删除礼包确认弹框
     */
    void showDeleteDialog(final Gift gift) {
        // The positive button is labelled cancel and the negative button ok. The confirm action is
        // therefore wired to the negative button, where GiftDeleteConfirmListener receives the
        // gift, and CancelDialogListener handles the cancel button.
        new AlterDialog(getActivity())
                .setTitle(R.string.tishi)
                .setContentText(R.string.delete_gift_tip)
                .setPositiveText(R.string.cancel)
                .setNegativeText(R.string.ok)
                .setPositiveListener(new CancelDialogListener(this))
                .setNegativeListener(new GiftDeleteConfirmListener(this, gift))
                .show();
    }

    /**
     * Sends two requests: the count (CHANCE_COUNT) and the subscribed list (SUBSCRIBED_GIFT_LIST).
     * The page size 16 here matches the fixed 16 in the checks below.
     */
    final void loadData() {
        httpRequester.getChanceCount();
        this.httpRequester.getSubscribedGiftList(page,16);
    }

    @Override
    public String getTabTitle() {
        return "已预约";
    }

    @Override
    public void onSuccess(int requestCode, Object returnVo, Object... params) throws Exception {
        // Any successful response, whether count or list, hides the loading view before its own
        // handling.
        this.loadingView.setVisibility(View.GONE);

        switch (requestCode) {
            case GiftApi.CHANCE_COUNT:
                if(returnVo!=null){
                    // The cast expects an Integer. The forward below only works while the hosting
                    // activity is a GiftPackageMineActivity.
                    this.giftCount = (Integer) returnVo;
                    ((GiftPackageMineActivity)getActivity()).updateGiftCount(giftCount);
                    this.adapter.notifyDataSetChanged();
                }
                break;
            case GiftApi.SUBSCRIBED_GIFT_LIST: {
                // The spinner is stopped before the null check, so a null list still ends the
                // refresh.
                this.pullRefresh.onRefreshComplete();

                if(returnVo!=null){
                    this.hasData = true;
                    List<Gift> currentGifts = (List<Gift>) returnVo;
                    this.gifts.addAll(currentGifts);

                    // This checks the size of the last page, not the total accumulated size.
                    // Example: a page of 10 items turns pull-up off; a full page of 16 allows both
                    // directions.
                    this.reachedEnd = currentGifts.size() < 16;
                    if (this.reachedEnd) {
                        this.pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        this.pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    if (this.gifts.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        this.pullRefresh.setEmptyView(null);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        pullRefresh.setEmptyView(emptyView);
                    }

                    this.adapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    @Override
    public void onRequestFinished(int requestCode, Object... params) {
        switch (requestCode) {
            case GiftApi.SUBSCRIBED_GIFT_LIST: {
                // This runs after each list request. For example, 20 accumulated gifts with a full
                // last page keep BOTH. Either 10 gifts in total or a short last page leaves only
                // pull-down.
                if (this.gifts.size() < 16 || this.reachedEnd) {
                    this.pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    this.pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }

                this.pullRefresh.onRefreshComplete();
                this.loadingView.setVisibility(View.GONE);

                // Here the empty view is set on the inner GridView, while onSuccess sets it on the
                // pull-to-refresh wrapper.
                gridView.setEmptyView(emptyView);
            }
            break;
        }
    }

    @Override
    public void onError(int requestCode, Exception exception, Object... params) {
        // A toast appears for any failed request. Only a list failure also resets the mode and
        // views, and the mode then depends only on the accumulated size: 16 or more gifts keep
        // BOTH.
        AppHelper.showToast(exception.getMessage());
        switch (requestCode) {
            case GiftApi.SUBSCRIBED_GIFT_LIST:
                if (this.gifts.size() < 16) {
                    this.pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    this.pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                this.pullRefresh.onRefreshComplete();
                this.loadingView.setVisibility(View.GONE);
                gridView.setEmptyView(emptyView);
                break;
        }
    }

    /**
     * Returns the last count received from the CHANCE_COUNT request, or 0 before it arrives.
     */
    public int getGiftCount(){
        return this.giftCount;
    }
}
