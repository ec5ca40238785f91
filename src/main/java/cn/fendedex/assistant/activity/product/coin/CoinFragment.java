/*
 * Shows the coin listings of one game in a pull-to-refresh list, with four drop-down menus that
 * change the query: sub-type, server, price sort and ratio sort. Loading starts only once the
 * fragment is both visible and has a view. loadData then inflates the stub, wires the views and
 * the child fragments, and calls loadHistoryProducts. That method takes its filters from the first
 * stored CoinBuyHistory, or else falls through to loadProducts. Every query reads the shared
 * conditions, orders, pageNo and pageSize fields, and the canRequest and reloadPending flags keep
 * one request id 0 pending at a time. Replies come back through onSuccess or onError, and menu
 * picks come back through the CoinTypeFragment and CoinServerFragment listener callbacks.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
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
import cn.fendedex.assistant.activity.product.coin.adapter.CoinListAdapter;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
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
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Acts as its own click listener, back handler, type and server selection listener and HTTP
 * callback. Because of that, user input and every reply from its FendedexHttpService land on this
 * one object and share its fields.
 */
public class CoinFragment extends BaseProductFragment implements OnClickListener,
        GameInfoActivity.BackPressListener, CoinServerFragment.ServerSelectListener,
        CoinTypeFragment.TypeSelectListener, HttpCallback {
    /**
     * Static, so the reference lives beyond a single instance until onDestroy clears it. Each read
     * of it below checks for null first.
     */
    public static TextView currentTypeView;
    private TextView rechargeEntryView;
    private CoinTypeFragment typeFragment;
    LinearLayout typeLayout;
    private RelativeLayout typeOptionLayout;
    private ImageView typeArrowView;
    private String selectedSubTypeName;
    private CoinServerFragment serverFragment;
    LinearLayout serverLayout;
    private RelativeLayout serverOptionLayout;
    private ImageView serverArrowView;
    private TextView currentServerView;
    LinearLayout priceLayout;
    private RelativeLayout priceOptionLayout;
    private ImageView priceArrowView;
    private TextView priceContentView;
    LinearLayout filterLayout;
    private RelativeLayout ratioOptionLayout;
    private ImageView ratioArrowView;
    private TextView ratioContentView;
    private String gameName;
    private FendedexHttpService requester;
    /**
     * Holds the rows of the most recent page only. products keeps the whole list on screen.
     */
    private List<ProductInfoModel> goodsList;
    private List<ProductListOrder> orders;
    private List<ProductListCondition> conditions;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged updates the rows.
     */
    List<ProductInfoModel> products;
    private CoinListAdapter adapter;
    View noMoreDataView;
    /**
     * The three filters are kept apart so that onTypeSelected and onServerSelected can rebuild
     * conditions from the ones that did not change.
     */
    private ProductListCondition subTypeCondition;
    private ProductListCondition serverCondition;
    private ProductListCondition extraCondition;
    public String gameId;
    public String packageName;
    /**
     * Only type 5 makes initViews read the preset sub-type, server and seller extras.
     */
    int type;
    String subTypeId;
    String subTypeName;
    String serverId;
    String serverName;
    /**
     * Defaults to -1 from the arguments and stays 0 for other types. Only a positive value adds a
     * seller filter to a request.
     */
    int sellerUid;
    Activity activity;
    private ViewStub viewStub;
    private ProgressBar progressBar;
    private LayoutInflater inflater;
    PullToRefreshListView refreshList;
    ListView listView;
    private View emptyView;
    ImageView upView;
    private FragmentManager fragmentManager;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    /**
     * MENU_NONE and MENU_CLOSED are both 0, so either means no menu is open. openedMenu tells the
     * end of the hide animation which layout to leave visible.
     */
    private final int MENU_NONE = 0;
    private final int MENU_CLOSED = 0;
    private final int MENU_TYPE = 1;
    private final int MENU_SERVER = 2;
    private final int MENU_PRICE = 3;
    private final int MENU_RATIO = 4;
    int openedMenu = MENU_NONE;

    /**
     * Each click flips its flag. Because priceDescending starts true, the first price click sorts
     * ascending and the second sorts descending.
     */
    boolean priceDescending = true;
    boolean ratioDescending = true;
    /**
     * pageNo is the next page to request, sent as start_no. onSuccess advances it after each page,
     * and every reload resets it to 1. pageSize also marks the last page: a reply with fewer rows
     * than this ends paging.
     */
    int pageNo = 1;
    int pageSize = 20;

    private boolean userVisible = false;
    /**
     * Guards loadData so it runs once. ViewStub.inflate throws if it is called a second time.
     */
    private boolean dataLoaded = false;

    /**
     * Servers are fetched only the first time the server menu opens.
     */
    private boolean needsServerLoad = true;

    /**
     * Works together with onActivityCreated so that both orders are covered. Visibility may arrive
     * before or after the view exists, and whichever comes second runs loadData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && getView() != null && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * Keeps the activity for the inflater, the adapter and the intents, all of which are created
     * later in initViews.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Drops the static view reference so that it no longer points into this fragment's layout
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        currentTypeView = null;
    }

    /**
     * Inflates only the light shell that holds the ViewStub and the pre-load progress bar. The
     * full layout is inflated later, in loadData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_lazy, null);
        viewStub = (ViewStub) view.findViewById(R.id.viewStub);
        progressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (userVisible && getView() != null && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * The stub is inflated before initViews, which looks up every list and menu view through
     * getView(). pageNo is set to 1 so that the first reply replaces the rows rather than
     * appending to them.
     */
    @Override
    public void loadData() {
        viewStub.inflate();
        initViews();
        pageNo = 1;
        loadHistoryProducts();
        AppHelper.trackGameEvent("game_info_tabs", gameId, "yxb");
    }

    /**
     * Needs arguments holding at least packageName and gameId, because the bundle from
     * getArguments() is used without a null check.
     */
    private void initViews() {

        Bundle bundle = getArguments();
        packageName = bundle.getString("packageName");
        gameId = bundle.getString("gameId");
        type = bundle.getInt("type", 0);
        // Only type 5 carries preset filters. For other types serverId stays null, so no initial
        // server condition is added.
        if (5 == type) {
            subTypeId = bundle.getString("subTypeId");
            subTypeName = bundle.getString("subTypeName");
            serverId = bundle.getString("serverId");
            serverName = bundle.getString("serverName");
            sellerUid = bundle.getInt("sellerUid", -1);
        }
        inflater = LayoutInflater.from(activity);

        rechargeEntryView = (TextView) this.getView().findViewById(R.id.recharge_entra_view);
        rechargeEntryView.setOnClickListener(this);

        requester = new FendedexHttpService(this);

        // 动画
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        // The show animation moves a menu from one full height above its place down into place.
        // The hide animation moves it from its place to one height above. Both run for 200 ms.
        showAnimation.setDuration(200);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f);
        hideAnimation.setDuration(200);

        // Only the hide animation has a listener. When it ends, every menu except the one recorded
        // in openedMenu is set GONE, so a menu that opens while another is sliding away stays
        // visible.
        hideAnimation.setAnimationListener(animationListener);

        fragmentManager = getChildFragmentManager();
        // Each child fragment is added only while this instance has none, while its listener is
        // set on every call.
        if (typeFragment == null) {
            typeFragment = new CoinTypeFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.coin_game_type_layout, typeFragment).commit();
        }
        typeFragment.setListener(this);
        typeLayout = (LinearLayout) this.getView().findViewById(R.id.coin_game_type_layout);
        typeOptionLayout = (RelativeLayout) this.getView().findViewById(R.id.coin_type_option_layout);
        typeOptionLayout.setOnClickListener(this);
        typeArrowView = (ImageView) this.getView().findViewById(R.id.coin_type_arrow_view);
        currentTypeView = (TextView) this.getView().findViewById(R.id.coin_current_type_view);
        if (serverFragment == null) {
            serverFragment = new CoinServerFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.coin_game_server_layout, serverFragment).commit();
        }
        serverFragment.setListener(this);

        serverLayout = (LinearLayout) this.getView().findViewById(
                R.id.coin_game_server_layout);
        serverOptionLayout = (RelativeLayout) this.getView().findViewById(R.id.coin_server_option_layout);
        serverOptionLayout.setOnClickListener(this);
        serverArrowView = (ImageView) this.getView().findViewById(R.id.coin_server_arrow_view);
        currentServerView = (TextView) this.getView().findViewById(R.id.coin_current_server_view);

        priceLayout = (LinearLayout) this.getView().findViewById(
                R.id.coin_game_price_layout);
        priceOptionLayout = (RelativeLayout) this.getView().findViewById(R.id.coin_price_option_layout);
        priceOptionLayout.setOnClickListener(this);
        priceArrowView = (ImageView) this.getView().findViewById(R.id.coin_price_arrow_view);
        priceContentView = (TextView) this.getView().findViewById(R.id.coin_price_content_view);

        filterLayout = (LinearLayout) this.getView().findViewById(R.id.coin_game_filter_layout);
        ratioOptionLayout = (RelativeLayout) this.getView().findViewById(R.id.coin_ratio_option_layout);
        ratioOptionLayout.setOnClickListener(this);
        ratioArrowView = (ImageView) this.getView().findViewById(R.id.coin_ratio_arrow_view);
        ratioContentView = (TextView) this.getView().findViewById(R.id.coin_ratio_content_view);
        emptyView = getView().findViewById(R.id.empty_view);

        // The default order is ratio descending, which matches ratioDescending being true, so the
        // first ratio click switches to ascending. The price arrow is hidden because price is not
        // the active sort.
        orders = new ArrayList<ProductListOrder>();
        ratioDescending = true;
        ProductListOrder order = new ProductListOrder("ratio", "DESC");
        orders.add(order);
        ratioArrowView
                .setImageResource(R.drawable.indicator_down_icon);
        priceArrowView.setVisibility(View.INVISIBLE);

        conditions = new ArrayList<ProductListCondition>();
        // A server id from the arguments becomes the first server filter and label, unless it is
        // "-1", which the code treats as no server filter. Having it set also makes
        // loadHistoryProducts ignore the stored history.
        if (StringUtils.isNotEmpty(serverId) && !"-1".equals(serverId)) {
            serverCondition = new ProductListCondition("server_id", "EQ", serverId);
            conditions.add(serverCondition);
            currentServerView.setText(serverName);
        }

        products = new ArrayList<ProductInfoModel>();
        adapter = new CoinListAdapter(activity, products);

        upView = (ImageView) this.getView().findViewById(R.id.up_view);
        upView.setOnClickListener(this);

        refreshList = (PullToRefreshListView) this.getView().findViewById(
                R.id.pull_refresh_list);
        refreshList.setScrollingWhileRefreshingEnabled(true);
        // Starts with pull-down only. onSuccess turns pull-up on once a full page arrives.
        refreshList.setMode(Mode.PULL_FROM_START);

        listView = refreshList.getRefreshableView();

        // The no-more-data view sits inside a LinearLayout that is added as the list footer, and
        // it starts out GONE.
        noMoreDataView = LayoutInflater.from(activity).inflate(R.layout.no_more_data_layout, null);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(noMoreDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.addFooterView(layout);
        noMoreDataView.setVisibility(View.GONE);

        refreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down turns on both modes before reloading page 1. onSuccess then
                        // narrows it back to pull-from-start when the page comes back short.
                        refreshList.setMode(Mode.BOTH);

                        pageNo = 1;
                        loadProducts();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Requests pageNo, which onSuccess has already moved one past the last
                        // page received.
                        loadProducts();
                    }
                });

        refreshList.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (products.isEmpty()) {
                    return;
                }

            }
        });

        refreshList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The jump-to-top button shows once the first visible position passes 4, so from
                // position 5 on, and hides again near the top.
                if (firstVisibleItem > 4) {
                    upView.setVisibility(View.VISIBLE);
                } else {
                    upView.setVisibility(View.GONE);
                }
            }
        });

        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row opens its product's buy page, as the order lists and links do.
                Object product = parent.getItemAtPosition(position);
                // Rows such as the wrapper footer carry no ProductInfoModel, so the instanceof
                // check keeps them from opening a detail page.
                if (product instanceof ProductInfoModel) {
                    Intent intent = new Intent(activity, CoinDetailActivity.class);
                    intent.putExtra("product_id", ((ProductInfoModel) product).product_id);
                    startActivity(intent);
                }
            }
        });

        listView.setAdapter(adapter);
    }

    /**
     * Shared by every hide animation, so it must go by openedMenu rather than by which layout it
     * ran on.
     */
    AnimationListener animationListener = new AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hide every menu except the one that is currently open
            if (openedMenu != MENU_TYPE) {
                typeLayout.setVisibility(View.GONE);
            }
            if (openedMenu != MENU_SERVER) {
                serverLayout.setVisibility(View.GONE);
            }
            if (openedMenu != MENU_PRICE) {
                priceLayout.setVisibility(View.GONE);
            }
            if (openedMenu != MENU_RATIO) {
                filterLayout.setVisibility(View.GONE);
            }
        }

    };

    private boolean canRequest = true;
    /**
     * Set when the list is reset to page 1 while an older request is still pending.
     */
    private boolean reloadPending = false;

    /**
     * openedMenu is set before any animation starts, because the hide listener reads it when a
     * hide ends.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coin_type_option_layout:
                // Tapping the type bar while its menu is open closes it. Otherwise any other open
                // menu slides away and the type menu slides in.
                if (typeLayout.getVisibility() == View.VISIBLE) {
                    openedMenu = MENU_CLOSED;
                    typeLayout.startAnimation(hideAnimation);
                    typeArrowView.setImageResource(R.drawable.below_btn);
                } else {
                    openedMenu = MENU_TYPE;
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
                        ratioArrowView.setImageResource(R.drawable.below_btn);
                    }

                    // The type list is refreshed before the menu is shown, so it appears with
                    // current content.
                    typeFragment.refreshTypes();

                    typeLayout.setVisibility(View.VISIBLE);
                    typeLayout.startAnimation(showAnimation);
                    typeArrowView.setImageResource(R.drawable.red_arrow_up);
                }
                break;
            case R.id.coin_server_option_layout:
                if (serverLayout.getVisibility() == View.VISIBLE) {
                    openedMenu = MENU_CLOSED;
                    serverLayout.startAnimation(hideAnimation);
                    serverArrowView.setImageResource(R.drawable.below_btn);
                } else {
                    openedMenu = MENU_SERVER;
                    if (typeLayout.getVisibility() == View.VISIBLE) {
                        typeLayout.startAnimation(hideAnimation);
                        typeArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (priceLayout.getVisibility() == View.VISIBLE) {
                        priceLayout.startAnimation(hideAnimation);
                        priceArrowView.setImageResource(R.drawable.below_btn);
                    }
                    if (filterLayout.getVisibility() == View.VISIBLE) {
                        filterLayout.startAnimation(hideAnimation);
                        ratioArrowView.setImageResource(R.drawable.below_btn);
                    }

                    // Runs once per instance. A preset sub-type adds its condition and loads that
                    // sub-type's servers; with no preset, "-1" loads servers for no specific
                    // sub-type.
                    if (needsServerLoad) {
                        needsServerLoad = false;
                        // 加载服务器，查询缓存
                        if (StringUtils.isNotEmpty(subTypeId)) {
                            if (currentTypeView != null) {
                                currentTypeView.setText(subTypeName);
                            }
                            subTypeCondition = new ProductListCondition(
                                    "product_subtype_id",
                                    "EQ", this.subTypeId);
                            conditions.add(subTypeCondition);

                            serverFragment.loadServers(gameId, subTypeId);
                        } else {
                            serverFragment.loadServers(gameId, "-1");
                        }

                        // When this game has a stored purchase history of type "1", loadServers is
                        // called a second time with the first entry's sub-type, after the call
                        // above.
                        List<CoinBuyHistory> histories = DataSupport.where("gameId=? and typeId=?", gameId,
                                "1").find(CoinBuyHistory.class);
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

            // Price and ratio sorting exclude each other: orders is cleared so that only one order
            // entry is sent, and only the active sort shows its arrow.
            case R.id.coin_price_option_layout:
                orders.clear();

                ratioArrowView.setVisibility(View.INVISIBLE);
                priceArrowView.setVisibility(View.VISIBLE);

                if (priceDescending) {
                    priceDescending = false;
                    ProductListOrder order = new ProductListOrder(
                            "price",
                            "ASC");
                    orders.add(order);
                    priceArrowView
                            .setImageResource(R.drawable.indicator_up_icon);
                } else {
                    priceDescending = true;
                    ProductListOrder order = new ProductListOrder(
                            "price",
                            "DESC");
                    orders.add(order);
                    priceArrowView
                            .setImageResource(R.drawable.indicator_down_icon);
                }

                // Reloads from page 1 with the new order. If a request is still pending,
                // canRequest is false and loadProducts sends nothing now. reloadPending then makes
                // the reply to the pending request be dropped and a fresh page-1 request be sent.
                refreshList.setMode(Mode.PULL_FROM_START);
                refreshList.setRefreshing();
                pageNo = 1;
                reloadPending = !canRequest;
                loadProducts();

                break;
            case R.id.coin_ratio_option_layout:
                orders.clear();

                priceArrowView.setVisibility(View.INVISIBLE);
                ratioArrowView.setVisibility(View.VISIBLE);

                // Same flip as for price. With the default state, the first click sends ratio ASC
                // and sets ratioDescending to false, and the next click sends ratio DESC.
                if (ratioDescending) {
                    ratioDescending = false;
                    ProductListOrder order = new ProductListOrder(
                            "ratio",
                            "ASC");
                    orders.add(order);
                    ratioArrowView.setImageResource(R.drawable.indicator_up_icon);
                } else {
                    ratioDescending = true;
                    ProductListOrder order = new ProductListOrder(
                            "ratio",
                            "DESC");
                    orders.add(order);
                    ratioArrowView
                            .setImageResource(R.drawable.indicator_down_icon);
                }

                refreshList.setMode(Mode.PULL_FROM_START);
                refreshList.setRefreshing();
                pageNo = 1;
                reloadPending = !canRequest;
                loadProducts();

                break;
            case R.id.recharge_entra_view:
                // Opens another GameInfoActivity for the same game with type 8 and an empty image
                // URL.
                Intent intent = new Intent(activity, GameInfoActivity.class);
                intent.putExtra("packageName", packageName);
                intent.putExtra("type", 8);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameName", gameName);
                intent.putExtra("game_image_url", "");
                startActivity(intent);
                break;
            case R.id.up_view:
                try {
                    listView.setSelection(0);
                } catch (Exception e) {
                }
                break;
            case R.id.activity_operation_btn:
                intent = new Intent(activity, GameCoinSoldActivity.class);
                intent.putExtra("gameId", gameId);
                intent.putExtra("index", 0);
                // REQUEST_COIN_SOLD is the request code onActivityResult reacts to.
                startActivityForResult(intent, GameInfoActivity.REQUEST_COIN_SOLD);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the loading indicators however a request ends.
     */
    @Override
    public void onRequestFinished(int reqId, Object... params) {
        progressBar.setVisibility(View.GONE);
        refreshList.onRefreshComplete();

        switch (reqId) {
        }
    }

    @Override
    public void onSuccess(int reqId, Object data, Object... params)
            throws Exception {
        progressBar.setVisibility(View.GONE);
        refreshList.onRefreshComplete();

        switch (reqId) {
            case 0:
                // A reply that arrives after the filters or the order changed belongs to the old
                // query. It is dropped without touching the rows, and the queued page-1 request is
                // sent instead. canRequest has to be freed first, or loadProducts would return
                // without sending.
                if (reloadPending) {
                    reloadPending = false;
                    canRequest = true;
                    loadProducts();
                    break;
                }
                ProductListModel listModel = (ProductListModel) data;
                if (listModel != null) {
                    goodsList = listModel.getGoods_list();
                    // Page 1 replaces the rows and later pages append. pageNo then advances, so
                    // after page 1 arrives it is 2 and the next pull-up asks for page 2.
                    if (pageNo == 1) {
                        products.clear();
                    }
                    products.addAll(goodsList);

                    this.selectedSubTypeName = listModel
                            .getProduct_subtype_name();
                    pageNo++;

                    // A page shorter than pageSize, say 12 of 20, counts as the last one, so
                    // pull-up is turned off. A full page of 20 keeps pull-up on.
                    if (goodsList.size() < pageSize) {
                        refreshList.setMode(Mode.PULL_FROM_START);
                    } else {
                        refreshList.setMode(Mode.BOTH);
                    }

                    // The sub-type label follows the server's reply unless the reply's sub-type id
                    // is "0" or its name is empty.
                    if (currentTypeView != null && !TextUtils.isEmpty(selectedSubTypeName)
                            && !("0".equals(listModel.getProduct_subtype_id()))) {
                        currentTypeView.setText(selectedSubTypeName);
                    }
                    // Switches between the empty placeholder and the list according to the total
                    // row count, not the size of this page.
                    if (products.size() > 0) { // 有内容
                        emptyView.setVisibility(View.GONE);
                        refreshList.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();

                    // Because pageNo has already advanced, this runs only for page 2 and later
                    // (pageNo 3 or more). It scrolls the list 100 pixels over 2000 ms.
                    if (pageNo > 2) {
                        listView.smoothScrollBy(100, 2000);
                    }

                }
                // canRequest is freed only here and in onError. Until one of them runs,
                // loadProducts and loadHistoryProducts send nothing.
                canRequest = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int reqId, Exception error, Object... params) {
        progressBar.setVisibility(View.GONE);
        refreshList.onRefreshComplete();

        switch (reqId) {
            // The error message is shown as a toast, and the request slot is freed before
            // reloadPending is checked, so a queued reload goes out at once.
            case 0:
                AppHelper.showToast(error.getMessage());
                canRequest = true;
                if (reloadPending) {
                    reloadPending = false;
                    loadProducts();
                }
                break;
            default:
                break;
        }
    }

    /**
     * conditions is rebuilt from scratch: first the new sub-type (none for "-1"), then the kept
     * server and extra conditions. For example, sub-type "12" with server "3" already chosen gives
     * [product_subtype_id EQ 12, server_id EQ 3].
     */
    @Override
    public void onTypeSelected(String subTypeId, String subTypeName) {
        openedMenu = MENU_CLOSED;
        conditions.clear();
        if (!"-1".equals(subTypeId)) {
            subTypeCondition = new ProductListCondition(
                    "product_subtype_id",
                    "EQ", String.valueOf(subTypeId));
            conditions.add(subTypeCondition);
        } else {
            subTypeCondition = null;
        }

        if (this.serverCondition != null) {
            conditions.add(serverCondition);
        }

        if (extraCondition != null) {
            conditions.add(extraCondition);
        }

        if (currentTypeView != null) {
            currentTypeView.setText(subTypeName);
        }
        this.selectedSubTypeName = subTypeName;
        typeArrowView.setImageResource(R.drawable.below_btn);
        typeLayout.startAnimation(hideAnimation);

        // Same page-1 reload scheme as the sort clicks. A request that is still pending is
        // answered by reloadPending instead of a second call.
        refreshList.setMode(Mode.PULL_FROM_START);
        refreshList.setRefreshing();
        pageNo = 1;
        reloadPending = !canRequest;
        loadProducts();
    }

    /**
     * Mirrors onTypeSelected with the roles swapped. The server condition comes first, then the
     * kept sub-type and extra conditions, so changing the server keeps the sub-type filter.
     */
    @Override
    public void onServerSelected(String serverId, String serverName) {
        openedMenu = MENU_CLOSED;
        conditions.clear();

        if (!"-1".equals(serverId)) {
            serverCondition = new ProductListCondition(
                    "server_id",
                    "EQ", String.valueOf(serverId));
            conditions.add(serverCondition);
        } else {
            serverCondition = null;
        }

        if (subTypeCondition != null) {
            conditions.add(subTypeCondition);
        }

        if (extraCondition != null) {
            conditions.add(extraCondition);
        }

        currentServerView.setText(serverName);
        serverArrowView.setImageResource(R.drawable.below_btn);
        serverLayout.startAnimation(hideAnimation);

        refreshList.setMode(Mode.PULL_FROM_START);
        refreshList.setRefreshing();
        pageNo = 1;
        reloadPending = !canRequest;
        loadProducts();
    }

    /**
     * openedMenu is cleared first so that the hide listener, when it fires, sets every menu GONE.
     */
    @Override
    public void closeMenus() {
        openedMenu = MENU_CLOSED;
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
        if (filterLayout.getVisibility() == View.VISIBLE) {
            ratioArrowView.setImageResource(R.drawable.below_btn);
            filterLayout.startAnimation(hideAnimation);
        }
    }

    /**
     * Reads only the first CoinBuyHistory row for this game with typeId "1", and only when no
     * server came from the arguments. Its server name becomes the label. Unless its sub-type is
     * "-1", conditions is replaced with its sub-type and server. If a request is already pending,
     * only the label changes and nothing is sent.
     */
    void loadHistoryProducts() {
        List<CoinBuyHistory> coinBuyHistories = DataSupport.where("gameId=? and typeId=?", gameId,
                "1").find(CoinBuyHistory.class);
        // A server passed in the arguments takes precedence over the history.
        if (serverCondition == null && null != coinBuyHistories && coinBuyHistories.size() > 0) {
            CoinBuyHistory history = coinBuyHistories.get(0);
            currentServerView.setText(history.getServerName());

            if (canRequest) {
                canRequest = false;
                ProductListRequestParam param = new ProductListRequestParam();
                param.setPackage_code(packageName);
                param.setGame_id(gameId);
                param.setProduct_type_id("1");
                if (sellerUid > 0) {
                    param.setSeller_uid(sellerUid);
                }
                param.setStart_no(pageNo);
                param.setPage_size(pageSize);

                if (!"-1".equals(history.getSubTypeId())) {
                    conditions.clear();
                    subTypeCondition = new ProductListCondition(
                            "product_subtype_id",
                            "EQ", String.valueOf(history.getSubTypeId()));
                    conditions.add(subTypeCondition);
                    serverCondition = new ProductListCondition(
                            "server_id",
                            "EQ", String.valueOf(history.getServerId()));
                    conditions.add(serverCondition);
                }

                // Sends the same request as loadProducts, with the history-based conditions and
                // the default ratio order.
                param.setSel_where(conditions);
                param.setSel_order(orders);
                requester.submit(0, "product.get_product_list", param, ProductListModel.class);
            }
        } else {
            loadProducts();
        }
    }

    /**
     * Builds each request from the shared state at call time: product type "1", a seller filter
     * only for a positive sellerUid, pageNo as start_no, and the live conditions and orders lists.
     * A call while canRequest is false is dropped. The menu handlers set reloadPending first so
     * that the dropped request is sent later.
     */
    void loadProducts() {
        if (canRequest) {
            canRequest = false;
            ProductListRequestParam param = new ProductListRequestParam();
            param.setPackage_code(packageName);
            param.setGame_id(gameId);
            param.setProduct_type_id("1");
            if (sellerUid > 0) {
                param.setSeller_uid(sellerUid);
            }
            param.setStart_no(pageNo);
            param.setPage_size(pageSize);
            param.setSel_where(conditions);
            param.setSel_order(orders);
            requester.submit(0, "product.get_product_list", param, ProductListModel.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the REQUEST_COIN_SOLD request triggers a refresh.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case GameInfoActivity.REQUEST_COIN_SOLD:
                    refreshList.setRefreshing();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getTitle() {
        return FendedexApplication.getInstance().getString(R.string.youxibi);
    }

    @Override
    public void handleBack() {
        // The null checks cover a back press before loadData has inflated the views. An open menu
        // is closed first, and only with no menu open does back leave the screen.
        if ((typeLayout != null && typeLayout.getVisibility() == View.VISIBLE)
                || (serverLayout != null && serverLayout.getVisibility() == View.VISIBLE)
                || (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE)
                || (filterLayout != null && filterLayout.getVisibility() == View.VISIBLE)) {
            closeMenus();
        } else {
            if (activity instanceof GameInfoActivity) {
                ((GameInfoActivity) activity).goBack();
            }
        }
    }
}
