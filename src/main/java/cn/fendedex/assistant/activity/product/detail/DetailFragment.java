/*
 * Shows a game's detail tab as a pull-to-refresh list whose content is loaded lazily.
 * setUserVisibleHint and onActivityCreated both check for a visible tab that has a view, and they
 * call loadData at most once. loadData inflates the ViewStub, wires the list to a DetailAdapter
 * and asks ProductApi for the game detail. The response arrives through the HttpCallback methods,
 * where buildItems turns the model into typed rows in the shared items list. The response can also
 * bring up a one-time download popup over the list.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.http.api.ProductApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏资料界面fragment
 */

public class DetailFragment extends BaseProductFragment implements HttpCallback {

    /**
     * Host activity saved in onAttach. setupList and buildItems cast it to GameInfoActivity, so
     * the fragment must be attached to that activity.
     */
    Activity activity;
    public String gameId;

    private ViewStub stubView;
    private ProgressBar preProgressBar;
    /**
     * userVisible and loaded make content load once, on the first time the tab is both visible and
     * has a view. loadData inflates a ViewStub, and a ViewStub cannot be inflated twice.
     */
    private boolean userVisible = false;
    private boolean loaded = false;

    private MyListView listView;
    PullToRefreshMyListView pullRefreshList;
    private DetailAdapter adapter;
    private GetGameDetailModel detailModel;
    /**
     * Created with this fragment as its callback, so results arrive in onSuccess, onError and
     * onRequestFinished.
     */
    ProductApi requester = new ProductApi(this);
    /**
     * Passed by reference to DetailAdapter in setupList. buildItems refills this same list before
     * notifyDataSetChanged is called.
     */
    private List<HomeItem> items = new ArrayList<HomeItem>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // The tab may become visible before onCreateView has run. In that case getView is null,
        // and onActivityCreated performs the load instead.
        if (isVisibleToUser && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_lazy, null);
        stubView = (ViewStub) view.findViewById(R.id.viewStub);
        preProgressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers the case where the visible hint arrived before the view existed.
        if (userVisible && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public String getTitle() {
        return FendedexApplication.getInstance().getString(R.string.xiangqing);
    }

    @Override
    public void loadData() {
        // The order matters for the tracking call after it, which uses the gameId that setupList
        // reads from the arguments.
        stubView.inflate();
        setupList();
        AppHelper.trackGameEvent("game_info_tabs", gameId, "detail");
    }

    private void setupList() {
        // Requires a "gameId" string among the arguments set when the fragment was created.
        gameId = getArguments().getString("gameId");

        pullRefreshList = (PullToRefreshMyListView) getView().findViewById(R.id.mylistview_pull_refresh_list);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        // Mode.BOTH lets the user pull from either end. DetailRefreshListener receives this
        // fragment so it can act on it.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshList.setOnRefreshListener(new DetailRefreshListener(this));

        listView = pullRefreshList.getRefreshableView();
        adapter = new DetailAdapter(activity, items, gameId);
        ((GameInfoActivity)activity).setDestroyListener(adapter);
        listView.setAdapter(adapter);

        // Starts the first load. The progress bar stays visible until one of the callbacks hides
        // it.
        requester.requestGameDetail(gameId);
    }

    @Override
    public void onSuccess(int reqCode, Object resultObj, Object... others) throws Exception {
        // Hidden on any success, whatever the request code.
        preProgressBar.setVisibility(View.GONE);
        switch (reqCode) {
            case ProductApi.GAME_DETAIL:
                // Ends the pull state even when the result is null. In that case the old rows stay
                // as they were.
                pullRefreshList.onRefreshComplete();
                if (resultObj != null) {
                    detailModel = (GetGameDetailModel) resultObj;
                    buildItems();
                    adapter.notifyDataSetChanged();
                    // The popup is only offered while this tab is visible and the game has a
                    // download URL. showDownloadNotice applies further checks of its own.
                    if (getUserVisibleHint() && StringUtils.isNotEmpty(detailModel.getDownload_url())
                            ) {
                        showDownloadNotice();
                    }
                }
                break;
        }
    }

    /**
     * Rows are rebuilt in a fixed order: TYPE_DETAIL_DOWN and TYPE_DESC always, TYPE_IMG only
     * with images, TYPE_BANNER only with ads, TYPE_LIKES only with likes, and TYPE_HISTORY always
     * last. That gives 3 to 6 rows, each holding the whole model. Clearing first lets a refresh
     * replace the rows rather than append to them.
     */
    private void buildItems() {
        if (detailModel != null) {
            items.clear();
            HomeItem item;
            item = new HomeItem();
            item.setType(DetailAdapter.TYPE_DETAIL_DOWN);
            item.setData(detailModel);
            items.add(item);

            // images list
            if (detailModel.getImage_list() != null && detailModel.getImage_list().size() > 0) {
                item = new HomeItem();
                item.setType(DetailAdapter.TYPE_IMG);
                item.setData(detailModel);
                items.add(item);
            }

            item = new HomeItem();
            item.setType(DetailAdapter.TYPE_DESC);
            item.setData(detailModel);
            items.add(item);

            // ad
            if (detailModel.getAd() != null && detailModel.getAd().size() > 0) {
                item = new HomeItem();
                item.setType(DetailAdapter.TYPE_BANNER);
                item.setData(detailModel);
                // The adapter receives the activity's ViewPager only when a banner row is added.
                adapter.setViewPager(((GameInfoActivity) activity).viewPager);
                items.add(item);
            }

            // likes
            if (detailModel.getGuess_user_like() != null && detailModel.getGuess_user_like().size() > 0) {
                item = new HomeItem();
                item.setType(DetailAdapter.TYPE_LIKES);
                item.setData(detailModel);
                items.add(item);
            }

            item = new HomeItem();
            item.setType(DetailAdapter.TYPE_HISTORY);
            item.setData(detailModel);
            items.add(item);
        }
    }

    @Override
    public void onError(int reqCode, Exception exception, Object... others) {
        preProgressBar.setVisibility(View.GONE);
        // Ends the pull state on failure as well. The rows from the last success stay.
        pullRefreshList.onRefreshComplete();
    }

    @Override
    public void onRequestFinished(int reqCode, Object... others) {
        preProgressBar.setVisibility(View.GONE);
    }

    /**
     * 显示游戏下载弹框
     */
    private void showDownloadNotice() {
        Activity context = activity;
        PrefsHelper preferences = PrefsHelper.getDefaultPrefs(context);
        // Defaults to true, so the notice can show until the flag is written as false below.
        final boolean showNotice = preferences.getBoolean("firstShowDwnNotice", true);

        final AppConfigData appConfig = SharedPrefs.getAppConfig();
        // Skips the popup when the app config's download_switch is not positive, when its kxd
        // value is empty, or when the notice has already been shown.
        if (appConfig.download_switch <= 0 || !StringUtils.isNotEmpty(appConfig.kxd) || !showNotice)
            return;
        // 标记为该设备已显示过，下次不显示
        preferences.putBoolean("firstShowDwnNotice", false);

        View popupView = context.getLayoutInflater().inflate(R.layout.popup_game_down, null);
        // The popup is full width, content height and focusable. Because outside touches are off,
        // a click on the popup itself is what closes it.
        final PopupWindow pw = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(false);

        // 背景半透明
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // The window is made mostly transparent while the popup shows. The dismiss listener
        // restores alpha to 1.0 on the same params object.
        params.alpha = 0.2f;
        context.getWindow().setAttributes(params);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

        // 点击弹框关闭
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        // 在listview位置弹出
        int[] location = new int[2];
        listView.getLocationOnScreen(location);
        // location[1] is the list's top edge on screen, so the popup opens 33 pixels below it.
        pw.showAtLocation(listView, Gravity.NO_GRAVITY, 0,
                (location[1] + 33));
    }
}
