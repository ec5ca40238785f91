/*
 * Shows one tab of the user's orders as a paged pull-to-refresh list, filtered by order status
 * and, when the status is 6, also by a game and a product type chosen from two sliding child
 * fragments. The view is built lazily: the first time the fragment is both visible and has a view,
 * loadData inflates the stub, wires every widget in initViews and registers a push receiver. After
 * that, requestOrderList sends action 0 with pageNo, pageSize, status, gameId and productTypeId,
 * and onSuccess appends or replaces rows in the orders list shared with the adapter. Row buttons
 * come back through the OrderActionListener methods, which open chat, payment or product screens,
 * or fetch the game account for a dialog (action 2). Every request sent through httpRequester
 * reports back through onSuccess, onError and onRequestFinished, keyed by its action id, so the
 * ids used in submit calls and in the switch cases must stay in step.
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
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.order.NoProductActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.order.adapter.OrderListAdapter;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.ChatOrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GameAccountModel;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderListRequestParam;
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
 * Acts as the adapter's action listener, the filter fragments' callback, the activity's back
 * handler and the HTTP callback at once, so the fragment itself is the single receiver for clicks,
 * filter changes and network results.
 */
public class OrderListFragment extends BaseOrderFragment implements
        View.OnClickListener, OrderListAdapter.OrderActionListener,
        SuccessOrderTypeGameFragment.OnDataUnavailableListener, OrderFragmentCallback,
        GameInfoActivity.BackPressListener, HttpCallback {

    public final int TYPE_ALL = 0;
    public final int TYPE_WAIT_PAY = 1;
    public final int TYPE_WAIT_DELIVER = 2;
    public final int TYPE_FINISHED = 3;
    /**
     * 当前页码
     */
    int pageNo = 1;
    /**
     * 每页加载数量
     */
    private int pageSize = 20;
    /**
     * 当前订单状态
     */
    private int status = -9999;
    /**
     * 数据是否已加载
     */
    private boolean dataLoaded = false;

    /**
     * 从其他页面跳回，切换到当前页时，是否需要刷新数据。默认为false，当执行切换到其他页面的动作时，赋值为true，当重新切换回这个界面时，再刷新（true时） 。
     */
    boolean resumeRefresh = false;

    /**
     * Set in onAttach and used for intents, dialogs, the clipboard, the package manager and
     * receiver registration and unregistration.
     */
    Activity activity;
    private ViewStub preLoadView;
    private ProgressBar progressBar;

    /*
     * 筛选布局
     */
    private RelativeLayout contentLayout;
    /**
     * 选择游戏Fragment
     */
    private SuccessOrderTypeGameFragment gameTypeFragment;
    /**
     * 选择商品Fragment
     */
    private SuccessOrderTypeProFragment productTypeFragment;
    /**
     * Both containers are assigned only in the status-6 branch of initViews; handleBack checks
     * them for null before reading their visibility.
     */
    LinearLayout gameTypeContainer;
    LinearLayout productTypeContainer;
    private FragmentManager childFragmentManager;

    /**
     * 筛选布局的open动画
     */
    private TranslateAnimation slideInAnimation;
    /**
     * 筛选布局的close动画
     */
    private TranslateAnimation slideOutAnimation;
    /**
     * close动画的事件监听器
     */
    Animation.AnimationListener animationListener = new HideViewsAnimationListener(this);

    /**
     * 3种不同开启状态，收起，游戏，商品
     */
    private final int STATE_COLLAPSED = 0;
    private final int STATE_GAME_OPEN = 1;
    private final int STATE_PRODUCT_OPEN = 2;
    /**
     * 当前状态
     */
    private int expandState = STATE_COLLAPSED;
    /**
     * 游戏Id
     */
    private String gameId = "0";
    /**
     * 商品类型ID
     */
    private int productTypeId = 0;

    /*
     * 下拉刷新ListView
     */
    PullToRefreshListView refreshListView;
    /**
     * Built over the same orders list object, so onSuccess only has to change orders and call
     * notifyDataSetChanged for the rows to follow.
     */
    OrderListAdapter orderAdapter;
    /**
     * Null until initViews runs; positions passed to the row callbacks index into this list, and
     * isOrdersEmpty treats null as empty.
     */
    List<OrderModel> orders;
    /**
     * 请求接口类
     */
    FendedexHttpService httpRequester;
    /**
     * 查询订单信息的Loading对话框
     */
    LoadingDialog loadingDialog;
    private OrderModel selectedOrder;
    /**
     * Written by onAccountPwdClick before it submits action 2, and read back in the action-2
     * branch of onSuccess to look up the order's product type and status for the dialog.
     */
    int selectedPosition;
    /**
     * 游戏账户实体Model
     */
    private GameAccountModel gameAccount;
    /**
     * Holds the launch intent of the game package found while building the account dialog;
     * getLaunchIntentForPackage returns null when the package has no launcher entry.
     * LaunchAppClickListener receives this fragment so it can reach the field.
     */
    Intent pendingIntent = null;

    /**
     * 推送消息的广播接收者
     */
    private BroadcastReceiver receiver = new PushMessageReceiver(this);

    /**
     * 获取当前订单状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置当前订单状态
     *
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Callers should set status before the view is built, because initViews reads it to decide
     * whether the filter bar appears and passes it to the adapter; until then it keeps -9999.
     */
    public static final OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    /**
     * 懒加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Later visits to an already loaded tab only start the pull-to-refresh cycle; the request
        // itself goes out through the listener installed in initViews.
        if (isVisibleToUser && getView() != null && dataLoaded) {
            //刷新数据
            refreshListView.setRefreshing();
        }
        // The hint can arrive before or after the view exists; this branch handles the "after"
        // case, and onActivityCreated handles the "before" case. dataLoaded makes sure loadData
        // runs once, because a ViewStub cannot be inflated twice.
        if (isVisibleToUser && getView() != null && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because onAttach comes before onCreateView, and the fragment needs the Activity in
        // loadData, dialogs and intents.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载XML文件
        View view = inflater.inflate(R.layout.fragment_order_list_lazy, null);
        preLoadView = (ViewStub) view.findViewById(R.id.viewStub);
        progressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //从其他页面跳回，且允许刷新
        if (resumeRefresh) {
            // Cleared first so that returning to this page refreshes only once per visit elsewhere.
            // The refresh happens only when the page is visible and has a view.
            resumeRefresh = false;
            /**
             * 自动刷新数据
             * getUserVisibleHint() 获取 setUserVisibleHint() 的值，即表明此Fragment是否对用户可见
             */
            if (getUserVisibleHint() && getView() != null) {
                //刷新数据
                refreshData();
            }
        }
    }

    @Override
    public void onPause() {
        // Any trip to another screen, such as order details, chat or payment, marks the list for a
        // refresh in onResume.
        super.onPause();
        // 切换到其他页面（订单详情、聊天等），跳回时刷新
        resumeRefresh = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where setUserVisibleHint(true) ran before the view existed and so
        // skipped loading.
        if (getUserVisibleHint() && getView() != null && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Inflating the stub puts the real list layout into the tree; it must come before
        // initViews, which looks up those views through getView().
        preLoadView.inflate();
        initViews(getView());

        PushMsgHandler.isOrderPushing = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.fendedex.assistant.action.push_msg");
        // Registered on the Activity rather than the fragment; onDestroy unregisters it and
        // swallows the IllegalArgumentException raised when registration never happened.
        activity.registerReceiver(receiver, intentFilter);
        // One-shot task on a java.util.Timer, run 300 ms later on the timer's own thread rather
        // than the UI thread. onDestroy cancels the timer.
        refreshTimer = new Timer();
        refreshTimer.schedule(new DelayedRefreshTask(this), 300);
    }

    /**
     * Null until loadData runs, which is why onDestroy checks it before cancelling.
     */
    private Timer refreshTimer;

    private LayoutInflater inflater;
    private LinearLayout screeningLayout;
    private RelativeLayout gameTypeLayout;
    private TextView gameTypeText;
    private RelativeLayout productTypeLayout;
    private TextView productTypeText;
    private ImageView gameTypeArrow;
    private ImageView productTypeArrow;
    private ListView listView;
    private View emptyView;

    /**
     * 初始化所有的View
     */
    protected void initViews(View view) {
        // Must run before any click, network or filter callback, since it creates loadingDialog,
        // httpRequester, orders, the animations and refreshListView that those handlers use.
        inflater = LayoutInflater.from(activity);
        loadingDialog = new LoadingDialog(activity);

        //初始化筛选条件栏
        screeningLayout = (LinearLayout) view.findViewById(R.id.layout_screening);
        contentLayout = (RelativeLayout) view.findViewById(R.id.layout_order_list_content);
        // Only the status-6 tab gets the game and product-type filter bar; every other status
        // hides screeningLayout.
        if (status == 6) {
            //显示“游戏--商品类型”选择栏
            View view1 = inflater.inflate(R.layout.fragment_order_list_filter, null);
            contentLayout.addView(view1);
            gameTypeContainer = (LinearLayout) view.findViewById(R.id.layout_type_game_fragment);
            productTypeContainer = (LinearLayout) view.findViewById(R.id.layout_type_product_fragment);

            /**
             * 使用ChildFragmentManager添加子Fragment
             */
            childFragmentManager = getChildFragmentManager();
            // The null checks keep a second initViews call from adding duplicate child fragments,
            // while the listeners are set again on every call.
            if (gameTypeFragment == null) {
                gameTypeFragment = new SuccessOrderTypeGameFragment();
                childFragmentManager.beginTransaction().add(R.id.layout_type_game_fragment, gameTypeFragment).commit();
            }
            gameTypeFragment.setCallback(this);
            gameTypeFragment.setDataUnavailableListener(this);

            if (productTypeFragment == null) {
                productTypeFragment = new SuccessOrderTypeProFragment();
                childFragmentManager.beginTransaction().add(R.id.layout_type_product_fragment, productTypeFragment).commit();
            }
            productTypeFragment.setListener(this);

            screeningLayout.setVisibility(View.VISIBLE);
        } else {
            screeningLayout.setVisibility(View.GONE);
        }

        //订单状态请求
        httpRequester = new FendedexHttpService(this);
        //订单数据初始化
        orders = new ArrayList<OrderModel>();

        /**
         * 游戏列表
         */
        gameTypeLayout = (RelativeLayout) view.findViewById(R.id.layout_type_game);
        // These header views are looked up and given click listeners even when the filter bar is
        // hidden.
        gameTypeText = (TextView) view.findViewById(R.id.txt_type_game);
        /**
         * 游戏商品列表
         */
        productTypeLayout = (RelativeLayout) view.findViewById(R.id.layout_type_product);
        productTypeText = (TextView) view.findViewById(R.id.txt_type_product);

        gameTypeArrow = (ImageView) view.findViewById(R.id.img_type_game_updown);
        productTypeArrow = (ImageView) view.findViewById(R.id.img_type_product_updown);

        gameTypeLayout.setOnClickListener(this);
        productTypeLayout.setOnClickListener(this);

        //slide-in动画对象
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(200);
        //close-up动画对象
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        );
        slideOutAnimation.setDuration(200);
        slideOutAnimation.setAnimationListener(animationListener);

        // 1、将PullToRefreshListView绑定XML视图
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        // Starts with pull-down only. onSuccess switches to BOTH when a full page arrives.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 2、为RefreshListView设置下拉事件
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        // Reaching the last visible item is handed to LoadMoreListener, which receives this
        // fragment.
        refreshListView.setOnLastItemVisibleListener(new LoadMoreListener(this));


        // 3、为RefreshListView绑定数据
        listView = refreshListView.getRefreshableView();
        // The adapter gets the tab's status along with the shared orders list and the ListView.
        orderAdapter = new OrderListAdapter(activity, orders, listView, status);
        orderAdapter.setListener(this);
        listView.setAdapter(orderAdapter);
        // Inflated without a parent and kept hidden; onSuccess and onError attach it with
        // setEmptyView only when the list has no rows.
        emptyView = inflater.inflate(R.layout.include_no_data, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.text_view);
        textView.setText(R.string.zanwudingdan);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 投诉
     *
     * @param selectPosition 选择的订单列表下标
     */
    @Override
    public void onComplainClick(int selectPosition) {
        // Opens the complaint page for the order in the tapped row.
        UrlLauncher.openComplaint(activity, orders.get(selectPosition).getOrder_id());
    }

    /**
     * 联系客服
     *
     * @param selectPosition 选择的订单列表下标
     */
    @Override
    public void onKefuClick(int selectPosition) {
        // For orders in status 6, the order chat opens straight away with the flag false; any
        // other status first shows the loading dialog and asks ChatOrderApi for the online count,
        // and the answer goes to OrderArbitrateCallback with the row position.
        if (orders.get(selectPosition).getOrder_status() == 6) {
            UrlLauncher.openOrderChat(activity, orders.get(selectPosition).getOrder_id(), orders.get(selectPosition).getProduct_name(), false);
        } else {
            showLoading();
            new ChatOrderApi(new OrderArbitrateCallback(this, selectPosition)).requestOnlineNum();
        }
    }

    /**
     * 与商家聊天
     *
     * @param selectPosition 选择的订单列表下标
     */
    @Override
    public void onArbitrationClick(int selectPosition) {
        // Opens the order chat with the flag true, then removes the order from the shared unread
        // map so the adapter redraws the row without its unread mark; the redraw happens only if
        // an entry was actually removed.
        UrlLauncher.openOrderChat(activity, orders.get(selectPosition).getOrder_id(), orders.get(selectPosition).getProduct_name(), true);

        String orderId = orders.get(selectPosition).getOrder_id();
        if (AppContext.unreadChatOrders.containsKey(orderId)) {
            AppContext.unreadChatOrders.remove(orderId);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 在线支付
     *
     * @param position 选择的订单列表下标
     */
    @Override
    public void onPayClick(int position) {
        // A null entry in the list starts nothing. After starting payment, resumeRefresh is set so
        // the list reloads when the user comes back.
        OrderModel order = orders.get(position);
        if (order != null) {
            Intent intent = new Intent();
            intent.setClass(activity, NewPayActivity.class);
            intent.putExtra("order_id", order.getOrder_id());
            startActivity(intent);
            resumeRefresh = true;
        }
    }

    /**
     * 查看游戏账号
     *
     * @param selectPosition 选择的订单列表下标
     */
    @Override
    public void onAccountPwdClick(int selectPosition) {
        // The loading dialog is hidden by whichever of onRequestFinished, onSuccess or onError
        // runs for action 2.
        loadingDialog.showLoading();
        this.selectedPosition = selectPosition;
        OrderInfoRequestParam param = new OrderInfoRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setOrder_id(orders.get(selectPosition).getOrder_id());
        httpRequester.submit(2, "order.get_game_account_info", param, GameAccountModel.class);
    }

    /**
     * 再次购买
     *
     * @param selectPosition 选择的订单列表下标
     */
    @Override
    public void onBuyAgainClick(int selectPosition) {
        String productTypeId = orders.get(selectPosition).getProduct_type_id();
        Intent intent = null;
        // Product types "4", "5" and "6" create an intent; any other type is reopened as
        // onRechargeAgainClick does. Types 4 and 5 open GameInfoActivity with type 8 and the
        // find_* values taken from the order.
        if ("4".equals(productTypeId)) {
            AppHelper.trackEvent("order_buy_again_sc");
            intent = new Intent(activity,
                    GameInfoActivity.class);
            intent.putExtra("type", 8);
            intent.putExtra("gameId", orders.get(selectPosition).getGame_id());
            intent.putExtra("gameName", orders.get(selectPosition).getGame_name());
            intent.putExtra("find_account", orders.get(selectPosition).getGame_account());
            intent.putExtra("find_channel", orders.get(selectPosition).getChannel_id());
            intent.putExtra("find_seller_uid", orders.get(selectPosition).getSeller_uid());
            intent.putExtra("find_channel_name", orders.get(selectPosition).getChannel_name());
        } else if ("5".equals(productTypeId)) {
            AppHelper.trackEvent("order_buy_again_sdc");
            intent = new Intent(activity,
                    GameInfoActivity.class);
            intent.putExtra("type", 8);
            intent.putExtra("gameId", orders.get(selectPosition).getGame_id());
            intent.putExtra("gameName", orders.get(selectPosition).getGame_name());
            intent.putExtra("find_account", orders.get(selectPosition).getGame_account());
            intent.putExtra("find_channel", orders.get(selectPosition).getChannel_id());
            intent.putExtra("find_seller_uid", orders.get(selectPosition).getSeller_uid());
            intent.putExtra("find_channel_name", orders.get(selectPosition).getChannel_name());
        } else if ("6".equals(productTypeId)) {
            AppHelper.trackEvent("order_buy_again_dc");
            intent = new Intent(activity,
                    DcDetailActivity.class);
        } else {
            onRechargeAgainClick(selectPosition);
            return;
        }

        // Reached only by the three branches that created an intent; the other product types have
        // already returned through onRechargeAgainClick.
        intent.putExtra("product_id", orders.get(selectPosition).getProduct_id());
        intent.putExtra("order_id", orders.get(selectPosition).getOrder_id());

        startActivity(intent);
    }

    /**
     * 重新查看商品详情
     *
     * @param selectPosition 选择的订单列表下标
     */
    @Override
    public void onRechargeAgainClick(int selectPosition) {
        // Chooses a screen from the order's product and stock state: a detail screen by product
        // type when product_status is 7 and stock is above zero, and NoProductActivity otherwise.
        OrderModel order = orders.get(selectPosition);
        String productId = order.getProduct_id();
        String productTypeId = order.getProduct_type_id();
        int stockNum = order.getProduct_stock();
        // A stock of 0 or below, or any product_status other than 7, falls through to
        // NoProductActivity; a product type outside "1" to "7" in this branch starts no screen.
        if (order.getProduct_status() == 7 && stockNum > 0) {
            if ("4".equals(productTypeId)) {
                Intent intent = new Intent(getActivity(), ScDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("6".equals(productTypeId)) {
                Intent intent = new Intent(getActivity(), DcDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("5".equals(productTypeId)) {
                Intent intent = new Intent(getActivity(), GameInfoActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("packageName", order.getPackage_code());
                bundle.putString("gameId", order.getGame_id());
                bundle.putString("gameName", order.getGame_name());
                bundle.putString("game_image_url", order.getGame_pic());
                bundle.putInt("type", 8);
                bundle.putString("find_account", order.getGame_account());
                bundle.putString("find_channel", order.getChannel_id());
                bundle.putInt("find_seller_uid", order.getSeller_uid());
                bundle.putString("find_channel_name", order.getChannel_name());
                bundle.putString("game_account", order.getGame_account());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("3".equals(productTypeId)) {
                Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("1".equals(productTypeId)) {
                Intent intent = new Intent(getActivity(), CoinDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("2".equals(productTypeId)) {
                Intent intent = new Intent(getActivity(), EquipDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("7".equals(productTypeId)) {
                Intent intent = new Intent(getActivity(), DLDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(getActivity(), NoProductActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("packageName", order.getPackage_code());
            bundle.putString("gameId", order.getGame_id());
            bundle.putString("gameName", order.getGame_name());
            bundle.putString("game_image_url", order.getGame_pic());
            // Maps the product type string to an int type extra. For example, "7" gives 9, "3"
            // gives 4 and "2" gives 6, while an unknown or null type gives 1, the same as "4".
            bundle.putInt("type", "4"
                    .equals(order.getProduct_type_id()) ? 1 : "5"
                    .equals(order.getProduct_type_id()) ? 2 : "6"
                    .equals(order.getProduct_type_id()) ? 3 : "3"
                    .equals(order.getProduct_type_id()) ? 4 : "1"
                    .equals(order.getProduct_type_id()) ? 5 : "2"
                    .equals(order.getProduct_type_id()) ? 6 : "7"
                    .equals(order.getProduct_type_id()) ? 9 : 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestFinished(int actionId, Object... param) {
        // Clears all three busy indicators whatever the action was, so each busy state ends once
        // the request completes.
        this.loadingDialog.hideLoading();
        this.progressBar.setVisibility(View.GONE);
        this.refreshListView.onRefreshComplete();
        switch (actionId) {
        }
    }

    @Override
    public void onSuccess(int actionId, Object response, Object... param) throws Exception {
        // Indicators are cleared first for every action, so a failure inside a case below still
        // leaves the UI idle.
        this.loadingDialog.hideLoading();
        this.progressBar.setVisibility(View.GONE);
        this.refreshListView.onRefreshComplete();
        GetOrderListModel orderListmodel;
        switch (actionId) {
            // Action 0, the order list page sent by requestOrderList.
            case 0: {
                orderListmodel = (GetOrderListModel) response;
                if (orderListmodel != null) {
                    List<OrderModel> orders_tmp = orderListmodel.getOrder_list();
                    if (orders_tmp != null) {
                        // Page 1 means a fresh load, so the old rows are dropped and the response
                        // is stored in appSettings under "getOrderList" plus the uid, with 300 as
                        // the third argument.
                        if (this.pageNo == 1) {
                            this.orders.clear();
                            FendedexApplication.appSettings.put("getOrderList" + SharedPrefs.getMemberInfo().getUid(), orderListmodel, 300);
                        }
                        this.orders.addAll(orders_tmp);
                        // pageNo advances after every non-null page. For example, from pageNo 1 a
                        // page of 20 rows sets pageNo 2 and mode BOTH so the next page can be
                        // pulled from the end; a later page of 7 rows sets pageNo 3 and goes back
                        // to pull-down only.
                        this.pageNo += 1;
                        if (orders_tmp.size() < this.pageSize) {
                            this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // The empty view is attached only while the list has no rows, and detached
                        // as soon as it has any.
                        if (this.orders.size() > 0) {
                            this.emptyView.setVisibility(View.GONE);
                            this.refreshListView.setEmptyView(null);
                        } else {
                            this.emptyView.setVisibility(View.VISIBLE);
                            this.refreshListView.setEmptyView(this.emptyView);
                        }
                        this.orderAdapter.notifyDataSetChanged();
                        // pageNo above 2 means at least a second page was appended, so the list
                        // scrolls 100 px over 2000 ms to reveal the new rows.
                        if (this.pageNo > 2) {
                            this.listView.smoothScrollBy(100, 2000);
                        }
                    } else if (this.orders.size() == 0) {
                        this.emptyView.setVisibility(View.VISIBLE);
                        refreshListView.setEmptyView(emptyView);
                    }

                    // After any non-null list response, the optional listener is told whether the
                    // list now has rows.
                    if (emptyListener != null) {
                        if (orders.size() > 0) {
                            emptyListener.onOrdersChanged(true);
                        } else {
                            emptyListener.onOrdersChanged(false);
                        }
                    }

                    orderAdapter.notifyDataSetChanged();
                }
                return;
            }
            //获取订单信息的回调，再次购买
            case 1: {
                // Action 1, the order info sent by requestOrderInfo. Product types "5" and "6"
                // open DcDetailActivity, "4" opens ScBuyActivity and "3" opens ProductBuyActivity,
                // each given only the order_id; other types open nothing.
                OrderModel responseModel = (OrderModel) response;
                if (responseModel != null) {
                    String productTypeId = responseModel.getProduct_type_id();
                    if ("6".equals(productTypeId) || "5".equals(productTypeId)) {
                        Intent intent = new Intent(activity,
                                DcDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", responseModel.getOrder_id());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                    } else if ("4".equals(productTypeId)) {
                        Intent intent = new Intent(activity,
                                ScBuyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", responseModel.getOrder_id());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("3".equals(productTypeId)) {
                        Intent intent = new Intent(activity,
                                ProductBuyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", responseModel.getOrder_id());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case 2: {
                // Action 2 builds a non-cancelable dialog showing the seller's account details for
                // the order at selectedPosition.
                GameAccountModel responseModel = (GameAccountModel) response;
                if (responseModel != null) {
                    //显示卖家账号密码等信息
                    final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);

                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_check_product_info, null);
                    TextView channelServerView = (TextView) view.findViewById(R.id.channel_server_view);

                    // Shows the channel alone when the server name is blank, otherwise
                    // "channel/server".
                    if (StringUtils.isBlank(responseModel.getGame_server_name())) {
                        channelServerView.setText(getString(R.string.qudao) + "：" + responseModel.getChannel_name());
                    } else {
                        channelServerView.setText(getString(R.string.qudao_qufu) + "：" + responseModel.getChannel_name() + "/" + responseModel.getGame_server_name());
                    }

                    TextView accountInfoView = (TextView) view.findViewById(R.id.game_account_info_view);
                    LinearLayout driverLayout = (LinearLayout) view.findViewById(R.id.game_sc_account_info_layout);
                    String gameAccount = responseModel.getGame_account();
                    // With no game account, only the free-text account info is shown; with one,
                    // the account, password and optional safe-key rows are shown, each with a copy
                    // button bound to its own value.
                    if (TextUtils.isEmpty(gameAccount)) {
                        driverLayout.setVisibility(View.GONE);
                        accountInfoView.setVisibility(View.VISIBLE);

                        accountInfoView.setText(responseModel.getGame_account_info());
                    } else {
                        accountInfoView.setVisibility(View.GONE);
                        driverLayout.setVisibility(View.VISIBLE);

                        TextView accountView = (TextView) view.findViewById(R.id.game_account_view);
                        //游戏账号
                        accountView.setText(responseModel.getGame_account());
                        TextView copyAccountButton = (TextView) view.findViewById(R.id.copy_account_button);
                        //一键复制
                        copyAccountButton.setOnClickListener(new CopyAccountClickListener(this, clipboard, gameAccount));
                        //游戏密码
                        TextView passwordView = (TextView) view.findViewById(R.id.game_password_view);
                        passwordView.setText(responseModel.getGame_password());
                        TextView copyPasswordButton = (TextView) view.findViewById(R.id.copy_password_button);
                        //一键复制
                        copyPasswordButton.setOnClickListener(new CopyPasswordClickListener(this, clipboard, responseModel));
                        LinearLayout safeKeyLayout = (LinearLayout) view.findViewById(R.id.game_safekey_layout);
                        //游戏安全码
                        String safeKey = responseModel.getGame_safekey();
                        // The safe-key row, with its copy button, appears only when the response
                        // carries a non-empty key.
                        if (TextUtils.isEmpty(safeKey)) {
                            safeKeyLayout.setVisibility(View.GONE);
                        } else {
                            safeKeyLayout.setVisibility(View.VISIBLE);
                            TextView safeKeyView = (TextView) view.findViewById(R.id.game_safekey_view);
                            safeKeyView.setText(safeKey);
                            TextView copySafekeyButton = (TextView) view.findViewById(R.id.copy_safekey_button);
                            copySafekeyButton.setOnClickListener(new CopySafekeyClickListener(this, clipboard, safeKey));
                        }
                    }
                    // The dialog ignores back presses and outside touches; the cancel button gets
                    // a listener holding the dialog.
                    dialog.setCancelable(false);
                    dialog.setContentView(view);
                    dialog.show();
                    // The rest of the views are found through the dialog's window after show(),
                    // which is after setContentView has attached the layout.
                    Window window = dialog.getWindow();

                    ImageButton cancelButton = (ImageButton) window.findViewById(R.id.cancel_button);
                    cancelButton.setOnClickListener(new CloseDialogClickListener(this, dialog));

                    TextView dialogSummaryView = ((TextView) window.findViewById(R.id.dialog_summary_view));
                    // The summary depends on whether an account was returned, but orders of
                    // product type "4" always replace it with one of two texts chosen by
                    // isSecond_charge.
                    if (TextUtils.isEmpty(gameAccount)) {
                        dialogSummaryView.setText(R.string.fahuo24jiaoyan);
                    } else {
                        dialogSummaryView.setText(R.string.dengluyouxi_xiugaimima);
                    }
                    if ("4".equals(orders.get(selectedPosition).getProduct_type_id())) {
                        if (orders.get(selectedPosition).isSecond_charge()) {
                            dialogSummaryView.setText(getActivity().
                                    getString(R.string.sc_shandiandaozhang_tip));
                        } else {
                            dialogSummaryView.setText(getActivity().
                                    getString(R.string.sc_rengongfahuo_tip));
                        }
                    }

                    Button confirmButton = (Button) window.findViewById(R.id.positiveButton);
                    confirmButton.setVisibility(View.VISIBLE);

                    confirmButton.setOnClickListener(new ConfirmProductClickListener(this, dialog));
                    // For orders in status 6 the confirm button is hidden again right after being
                    // shown.
                    if (orders.get(selectedPosition).getOrder_status() == 6) {
                        confirmButton.setVisibility(View.GONE);
                    }

                    final Button launcherButton = (Button) window.findViewById(R.id.launcherButton);
                    // If the game package named in the response is not installed, getPackageInfo
                    // throws NameNotFoundException and the launch button is hidden; otherwise its
                    // listener is set and pendingIntent holds the launch intent.
                    try {
                        String packageName = responseModel.getPackage_code();
                        PackageInfo pinfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                        PackageManager pm = activity.getPackageManager();
                        pendingIntent = pm.getLaunchIntentForPackage(packageName);
                        pinfo.applicationInfo.loadIcon(pm);
                        pinfo.applicationInfo.loadLabel(pm);
                        launcherButton.setOnClickListener(new LaunchAppClickListener(this));
                    } catch (PackageManager.NameNotFoundException e) {
                        launcherButton.setVisibility(View.GONE);
                    }
                }
                break;
            }

            // Action 3 only reports success with a toast.
            case 3:
                AppHelper.showToast(R.string.querenshouhuochenggong);
                break;
        }
    }

    @Override
    public void onError(int actionId, Exception ex, Object... param) {
        // Failures clear the same indicators as success does; action 0 keeps whatever rows are
        // already shown, and actions 1 to 3 report through a toast.
        this.loadingDialog.hideLoading();
        this.progressBar.setVisibility(View.GONE);
        this.refreshListView.onRefreshComplete();

        switch (actionId) {
            case 0:
                // A failed refresh or load-more over existing rows leaves them in place; the empty
                // view is shown only if there were none.
                if (this.orders.size() == 0) {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.refreshListView.setEmptyView(this.emptyView);
                }
                break;

            case 1:
                AppHelper.showToast(R.string.huoqudingdanxiangqingshibai);
                break;

            case 2:
                AppHelper.showToast(R.string.tiquzhanghaomimashibai);
                break;
            case 3:
                AppHelper.showToast(R.string.shouhuoshibai);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the delayed refresh task if loadData scheduled one, so it doesn't fire after the
        // fragment is gone.
        super.onDestroy();
        if (refreshTimer != null)
            refreshTimer.cancel();
        // unregisterReceiver throws IllegalArgumentException when loadData never registered the
        // receiver; that case is ignored.
        try {
            if (this.receiver != null) {
                this.activity.unregisterReceiver(this.receiver);
            }
        } catch (IllegalArgumentException ex) {

        }
    }

    /**
     * 向服务器请求获取订单列表
     */
    final void requestOrderList() {
        // start_no is sent as the page number itself, not as an item offset, together with the
        // current filters, so a filter change followed by refreshData asks for the first filtered
        // page.
        GetOrderListRequestParam param = new GetOrderListRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setStart_no(pageNo);
        param.setPage_size(pageSize);
        param.setStatus(status);
        param.setGame_id(gameId);
        param.setProduct_type_id(productTypeId);

        // Action id 0. Its response is handled by the first case of onSuccess and
        // onError.
        httpRequester.submit(0, "order.get_order_list", param, GetOrderListModel.class);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resetting to page 1 makes the action-0 branch of onSuccess clear the list and re-cache
        // it before adding the new rows.
        pageNo = 1;
        requestOrderList();
    }

    /**
     * 请求订单信息
     */
    private void requestOrderInfo(String orderId) {
        // Sends only the uid and order id as action 1; the loading dialog is hidden when that
        // action completes.
        loadingDialog.showLoading();
        OrderInfoRequestParam param = new OrderInfoRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setOrder_id(orderId);//只要订单id
        httpRequester.submit(1, "order.get_order_info", param, OrderModel.class);
    }

    /**
     * 获取当前页标题
     */
    @Override
    public String getTitle() {

        // Statuses 0, 2, 6 and 8 each have their own title; any other value, including the initial
        // -9999, gets the default title.
        String title;
        switch (status) {
            case 0:
                title = FendedexApplication.getInstance().getString(
                        R.string.dengdaifukuan);
                break;
            case 2:
                title = FendedexApplication.getInstance().getString(
                        R.string.dengdaifahuo);
                break;
            case 6:
                title = FendedexApplication.getInstance().getString(
                        R.string.jiaoyichenggong);
                break;
            case 8:
                title = FendedexApplication.getInstance().getString(
                        R.string.jiaoyiquxiao);
                break;
            default:
                title = FendedexApplication.getInstance().getString(R.string.quanbudingdan);
                break;
        }
        return title;
    }

    /**
     * 顶部筛选栏按钮点击，以Fragment形式展开
     */

    @Override
    public void onClick(View v) {
        // Each header toggles its own menu; opening one slides the other closed first, so at most
        // one is left open.
        switch (v.getId()) {
            case R.id.layout_type_game:
                // The visibility of the container, not expandState, decides whether a tap opens or
                // closes the menu.
                if (gameTypeContainer.getVisibility() == View.VISIBLE) {
                    expandState = STATE_COLLAPSED;
                    animState = 0;
                    gameTypeContainer.startAnimation(slideOutAnimation);

                    gameTypeArrow.setImageResource(R.drawable.below_btn);

                } else {
                    expandState = STATE_GAME_OPEN;
                    if (productTypeContainer.getVisibility() == View.VISIBLE) {
                        productTypeContainer.startAnimation(slideOutAnimation);
                        animState = 2;
                        productTypeArrow.setImageResource(R.drawable.below_btn);
                    }
                    gameTypeContainer.setVisibility(View.VISIBLE);
                    gameTypeContainer.startAnimation(slideInAnimation);

                    gameTypeArrow.setImageResource(R.drawable.red_arrow_up);
                }
                break;
            case R.id.layout_type_product:
                if (productTypeContainer.getVisibility() == View.VISIBLE) {
                    expandState = STATE_COLLAPSED;
                    animState = 0;
                    productTypeContainer.startAnimation(slideOutAnimation);
                    productTypeArrow.setImageResource(R.drawable.below_btn);
                } else {
                    // While gameId still holds its starting value "0", the product menu does not
                    // open and a toast is shown instead.
                    if (gameId.equals("0")) {
                        AppHelper.showToast(R.string.select_game);
                        break;
                    }
                    expandState = STATE_PRODUCT_OPEN;
                    if (gameTypeContainer.getVisibility() == View.VISIBLE) {
                        animState = 1;
                        gameTypeContainer.startAnimation(slideOutAnimation);
                        gameTypeArrow.setImageResource(R.drawable.below_btn);

                    }
                    productTypeContainer.setVisibility(View.VISIBLE);
                    productTypeContainer.startAnimation(slideInAnimation);
                    productTypeArrow.setImageResource(R.drawable.red_arrow_up);
                }
                break;
        }
    }

    /**
     * 收起展开的筛选菜单
     */
    @Override
    public void collapseTypeMenus() {
        // Slides closed whichever menus are visible; if both are, both animate and animState ends
        // at 2.
        expandState = STATE_COLLAPSED;

        if (gameTypeContainer.getVisibility() == View.VISIBLE) {
            gameTypeArrow.setImageResource(R.drawable.below_btn);
            animState = 1;
            gameTypeContainer.startAnimation(slideOutAnimation);
        }
        if (productTypeContainer.getVisibility() == View.VISIBLE) {
            productTypeArrow.setImageResource(R.drawable.below_btn);
            animState = 2;
            productTypeContainer.startAnimation(slideOutAnimation);
        }
    }

    /**
     * 返回键处理：筛选菜单展开时先收起菜单，否则交给OrderActivity处理
     */
    @Override
    public void handleBack() {
        // Because && binds tighter than ||, this reads as "game menu visible or product menu
        // visible"; an open menu takes the back press, otherwise it goes to OrderActivity.
        if (gameTypeContainer != null && gameTypeContainer.getVisibility() == View.VISIBLE || productTypeContainer != null && productTypeContainer.getVisibility() == View.VISIBLE) {
            collapseTypeMenus();
        } else {
            if (activity instanceof OrderActivity) {
                ((OrderActivity) activity).goBack();
            }
        }
    }

    /**
     * Returns true before initViews has run, while orders is still null, as well as for an empty
     * list.
     */
    public boolean isOrdersEmpty() {
        return orders == null || orders.size() <= 0;
    }

    /**
     * 没有可筛选的数据时隐藏筛选栏
     */
    @Override
    public void onEmpty() {
        // The bar may not exist yet or may already be hidden; the null check covers a call made
        // before initViews.
        if (screeningLayout != null) {
            screeningLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 选中游戏后更新商品类型列表并刷新订单
     */
    @Override
    public void onGameTypeLoaded(OrderGameProTypeModel gameProTypeModel) {

        // Puts an "all products" entry with id 0 at the head unless the first entry already has id
        // 0 or that name. For example, [A(3), B(5)] becomes [all(0), A(3), B(5)].
        if (gameProTypeModel.getProduct_type_list() != null && gameProTypeModel.getProduct_type_list().size() > 0 && gameProTypeModel.getProduct_type_list().get(0).getProduct_type_id() != 0
                && !gameProTypeModel.getProduct_type_list().get(0).getProduct_type_name().equals(getString(R.string.quanbushangpin))) {
            //第一项不是“全部商品”时，在列表头部插入“全部商品”
            OrderGameProTypeModel.ProType allGoodsLable = new OrderGameProTypeModel.ProType();
            allGoodsLable.setProduct_type_name(getString(R.string.quanbushangpin));
            allGoodsLable.setProduct_type_id(0);
            gameProTypeModel.getProduct_type_list().add(0, allGoodsLable);
        }
        // The product-type fragment receives the list after the possible insertion, so its first
        // item matches the fallback used below.
        productTypeFragment.replaceProTypes(gameProTypeModel.getProduct_type_list());
        gameId = gameProTypeModel.getGame_id();

        OrderGameProTypeModel.ProType _curProType = null;
        // Keeps the previous product type if the new game also offers it; otherwise the first
        // entry, or id 0 when the list is empty. For example, a previous productTypeId of 5
        // against [all(0), A(3)] finds no match and falls back to id 0.
        for (OrderGameProTypeModel.ProType proType : gameProTypeModel.getProduct_type_list() == null ? new ArrayList<OrderGameProTypeModel.ProType>() : gameProTypeModel.getProduct_type_list()) {
            if (productTypeId == proType.getProduct_type_id()) {
                _curProType = proType;
                break;
            }
        }

        gameTypeText.setText(gameProTypeModel.getGame_name());

        if (_curProType != null) {
            productTypeText.setText(_curProType.getProduct_type_name());
            productTypeId = _curProType.getProduct_type_id();
        } else {
            if (gameProTypeModel.getProduct_type_list() != null && gameProTypeModel.getProduct_type_list().size() > 0) {
                productTypeText.setText(gameProTypeModel.getProduct_type_list().get(0).getProduct_type_name());
                productTypeId = gameProTypeModel.getProduct_type_list().get(0).getProduct_type_id();
            } else {
                productTypeText.setText(R.string.quanbushangpin);
                productTypeId = 0;
            }
        }
        // Loading a game closes the game menu and starts a refresh with the new gameId and
        // productTypeId.
        gameTypeArrow.setImageResource(R.drawable.below_btn);
        animState = 1;
        gameTypeContainer.startAnimation(slideOutAnimation);
        refreshListView.setRefreshing();
    }

    /**
     * 选中商品类型后收起菜单并刷新订单
     */
    @Override
    public void onProTypeSelected(OrderGameProTypeModel.ProType proType) {
        // The chosen type is stored before the refresh starts, so the new request sends it.
        productTypeText.setText(proType.getProduct_type_name());
        productTypeId = proType.getProduct_type_id();
        productTypeArrow.setImageResource(R.drawable.below_btn);
        animState = 2;

        productTypeContainer.startAnimation(slideOutAnimation);
        refreshListView.setRefreshing();
    }

    /**
     * Written before each slide-out starts: 0 in onClick when a menu closes itself, 1 when the
     * game menu closes, 2 when the product menu closes.
     */
    int animState = 0;

    /**
     * Called after each non-null list response with true when the list has rows and false when it
     * is empty.
     */
    public interface OrderEmptyListener {
        void onOrdersChanged(boolean noEmpty);
    }

    private OrderEmptyListener emptyListener;

    /**
     * Optional; onSuccess skips the notification while no listener is set.
     */
    public void setEmptyListener(OrderEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }
}
