/*
 * Builds the discovery tab as a pull-to-refresh list of typed rows. initViews shows a loading view
 * and requests the page, and refresh sends the same request again. The response arrives in
 * onSuccess, which builds rows in newItems in the order head banner, middle nav, bottom nav, then
 * copies them into items, sorts them and redraws the adapter. A DISCOVER_PAGE success and any
 * error both hide loading and end the pull gesture. The adapter holds the items list itself, so
 * the list is cleared and refilled in place rather than replaced.
 */
package cn.fendedex.assistant.activity.homepage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.activity.homepage.adapter.HomepageAdapter;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.DiscoveryModel;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页-发现栏目
 */
public class DiscoveryFragment extends BaseFragment implements HttpCallback {
    private TextView titleView;
    private ImageButton backButton;
    private ImageButton kefuButton;

    private PullToRefreshMyListView pullToRefreshList;
    private MyListView listView;
    private HomepageAdapter adapter;
    /**
     * Shared with the adapter, and only ever cleared and refilled, so the adapter keeps seeing the
     * same list object.
     */
    private List<HomeItem> items = new ArrayList<>();
    /**
     * Staging list: rows are built here first and copied into items only after all three sections
     * are done.
     */
    private List<HomeItem> newItems = new ArrayList<HomeItem>();

    /**
     * 创建子视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home_discovery, container, false);
        initViews(contentView);
        return contentView;
    }

    /**
     * 初始化各个view组件
     */
    private void initViews(View view) {
        backButton = (ImageButton) view.findViewById(R.id.activity_back_btn);
        backButton.setVisibility(View.GONE);

        titleView = (TextView) view.findViewById(R.id.activity_title);
        titleView.setText(getActivity().getString(R.string.faxianpindao));

        kefuButton = (ImageButton) view.findViewById(R.id.btn_title_bar_kefu);
        kefuButton.setVisibility(View.GONE);

        pullToRefreshList = (PullToRefreshMyListView) view.findViewById(R.id.listview_pull_refresh_list);
        pullToRefreshList.setScrollingWhileRefreshingEnabled(true);
        // Only pulling down from the top triggers a refresh; the listener receives this fragment.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshList.setOnRefreshListener(new DiscoveryRefreshListener(this));

        listView = pullToRefreshList.getRefreshableView();
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        adapter = new HomepageAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // Seeds the unread-message count from stored preferences before any data arrives;
        // setListMode updates it later.
        adapter.setUnreadCount(SharedPrefs.getUnreadMsgCount());

        // Loading stays visible until onSuccess or onError hides it.
        showLoading();

        AppApi appApi = new AppApi(this);
        appApi.requestDiscoverPage();
    }

    public void finishRefresh() {
        pullToRefreshList.setRefreshing();
    }

    /** 重新请求发现页数据 */
    public void refresh() {
        // Each call uses a new AppApi bound to this fragment, and the result comes back through
        // onSuccess just like the first load.
        AppApi appApi = new AppApi(this);
        appApi.requestDiscoverPage();
    }

    /**
     * 设置未读消息个数，刷新adapter
     */
    public void setListMode(int msgCount) {
        adapter.setUnreadCount(msgCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求访问服务器返回处理
     */
    @Override
    public void onSuccess(int requestId, Object response, Object... ex) throws Exception {
        // Only DISCOVER_PAGE is handled; other request ids leave the loading view and the list
        // untouched.
        switch (requestId) {
            case AppApi.DISCOVER_PAGE://请求-发现栏目
                hideLoading();
                pullToRefreshList.onRefreshComplete();

                DiscoveryModel model = (DiscoveryModel) response;

                //清空
                newItems.clear();
                //添加新数据
                addHeadBanner(model.getHead_banner());//顶部广告图
                addMiddleNav(model.getMiddle_nav());//中部导航
                addBottomNav(model.getBottom_nav());//底部导航
                //清空旧数据
                items.clear();
                items.addAll(newItems);//添加新数据
                // SortByOrderComparator decides the final row order. Collections.sort is stable,
                // so the append order head, middle, bottom survives only among rows the comparator
                // ranks equal.
                sortItems();//排序数据

                adapter.notifyDataSetChanged();

                break;
        }

    }

    /**
     * 排序数据
     */
    private void sortItems() {
        Collections.sort(items, new SortByOrderComparator(this));
    }

    private void addBottomNav(List<BannerByTagModel> nav) {
        // A null or empty bottom nav adds nothing at all, not even its spacer rows.
        if (nav != null && nav.size() > 0) {//如果列表不空，则添加标题项
            HomeItem item = new HomeItem();
            item.setType(HomepageAdapter.TYPE_SPACE_TOP);
            item.setData("");
            newItems.add(item);

            //每行最多四个
            int rows = (nav.size() / 4) + (nav.size() % 4 > 0 ? 1 : 0);
            int i, j = 0;
            int size = nav.size();
            for (i = 0; i < rows; i++) {
                List<BannerByTagModel> list = new ArrayList<>();
                // The first take needs no bounds check because the row count guarantees each row
                // starts with at least one entry left; the next three takes stop once j reaches
                // size.
                list.add(nav.get(j++));
                if (j < size) {
                    list.add(nav.get(j++));
                }
                if (j < size) {
                    list.add(nav.get(j++));
                }
                if (j < size) {
                    list.add(nav.get(j++));
                }
                item = new HomeItem();
                item.setType(HomepageAdapter.TYPE_BOTTOM);
                // The row data is a list of up to four models, unlike the single model used by
                // each middle row.
                item.setData(list);
                newItems.add(item);
            }

            item = new HomeItem();
            // The TYPE_SPACE_TOP header and TYPE_SPACE_GRAY_BOTTOM footer appear only when the
            // bottom nav has entries.
            item.setType(HomepageAdapter.TYPE_SPACE_GRAY_BOTTOM);
            item.setData("");
            newItems.add(item);
        }
    }

    /**
     * 中部导航
     */
    private void addMiddleNav(List<BannerByTagModel> nav) {
        if (nav != null && nav.size() > 0) {
            // Each middle entry becomes its own row.
            for (BannerByTagModel model : nav) {
                HomeItem item = new HomeItem();
                item.setType(HomepageAdapter.TYPE_MIDDLE);
                item.setData(model);
                newItems.add(item);
            }
        }


        // The TYPE_SPACE row is added even when the middle nav is empty.
        HomeItem item = new HomeItem();
        item.setType(HomepageAdapter.TYPE_SPACE);
        item.setData("");
        newItems.add(item);
    }

    private void addHeadBanner(List<BannerByTagModel> banner) {
        // The head row is always added; a null or empty banner list becomes null data, so the
        // adapter gets a head row with no banner.
        HomeItem item = new HomeItem();
        item.setType(HomepageAdapter.TYPE_HEAD);
        if (banner != null && banner.size() > 0) {
            item.setData(banner);
        } else {
            item.setData(null);
        }
        newItems.add(item);
    }

    @Override
    public void onError(int requestId, Exception e, Object... ex) {
        hideLoading();
        pullToRefreshList.onRefreshComplete();
        // Shows the exception's message as a toast; the rows already in the list stay on screen.
        AppHelper.showToast(e.getMessage());
    }

    /**
     * Nothing is needed here, since onSuccess and onError already reset the loading and refresh
     * views.
     */
    @Override
    public void onRequestFinished(int requestId, Object... ex) {

    }
}
