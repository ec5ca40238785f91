/*
 * Shows the seller's orders for one status as a paged list that can be pulled to refresh. The real
 * layout sits in a ViewStub, and loadData inflates it the first time the fragment has both a view
 * and user visibility; a timer then starts the first fetch. Every request goes out through
 * FendedexHttpService with an integer request code, and the three HttpCallback methods switch on
 * that code to update the shared orderList, open screens or build dialogs. When orderStatus is 6,
 * initViews adds a game filter panel and a product-type filter panel backed by child fragments;
 * their selections feed selectedGameId and selectedProductTypeId into the next list request.
 * pageNo is shared paging state: refreshOrderList resets it and each successful page advances it.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.DLDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.buy.ProductBuyActivity;
import cn.fendedex.assistant.activity.buy.ScBuyActivity;
import cn.fendedex.assistant.activity.order.NoProductActivity;
import cn.fendedex.assistant.activity.order.OrderApplyArbitrateActivity;
import cn.fendedex.assistant.activity.order.OrderSoldActivity;
import cn.fendedex.assistant.activity.order.adapter.SoldOrderAdapter;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GameAccountModel;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderSoldListRequestParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the HTTP callback for its own requests, the row-action listener for SoldOrderAdapter,
 * the callback target for both filter child fragments and the back handler for the hosting screen.
 */
public class OrderSoldListFragment extends BaseOrderFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SoldOrderAdapter.SoldOrderActionListener,
        SuccessOrderTypeGameFragment.OnDataUnavailableListener,
        OrderFragmentCallback, GameInfoActivity.BackPressListener, HttpCallback {
    /**
     * Request codes given to httpRequester.submit and handed back to onSuccess, onError and
     * onRequestFinished. They are constant-initialised final fields, so they can serve as switch
     * case labels, and they must stay distinct.
     */
    public final int orderListRequestCode = 0;
    public final int orderInfoRequestCode = 1;
    public final int accountInfoRequestCode = 2;
    public final int confirmReceiptRequestCode = 3;
    Activity activity;
    FendedexHttpService httpRequester;
    PullToRefreshListView pullRefreshList;
    List<OrderModel> orderList;
    SoldOrderAdapter orderAdapter;
    LoadingDialog loadingDialog;
    private LayoutInflater layoutInflater;
    /**
     * Next page to request, starting at 1. onSuccess increments it after each page it appends, and
     * refreshOrderList resets it to 1, so the following successful response clears orderList
     * before adding rows.
     */
    int pageNo = 1;
    /**
     * Index into orderList that the account-info branch of onSuccess reads to check the row's
     * order status while it builds the dialog, so it must point at an existing row when that
     * response arrives.
     */
    int selectedPosition;
    /**
     * Holds the launch intent for the game package named in the latest account-info response; it
     * is filled in just before the launch button gets its listener.
     */
    Intent launchIntent = null;
    LinearLayout gameTypeFragmentContainer;
    LinearLayout productTypeFragmentContainer;
    /**
     * Set to 1 when the game panel slides out and to 2 when the product panel does; a tap on an
     * open panel's own header sets 0 instead. It is always assigned before slideOutAnimation
     * starts, so whatever runs when that shared animation ends sees the latest value.
     */
    int pendingPanelState = 0;
    Animation.AnimationListener animationListener = new SoldHideViewsAnimationListener(this);
    private BroadcastReceiver pushReceiver = new SoldPushMessageReceiver(this);
    /**
     * Page size sent with each list request. A response with fewer rows than this is taken as the
     * last page, so pull-up loading is switched off.
     */
    private int pageSize = 20;
    /**
     * Status filter sent as order_status on every list request. It must be set before loadData
     * runs, because initViews reads it once to choose the filter layout and to build the adapter.
     * The default -9999 matches no case in getTitle, so it gets the default title.
     */
    private int orderStatus = -9999;
    private List<OrderModel> cachedOrderList;
    private GameAccountModel gameAccount;
    private View noDataView;
    private ViewStub viewStub;
    private ProgressBar preProgressBar;
    private ListView listView;
    private LinearLayout screeningLayout;
    private RelativeLayout orderListContent;
    private RelativeLayout gameTypeLayout;
    private TextView gameTypeText;
    private RelativeLayout productTypeLayout;
    private TextView productTypeText;
    private ImageView gameTypeArrow;
    private ImageView productTypeArrow;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    private SuccessOrderTypeGameFragment gameTypeFragment;
    private SuccessOrderTypeProFragment productTypeFragment;
    private FragmentManager fragmentManager;
    private boolean dataLoaded = false;    // 数据是否已加载
    /**
     * Values for openedPanel: no filter panel open, the game panel open, or the product-type panel
     * open.
     */
    private final int filterNone = 0;
    private final int filterGame = 1;
    private final int filterProduct = 2;
    /**
     * Sent as game_id with every list request; onGameTypeLoaded replaces it with the id of the
     * chosen game.
     */
    private String selectedGameId = "0";
    /**
     * Sent as product_type_id with every list request. Zero is also the id that onGameTypeLoaded
     * gives the "all products" entry it puts first in the type list.
     */
    private int selectedProductTypeId = 0;
    private OrderModel selectedOrder;
    /**
     * Told after each list response whether orderList holds at least one row.
     */
    private ListStateListener listStateListener;

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Takes effect on layout and adapter only if called before loadData; afterwards it changes
     * only the filter in later requests and the title.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public static final OrderSoldListFragment newInstance() {
        return new OrderSoldListFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both visibility paths check dataLoaded so loadData runs at most once; ViewStub.inflate()
        // works only once. When the fragment becomes visible again after loading, this calls setRefreshing()
        // on the list instead.
        if (isVisibleToUser && getView() != null && dataLoaded) {
            pullRefreshList.setRefreshing();
        }
        if (isVisibleToUser && getView() != null && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list_lazy, null);
        viewStub = (ViewStub) view.findViewById(R.id.viewStub);
        preProgressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
        return view;
    }

    private boolean pendingResume = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the check, so a single resume refreshes at most once, and
        // only when the fragment is visible and has a view.
        if (pendingResume) {
            pendingResume = false;
            if (getUserVisibleHint() && getView() != null) {
                refreshOrderList();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && getView() != null && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Must run before initViews, because the list, the filter bar and the panel containers
        // exist in the view tree only after the stub is replaced by its layout.
        viewStub.inflate();
        initViews(getView());
        PushMsgHandler.isOrderPushing = false;
        final IntentFilter filter = new IntentFilter();
        // pushReceiver listens only for this action. The registration is undone in onDestroy.
        filter.addAction("cn.fendedex.assistant.action.push_msg");
        activity.registerReceiver(pushReceiver, filter);
        // The first list fetch is not made here directly; RefreshTimerTask is scheduled to run 300
        // ms later on the Timer's own background thread.
        Timer timer = new Timer();
        timer.schedule(new RefreshTimerTask(this), 300);
    }

    protected void initViews(View view) {
        layoutInflater = LayoutInflater.from(activity);
        loadingDialog = new LoadingDialog(activity);
        screeningLayout = (LinearLayout) view.findViewById(R.id.layout_screening);
        orderListContent = (RelativeLayout) view.findViewById(R.id.layout_order_list_content);
        // The filter layout is added to orderListContent before the containers are looked up, so
        // findViewById on the root view can reach them. With any other status, both container
        // fields stay null.
        if (orderStatus == 6) {
            View view1 = layoutInflater.inflate(R.layout.fragment_order_list_filter, null);    // 根据条件加载 布局文件
            orderListContent.addView(view1);
            gameTypeFragmentContainer = (LinearLayout) view.findViewById(R.id.layout_type_game_fragment);
            productTypeFragmentContainer = (LinearLayout) view.findViewById(R.id.layout_type_product_fragment);
            fragmentManager = getFragmentManager();
            gameTypeFragment = new SuccessOrderTypeGameFragment();
            // commit() is asynchronous, so each child fragment gets its callbacks through setters
            // on the instance right after the commit, before it is attached.
            fragmentManager.beginTransaction().add(R.id.layout_type_game_fragment, gameTypeFragment).commit();
            gameTypeFragment.setCallback(this);
            gameTypeFragment.setDataUnavailableListener(this);
            productTypeFragment = new SuccessOrderTypeProFragment();
            fragmentManager.beginTransaction().add(R.id.layout_type_product_fragment, productTypeFragment).commit();
            productTypeFragment.setListener(this);
            screeningLayout.setVisibility(View.GONE);
        } else {
            screeningLayout.setVisibility(View.GONE);
        }
        httpRequester = new FendedexHttpService(this);
        orderList = new ArrayList<OrderModel>();
        gameTypeLayout = (RelativeLayout) view.findViewById(R.id.layout_type_game);
        gameTypeText = (TextView) view.findViewById(R.id.txt_type_game);
        productTypeLayout = (RelativeLayout) view.findViewById(R.id.layout_type_product);
        productTypeText = (TextView) view.findViewById(R.id.txt_type_product);
        gameTypeArrow = (ImageView) view.findViewById(R.id.img_type_game_updown);
        productTypeArrow = (ImageView) view.findViewById(R.id.img_type_product_updown);
        gameTypeLayout.setOnClickListener(this);
        productTypeLayout.setOnClickListener(this);
        // Slides in from one full height above its own position to its resting place in 200 ms.
        // The reverse animation below carries animationListener, and both animation objects are
        // shared by the two panels.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(200);
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        slideOutAnimation.setDuration(200);
        slideOutAnimation.setAnimationListener(animationListener);
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        // Starts with pull-down only; onSuccess switches to BOTH once a full page has arrived,
        // which enables the pull-up path.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.setOnRefreshListener(new PullDownListener(this));
        pullRefreshList.setOnLastItemVisibleListener(new PullUpListener(this));
        pullRefreshList.setOnItemClickListener(this);
        listView = pullRefreshList.getRefreshableView();
        // orderList is handed to the adapter and is later changed only in place, with clear and
        // addAll, never reassigned; each change is followed by notifyDataSetChanged.
        orderAdapter = new SoldOrderAdapter(activity, orderList, listView, orderStatus);
        orderAdapter.setListener(this);
        listView.setAdapter(orderAdapter);
        // The no-data view is not added to any parent here. onSuccess and onError attach it as the
        // list's empty view, or detach it, depending on whether rows exist.
        noDataView = layoutInflater.inflate(R.layout.include_no_data, null);
        ((TextView) noDataView.findViewById(R.id.text_view)).setText(R.string.zanwudingdan);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onApplyArbitrateClick(int position) {
        if (orderList.get(position).getOrder_status() == 6) {
            UrlLauncher.openOrderChatAsSeller(activity, orderList.get(position).getOrder_id(), orderList.get(position).getProduct_name(), false);
        } else {
            Intent intent = new Intent(activity, OrderApplyArbitrateActivity.class);
            intent.putExtra("order_id", orderList.get(position).getOrder_id());
            startActivity(intent);
        }
    }

    @Override
    public void onChatClick(int position) {
        orderList.get(position).getOrder_status();
        UrlLauncher.openOrderChatAsSeller(activity, orderList.get(position).getOrder_id(), orderList.get(position).getProduct_name(), true);
        String orderId = orderList.get(position).getOrder_id();
        if (AppContext.unreadChatOrders.containsKey(orderId)) {
            AppContext.unreadChatOrders.remove(orderId);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBuyAgainClick(int position) {
        Intent intent = null;
        String product_type_id = orderList.get(position).getProduct_type_id();
        if ("4".equals(product_type_id)) {
            AppHelper.trackEvent("order_buy_again_sc");
            intent = new Intent(activity, GameInfoActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("gameId", orderList.get(position).getGame_id());
            intent.putExtra("gameName", orderList.get(position).getGame_name());
        } else if ("5".equals(product_type_id)) {
            AppHelper.trackEvent("order_buy_again_sdc");
            intent = new Intent(activity, GameInfoActivity.class);
            intent.putExtra("type", 8);
            intent.putExtra("gameId", orderList.get(position).getGame_id());
            intent.putExtra("gameName", orderList.get(position).getGame_name());
            intent.putExtra("find_account", orderList.get(position).getGame_account());
            intent.putExtra("find_channel", orderList.get(position).getChannel_id());
            intent.putExtra("find_seller_uid", orderList.get(position).getSeller_uid());
            intent.putExtra("find_channel_name", orderList.get(position).getChannel_name());
        } else if ("6".equals(product_type_id)) {
            AppHelper.trackEvent("order_buy_again_dc");
            intent = new Intent(activity, DcDetailActivity.class);
        }
        if (intent == null) {
            return;
        }
        intent.putExtra("product_id", orderList.get(position).getProduct_id());
        intent.putExtra("order_id", orderList.get(position).getOrder_id());
        startActivity(intent);
    }

    @Override
    public void onViewProductClick(int position) {
        OrderModel orderModel = orderList.get(position);
        String productId = orderModel.getProduct_id();
        String productType = orderModel.getProduct_type_id();
        int product_stock = orderModel.getProduct_stock();
        // The detail screen opens only when product_status is 7 and stock is above zero; any other
        // combination goes to NoProductActivity. An in-stock product whose type id is not listed
        // does nothing.
        if (orderModel.getProduct_status() == 7 && product_stock > 0) {    // 有货
            if ("4".equals(productType)) {
                Intent intent = new Intent(getActivity(), ScDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("6".equals(productType)) {
                Intent intent = new Intent(getActivity(), DcDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("5".equals(productType)) {
                Intent intent = new Intent(getActivity(), GameInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("packageName", orderModel.getPackage_code());
                bundle.putString("gameId", orderModel.getGame_id());
                bundle.putString("gameName", orderModel.getGame_name());
                bundle.putString("game_image_url", orderModel.getGame_pic());
                bundle.putInt("type", 8);
                bundle.putString("game_account", orderModel.getGame_account());
                bundle.putString("find_account", orderModel.getGame_account());
                bundle.putString("find_channel", orderModel.getChannel_id());
                bundle.putInt("find_seller_uid", orderModel.getSeller_uid());
                bundle.putString("find_channel_name", orderModel.getChannel_name());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("3".equals(productType)) {    // 账号
                Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("1".equals(productType)) {    // 金币
                Intent intent = new Intent(getActivity(), CoinDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("2".equals(productType)) {    // 装备
                Intent intent = new Intent(getActivity(), EquipDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("7".equals(productType)) {
                Intent intent = new Intent(getActivity(), DLDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            }
        } else {    // 缺货
            Intent intent = new Intent(getActivity(), NoProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("packageName", orderModel.getPackage_code());
            bundle.putString("gameId", orderModel.getGame_id());
            bundle.putString("gameName", orderModel.getGame_name());
            bundle.putString("game_image_url", orderModel.getGame_pic());
            // Converts the string type id into NoProductActivity's own int type. For example, "3"
            // becomes 4 and "7" becomes 9, and any unlisted id falls back to 1, the same as "4".
            int type;
            if ("4".equals(orderModel.getProduct_type_id())) {
                type = 1;
            } else if ("5".equals(orderModel.getProduct_type_id())) {
                type = 2;
            } else if ("6".equals(orderModel.getProduct_type_id())) {
                type = 3;
            } else if ("3".equals(orderModel.getProduct_type_id())) {
                type = 4;
            } else if ("1".equals(orderModel.getProduct_type_id())) {
                type = 5;
            } else if ("2".equals(orderModel.getProduct_type_id())) {
                type = 6;
            } else if ("7".equals(orderModel.getProduct_type_id())) {
                type = 9;
            } else {
                type = 1;
            }
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestFinished(int requestCode, Object... extraArgs) {
        // All three callbacks dismiss the loading dialog, hide the first-load progress bar and
        // call onRefreshComplete() on the list, whatever the request code.
        loadingDialog.dismissLoading();
        preProgressBar.setVisibility(View.GONE);
        pullRefreshList.onRefreshComplete();
        switch (requestCode) {
            case orderListRequestCode:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... extraArgs) throws Exception {
        loadingDialog.dismissLoading();
        preProgressBar.setVisibility(View.GONE);
        pullRefreshList.onRefreshComplete();
        switch (requestCode) {
            case orderListRequestCode:
                GetOrderListModel orderListModel = (GetOrderListModel) result;
                if (orderListModel != null) {
                    List<OrderModel> oredrListModel = orderListModel.getOrder_list();
                    if (oredrListModel != null) {
                        // Page 1 means a fresh load: old rows are dropped, and the response is
                        // stored in appSettings under "getOrderList" plus the member uid.
                        if (pageNo == 1) {
                            orderList.clear();
                            FendedexApplication.appSettings.put("getOrderList" + SharedPrefs.getMemberInfo().getUid(), orderListModel, 300);
                        }
                        orderList.addAll(oredrListModel);
                        // Worked example: a first page of 20 rows sets pageNo to 2 and the mode to
                        // BOTH; a second page of 7 rows sets pageNo to 3 and the mode back to
                        // PULL_FROM_START. From page two on, pageNo is above 2, so the list
                        // scrolls 100 px over 2000 ms to reveal the new rows.
                        pageNo++;
                        if (oredrListModel.size() < pageSize) {
                            pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if (orderList.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            pullRefreshList.setEmptyView(null);
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                            pullRefreshList.setEmptyView(noDataView);
                        }
                        orderAdapter.notifyDataSetChanged();
                        if (pageNo > 2) {
                            listView.smoothScrollBy(100, 2000);
                        }
                    } else if (orderList.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        pullRefreshList.setEmptyView(noDataView);
                    }
                    // Runs for every non-null list response, including one with a null order_list.
                    if (listStateListener != null) {
                        if (orderList.size() > 0) {
                            listStateListener.onListStateChanged(true);
                        } else {
                            listStateListener.onListStateChanged(false);
                        }
                    }
                    orderAdapter.notifyDataSetChanged();
                }
                break;
            case orderInfoRequestCode:
                OrderModel orderModel = (OrderModel) result;
                if (orderModel != null) {
                    String product_type_id = orderModel.getProduct_type_id();
                    // Opens the matching order screen by product type: "6" and "5" both go to
                    // DcDetailActivity, "4" goes to ScBuyActivity and "3" to ProductBuyActivity.
                    // Any other type does nothing.
                    if ("6".equals(product_type_id) || "5".equals(product_type_id)) {
                        Intent intent = new Intent(activity, DcDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", orderModel.getOrder_id());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("4".equals(product_type_id)) {
                        Intent intent = new Intent(activity, ScBuyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", orderModel.getOrder_id());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("3".equals(product_type_id)) {    // 账号购买
                        Intent intent = new Intent(activity, ProductBuyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", orderModel.getOrder_id());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
                break;
            case accountInfoRequestCode:
                GameAccountModel gameAccountModel = (GameAccountModel) result;
                if (gameAccountModel != null) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View dialogContentView = inflater.inflate(R.layout.dialog_check_product_info, null);
                    TextView channelServerView = (TextView) dialogContentView.findViewById(R.id.channel_server_view);
                    if (StringUtils.isEmpty(gameAccountModel.getGame_server_name())) {
                        channelServerView.setText(getString(R.string.qudao) + "：" + gameAccountModel.getChannel_name());
                    } else {
                        channelServerView.setText(getString(R.string.qudao_qufu) + "："
                                + gameAccountModel.getChannel_name() + "/" + gameAccountModel.getGame_server_name());
                    }
                    TextView accountInfoView = (TextView) dialogContentView.findViewById(R.id.game_account_info_view);
                    LinearLayout accountDetailLayout = (LinearLayout) dialogContentView.findViewById(R.id.game_sc_account_info_layout);
                    final String game_account = gameAccountModel.getGame_account();
                    // An empty game_account shows the single free-text account info line.
                    // Otherwise the account, password and, when present, safekey are shown in
                    // separate fields, each with a copy button that writes to the clipboard.
                    if (TextUtils.isEmpty(game_account)) {
                        accountDetailLayout.setVisibility(View.GONE);
                        accountInfoView.setVisibility(View.VISIBLE);
                        accountInfoView.setText(gameAccountModel.getGame_account_info());
                    } else {
                        accountInfoView.setVisibility(View.GONE);
                        accountDetailLayout.setVisibility(View.VISIBLE);
                        TextView gameAccountView = (TextView) dialogContentView.findViewById(R.id.game_account_view);
                        gameAccountView.setText(gameAccountModel.getGame_account());
                        TextView copyAccountButton = (TextView) dialogContentView.findViewById(R.id.copy_account_button);
                        copyAccountButton.setOnClickListener(new CopyAccountListener(this, clipboard, game_account));
                        TextView gamePasswordView = (TextView) dialogContentView.findViewById(R.id.game_password_view);
                        final String game_password = gameAccountModel.getGame_password();
                        gamePasswordView.setText(game_password);
                        TextView copyPasswordButton = (TextView) dialogContentView.findViewById(R.id.copy_password_button);
                        copyPasswordButton.setOnClickListener(new CopyPasswordListener(this, clipboard, gameAccountModel));
                        LinearLayout safekeyLayout = (LinearLayout) dialogContentView.findViewById(R.id.game_safekey_layout);
                        final String game_safekey = gameAccountModel.getGame_safekey();
                        if (TextUtils.isEmpty(game_safekey)) {
                            safekeyLayout.setVisibility(View.GONE);
                        } else {
                            safekeyLayout.setVisibility(View.VISIBLE);
                            TextView gameSafekeyView = (TextView) dialogContentView.findViewById(R.id.game_safekey_view);
                            gameSafekeyView.setText(game_safekey);
                            TextView copySafekeyButton = (TextView) dialogContentView.findViewById(R.id.copy_safekey_button);
                            copySafekeyButton.setOnClickListener(new CopySafekeyListener(this, clipboard, game_safekey));
                        }
                    }
                    // The dialog cannot be cancelled with back or an outside tap, so the close
                    // button listener is the only way to dismiss it.
                    dialog.setCancelable(false);
                    dialog.setContentView(dialogContentView);
                    dialog.show();
                    // The close, summary, confirm and launch views are looked up through the
                    // dialog window, after setContentView and show().
                    Window window = dialog.getWindow();
                    ImageButton closeButton = (ImageButton) window.findViewById(R.id.cancel_button);
                    closeButton.setOnClickListener(new CloseAccountDialogListener(this, dialog));
                    TextView summaryView = (TextView) window.findViewById(R.id.dialog_summary_view);
                    // The summary text follows the same empty-account test as the field layout
                    // above.
                    if (TextUtils.isEmpty(game_account)) {
                        summaryView.setText(R.string.fahuo24jiaoyan);
                    } else {
                        summaryView.setText(R.string.dengluyouxi_xiugaimima);
                    }
                    Button button = (Button) window.findViewById(R.id.positiveButton);
                    button.setVisibility(View.GONE);
                    button.setOnClickListener(new SoldConfirmProductClickListener(this, dialog));
                    // Reads the row at selectedPosition, so that index must still be valid for the
                    // list as it is now.
                    if (orderList.get(selectedPosition).getOrder_status() == 6) {
                        button.setVisibility(View.GONE);
                    }
                    Button launcherButton = (Button) window.findViewById(R.id.launcherButton);
                    try {
                        final String packageCode = gameAccountModel.getPackage_code();
                        // getPackageInfo throws NameNotFoundException when the game package is not
                        // installed; the catch then hides the launch button, so launchIntent is
                        // set only for an installed package.
                        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageCode, 0);
                        PackageManager pm = activity.getPackageManager();
                        this.launchIntent = pm.getLaunchIntentForPackage(packageCode);
                        packageInfo.applicationInfo.loadIcon(pm);
                        packageInfo.applicationInfo.loadLabel(pm);
                        launcherButton.setOnClickListener(new LaunchGameListener(this));
                    } catch (PackageManager.NameNotFoundException e) {
                        launcherButton.setVisibility(View.GONE);
                    }
                }
                break;
            case confirmReceiptRequestCode:
                // A successful receipt confirmation only shows a toast; the list is not reloaded
                // here.
                AppHelper.showToast(R.string.querenshouhuochenggong);
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... extraArgs) {
        loadingDialog.dismissLoading();
        preProgressBar.setVisibility(View.GONE);
        pullRefreshList.onRefreshComplete();
        switch (requestCode) {
            case orderListRequestCode:
                if (orderList.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    pullRefreshList.setEmptyView(noDataView);
                }
                break;
            case orderInfoRequestCode:
                AppHelper.showToast(R.string.huoqudingdanxiangqingshibai);
                break;
            case accountInfoRequestCode:
                AppHelper.showToast(R.string.tiquzhanghaomimashibai);
                break;
            case confirmReceiptRequestCode:
                AppHelper.showToast(R.string.shouhuoshibai);
                break;
        }
    }

    // 通知订单列表是否为空
    public interface ListStateListener {
        /**
         * isNotEmpty is true when orderList holds at least one row after a list response.
         */
        void onListStateChanged(boolean isNotEmpty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as happens when loadData never ran because the fragment was never shown.
        // That exception is caught and ignored.
        try {
            if (pushReceiver != null) {
                activity.unregisterReceiver(pushReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Builds the request from the current shared state: pageNo is sent as start_no, along with
     * pageSize, orderStatus and both filter ids. The response comes back under
     * orderListRequestCode, and no loading dialog is shown.
     */
    final void requestOrderList() {
        GetOrderSoldListRequestParam param = new GetOrderSoldListRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setStart_no(pageNo);
        param.setPage_size(pageSize);
        param.setOrder_status(orderStatus);
        param.setGame_id(selectedGameId);
        param.setProduct_type_id(selectedProductTypeId);
        httpRequester.submit(orderListRequestCode, "order.get_sell_order_list", param, GetOrderListModel.class);
    }

    /**
     * Resetting pageNo makes the next successful response replace the rows instead of appending to
     * them.
     */
    public void refreshOrderList() {
        pageNo = 1;
        requestOrderList();
    }

    /**
     * Shows the loading dialog; every callback dismisses it, whichever one fires.
     */
    private void requestOrderInfo(String orderId) {
        loadingDialog.showLoading();
        OrderInfoRequestParam orderInfoRequestParam = new OrderInfoRequestParam();
        orderInfoRequestParam.setUid(SharedPrefs.getMemberInfo().getUid());
        orderInfoRequestParam.setOrder_id(orderId);
        httpRequester.submit(orderInfoRequestCode, "order.get_order_info", orderInfoRequestParam, OrderModel.class);
    }

    @Override
    public String getTitle() {
        String title;
        switch (orderStatus) {
            case 6:
                title = FendedexApplication.getInstance().getString(R.string.order_state_success);
                break;
            case 2:
                title = FendedexApplication.getInstance().getString(R.string.order_state_wait_goods);
                break;
            case 5:
                title = FendedexApplication.getInstance().getString(R.string.order_state_arbitration);
                break;
            default:
                title = FendedexApplication.getInstance().getString(R.string.quanbudingdan);
        }
        return title;
    }

    /**
     * Records which filter panel is logically open, using the filterNone, filterGame and
     * filterProduct values; it is updated alongside each open or close animation.
     */
    private int openedPanel = filterNone;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_type_game:
                if (gameTypeFragmentContainer.getVisibility() == View.VISIBLE) {
                    openedPanel = filterNone;
                    pendingPanelState = 0;
                    gameTypeFragmentContainer.startAnimation(slideOutAnimation);
                    gameTypeArrow.setImageResource(R.drawable.below_btn);
                } else {
                    openedPanel = filterGame;
                    if (productTypeFragmentContainer.getVisibility() == View.VISIBLE) {
                        productTypeFragmentContainer.startAnimation(slideOutAnimation);
                        pendingPanelState = 2;
                        productTypeArrow.setImageResource(R.drawable.below_btn);
                    }
                    gameTypeFragmentContainer.setVisibility(View.VISIBLE);
                    gameTypeFragmentContainer.startAnimation(slideInAnimation);
                    gameTypeArrow.setImageResource(R.drawable.red_arrow_up);
                }
                break;
            case R.id.layout_type_product:    // 产品
                if (productTypeFragmentContainer.getVisibility() == View.VISIBLE) {
                    openedPanel = filterNone;
                    pendingPanelState = 0;
                    productTypeFragmentContainer.startAnimation(slideOutAnimation);
                    productTypeArrow.setImageResource(R.drawable.below_btn);
                } else {
                    // The string "0" for selectedGameId means no game has been picked yet. The
                    // product panel will not open until onGameTypeLoaded sets a real id.
                    if (selectedGameId.equals("0")) {
                        AppHelper.showToast(R.string.select_game);
                    } else {
                        openedPanel = filterProduct;
                        if (gameTypeFragmentContainer.getVisibility() == View.VISIBLE) {
                            pendingPanelState = 1;
                            gameTypeFragmentContainer.startAnimation(slideOutAnimation);
                            gameTypeArrow.setImageResource(R.drawable.below_btn);
                        }
                        productTypeFragmentContainer.setVisibility(View.VISIBLE);
                        productTypeFragmentContainer.startAnimation(slideInAnimation);
                        productTypeArrow.setImageResource(R.drawable.red_arrow_up);
                    }
                }
                break;
        }
    }

    @Override
    public void collapseTypeMenus() {
        openedPanel = filterNone;
        if (gameTypeFragmentContainer.getVisibility() == View.VISIBLE) {
            gameTypeArrow.setImageResource(R.drawable.below_btn);
            pendingPanelState = 1;
            gameTypeFragmentContainer.startAnimation(slideOutAnimation);
        }
        if (productTypeFragmentContainer.getVisibility() == View.VISIBLE) {
            productTypeArrow.setImageResource(R.drawable.below_btn);
            pendingPanelState = 2;
            productTypeFragmentContainer.startAnimation(slideOutAnimation);
        }
    }

    @Override
    public void onProTypeSelected(OrderGameProTypeModel.ProType proType) {
        productTypeText.setText(proType.getProduct_type_name());
        selectedProductTypeId = proType.getProduct_type_id();
        productTypeArrow.setImageResource(R.drawable.below_btn);
        pendingPanelState = 2;
        productTypeFragmentContainer.startAnimation(slideOutAnimation);
        pullRefreshList.setRefreshing();
    }

    @Override
    public void handleBack() {
        // The containers are null checked because they exist only in the status-6 layout. Back
        // closes an open panel first, and only otherwise leaves through OrderSoldActivity.
        if ((gameTypeFragmentContainer != null && gameTypeFragmentContainer.getVisibility() == View.VISIBLE)
                || (productTypeFragmentContainer != null && productTypeFragmentContainer.getVisibility() == View.VISIBLE)) {
            collapseTypeMenus();
        } else if (activity instanceof OrderSoldActivity) {
            ((OrderSoldActivity) activity).goBack();
        }
    }

    @Override
    public void onGameTypeLoaded(OrderGameProTypeModel typeModel) {
        // Puts an "all products" entry with id 0 at the head of a non-empty list. This happens
        // only when the first entry has a non-zero id and a different name, so a list that already
        // starts with that entry is left as it is. The model's own list is changed in place before
        // it reaches productTypeFragment.
        if (typeModel.getProduct_type_list() != null && typeModel.getProduct_type_list().size() > 0
                && typeModel.getProduct_type_list().get(0).getProduct_type_id() != 0
                && !typeModel.getProduct_type_list().get(0).getProduct_type_name().equals(getString(R.string.quanbushangpin))) {
            OrderGameProTypeModel.ProType type = new OrderGameProTypeModel.ProType();
            type.setProduct_type_name(getString(R.string.quanbushangpin));
            type.setProduct_type_id(0);
            typeModel.getProduct_type_list().add(0, type);
        }
        productTypeFragment.replaceProTypes(typeModel.getProduct_type_list());
        selectedGameId = typeModel.getGame_id();
        OrderGameProTypeModel.ProType proType = null;
        // Keeps the earlier product-type choice if the new game's list still contains it. Example:
        // type 3 was selected and the new list is [0, 1, 2]; no match is found, so the code below
        // falls back to the first entry, id 0.
        for (OrderGameProTypeModel.ProType p : typeModel.getProduct_type_list() != null ? typeModel.getProduct_type_list() : new ArrayList<OrderGameProTypeModel.ProType>()) {
            if (selectedProductTypeId == p.getProduct_type_id()) {
                proType = p;
                break;
            }
        }
        gameTypeText.setText(typeModel.getGame_name());
        if (proType != null) {
            productTypeText.setText(proType.getProduct_type_name());
            selectedProductTypeId = proType.getProduct_type_id();
        } else {
            if (typeModel.getProduct_type_list() != null && typeModel.getProduct_type_list().size() > 0) {
                productTypeText.setText(typeModel.getProduct_type_list().get(0).getProduct_type_name());
                selectedProductTypeId = typeModel.getProduct_type_list().get(0).getProduct_type_id();
            } else {
                productTypeText.setText(getString(R.string.quanbushangpin));
                selectedProductTypeId = 0;
            }
        }
        gameTypeArrow.setImageResource(R.drawable.below_btn);
        pendingPanelState = 1;
        gameTypeFragmentContainer.startAnimation(slideOutAnimation);
        // Closes the game panel and refreshes the list, so the next request carries the new game
        // id and product type.
        pullRefreshList.setRefreshing();
    }

    @Override
    public void onEmpty() {
        // screeningLayout stays null until initViews runs, so this callback can arrive before the
        // views exist.
        if (screeningLayout != null) {
            screeningLayout.setVisibility(View.GONE);
        }
    }

    public boolean isOrderListEmpty() {
        // Also returns true before initViews runs, while orderList is still null.
        return orderList == null || orderList.size() <= 0;
    }

    public void setOnListStateChangeListener(ListStateListener listener) {
        listStateListener = listener;
    }
}
