/*
 * Shows the user's own products in a floating view, split into four status lists (selling, sold,
 * taken down, under review) that are chosen by tabs over one shared pull-to-refresh list. build
 * inflates the layout, wires the tabs and list, then requests the selected tab's first page. Each
 * request type carries the tab that sent it, so onSuccess can put the rows into that tab's list
 * even if the user has since switched tabs. currentTab is the shared state: it picks the request
 * parameters, the tab styling and which cached adapter is shown. The adapter's callbacks onDismiss
 * and onConfirm switch tabs after a product is shelved.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.ProductManagerAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.GoodsManagerModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsManagerParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 商品管理
 */
public class FvViewProManager extends FvBaseView implements View.OnClickListener, ProductManagerAdapter.ActionCallback, HttpCallback {

    private static final int STATUS_SELLING = 0;//销售中
    private static final int STATUS_HAS_SOLD = 1;//已售出
    private static final int STATUS_HAS_FALL = -1;//已下架
    private static final int STATUS_REVIEWING = 2;//审核中


    private TextView closeButton;//关闭按钮

    private TextView sellingTab;//销售中
    private TextView soldTab;//已售出
    private TextView fallTab;//已下架
    private TextView reviewTab;//审核中
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView noDataView;

    private ProductManagerAdapter sellingAdapter;//销售中商品列表适配器
    private ProductManagerAdapter soldAdapter;//已售出商品列表适配器
    private ProductManagerAdapter fallAdapter;//已下架商品列表适配器
    private ProductManagerAdapter reviewAdapter;//审核中商品列表适配器

    /**
     * Holds the view id of the selected tab, not an index, so every switch on it compares against
     * the tab ids. It stays 0 until initViews sets it.
     */
    int currentTab = 0;//保存当前的状态

    /**
     * Per-tab page numbers sent as start_no. When a tab's value is 1, onSuccess clears that tab's
     * list before adding the rows, so the page replaces the list instead of being appended to it.
     */
    int sellingPage = 1;
    int soldPage = 1;
    int fallPage = 1;
    int reviewPage = 1;

    private View noMoreDataView;
    private Context context;

    /**
     * Also the last-page threshold: a response with fewer rows than this ends pull-up loading in
     * onSuccess.
     */
    private int pageSize = 10;//每页加载商品个数

    private FendedexHttpService request = new FendedexHttpService(this);//请求服务

    //销售中商品列表
    private ArrayList<MyProductInfoModel> sellingList = new ArrayList<>();
    //已售出商品列表
    private ArrayList<MyProductInfoModel> soldList = new ArrayList<>();
    //下架中商品列表
    private ArrayList<MyProductInfoModel> fallList = new ArrayList<>();
    //审核中商品列表
    private ArrayList<MyProductInfoModel> reviewList = new ArrayList<>();

    /**
     * Base request type. submit gets it plus the requesting tab's offset in productTabs, and
     * onSuccess maps it back. Any other type reaching onSuccess is ignored.
     */
    final private int PRODUCT_LIST_REQUEST = 232365;

    /**
     * Tabs in the order of their offset from PRODUCT_LIST_REQUEST in the request type.
     */
    private final int[] productTabs = {R.id.txt_selling, R.id.txt_has_sell, R.id.txt_has_fall, R.id.txt_shenheing};


    public FvViewProManager(Context context) {
        super(context);
        // Assigned here, before build runs, because initViews registers this listener on the list.
        refreshListener = new ProductListRefreshListener(this);
        this.context = context;
    }

    /**
     * 创建商品管理view对象
     */
    @Override
    public void build() {
        // The layout must be inflated first, because initViews looks up every view in it.
        this.inflateLayout(R.layout.fv_view_promanager);

        //初始化控件
        initViews();
        //加载商品列表数据
        loadProducts();

    }

    /**
     * 加载商品列表数据
     */
    final void loadProducts() {
        // Parameters come from currentTab when the request is sent. The request type carries that
        // tab, so the response goes to the tab that asked for it.
        int offset = 0;
        // Finds the tab's position; the ids are distinct, so at most one index matches. Example:
        // currentTab is R.id.txt_has_fall, the offset is 2 and the type is PRODUCT_LIST_REQUEST +
        // 2. If nothing matches, the offset stays 0 and the type names the selling tab.
        for (int i = 0; i < productTabs.length; i++)
            if (productTabs[i] == currentTab)
                offset = i;
        // buildProductParam reads currentTab and that tab's page now, so the parameters and the
        // encoded type describe the same tab.
        request.submit(PRODUCT_LIST_REQUEST + offset, "product.get_my_product_list", buildProductParam(), GoodsManagerModel.class);
    }

    /**
     * 构建商品列表请求参数对象
     */
    private GoodsManagerParam buildProductParam() {
        // Defaults used when currentTab matches no tab: the selling status and page 1.
        int status = STATUS_SELLING;//商品状态 默认为销售中
        int startNo = 1;
        switch (currentTab) {
            case R.id.txt_selling:
                startNo = sellingPage;
                status = STATUS_SELLING;
                break;
            case R.id.txt_has_sell:
                startNo = soldPage;
                status = STATUS_HAS_SOLD;
                break;
            case R.id.txt_has_fall:
                startNo = fallPage;
                status = STATUS_HAS_FALL;
                break;
            case R.id.txt_shenheing:
                startNo = reviewPage;
                status = STATUS_REVIEWING;
                break;
        }
        GoodsManagerParam param = new GoodsManagerParam();
        // The user id comes from the stored member info, so that info must be present before any
        // list is loaded.
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setStart_no(startNo);
        param.setPage_size(pageSize);
        param.setStatus(status);
        return param;
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        closeButton = (TextView) findViewById(R.id.fv_close);
        closeButton.setOnClickListener(this);

        sellingTab = (TextView) findViewById(R.id.txt_selling);
        soldTab = (TextView) findViewById(R.id.txt_has_sell);
        fallTab = (TextView) findViewById(R.id.txt_has_fall);
        reviewTab = (TextView) findViewById(R.id.txt_shenheing);

        sellingTab.setOnClickListener(this);
        soldTab.setOnClickListener(this);
        fallTab.setOnClickListener(this);
        reviewTab.setOnClickListener(this);

        // Set before build calls loadProducts, so the first request is for the selling tab. The
        // tab colours are not changed here; they come from the layout until selectTab runs.
        currentTab = R.id.txt_selling;

        noDataView = (TextView) findViewById(R.id.no_data_view);
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_pro_manager);
        // The list shows noDataView whenever it has no rows.
        refreshListView.setEmptyView(noDataView);
        listView = refreshListView.getRefreshableView();

        // 设置上拉加载更多或下拉刷新
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        // Starts with both pull directions enabled; onSuccess narrows this to pull-down only once
        // a short page arrives.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉或上拉监听器
        refreshListView.setOnRefreshListener(refreshListener);

        // Inflated with no parent, so the layout's root params are dropped. The wrapper is added
        // with MATCH_PARENT on both axes.
        noMoreDataView = LayoutInflater.from(context).inflate(R.layout.no_more_data_layout, null);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(noMoreDataView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The wrapper stays in the list as its footer. Only the inner view's visibility changes,
        // so the footer row collapses while the inner view is hidden.
        listView.addFooterView(layout);
        // Made visible only by onSuccess, when a page holds fewer than pageSize rows.
        noMoreDataView.setVisibility(View.GONE);//默认隐藏
    }

    /**
     * 点击事件处理方法
     *
     * @param v 当前点击的控件
     */
    @Override
    public void onClick(View v) {
        // The close button and the four tabs share this listener and are told apart by view id.
        // Other ids do nothing.
        switch (v.getId()) {
            case R.id.fv_close://关闭按钮
                close();
                break;
            case R.id.txt_selling://在售tab
                selectTab(R.id.txt_selling);
                break;
            case R.id.txt_has_sell://已售tab

                selectTab(R.id.txt_has_sell);
                break;
            case R.id.txt_has_fall://下架

                selectTab(R.id.txt_has_fall);
                break;
            case R.id.txt_shenheing://审核
                selectTab(R.id.txt_shenheing);
                break;

        }
    }

    /**
     * 切换tab
     *
     * @param tabId tab id
     */
    private void selectTab(int tabId) {
        // Set first so that the refresh started below builds its request for the new tab.
        currentTab = tabId;

        switch (tabId) {
            case R.id.txt_selling://在售tab

                // The selected tab gets the darker 0xcc333333 background with white text, and the
                // other three get 0x55222222 with grey text. Each case repeats this pattern for
                // its own tab.
                sellingTab.setBackgroundColor(0xcc333333);
                sellingTab.setTextColor(getResources().getColor(R.color.white));
                soldTab.setBackgroundColor(0x55222222);
                soldTab.setTextColor(getResources().getColor(R.color.rgb999999));
                fallTab.setBackgroundColor(0x55222222);
                fallTab.setTextColor(getResources().getColor(R.color.rgb999999));
                reviewTab.setBackgroundColor(0x55222222);
                reviewTab.setTextColor(getResources().getColor(R.color.rgb999999));
                // A tab that has loaded before gets its cached adapter back at once, so its old
                // rows show while it refreshes. A tab with no adapter yet has nothing to show and
                // only refreshes.
                if (sellingAdapter == null)
                    refreshListView.setRefreshing();
                else
                    listView.setAdapter(sellingAdapter);
                break;
            case R.id.txt_has_sell://已售tab
                soldTab.setBackgroundColor(0xcc333333);
                soldTab.setTextColor(getResources().getColor(R.color.white));
                sellingTab.setBackgroundColor(0x55222222);
                sellingTab.setTextColor(getResources().getColor(R.color.rgb999999));
                fallTab.setBackgroundColor(0x55222222);
                fallTab.setTextColor(getResources().getColor(R.color.rgb999999));
                reviewTab.setBackgroundColor(0x55222222);
                reviewTab.setTextColor(getResources().getColor(R.color.rgb999999));
                if (soldAdapter == null)
                    refreshListView.setRefreshing();
                else
                    listView.setAdapter(soldAdapter);
                break;
            case R.id.txt_has_fall://下架
                fallTab.setBackgroundColor(0xcc333333);
                fallTab.setTextColor(getResources().getColor(R.color.white));
                soldTab.setBackgroundColor(0x55222222);
                soldTab.setTextColor(getResources().getColor(R.color.rgb999999));
                sellingTab.setBackgroundColor(0x55222222);
                sellingTab.setTextColor(getResources().getColor(R.color.rgb999999));
                reviewTab.setBackgroundColor(0x55222222);
                reviewTab.setTextColor(getResources().getColor(R.color.rgb999999));

                if (fallAdapter == null)
                    refreshListView.setRefreshing();
                else
                    listView.setAdapter(fallAdapter);
                break;
            case R.id.txt_shenheing://审核
                reviewTab.setBackgroundColor(0xcc333333);
                reviewTab.setTextColor(getResources().getColor(R.color.white));
                soldTab.setBackgroundColor(0x55222222);
                soldTab.setTextColor(getResources().getColor(R.color.rgb999999));
                fallTab.setBackgroundColor(0x55222222);
                fallTab.setTextColor(getResources().getColor(R.color.rgb999999));
                sellingTab.setBackgroundColor(0x55222222);
                sellingTab.setTextColor(getResources().getColor(R.color.rgb999999));
                if (reviewAdapter == null)
                    refreshListView.setRefreshing();
                else
                    listView.setAdapter(reviewAdapter);
                break;

        }
        // Runs for every tab, so each switch refreshes the list, even when a cached adapter was
        // just attached.
        refreshListView.setRefreshing();
    }


    /**
     * 请求失败
     *
     * @param requestType 请求类型
     * @param extraInfo   额外信息
     */
    @Override
    public void onRequestFinished(int requestType, Object... extraInfo) {
        // onSuccess and onError begin with the same call, so it runs however the request ends.
        refreshListView.onRefreshComplete();
    }

    /**
     * 请求成功，返回对象
     *
     * @param requestType 请求类型
     * @param object      返回对象
     * @param extraInfo   额外
     */
    @Override
    public void onSuccess(int requestType, Object object, Object... extraInfo) throws Exception {
        // Other request types stop after this call, because the switch below handles only the
        // product list type.
        refreshListView.onRefreshComplete();

        int tab = currentTab;
        // Decodes the tab from the type and folds the type back to the base value for the switch.
        // Example: PRODUCT_LIST_REQUEST + 3 gives productTabs[3], the review tab.
        if (requestType >= PRODUCT_LIST_REQUEST && requestType < PRODUCT_LIST_REQUEST + productTabs.length) {
            tab = productTabs[requestType - PRODUCT_LIST_REQUEST];
            requestType = PRODUCT_LIST_REQUEST;
        }

        switch (requestType) {
            case PRODUCT_LIST_REQUEST: {//商品列表
                // A missing or differently typed response is ignored, and every list stays as it
                // was.
                if (object == null || !(object instanceof GoodsManagerModel))
                    return;
                GoodsManagerModel model = (GoodsManagerModel) object;
                // With pageSize 10, a page of 7 rows disables pull-up and shows the footer; a page
                // of 10 rows enables both directions and hides the footer. These settings apply to
                // the shared list, whichever tab the rows belong to.
                if (model.getData().size() < pageSize) {//加载已无更多
                    // 只允许下拉刷新
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    noMoreDataView.setVisibility(View.VISIBLE);
                } else {
                    // 设置上拉加载更多或下拉刷新
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    noMoreDataView.setVisibility(View.GONE);
                }
                //数据刷新
                switch (tab) {
                    case R.id.txt_selling://在售tab
                        // Page 1 replaces the tab's rows; any other page appends to them.
                        if (sellingPage == 1)
                            sellingList.clear();
                        sellingList.addAll(model.getData());

                        // The adapter is created once and wraps this same list object, so later
                        // additions to the list only need notifyDataSetChanged.
                        if (sellingAdapter == null) {
                            sellingAdapter = new ProductManagerAdapter(context, sellingList, this, this);
                            // The new adapter is attached only if its tab is still shown;
                            // otherwise selectTab attaches it when the user returns to that tab.
                            if (tab == currentTab)
                                listView.setAdapter(sellingAdapter);
                        } else {
                            sellingAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.txt_has_sell://已售tab
                        if (soldPage == 1)
                            soldList.clear();
                        soldList.addAll(model.getData());

                        if (soldAdapter == null) {
                            soldAdapter = new ProductManagerAdapter(context, soldList, this, this);
                            if (tab == currentTab)
                                listView.setAdapter(soldAdapter);
                        } else {
                            soldAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.txt_has_fall://下架
                        if (fallPage == 1)
                            fallList.clear();
                        fallList.addAll(model.getData());

                        if (fallAdapter == null) {
                            fallAdapter = new ProductManagerAdapter(context, fallList, this, this);
                            if (tab == currentTab)
                                listView.setAdapter(fallAdapter);
                        } else {
                            fallAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.txt_shenheing://审核
                        if (reviewPage == 1)
                            reviewList.clear();
                        reviewList.addAll(model.getData());
                        if (reviewAdapter == null) {
                            reviewAdapter = new ProductManagerAdapter(context, reviewList, this, this);
                            if (tab == currentTab)
                                listView.setAdapter(reviewAdapter);
                        } else {
                            reviewAdapter.notifyDataSetChanged();
                        }
                        break;
                }

            }
            break;
        }
    }

    /**
     * 请求异常
     *
     * @param requestType 请求类型
     * @param e           异常信息
     * @param extraInfo   额外
     */
    @Override
    public void onError(int requestType, Exception e, Object... extraInfo) {
        refreshListView.onRefreshComplete();
        // The toast text is the exception's message.
        AppHelper.showToast(e.getMessage());
    }

    /**
     * 下拉刷新和上拉加载更多
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;

    /**
     * 刷新当前列表
     */
    @Override
    public void onRefresh() {
        // Called by the adapter; it refreshes whichever tab is current.
        refreshListView.setRefreshing();
    }

    /**
     * 切换到销售中列表
     */
    @Override
    public void onDismiss() {
        // Called after a product is shelved without needing review; it moves the view to the
        // selling tab.
        selectTab(R.id.txt_selling);
    }

    /**
     * 切换到审核中列表
     */
    @Override
    public void onConfirm() {
        // Called after a shelved product needs review; it moves the view to the review tab.
        selectTab(R.id.txt_shenheing);
    }
}
