/*
 * Shows a game's leveling product list as a lazily loaded tab, with a subtype filter panel, a
 * price sort toggle and paged pull-to-refresh. Once the tab is visible and its view exists,
 * loadData inflates the stub, wires the views and issues the first request. Each product request
 * passes through loadProducts or loadHistoryProducts and comes back through onSuccess or onError.
 * The page cursor startNo, the orders and conditions lists and the canRequest and reloadPending
 * flags are shared with the helper listener classes. Those classes read and write this fragment's
 * package-private fields directly.
 */
package cn.fendedex.assistant.activity.product.leveling;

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
import cn.fendedex.assistant.activity.product.leveling.adapter.LevelingProductAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.client.CoinBuyHistory;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 代练
 *
 */
public class DLFragment extends BaseProductFragment implements View.OnClickListener, GameInfoActivity.BackPressListener, DLTypeFragment.OnSubtypeSelectListener, HttpCallback {

    /**
     * Static so DLTypeFragment can write the chosen subtype name into it. It is null before
     * initViews and after onDestroy, so every writer checks for null first.
     */
    public static TextView currentTypeView;
    private ImageView typeArrowView;
    private String subtypeName;

    LinearLayout priceLayout;
    private RelativeLayout priceOptionLayout;
    private ImageView priceArrowView;
    private String gameName;

    private FendedexHttpService httpClient;

    /**
     * Holds the page from the latest response. products accumulates every page loaded so far and
     * backs the adapter.
     */
    private List<ProductInfoModel> goodsList;
    /**
     * Holds exactly one price order after initViews. The price toggle replaces it rather than
     * adding a second one.
     */
    private List<ProductListOrder> orders;
    /**
     * Holds at most the one product_subtype_id condition. When it is empty, the request covers all
     * subtypes.
     */
    private List<ProductListCondition> conditions;

    List<ProductInfoModel> products;

    private LevelingProductAdapter adapter;

    View noMoreDataView;

    public String gameId;
    public String packageName;
    int type;
    /**
     * Read from the arguments only when type is 9, and otherwise left at 0. Requests send a seller
     * filter only when it is above 0.
     */
    int sellerUid;

    Activity activity;

    private ProductListCondition subtypeCondition;

    private ViewStub viewStub;
    private ProgressBar loadingBar;

    PullToRefreshListView refreshList;
    ListView listView;

    private View emptyView;
    ImageView scrollTopButton;

    private FragmentManager childFragmentManager;

    private TranslateAnimation slideDownAnim;
    private TranslateAnimation slideUpAnim;

    private TextView rechargeEntryView;

    private DLTypeFragment typeFragment;

    LinearLayout typeLayout;
    private RelativeLayout typeOptionLayout;

    /**
     * animTarget names the panel being opened, and HideAnimationListener reads it when slideUpAnim
     * ends. 0 hides both panels, 1 hides only the price panel and 2 hides only the type panel.
     */
    private final int targetNone = 0;
    private final int targetBoth = 0;
    private final int targetType = 1;
    private final int targetPrice = 2;
    int animTarget = 0;

    /**
     * Starts true here, but initViews resets it to false to match the initial ascending order.
     */
    boolean priceDescending = true;
    /**
     * Page number of the next request, counted from 1. onSuccess increments it after each page,
     * and every reset to the first page sets it back to 1.
     */
    int startNo = 1;
    int pageSize = 20;

    /**
     * Lazy loading needs both the tab visible to the user and a created view. dataRequested makes
     * loadData run at most once, which matters because a ViewStub can only be inflated once.
     */
    private boolean userVisible = false;
    private boolean dataRequested = false;

    private boolean hasMoreData = true;

    // Guards against issuing a second product list request while one is pending
    private boolean canRequest = true;
    // Set when the list is reset to page 1 while an older request is still pending
    private boolean reloadPending = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored because the hint can arrive before the view exists. In that case
        // onActivityCreated starts the load instead.
        userVisible = isVisibleToUser;

        if (isVisibleToUser && getView() != null && !dataRequested){
            dataRequested = true;

            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentTypeView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leveling_lazy, null);
        // A new view has a fresh, uninflated stub, so it needs its own load.
        dataRequested = false;

        viewStub = (ViewStub)view.findViewById(R.id.viewStub);
        loadingBar = (ProgressBar)view.findViewById(R.id.preProgressBar);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers the case where the tab became visible before its view was created. Whichever of
        // the two callbacks runs last, with both conditions true, starts the load.
        if (userVisible && getView() != null && !dataRequested){
            dataRequested = true;

            loadData();
        }
    }

    @Override
    public void loadData() {

        // Must run before initViews, since every findViewById there looks inside the inflated stub
        // layout.
        viewStub.inflate();
        initViews();

        startNo = 1;
        // The first load checks for stored purchase history before it falls back to a plain
        // request.
        loadHistoryProducts();

        AppHelper.trackGameEvent("game_info_tabs", gameId, "dailian");
    }

    private void initViews() {
        Bundle args = getArguments();
        packageName = args.getString("packageName");
        gameId = args.getString("gameId");
        type = args.getInt("type", 0);

        // Only listings of type 9 carry a seller filter.
        if(9 == type){
            sellerUid = args.getInt("sellerUid", -1);
        }

        rechargeEntryView = (TextView) getView().findViewById(R.id.recharge_entra_view);

        rechargeEntryView.setOnClickListener(this);
        httpClient = new FendedexHttpService(this);
        // Slides the view in from one full height above its position. slideUpAnim below does the
        // reverse, from 0 to -100%.
        slideDownAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideDownAnim.setDuration(200);

        slideUpAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        slideUpAnim.setDuration(200);
        // A TranslateAnimation does not change visibility, so the listener sets the panels to GONE
        // at the end. Without it, a slid-up panel would snap back into place.
        slideUpAnim.setAnimationListener(animationListener);

        childFragmentManager = getChildFragmentManager();
        // The child fragment is created and added only once per DLFragment instance. Later calls
        // reuse it and only register this fragment as its listener again.
        if (typeFragment == null) {
            typeFragment = new DLTypeFragment();
            childFragmentManager.beginTransaction()
                    .add(R.id.leveling_game_type_layout, typeFragment)
                    .commit();
        }
        typeFragment.setListener(this);

        typeLayout = (LinearLayout) getView().findViewById(R.id.leveling_game_type_layout);

        typeOptionLayout = (RelativeLayout) getView().findViewById(R.id.leveling_type_option_layout);
        typeOptionLayout.setOnClickListener(this);

        typeArrowView = (ImageView) getView().findViewById(R.id.leveling_type_arrow_view);
        currentTypeView = (TextView) getView().findViewById(R.id.leveling_current_type_view);

        priceLayout = (LinearLayout) getView().findViewById(R.id.leveling_game_price_layout);
        priceOptionLayout = (RelativeLayout) getView().findViewById(R.id.leveling_price_option_layout);
        priceOptionLayout.setOnClickListener(this);

        priceArrowView = (ImageView) getView().findViewById(R.id.leveling_price_arrow_view);
        priceArrowView.setVisibility(View.VISIBLE);

        emptyView = getView().findViewById(R.id.empty_view);

        orders = new ArrayList<ProductListOrder>();
        conditions = new ArrayList<ProductListCondition>();
        products = new ArrayList<ProductInfoModel>();

        // Default sort is price ascending with the up arrow. The first price click therefore
        // switches to descending.
        priceDescending = false;
        ProductListOrder order = new ProductListOrder("price", "ASC");
        orders.add(order);

        priceArrowView.setImageResource(R.drawable.indicator_up_icon);

        adapter = new LevelingProductAdapter(activity, products);

        scrollTopButton = (ImageView)getView().findViewById(R.id.up_view);
        scrollTopButton.setOnClickListener(this);
        refreshList = (PullToRefreshListView)getView().findViewById(R.id.pull_refresh_list);
        refreshList.setScrollingWhileRefreshingEnabled(true);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshList.getRefreshableView();

        // The footer is wrapped in a LinearLayout and starts hidden. FooterVisibilityListener
        // shows it only when no further page can be pulled.
        noMoreDataView = LayoutInflater.from(activity).inflate(R.layout.no_more_data_layout, null);
        LinearLayout noTextLayout = new LinearLayout(activity);
        noTextLayout.addView(noMoreDataView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.addFooterView(noTextLayout);
        noMoreDataView.setVisibility(View.GONE);

        refreshList.setOnRefreshListener(new RefreshListener(DLFragment.this));

        refreshList.setOnLastItemVisibleListener(new FooterVisibilityListener(DLFragment.this));
        refreshList.setOnScrollListener(new ListScrollListener(DLFragment.this));
        refreshList.setOnItemClickListener(new ProductItemClickListener(DLFragment.this));
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_entra_view:
                Intent rIntent = new Intent(activity, GameInfoActivity.class);
                rIntent.putExtra("packageName",packageName);
                rIntent.putExtra("type",8);
                rIntent.putExtra("gameId",gameId);
                rIntent.putExtra("gameName", gameName);
                rIntent.putExtra("game_image_url", "");
                startActivity(rIntent);
                break;
            case R.id.up_view:
                try{
                    listView.setSelection(0);
                }catch(Exception e){

                }
                break;
            case R.id.leveling_type_option_layout:

                // Clicking while the type panel is open closes it. animTarget 0 makes the
                // animation end hide both panels.
                if (typeLayout.getVisibility() == View.VISIBLE) {
                    animTarget = targetNone;

                    typeLayout.startAnimation(slideUpAnim);
                    typeArrowView.setImageResource(R.drawable.below_btn);
                    break;
                }
                // When the price panel is open, it slides up first. With animTarget 1, only that
                // panel is hidden at the end, and the type panel just shown stays visible.
                animTarget = targetType;

                if (priceLayout.getVisibility() == View.VISIBLE) {
                    priceLayout.startAnimation(slideUpAnim);
                    priceArrowView.setImageResource(R.drawable.below_btn);
                }

                typeFragment.loadSubtypes();
                typeLayout.setVisibility(View.VISIBLE);
                typeLayout.startAnimation(slideDownAnim);
                typeArrowView.setImageResource(R.drawable.red_arrow_up);
                break;

            case R.id.leveling_price_option_layout:
                // Toggles the direction, replaces the single order and reloads from page 1. For
                // example, a descending sort becomes ASC with the up icon.
                orders.clear();
                priceArrowView.setVisibility(View.VISIBLE);

                if (priceDescending) {
                    priceDescending = false;
                    ProductListOrder order1 = new ProductListOrder("price", "ASC");
                    orders.add(order1);
                    priceArrowView.setImageResource(R.drawable.indicator_up_icon);
                }else {
                    priceDescending = true;
                    ProductListOrder order1 = new ProductListOrder("price", "DESC");
                    orders.add(order1);
                    priceArrowView.setImageResource(R.drawable.indicator_down_icon);
                }
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshList.setRefreshing();
                startNo = 1;
                // If a request is still in flight, canRequest is false and the loadProducts call
                // below does nothing. reloadPending makes onSuccess or onError drop that stale
                // result and send this reload.
                reloadPending = !canRequest;
                loadProducts();
                break;
        }
    }

    @Override
    public void onRequestFinished(int operationCode, Object... extras) {
        loadingBar.setVisibility(View.GONE);
        refreshList.onRefreshComplete();

        switch (operationCode) {
            case 0:
                break;
        }
    }

    @Override
    public void onSuccess(int operationCode, Object responseData, Object... extras) throws Exception {
        loadingBar.setVisibility(View.GONE);
        refreshList.onRefreshComplete();

        switch (operationCode) {
            case 0:
                // The response belongs to a request made before the sort or filter changed. It is
                // discarded and page 1 is requested with the current parameters.
                if (reloadPending) {
                    reloadPending = false;
                    canRequest = true;
                    loadProducts();
                    break;
                }
                ProductListModel response = (ProductListModel) responseData;
                if (response != null) {
                    goodsList = response.getGoods_list();
                    // Page 1 replaces the list, and any later page is appended to it.
                    if (startNo == 1) {
                        products.clear();
                    }
                    products.addAll(goodsList);

                    subtypeName = response.getProduct_subtype_name();
                    startNo++;
                    // A short page means no more data, so pull-up is turned off. For example, 20
                    // items allow pull-up, while 7 items leave only pull-down.
                    if (goodsList.size() < pageSize) {
                        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }else {
                        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

                    }

                    if (!TextUtils.isEmpty(subtypeName)) {
                        // The name is shown only when the response reports a real subtype, that
                        // is, an id other than "0".
                        if (currentTypeView != null && !"0".equals(response.getProduct_subtype_id())) {
                            currentTypeView.setText(subtypeName);
                        }
                    }

                    if (products.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshList.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                    // startNo is above 2 only after a second or later page, since the first page
                    // moves it from 1 to 2. The list is nudged 100 pixels over 2000 ms so the new
                    // rows come into view.
                    if (startNo > 2) {
                        listView.smoothScrollBy(100, 2000);
                    }
                }
                // Reopens requests even when the response was null, so paging is never locked.
                canRequest = true;
                break;
        }
    }

    @Override
    public void onError(int operationCode, Exception error, Object... extras) {
        loadingBar.setVisibility(View.GONE);
        refreshList.onRefreshComplete();

        switch (operationCode) {
            case 0:
                AppHelper.showToast(error.getMessage());
                // canRequest is reset before the pending reload, because loadProducts needs it to
                // be true.
                canRequest = true;
                if (reloadPending) {
                    reloadPending = false;
                    loadProducts();
                }
                break;
        }
    }

    @Override
    public void onSubtypeSelected(String typeId, String name) {
        animTarget = targetNone;
        conditions.clear();
        // "-1" is the synthetic "all" entry from DLTypeFragment, and it leaves conditions empty.
        if (!"-1".equals(typeId)) {
            subtypeCondition = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(typeId));
            conditions.add(subtypeCondition);
        }else {
            subtypeCondition = null;
        }

        currentTypeView.setText(name);
        subtypeName = name;

        typeArrowView.setImageResource(R.drawable.below_btn);
        typeLayout.startAnimation(slideUpAnim);

        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setRefreshing();
        startNo = 1;
        // Same stale-request handling as the price toggle: the reload waits for any request still
        // in flight.
        reloadPending = !canRequest;
        loadProducts();
    }

    @Override
    public void onCollapse() {
        // Both open panels use the same slideUpAnim, and animTarget 0 hides both of them when it
        // ends.
        animTarget = targetNone;

        if (typeLayout.getVisibility() == View.VISIBLE) {
            typeArrowView.setImageResource(R.drawable.below_btn);
            typeLayout.startAnimation(slideUpAnim);
        }
        if (priceLayout.getVisibility() == View.VISIBLE) {
            priceArrowView.setImageResource(R.drawable.below_btn);
            priceLayout.startAnimation(slideUpAnim);
        }
    }

    Animation.AnimationListener animationListener = new HideAnimationListener(this);

    /**
     * First load. If stored CoinBuyHistory rows exist for this game and type "7", the first row's
     * subtype becomes the filter; otherwise it falls through to loadProducts. Like loadProducts, it
     * sets the seller filter only when sellerUid is above 0.
     */
    void loadHistoryProducts(){

        List<CoinBuyHistory> history =  DataSupport.where("gameId=? and typeId=?", gameId, "7")
                .find(CoinBuyHistory.class);

        if(history != null && history.size() > 0){
            CoinBuyHistory firstRow = history.get(0);

            if(canRequest){
                canRequest = false;

                ProductListRequestParam param = new ProductListRequestParam();
                param.setPackage_code(packageName);
                param.setGame_id(gameId);
                param.setProduct_type_id("7");
                if(sellerUid > 0){
                    param.setSeller_uid(sellerUid);
                }
                param.setStart_no(startNo);
                param.setPage_size(pageSize);
                // Any existing conditions are replaced only for a real stored subtype. A stored
                // "-1" keeps the current conditions unchanged.
                if(!"-1".equals(firstRow.getSubTypeId())){
                    conditions.clear();
                    subtypeCondition = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(firstRow.getSubTypeId()));
                    conditions.add(subtypeCondition);
                }
                param.setSel_where(conditions);
                param.setSel_order(orders);
                httpClient.submit(0, "product.get_product_list", param, ProductListModel.class);
            }

        }else{
            loadProducts();
        }
    }

    void loadProducts() {
        // At most one product request is outstanding. Callers that reset to page 1 while it is
        // pending rely on reloadPending to retry.
        if(canRequest){
            canRequest = false;
            ProductListRequestParam param = new ProductListRequestParam();
            param.setPackage_code(packageName);
            param.setGame_id(gameId);
            // "7" is the same product type used for the history lookup and by DLTypeFragment.
            param.setProduct_type_id("7");
            if(sellerUid > 0){
                param.setSeller_uid(sellerUid);
            }
            param.setStart_no(startNo);
            param.setPage_size(pageSize);
            param.setSel_where(conditions);
            param.setSel_order(orders);
            httpClient.submit(0, "product.get_product_list", param, ProductListModel.class);
        }
    }

    @Override
    public String getTitle() {
        return FendedexApplication.getInstance().getString(R.string.dailian);
    }

    @Override
    public void handleBack() {
        // Back first closes any open panel. Only when both are closed does it leave, and only if
        // the host is a GameInfoActivity.
        if ((typeLayout != null && typeLayout.getVisibility() == View.VISIBLE) || (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE)) {
            onCollapse();
        }else {
            if(activity instanceof GameInfoActivity){
                ((GameInfoActivity)activity).goBack();
            }
        }
    }
}
