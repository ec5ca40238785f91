/*
 * Shows one game's goods as a paged, pull-to-refresh grid that the user can narrow through four
 * drop-down panels: channel, server, price and a generic filter. The real content sits in a
 * ViewStub that loadData inflates once, when the tab is both visible and has a view, and initViews
 * then wires each panel to a child fragment that reports choices through the listener interfaces.
 * Each choice rebuilds conditionList from the saved channel, server and price conditions, resets
 * to page 1 and calls requestProductList. Only one list request runs at a time, guarded by
 * canLoad, and reloadPending replays a reset that arrived while an older request was still
 * pending. onSuccess appends each page to goodsList and turns pull-up loading on or off by
 * comparing the page size.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ProductListAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 物品Fragment
 *
 */
public class GoodsFragment extends BaseProductFragment implements View.OnClickListener,
        GameInfoActivity.BackPressListener, GameChannelAccountFragment.ChannelSelectListener,
        GamePriceSectionFragment.OnSectionSelectedListener, GameServerAccountFragment.ServerSelectListener,
        GoodsPublicFilterFragment.FilterListener, HttpCallback {

    //游戏渠道
    private GameChannelAccountFragment channelFragment;
    /**
     * Holds the channel child fragment and is itself the channel panel; VISIBLE means that panel
     * is open. The server, price and filter layouts below work the same way with their own option
     * bar, arrow and label.
     */
    LinearLayout channelLayout;
    private RelativeLayout channelOptionLayout;
    private ImageView channelArrowView;
    private TextView channelCurrentView;
    private String currentChannelName;

    //游戏区服
    private GameServerAccountFragment serverFragment;
    LinearLayout serverLayout;
    private RelativeLayout serverOptionLayout;
    private ImageView serverArrowView;
    private TextView serverCurrentView;

    // 账号价格
    private GamePriceSectionFragment priceFragment;
    LinearLayout priceLayout;
    private RelativeLayout priceOptionLayout;
    private ImageView priceArrowView;
    private TextView priceContentView;

    // 账号筛选
    private GoodsPublicFilterFragment filterFragment;
    LinearLayout filterLayout;
    private RelativeLayout filterOptionLayout;
    private ImageView filterArrowView;
    private TextView filterContentView;

    public PullToRefreshGridView pullRefreshGridView;

    private String pendingTitle;

    ImageView upView;

    private ViewStub contentStub;
    private ProgressBar preProgressBar;

    View noMoreDataView;

    // 下面这些条件要保存起来，分页的时候要用到
    private ProductListCondition channelCondition;// 游戏渠道
    /**
     * Each selection callback rebuilds conditionList from whichever of the channel, server and
     * price conditions are non-null; a null one means that field is not restricted.
     */
    private ProductListCondition serverCondition;// 游戏区服
    private ProductListCondition priceCondition;// 账号价格

    // 游戏包名，游戏id
    public String gameId;
    public String packageName;

    // 参数
    int type;
    /**
     * Filled from the arguments only when type is 4; otherwise they keep their defaults, null and
     * 0.
     */
    String subTypeId;
    String subTypeName;
    String serverId;
    String serverName;
    int sellerUid;

    private Activity activity;

    private FendedexHttpService requestHelper;
    /**
     * Holds every page loaded so far. The adapter is given this same list, so onSuccess changes it
     * in place and then calls notifyDataSetChanged.
     */
    private List<ProductInfoModel> goodsList;// 账号列表
    /**
     * Only the most recent page, compared with pageSize to decide whether more pages may exist.
     */
    private List<ProductInfoModel> pageGoodsList;
    private List<ProductListOrder> orderList;// 账号排序
    private List<ProductListCondition> conditionList;// 账号条件
    private List<ProductListFilter> filterList;// 账号筛选

    GridViewWithHeaderAndFooter gridView;
    private ProductListAdapter adapter;

    private View emptyView;// 空视图

    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    private FragmentManager fragmentManager;

    private Timer refreshTimer;

    /**
     * stateNone and stateIdle are both 0, so openPanel 0 means no panel is open and 1 to 4 name
     * the open panel.
     */
    private final int stateNone = 0;
    private final int stateIdle = 0;
    private final int stateChannel = 1;
    private final int stateServer = 2;
    private final int statePrice = 3;
    private final int stateFilter = 4;
    int openPanel = stateIdle;

    /**
     * Names the direction the next sort tap will send, not the current one.
     */
    private boolean sortAscending = true;
    /**
     * The next page to request, 1-based; every new sort or selection resets it to 1 and each
     * successful page adds 1.
     */
    int pageNo = 1;
    int pageSize = 20;

    /**
     * Remembers the last visibility hint so onActivityCreated can still load when the hint came
     * before the view existed.
     */
    private boolean userVisible = false;
    /**
     * Guards loadData, because the ViewStub it inflates can be inflated only once.
     */
    private boolean dataLoaded = false;

    /**
     * True after the "-1" all-channels choice; it blocks the server panel and lets the
     * all-channels name be shown after a response.
     */
    private boolean channelAll = false;

    /**
     * Attached to hideAnimation in initViews; no code here sets a panel GONE, so how a panel ends
     * up after closing is up to this listener.
     */
    Animation.AnimationListener hideListener = new FilterAnimationListener(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Loading needs both a visible tab and a created view. Either callback may come last, so
        // both check. dataLoaded is set before loadData so the content is built only once.
        if (isVisibleToUser && getView() != null && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * The host is kept for inflating the footer and empty views and for the GameInfoActivity casts
     * in onChannelSelected and handleBack.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a light shell is inflated here: the stub for the real content and a progress bar
        // that stays until the first list response.
        View view = inflater.inflate(R.layout.goods_fragment_lazy, null);
        contentStub = (ViewStub) view.findViewById(R.id.viewStub);
        preProgressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the order where setUserVisibleHint(true) ran before the view existed and so could
        // not load.
        if (userVisible && getView() != null && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Inflating the stub creates the views that initViews looks up, so this must come first.
        contentStub.inflate();

        // initViews reads subTypeId and serverId from the arguments and creates conditionList, and
        // both are used just below.
        initViews();

        // With type 4 arguments, a preset channel and server become conditions before the first
        // request, so page 1 is already narrowed; for example, subTypeId 12 adds
        // product_subtype_id EQ 12.
        if (StringUtils.isNotEmpty(subTypeId)) {
            channelCurrentView.setText(subTypeName);
            channelCondition = new ProductListCondition("product_subtype_id",
                    "EQ",
                    subTypeId);
            conditionList.add(channelCondition);
        }
        if (StringUtils.isNotEmpty(serverId)) {
            serverCurrentView.setText(serverName);
            serverCondition = new ProductListCondition("server_id",
                    "EQ",
                    serverId);
            conditionList.add(serverCondition);
        }
        pageNo = 1;
        requestProductList();
        AppHelper.trackGameEvent("game_info_tabs", gameId, "zh");
    }

    /**
     * 初始化视图
     *
     */
    private void initViews() {
        Bundle bundle = getArguments();
        // getArguments must not be null; packageName and gameId go into every list request.
        packageName = bundle.getString("packageName");
        gameId = bundle.getString("gameId");

        type = bundle.getInt("type", 0);
        if (4 == type) {
            subTypeId = bundle.getString("subTypeId");
            subTypeName = bundle.getString("subTypeName");
            serverId = bundle.getString("serverId");
            serverName = bundle.getString("serverName");
            // Defaults to -1 when missing; requestProductList sends a seller only when the value
            // is above 0, so both 0 and -1 mean any seller.
            sellerUid = bundle.getInt("sellerUid", -1);
        }

        upView = (ImageView) getView().findViewById(R.id.up_view);
        upView.setOnClickListener(this);
        getView().findViewById(R.id.sort_layout_button).setOnClickListener(this);

        //显示动画
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        // Starts one own height above (Y at -1.0 relative to self) and slides down into place over
        // 200 ms.
        showAnimation.setDuration(200);
        //消失动画
        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        // The reverse move, sliding up by one own height over 200 ms; every panel close in this
        // file goes through this animation.
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(hideListener);

        // The child fragment manager makes the four panel fragments belong to this fragment.
        fragmentManager = getChildFragmentManager();
        // This fragment is the HttpCallback, so every response returns to onSuccess, onError and
        // onRequestFinished with its request type.
        requestHelper = new FendedexHttpService(GoodsFragment.this);

        //游戏渠道fragment
        if (channelFragment == null) {
            channelFragment = new GameChannelAccountFragment();
            fragmentManager.beginTransaction().add(R.id.account_game_channel_layout, channelFragment).commit();
        }
        channelFragment.setListener(this);

        //游戏渠道
        channelLayout = (LinearLayout) getView().findViewById(R.id.account_game_channel_layout);
        channelOptionLayout = (RelativeLayout) getView().findViewById(R.id.account_channel_option_layout);
        channelOptionLayout.setOnClickListener(this);
        channelArrowView = (ImageView) getView().findViewById(R.id.account_channel_arrow_view);
        channelCurrentView = (TextView) getView().findViewById(R.id.account_current_channel_view);

        //游戏区服
        if (serverFragment == null) {
            serverFragment = new GameServerAccountFragment();
            fragmentManager.beginTransaction().add(R.id.account_game_server_layout, serverFragment).commit();
        }
        serverFragment.setListener(this);

        //游戏区服
        serverLayout = (LinearLayout) getView().findViewById(R.id.account_game_server_layout);
        serverOptionLayout = (RelativeLayout) getView().findViewById(R.id.account_server_option_layout);
        serverOptionLayout.setOnClickListener(this);
        serverArrowView = (ImageView) getView().findViewById(R.id.account_server_arrow_view);
        serverCurrentView = (TextView) getView().findViewById(R.id.account_current_server_view);

        //游戏价格
        if (priceFragment == null) {
            priceFragment = new GamePriceSectionFragment();
            fragmentManager.beginTransaction().add(R.id.account_game_price_layout, priceFragment).commit();
        }
        priceFragment.setListener(GoodsFragment.this);

        //游戏价格
        priceLayout = (LinearLayout) getView().findViewById(R.id.account_game_price_layout);
        priceOptionLayout = (RelativeLayout) getView().findViewById(R.id.account_price_option_layout);
        priceOptionLayout.setOnClickListener(this);
        priceArrowView = (ImageView) getView().findViewById(R.id.account_price_arrow_view);
        priceContentView = (TextView) getView().findViewById(R.id.account_price_content_view);

        //筛选条件
        if (filterFragment == null) {
            filterFragment = new GoodsPublicFilterFragment();
            fragmentManager.beginTransaction().add(R.id.account_game_filter_layout, filterFragment).commit();
        }
        filterFragment.setFilterListener(GoodsFragment.this);

        //游戏筛选条件
        filterLayout = (LinearLayout) getView().findViewById(R.id.account_game_filter_layout);
        filterOptionLayout = (RelativeLayout) getView().findViewById(R.id.account_filter_option_layout);
        filterOptionLayout.setOnClickListener(this);
        filterArrowView = (ImageView) getView().findViewById(R.id.account_filter_arrow_view);
        filterContentView = (TextView) getView().findViewById(R.id.account_filter_content_view);

        // These lists exist only after loadData, so list code must not run before it.
        goodsList = new ArrayList<ProductInfoModel>();
        orderList = new ArrayList<ProductListOrder>();
        // filterList is not created here; it stays null until onFilterSelected stores one, and
        // requestProductList passes it as it is.
        conditionList = new ArrayList<ProductListCondition>();

        pullRefreshGridView = (PullToRefreshGridView) getView().findViewById(R.id.pull_refresh_grid);
        gridView = pullRefreshGridView.getRefreshableView();
        // Only pull-down refresh at first; onSuccess enables pulling from the end once a full page
        // arrives.
        pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Lets the user keep scrolling while the refresh indicator runs.
        pullRefreshGridView.setScrollingWhileRefreshingEnabled(true);

        noMoreDataView = LayoutInflater.from(activity).inflate(R.layout.no_more_data_layout, null);
        noMoreDataView.setVisibility(View.GONE);
        gridView.addFooterView(noMoreDataView);

        // 刷新回调
        pullRefreshGridView.setOnRefreshListener(new GoodsRefreshListener(GoodsFragment.this));
        pullRefreshGridView.setOnLastItemVisibleListener(new RefreshStateListener(GoodsFragment.this));
        pullRefreshGridView.setOnScrollListener(new ScrollVisibilityListener(GoodsFragment.this));
        // 空视图处理
        emptyView = LayoutInflater.from(activity).inflate(R.layout.include_no_data, null);
        // The empty view stays hidden and detached; onSuccess and onError attach it as the grid's
        // empty view only when goodsList has no items.
        emptyView.setVisibility(View.GONE);

        adapter = new ProductListAdapter(activity, goodsList);
        gridView.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4 leads to a refresh, and it runs after a 500 ms delay.
        if (requestCode == 4) {
            // 延迟500ms刷新列表
            if (refreshTimer == null) {
                // One Timer is created lazily and reused for later results; onDestroy cancels it.
                refreshTimer = new Timer();
            }
            refreshTimer.schedule(new RefreshTimerTask(GoodsFragment.this), 500);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.up_view:
                try {
                    // Jumps the grid back to its first item; any exception from the jump is
                    // ignored so the tap never fails.
                    gridView.setSelection(0);

                } catch (Exception e) {
                }
                break;
            case R.id.sort_layout_button:
                // Sorting shows the refresh indicator and restarts from page 1 with the new order.
                pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                pullRefreshGridView.setRefreshing();
                orderList.clear();
                // The flag starts true, so the first tap sends price ASC and sets it false, the
                // second sends price DESC and sets it true, and so on.
                if (sortAscending) {
                    sortAscending = false;
                    ProductListOrder order = new ProductListOrder("price", "ASC");
                    orderList.add(order);
                } else {
                    sortAscending = true;
                    ProductListOrder order = new ProductListOrder("price", "DESC");
                    orderList.add(order);
                }
                pageNo = 1;
                // If a request is still running, canLoad is false and the call below is dropped;
                // reloadPending then makes that pending response issue this page-1 request
                // instead. The selection callbacks use the same pattern.
                reloadPending = !canLoad;
                requestProductList();
                break;
            case R.id.account_channel_option_layout:
                // Opening one panel starts the hide animation on any other visible panel and
                // resets its arrow, so at most one panel is open, and openPanel records which one.
                if (channelLayout.getVisibility() == View.VISIBLE) {
                    openPanel = stateIdle;
                    channelLayout.startAnimation(hideAnimation);
                    channelArrowView.setImageResource(R.drawable.below_btn);
                } else {
                    openPanel = stateChannel;
                    if (serverLayout.getVisibility() == View.VISIBLE) {
                        serverLayout.startAnimation(hideAnimation);
                        serverArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (priceLayout.getVisibility() == View.VISIBLE) {
                        priceLayout.startAnimation(hideAnimation);
                        priceArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (filterLayout.getVisibility() == View.VISIBLE) {
                        filterLayout.startAnimation(hideAnimation);
                        filterArrowView.setImageResource(R.drawable.below_btn);
                    }
                    //更新游戏渠道列表
                    channelFragment.refreshChannelList(gameId);
                    channelLayout.setVisibility(View.VISIBLE);
                    channelLayout.startAnimation(showAnimation);
                    channelArrowView.setImageResource(R.drawable.red_arrow_up);
                }
                break;
            case R.id.account_server_option_layout:
                // The server panel needs a specific channel: with no channel condition, or with
                // the "-1" all-channels choice, it only shows a toast and stays closed.
                if(channelCondition==null || channelAll){
                    AppHelper.showToast(R.string.please_select_channel);
                }else {
                    if (serverLayout.getVisibility() == View.VISIBLE) {
                        openPanel = stateIdle;
                        serverLayout.startAnimation(hideAnimation);
                        serverArrowView.setImageResource(R.drawable.below_btn);
                    } else {
                        openPanel = stateServer;
                        if (channelLayout.getVisibility() == View.VISIBLE) {
                            channelLayout.startAnimation(hideAnimation);
                            channelArrowView.setImageResource(R.drawable.below_btn);
                        }
                        if (priceLayout.getVisibility() == View.VISIBLE) {
                            priceLayout.startAnimation(hideAnimation);
                            priceArrowView.setImageResource(R.drawable.below_btn);
                        }
                        if (filterLayout.getVisibility() == View.VISIBLE) {
                            filterLayout.startAnimation(hideAnimation);
                            filterArrowView.setImageResource(R.drawable.below_btn);
                        }
                        serverLayout.setVisibility(View.VISIBLE);
                        serverLayout.startAnimation(showAnimation);
                        serverArrowView.setImageResource(R.drawable.red_arrow_up);
                    }
                }
                break;
            case R.id.account_price_option_layout:
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    openPanel = stateIdle;
                    priceLayout.startAnimation(hideAnimation);
                    priceArrowView.setImageResource(R.drawable.below_btn);
                } else {
                    openPanel = statePrice;
                    if (channelLayout.getVisibility() == View.VISIBLE) {
                        channelLayout.startAnimation(hideAnimation);
                        channelArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (serverLayout.getVisibility() == View.VISIBLE) {
                        serverLayout.startAnimation(hideAnimation);
                        serverArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (filterLayout.getVisibility() == View.VISIBLE) {
                        filterLayout.startAnimation(hideAnimation);
                        filterArrowView.setImageResource(R.drawable.below_btn);
                    }
                    priceLayout.setVisibility(View.VISIBLE);
                    priceLayout.startAnimation(showAnimation);
                    priceArrowView.setImageResource(R.drawable.red_arrow_up);
                }
                break;
            case R.id.account_filter_option_layout:
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    openPanel = stateIdle;
                    filterLayout.startAnimation(hideAnimation);
                    filterArrowView.setImageResource(R.drawable.below_btn);
                } else {
                    openPanel = stateFilter;
                    if (channelLayout.getVisibility() == View.VISIBLE) {
                        channelLayout.startAnimation(hideAnimation);
                        channelArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (serverLayout.getVisibility() == View.VISIBLE) {
                        serverLayout.startAnimation(hideAnimation);
                        serverArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (priceLayout.getVisibility() == View.VISIBLE) {
                        priceLayout.startAnimation(hideAnimation);
                        priceArrowView.setImageResource(R.drawable.below_btn);
                    }
                    filterLayout.setVisibility(View.VISIBLE);
                    filterLayout.startAnimation(showAnimation);
                    filterArrowView.setImageResource(R.drawable.red_arrow_up);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChannelSelected(String channelId, String channelName) {
        openPanel = stateIdle;
        // conditionList is rebuilt from scratch with the new channel and the saved price; the
        // saved server is dropped because the server list depends on the channel.
        conditionList.clear();

        // "-1" means all channels; it is still sent as product_subtype_id EQ -1, and channelAll
        // later keeps the server panel closed.
        if ("-1".equals(channelId)) {
            channelAll = true;
        } else {
            channelAll = false;
        }

        channelCondition = new ProductListCondition("product_subtype_id",
                "EQ",
                String.valueOf(channelId));
        conditionList.add(channelCondition);

        //移除区服条件
        if (serverCondition != null) {
            serverCondition = null;
        }
        //保留原价格
        if (priceCondition != null) {
            conditionList.add(priceCondition);
        }

        channelCurrentView.setText(channelName);
        currentChannelName = channelName;
        channelArrowView.setImageResource(R.drawable.below_btn);
        channelLayout.startAnimation(hideAnimation);
        pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshGridView.setRefreshing();
        pageNo = 1;
        reloadPending = !canLoad;
        requestProductList();

        //更新游戏区服显示和列表
        serverCurrentView.setText(R.string.xuanzhequfu);
        serverFragment.resetSelection();
        // The cast requires the host to be a GameInfoActivity, and the game id is read from the
        // host rather than from this fragment's gameId.
        serverFragment.loadServerList(((GameInfoActivity) activity).gameId, channelId);
    }

    @Override
    public void onServerSelected(String serverId, String serverName) {
        openPanel = stateIdle;
        // The list is rebuilt as server, channel, price. For example, server "8" with saved
        // channel 12 gives server_id EQ 8 and product_subtype_id EQ 12, while "-1" means all
        // servers and leaves out any server condition.
        conditionList.clear();
        if (!"-1".equals(serverId)) {
            serverCondition = new ProductListCondition("server_id",
                    "EQ",
                    String.valueOf(serverId));
            conditionList.add(serverCondition);
        } else {
            serverCondition = null;
        }
        //保留原渠道ID
        if (channelCondition != null) {
            conditionList.add(channelCondition);
        }
        //保留原价格
        if (priceCondition != null) {
            conditionList.add(priceCondition);
        }
        serverCurrentView.setText(serverName);
        serverArrowView.setImageResource(R.drawable.below_btn);
        serverLayout.startAnimation(hideAnimation);
        pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshGridView.setRefreshing();
        pageNo = 1;
        reloadPending = !canLoad;
        requestProductList();
    }

    @Override
    public void onSectionSelected(String label, String value) {
        openPanel = stateIdle;
        conditionList.clear();

        // "-1" removes the price limit; any other value takes its operator from getPriceOperator,
        // so "300" becomes price GT 300.
        if (!"-1".equals(value)) {
            priceCondition = new ProductListCondition("price",
                    getPriceOperator(value), value);
            conditionList.add(priceCondition);
        } else {
            priceCondition = null;
        }
        //保留原区服ID
        if (serverCondition != null) {
            conditionList.add(serverCondition);
        }
        //保留原渠道ID
        if (channelCondition != null) {
            conditionList.add(channelCondition);
        }

        priceContentView.setText(label);
        priceArrowView.setImageResource(R.drawable.below_btn);
        priceLayout.startAnimation(hideAnimation);
        pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshGridView.setRefreshing();
        pageNo = 1;
        reloadPending = !canLoad;
        requestProductList();
    }

    @Override
    public void onFilterSelected(String key, List<ProductListFilter> filterList) {
        // Unlike the other callbacks, this leaves conditionList alone; the filters travel
        // separately as sel_filter.
        openPanel = stateIdle;
        filterArrowView.setImageResource(R.drawable.below_btn);
        filterLayout.startAnimation(hideAnimation);
        // The new filters are stored before the refresh below requests page 1 with them.
        this.filterList = filterList;
        pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshGridView.setRefreshing();
        pageNo = 1;
        reloadPending = !canLoad;
    }

    @Override
    public void onSpaceClick() {
        // 打开了才收
        openPanel = stateIdle;

        // Also reached from handleBack. openPanel is reset even when no panel was open.
        if (channelLayout.getVisibility() == View.VISIBLE) {
            channelArrowView.setImageResource(R.drawable.below_btn);
            channelLayout.startAnimation(hideAnimation);
        }
        if (serverLayout.getVisibility() == View.VISIBLE) {
            serverArrowView.setImageResource(R.drawable.below_btn);
            serverLayout.startAnimation(hideAnimation);
        }
        if (priceLayout.getVisibility() == View.VISIBLE) {
            priceArrowView.setImageResource(R.drawable.below_btn);
            priceLayout.startAnimation(hideAnimation);
        }
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterArrowView.setImageResource(R.drawable.below_btn);
            filterLayout.startAnimation(hideAnimation);
        }
    }

    @Override
    public void handleBack() {
        // The layouts are null until loadData has inflated the content, so back may arrive before
        // they exist. If no panel is open, back goes to the host when it is a GameInfoActivity.
        if ((channelLayout != null && channelLayout.getVisibility() == View.VISIBLE)
                || (serverLayout != null && serverLayout.getVisibility() == View.VISIBLE)
                || (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE)
                || (filterLayout != null && filterLayout.getVisibility() == View.VISIBLE)) {
            onSpaceClick();
        } else {
            if (activity instanceof GameInfoActivity) {
                ((GameInfoActivity) activity).goBack();
            }
        }
    }

    /**
     * Starts true so the first loadData request can go out; it is false while a list request is in
     * flight.
     */
    private boolean canLoad = true;
    // Set when the list is reset to page 1 while an older request is still pending
    private boolean reloadPending = false;

    /**
     * 获取物品列表
     *
     */
    void requestProductList() {
        // Only one list request runs at a time. canLoad is set back to true in the request-type-0
        // branches of onSuccess and onError. Calls made while a request is pending are
        // dropped, not queued.
        if (canLoad) {
            canLoad = false;
            ProductListRequestParam param = new ProductListRequestParam();
            param.setPackage_code(packageName);
            param.setGame_id(gameId);
            param.setProduct_type_id("3");
            // The default 0 and the missing-argument value -1 both skip this, so no seller
            // restriction is sent.
            if (sellerUid > 0) {
                param.setSeller_uid(sellerUid);
            }
            // start_no receives pageNo, 1 for the first page, and page_size is 20.
            param.setStart_no(pageNo);
            param.setPage_size(pageSize);
            param.setSel_where(conditionList);
            param.setSel_order(orderList);
            param.setSel_filter(filterList);

            // Request type 0 matches case 0 in onSuccess and onError.
            requestHelper.submit(0, "product.get_product_list", param, ProductListModel.class);
        }
    }

    /**
     * 获取价格运算符
     *
     * @param value
     * @return
     */
    private String getPriceOperator(String value) {
        // "30" gives LT, "300" gives GT, and every other value gives BETWEEN; the value itself is
        // passed unchanged as the condition value.
        return ("30".equals(value)) ? "LT"
                : (("300".equals(value)) ? "GT"
                : "BETWEEN");
    }

    @Override
    public void onRequestFinished(int requestType, Object... objects) {

        // The progress bar is hidden and the refresh indicator is stopped for every request type;
        // the switch adds nothing more.
        preProgressBar.setVisibility(View.GONE);
        pullRefreshGridView.onRefreshComplete();

        switch (requestType) {
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestType, Object model, Object... objects) throws Exception {
        preProgressBar.setVisibility(View.GONE);
        pullRefreshGridView.onRefreshComplete();

        switch (requestType) {
            case 0:
                // A response to a request that was superseded by a reset is discarded. canLoad is
                // reopened first so the replayed request passes its guard and uses the current
                // page 1 and conditions.
                if (reloadPending) {
                    reloadPending = false;
                    canLoad = true;
                    requestProductList();
                    break;
                }
                ProductListModel productListModel = (ProductListModel) model;
                // With no model, only the lock is released; the list and the views stay as they
                // were.
                if (productListModel == null) {
                    canLoad = true;
                    return;
                }
                pageGoodsList = productListModel.getGoods_list();
                // Page 1 replaces the list and later pages are appended.
                if (pageNo == 1) {
                    goodsList.clear();
                }
                goodsList.addAll(pageGoodsList);
                currentChannelName = productListModel.getProduct_subtype_name();

                // From here on, pageNo names the next page to fetch.
                pageNo += 1;

                // For example, a page of 20 items sets BOTH, so pulling from the end loads the
                // next page, while a page of 7 leaves only pull-down refresh because nothing more
                // is expected.
                if (pageGoodsList.size() < pageSize) {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                } else {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // The server's channel name is shown unless it equals the R.string.quanbu text and
                // the user did not pick all channels. channelCondition is then replaced with the
                // server's subtype id, and later selections copy it into conditionList.
                if (!TextUtils.isEmpty(currentChannelName) && (!(getString(R.string.quanbu).equals(currentChannelName)) || channelAll)) {
                    channelCurrentView.setText(currentChannelName);
                    channelCondition = new ProductListCondition("product_subtype_id",
                            "EQ",
                            String.valueOf(productListModel.getProduct_subtype_id()));
                }
                // 空视图
                if (goodsList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    pullRefreshGridView.setEmptyView(null);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    pullRefreshGridView.setEmptyView(emptyView);
                }

                adapter.notifyDataSetChanged();

                // After the increment, pageNo above 2 means page 2 or later was just added; the
                // grid then scrolls 150 pixels over 2000 ms.
                if (pageNo > 2) {
                    gridView.smoothScrollBy(150, 2000);
                }
                // The lock is released only after the page has been applied.
                canLoad = true;
                break;
        }

    }

    @Override
    public void onError(int requestType, Exception error, Object... objects) {
        preProgressBar.setVisibility(View.GONE);
        pullRefreshGridView.onRefreshComplete();

        switch (requestType) {
            case 0:
                // The empty view appears only when nothing has been loaded; pages already shown
                // stay on error.
                if (goodsList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    pullRefreshGridView.setEmptyView(emptyView);
                }
                canLoad = true;
                // As in onSuccess, a reset that came in while this request was pending is replayed
                // now that canLoad is true.
                if (reloadPending) {
                    reloadPending = false;
                    requestProductList();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer discards any scheduled refresh task, so none runs after the
        // fragment is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        // The title comes from an app-wide string resource, so it is available before this
        // fragment has a view.
        return FendedexApplication.getInstance().getString(R.string.account);
    }

}
