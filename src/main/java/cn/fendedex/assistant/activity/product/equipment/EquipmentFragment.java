/*
 * Shows a paged, filterable list of products of type "2" for one game. The list loads the first
 * time the tab is both visible and has a view. loadData inflates the stub, wires the views and
 * three child filter panels (type, server, price/sort), then sends the first request, seeded from
 * the first stored CoinBuyHistory row when one exists. Each panel selection calls back here,
 * rebuilds the shared conditionList and orderList from the kept typeCondition, serverCondition and
 * priceCondition, resets startNo to 1 and requests again. Results arrive through the HttpCallback
 * methods, where canRequest and reloadPending decide whether to apply them or ask again.
 */
package cn.fendedex.assistant.activity.product.equipment;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.equipment.adapter.EquipmentListAdapter;
import cn.fendedex.assistant.activity.product.equipment.fragment.EquipTypeFragment;
import cn.fendedex.assistant.activity.product.equipment.fragment.EquipmentServerFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeGamePriceSectionFragment;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.client.CoinBuyHistory;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Acts as the listener for its own clicks, the host activity's back press, all three child filter
 * panels and its HTTP callbacks, so all filter state and list state live in this one object.
 */
public class EquipmentFragment extends BaseProductFragment implements View.OnClickListener, GameInfoActivity.BackPressListener, EquipTypeFragment.OnTypeSelectListener, EquipmentServerFragment.OnServerSelectListener, RechargeGamePriceSectionFragment.PriceSectionListener, HttpCallback {
    private RelativeLayout priceOptionLayout;
    private RelativeLayout typeOptionLayout;
    private RelativeLayout serverOptionLayout;
    private TextView priceTextView;
    private EquipmentServerFragment serverFragment;
    private EquipTypeFragment typeFragment;

    private RechargeGamePriceSectionFragment priceFragment;
    /**
     * Static so code outside this instance can reach the type label; onDestroy sets it to null, so
     * any user must check for null, as onSuccess does.
     */
    public static TextView coinTypeView;
    private TextView serverNameView;
    private TextView rechargeEntryView;

    private ImageView priceArrowView;
    private ImageView typeArrowView;
    private ImageView serverArrowView;

    LinearLayout serverLayout;
    LinearLayout typeLayout;
    LinearLayout priceLayout;

    private FendedexHttpService requestHelper;
    private List<ProductInfoModel> goodsList;
    private List<ProductListOrder> orderList;
    private List<ProductListCondition> conditionList;
    List<ProductInfoModel> productList;
    private EquipmentListAdapter productAdapter;
    View footerView;

    /**
     * The three filters are kept separately because conditionList is cleared on every selection
     * and rebuilt from whichever of these are still non-null; null means that filter is off.
     */
    private ProductListCondition typeCondition;
    private ProductListCondition serverCondition;
    private ProductListCondition priceCondition;

    public String gameId;
    public String packageCode;
    int type;
    String subTypeId;
    String subTypeName;
    String serverId;
    String serverName;
    int sellerUid;

    Activity activity;
    private ViewStub viewStub;
    private ProgressBar preProgressBar;

    private LayoutInflater inflater;
    PullToRefreshListView refreshListView;
    ListView listView;
    private String currentTitle;
    private View emptyView;
    ImageView upView;
    private FragmentManager fragmentManager;

    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    private final int FILTER_ALL = 0;
    private final int FILTER_TYPE = 0;
    private final int FILTER_SERVER = 1;
    private final int FILTER_PRICE = 2;
    private final int FILTER_SORT = 3;
    private String gameName;

    /**
     * Values used: 0 none, 1 type panel, 2 server panel, 3 price panel; set in onClick and reset
     * to 0 by each selection callback and collapse.
     */
    int openedPanel = 0; //当前展开的面板

    /**
     * One-based page number sent as start_no; reset to 1 whenever the filters change and
     * incremented after each successful page, so after two loaded pages it is 3.
     */
    int startNo = 1;
    int pageSize = 20;

    /**
     * userVisibleFlag and dataLoadedFlag together make loadData run at most once, whichever of
     * setUserVisibleHint and onActivityCreated sees both a view and visibility first.
     */
    private boolean userVisibleFlag = false;
    private boolean dataLoadedFlag = false;
    /**
     * Cleared on the first opening of the server panel, so the server list is loaded only on that
     * first opening.
     */
    private boolean firstLoad = true;

    Animation.AnimationListener animationListener = new PanelAnimationListener(this);

    private boolean canRequest = true;
    // Set when the list is reset to page 1 while an older request is still pending
    private boolean reloadPending = false;

    /**
     * 如果设置为曾经不可见变成可见，触发 loadData
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can run before onCreateView, when getView() is still null; in that case only the flag is
        // stored and onActivityCreated does the loading.
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleFlag = isVisibleToUser;
        if (isVisibleToUser && getView() != null && !dataLoadedFlag) {
            dataLoadedFlag = true;
            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because initViews and the click handlers build views, adapters and intents from it.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the TextView of a destroyed view is not kept reachable
        // through the class.
        coinTypeView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the stub and a progress bar are inflated here; the real layout is inflated from the
        // stub in loadData, which keeps unvisited tabs light.
        View view = inflater.inflate(R.layout.fragment_equipment_lazy, null);
        viewStub = (ViewStub) view.findViewById(R.id.viewStub);
        preProgressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 可能不会回调setUserVisibleHint()
        if (userVisibleFlag && getView() != null && !dataLoadedFlag) {
            dataLoadedFlag = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        // A ViewStub can be inflated only once; the dataLoadedFlag guards in the callers keep this
        // from running a second time.
        viewStub.inflate();
        // Must come before the next lines, because initViews creates orderList and the list views
        // that they use.
        initViews();
        startNo = 1;
        // initViews seeded orderList with ratio DESC; this replaces it, so the first request is
        // sorted by price ascending.
        orderList.clear();
        ProductListOrder order = new ProductListOrder("price", "ASC");
        orderList.add(order);

        // Sends the first page request, using stored history for the filters when there is any.
        loadHistoryAndRequest();
        AppHelper.trackGameEvent("game_info_tabs",this.gameId,"yxb");
    }

    /**
     * Reads the fragment arguments and wires every view, child panel and listener; getArguments()
     * must be non-null here or the first getString throws.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        packageCode = bundle.getString("packageName");
        gameId = bundle.getString("gameId");
        type = bundle.getInt("type", 0);
        // Only type 6 carries a preset subtype, server and seller; for other types these stay null
        // and sellerUid stays 0, so no seller filter is sent.
        if (6 == type) {
            subTypeId = bundle.getString("subTypeId");
            subTypeName = bundle.getString("subTypeName");
            serverId = bundle.getString("serverId");
            serverName = bundle.getString("serverName");
            // Defaults to -1 when absent; request building sends seller_uid only when it is above
            // 0, so both -1 and 0 mean no seller filter.
            sellerUid = bundle.getInt("sellerUid", -1);
        }
        inflater = LayoutInflater.from(activity);
        rechargeEntryView = (TextView) getView().findViewById(R.id.recharge_entra_view);
        rechargeEntryView.setOnClickListener(this);

        // Passing this makes every response come back through onSuccess, onError and
        // onRequestFinished below, tagged with the request code.
        requestHelper = new FendedexHttpService(this);
        // 展开动画
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        // Slides a panel down from one full height above its own position to rest, in 200 ms.
        showAnimation.setDuration(200);
        // 收缩动画
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        // Slides a panel up by its own height in 200 ms; animationListener reacts when it ends, so
        // the click code only starts this animation and does not set the panel to GONE itself.
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(animationListener);
        fragmentManager = getChildFragmentManager();

        // Child fragments are added only when their field is still null, so a reused fragment
        // instance does not stack a second copy in the same container.
        if (typeFragment == null) {
            typeFragment = new EquipTypeFragment();
            fragmentManager.beginTransaction().add(R.id.equipment_game_type_layout, typeFragment).commit();
        }
        typeFragment.setListener(this);
        typeLayout = (LinearLayout) getView().findViewById(R.id.equipment_game_type_layout);
        typeOptionLayout = (RelativeLayout) getView().findViewById(R.id.coin_type_option_layout);
        typeOptionLayout.setOnClickListener(this);
        typeArrowView = (ImageView) this.getView().findViewById(R.id.coin_type_arrow_view);
        coinTypeView = (TextView) getView().findViewById(R.id.coin_current_type_view);

        if (serverFragment == null) {
            serverFragment = new EquipmentServerFragment();
            fragmentManager.beginTransaction().add(R.id.equipment_game_server_layout, serverFragment).commit();
        }
        serverFragment.setListener(this);

        serverLayout = (LinearLayout) getView().findViewById(R.id.equipment_game_server_layout);
        serverOptionLayout = (RelativeLayout) getView().findViewById(R.id.coin_server_option_layout);

        serverOptionLayout.setOnClickListener(this);
        serverArrowView = (ImageView) getView().findViewById(R.id.coin_server_arrow_view);
        serverNameView = (TextView) getView().findViewById(R.id.coin_current_server_view);
        if (priceFragment == null) {
            priceFragment = new RechargeGamePriceSectionFragment();
            fragmentManager.beginTransaction().add(R.id.equipment_game_price_layout, priceFragment).commit();
        }
        priceFragment.setListener(this);
        priceLayout = (LinearLayout) getView().findViewById(R.id.equipment_game_price_layout);
        priceOptionLayout = (RelativeLayout) getView().findViewById(R.id.equipment_price_option_layout);
        priceOptionLayout.setOnClickListener(this);
        priceArrowView = (ImageView) getView().findViewById(R.id.equipment_price_arrow_view);
        priceTextView = (TextView) getView().findViewById(R.id.equipment_price_content_view);

        emptyView = getView().findViewById(R.id.empty_view);

        // Any list created before this point is replaced, so these collections exist only after
        // initViews.
        orderList = new ArrayList<ProductListOrder>();
        ProductListOrder order = new ProductListOrder("ratio", "DESC");
        orderList.add(order);
        conditionList = new ArrayList<ProductListCondition>();

        productList = new ArrayList<ProductInfoModel>();
        // The adapter holds productList itself, so onSuccess changes that list in place and then
        // calls notifyDataSetChanged.
        productAdapter = new EquipmentListAdapter(activity, productList);
        upView = (ImageView) getView().findViewById(R.id.up_view);
        upView.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        // Pull from start only at first; onSuccess switches to BOTH when a full page came back,
        // which allows loading the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshListView.getRefreshableView();
        // The no-more-data view sits inside a wrapper layout that is added as the list footer, so
        // the inner view can be toggled with GONE while the footer slot stays.
        footerView = LayoutInflater.from(activity).inflate(R.layout.no_more_data_layout, null);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(footerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        listView.addFooterView(layout);
        footerView.setVisibility(View.GONE);

        refreshListView.setOnRefreshListener(new ListRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new ListLastItemListener(this));

        refreshListView.setOnScrollListener(new ListScrollListener(this));
        refreshListView.setOnItemClickListener(new ListItemClickListener(this));

        // Set after addFooterView; with the older ListView, footers must be added before the
        // adapter is set.
        listView.setAdapter(productAdapter);


    }

    @Override
    public void onClick(View v) {
        // Each panel toggle closes the other two panels first, so at most one filter panel is open
        // at a time.
        switch (v.getId()) {
            case R.id.coin_type_option_layout:
                if (typeLayout.getVisibility() == View.VISIBLE) {
                    openedPanel = 0;
                    typeLayout.startAnimation(hideAnimation);
                    typeArrowView.setImageResource(R.drawable.below_btn);

                } else {
                    openedPanel = 1;
                    if (serverLayout.getVisibility() == View.VISIBLE) {
                        serverLayout.startAnimation(hideAnimation);
                        serverArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (priceLayout.getVisibility() == View.VISIBLE) {
                        priceLayout.startAnimation(hideAnimation);
                    }
                    // Refreshes the type panel's content before it is shown.
                    typeFragment.refresh();
                    // Made visible before the show animation starts, because an animation on a
                    // GONE view does not display.
                    typeLayout.setVisibility(View.VISIBLE);
                    typeLayout.startAnimation(showAnimation);
                    typeArrowView.setImageResource(R.drawable.red_arrow_up);
                }
                break;
            case R.id.coin_server_option_layout:
                if (serverLayout.getVisibility() == View.VISIBLE) {
                    openedPanel = 0;
                    serverLayout.startAnimation(hideAnimation);
                    serverArrowView.setImageResource(R.drawable.below_btn);
                } else {
                    openedPanel = 2;
                    if (typeLayout.getVisibility() == View.VISIBLE) {
                        typeLayout.startAnimation(hideAnimation);
                        typeArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (priceLayout.getVisibility() == View.VISIBLE) {
                        priceLayout.startAnimation(hideAnimation);
                    }
                    if (firstLoad) {
                        firstLoad = false;

                        // On that first opening, a preset subtype from the arguments becomes the
                        // type filter and label, and servers load for that subtype, or for -1 when
                        // none is preset.
                        if (StringUtils.isNotEmpty(subTypeId)) { //外部已有 subTypeId传进来
                            this.coinTypeView.setText(subTypeName);
                            typeCondition = new ProductListCondition("product_subtype_id", "EQ", this.subTypeId);
                            conditionList.add(typeCondition);
                            serverFragment.loadServers(gameId, subTypeId);
                        } else {
                            serverFragment.loadServers(gameId, "-1");
                        }

                        // If a stored history row exists, the servers are loaded again with that
                        // row's subtype, after the load above.
                        List<CoinBuyHistory> histories = DataSupport.where("gameId=? and typeId=?", gameId, "2").find(CoinBuyHistory.class);
                        if (null != histories && histories.size() > 0) {
                            CoinBuyHistory history = histories.get(0);
                            serverFragment.loadServers(gameId, history.getSubTypeId());
                        }
                    }
                    serverLayout.setVisibility(View.VISIBLE);
                    serverLayout.startAnimation(showAnimation);
                    serverArrowView.setImageResource(R.drawable.red_arrow_up);
                }
                break;
            case R.id.recharge_entra_view: {
                Intent intent = new Intent(activity, GameInfoActivity.class);
                intent.putExtra("packageName", this.packageCode);
                // Opens the same game in a new GameInfoActivity with type 8, passing an empty
                // image URL.
                intent.putExtra("type", 8);
                intent.putExtra("gameId", this.gameId);
                intent.putExtra("gameName", this.gameName);
                intent.putExtra("game_image_url", "");
                startActivity(intent);
            }
            break;
            case R.id.up_view:
                // Jumps the list back to the first row; any exception from setSelection is caught
                // and ignored.
                try {
                    listView.setSelection(0);
                } catch (Exception e) {

                }
                break;
            case R.id.equipment_price_option_layout:
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    openedPanel = 0;
                    priceLayout.startAnimation(hideAnimation);
                } else {
                    // A price panel that is already visible closes on a second click without
                    // changing the filter.
                    openedPanel = 3;
                    if (typeLayout.getVisibility() == View.VISIBLE) {
                        typeLayout.startAnimation(hideAnimation);
                        typeArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (serverLayout.getVisibility() == View.VISIBLE) {
                        serverLayout.startAnimation(hideAnimation);
                        serverArrowView.setImageResource(R.drawable.below_btn);
                    }
                    priceLayout.setVisibility(View.VISIBLE);
                    priceLayout.startAnimation(showAnimation);
                }
                break;
            case R.id.activity_operation_btn: {
                Intent intent = new Intent(activity, GameCoinSoldActivity.class);
                intent.putExtra("gameId", this.gameId);
                intent.putExtra("index", 0);
                // The result comes back in onActivityResult, which matches it by
                // REQUEST_COIN_SOLD.
                startActivityForResult(intent, GameInfoActivity.REQUEST_COIN_SOLD);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onRequestFinished(int code, Object... params) {
        // Runs for every request code, so the progress bar and the refresh spinner are cleared
        // however the request ended.
        preProgressBar.setVisibility(View.GONE);
        refreshListView.onRefreshComplete();
        switch (code) {
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object result, Object... params) throws Exception {
        preProgressBar.setVisibility(View.GONE);
        refreshListView.onRefreshComplete();
        switch (code) {
            case 0: {
                // A filter changed while this response was pending, so the response matches old
                // filters; it is dropped and the current page-1 request is sent instead.
                if (reloadPending) {
                    reloadPending = false;
                    canRequest = true;
                    requestProductList();
                    break;
                }
                ProductListModel data = (ProductListModel) result;
                if (data != null) {
                    goodsList = data.getGoods_list();
                    // On page 1 the old rows are cleared first; later pages are appended.
                    if (startNo == 1) {
                        productList.clear();
                    }
                    productList.addAll(goodsList);
                    currentTitle = data.getProduct_subtype_name();
                    startNo++;
                    // A short page means no more data: with pageSize 20, a page of 12 rows leaves
                    // only pull-from-start, while exactly 20 enables pulling from the end for the
                    // next page.
                    if (goodsList.size() < pageSize) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The server's subtype name replaces the type label only when it is non-empty
                    // and the returned subtype id is not "0".
                    if (coinTypeView != null && !TextUtils.isEmpty(currentTitle) && !"0".equals(data.getProduct_subtype_id())) {
                        coinTypeView.setText(currentTitle);
                    }

                    // Switches between the empty view and the list, based on all rows loaded so
                    // far rather than on this page alone.
                    if (productList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                    }


                    productAdapter.notifyDataSetChanged();
                    // startNo was already incremented, so a value above 2 means a later page was
                    // appended; the list then scrolls 100 pixels over 2000 ms to show the new
                    // rows.
                    if (startNo > 2) {
                        listView.smoothScrollBy(100, 2000);
                    }
                }
                // Set after the page is applied; while it is false, requestProductList and
                // loadHistoryAndRequest send nothing.
                canRequest = true;
            }
            break;
            default:
                break;
        }


    }

    @Override
    public void onError(int code, Exception exception, Object... params) {
        preProgressBar.setVisibility(View.GONE);
        refreshListView.onRefreshComplete();
        switch (code) {
            case 0:
                // Shows the exception message, reopens requests, and replays a pending reset so a
                // change made during the failed call is not lost.
                AppHelper.showToast(exception.getMessage());
                canRequest = true;
                if (reloadPending) {
                    reloadPending = false;
                    requestProductList();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onTypeSelected(String label, String value) {
        openedPanel = 0;
        conditionList.clear();
        orderList.clear();

        if (!"-1".equals(label)) {
            typeCondition = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(label));
            conditionList.add(typeCondition);
        } else {
            typeCondition = null;
        }
        if (serverCondition != null) {
            conditionList.add(serverCondition);
        }
        // A type change drops any price range filter and resets sorting to price ascending, the
        // arrow and the price panel's selection to match.
        if (priceCondition != null) {
            priceCondition = null;
        }
        priceTextView.setText(R.string.jiage_congdidaogao);

        ProductListOrder order = new ProductListOrder("price", "ASC");
        orderList.add(order);
        priceArrowView.setImageResource(R.drawable.indicator_up_icon);
        priceFragment.resetSelection();

        coinTypeView.setText(value);
        currentTitle = value;
        typeArrowView.setImageResource(R.drawable.below_btn);
        typeLayout.startAnimation(hideAnimation);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setRefreshing();
        startNo = 1;
        // If a request is in flight, requestProductList below sends nothing; reloadPending makes
        // the response handlers send this request once the old one ends.
        reloadPending = !canRequest;
        requestProductList();
    }

    @Override
    public void onServerSelected(String label, String value) {
        openedPanel = 0;
        conditionList.clear();
        if (!"-1".equals(label)) {
            serverCondition = new ProductListCondition("server_id", "EQ", String.valueOf(label));
            conditionList.add(serverCondition);
        } else {
            serverCondition = null;
        }
        if (typeCondition != null) {
            conditionList.add(typeCondition);
        }
        if (priceCondition != null) {
            priceCondition = null;
        }
        serverNameView.setText(value);
        serverArrowView.setImageResource(R.drawable.below_btn);
        serverLayout.startAnimation(hideAnimation);

        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setRefreshing();
        startNo = 1;
        reloadPending = !canRequest;
        requestProductList();
    }

    @Override
    public void onPriceSelected(String label, String value) {
        openedPanel = 0;
        conditionList.clear();
        if (typeCondition != null) {
            conditionList.add(typeCondition);
        }
        if (serverCondition != null) {
            conditionList.add(serverCondition);
        }
        // Sort choices rebuild conditionList from type and server only, so an earlier price range
        // is not sent with them.
        if ("0".equals(value)) {
            orderList.clear();
            priceArrowView.setImageResource(R.drawable.indicator_down_icon);
        } else if ("1".equals(value)) {
            orderList.clear();
            ProductListOrder order = new ProductListOrder("price", "ASC");
            orderList.add(order);
            priceArrowView.setImageResource(R.drawable.indicator_up_icon);
        } else if ("2".equals(value)) {
            orderList.clear();
            ProductListOrder order = new ProductListOrder("price", "DESC");
            orderList.add(order);
            priceArrowView.setImageResource(R.drawable.indicator_down_icon);
        } else if ("3".equals(value)) {
            orderList.clear();
            ProductListOrder order = new ProductListOrder("transactionrate", "ASC");
            orderList.add(order);
            priceArrowView.setImageResource(R.drawable.indicator_up_icon);
        } else if ("4".equals(value)) {
            orderList.clear();
            ProductListOrder order = new ProductListOrder("transactionrate", "DESC");
            orderList.add(order);
            priceArrowView.setImageResource(R.drawable.indicator_down_icon);
        } else {
            if (!"-1".equals(value)) {
                // The operator depends on value, as toPriceOperator shows, and value itself is
                // sent as the operand; the current orderList is kept.
                priceCondition = new ProductListCondition("price", toPriceOperator(value), value);
                conditionList.add(priceCondition);
            } else {
                priceCondition = null;
            }
            // After a range pick the sort arrow shows only while some ordering is still active;
            // sort picks above set the arrow image instead.
            if (orderList.size() > 0) {
                priceArrowView.setVisibility(View.VISIBLE);
            } else {
                priceArrowView.setVisibility(View.GONE);
            }
        }
        // The chosen label becomes the price button text.
        priceTextView.setText(label);
        priceLayout.startAnimation(hideAnimation);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setRefreshing();
        startNo = 1;
        reloadPending = !canRequest;
        requestProductList();
    }

    /**
     * Maps the two boundary choices to single-sided operators and every other value to BETWEEN:
     * "30" gives LT, "500" gives GT, and "100" would give BETWEEN.
     */
    private String toPriceOperator(String value) {
        if ("30".equals(value)) { //以下
            return "LT";
        } else if ("500".equals(value)) { //以上
            return "GT";
        }
        return "BETWEEN";
    }

    @Override
    public void collapse() {
        openedPanel = 0;
        if (typeLayout.getVisibility() == View.VISIBLE) {
            typeArrowView.setImageResource(R.drawable.below_btn);
            typeLayout.startAnimation(hideAnimation);
        }
        if (serverLayout.getVisibility() == View.VISIBLE) {
            serverArrowView.setImageResource(R.drawable.below_btn);
            serverLayout.startAnimation(hideAnimation);
        }
        if (priceLayout.getVisibility() == View.VISIBLE) {
            priceArrowView.setImageResource(R.drawable.below_btn);
            priceLayout.startAnimation(hideAnimation);
        }
    }

    /**
     * Sends the first request; with a stored CoinBuyHistory row for this game and type "2", the
     * row's server name is shown and its filters are used.
     */
    void loadHistoryAndRequest() {
        List<CoinBuyHistory> histories = DataSupport.where("gameId=? and typeId=?", gameId, "2").find(CoinBuyHistory.class);
        if (null != histories && histories.size() > 0) {
            CoinBuyHistory history = histories.get(0);
            serverNameView.setText(history.getServerName());
            if (canRequest) {
                canRequest = false;
                //1.请求数据
                ProductListRequestParam param = new ProductListRequestParam();
                param.setPackage_code(packageCode);
                param.setGame_id(gameId);
                param.setProduct_type_id("2");
                if (sellerUid > 0) {
                    param.setSeller_uid(sellerUid);
                }
                param.setStart_no(startNo);
                param.setPage_size(pageSize);
                // A history subtype of "-1" leaves the filters alone; otherwise preset subTypeId
                // and serverId from the arguments take precedence over the history values.
                if (!"-1".equals(history.getSubTypeId())) {
                    conditionList.clear();

                    if (TextUtils.isEmpty(subTypeId)) {
                        typeCondition = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(history.getSubTypeId()));
                    } else {
                        typeCondition = new ProductListCondition("product_subtype_id", "EQ", subTypeId);
                    }
                    conditionList.add(typeCondition);

                    if (TextUtils.isEmpty(serverId)) {
                        serverCondition = new ProductListCondition("server_id", "EQ", String.valueOf(history.getServerId()));
                    } else {
                        serverCondition = new ProductListCondition("server_id", "EQ", serverId);
                    }
                    conditionList.add(serverCondition);
                }
                param.setSel_where(conditionList);
                param.setSel_order(orderList);
                // Same request as requestProductList, and like it sent only when canRequest was
                // true.
                requestHelper.submit(0, "product.get_product_list", param, ProductListModel.class);
            }
        } else {
            //2.请求数据
            requestProductList();
        }
    }


    /**
     * Builds the request from the current filters, sort order and page, so callers must set
     * startNo, conditionList and orderList before calling.
     */
    void requestProductList() {
        // canRequest allows only one list request in flight. It is set back to true when a code 0
        // request succeeds or fails. While it is false, this method and loadHistoryAndRequest
        // submit nothing.
        if (canRequest) {
            canRequest = false;
            ProductListRequestParam param = new ProductListRequestParam();
            param.setPackage_code(packageCode);
            param.setGame_id(gameId);
            param.setProduct_type_id("2");
            // sellerUid is sent only when positive, so the default 0 and the -1 fallback send no
            // seller filter.
            if (sellerUid > 0) {
                param.setSeller_uid(sellerUid);
            }
            param.setStart_no(startNo);
            param.setPage_size(pageSize);
            param.setSel_where(conditionList);
            param.setSel_order(orderList);
            requestHelper.submit(0, "product.get_product_list", param, ProductListModel.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_COIN_SOLD matches the GameCoinSoldActivity launch in onClick.
        if (Activity.RESULT_OK == resultCode && GameInfoActivity.REQUEST_COIN_SOLD == requestCode) {
            // After a successful GameCoinSoldActivity result the list is put back into its
            // refreshing state.
            refreshListView.setRefreshing();
        }
    }

    @Override
    public String getTitle() {
        // Read through the application instance, so the title is available even when the fragment
        // is not attached to an activity.
        return FendedexApplication.getInstance().getString(R.string.zhuangbeidaoju);
    }

    @Override
    public void handleBack() {
        // The null checks cover back presses that come before initViews has run.
        if ((typeLayout != null && typeLayout.getVisibility() == View.VISIBLE)
                || (serverLayout != null && serverLayout.getVisibility() == View.VISIBLE)
                || (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE)) {
            collapse();
        } else {
            // With no panel open, the back press is passed to the host GameInfoActivity; any other
            // host gets nothing.
            if (activity instanceof GameInfoActivity) {
                ((GameInfoActivity) activity).goBack();
            }
        }
    }
}
