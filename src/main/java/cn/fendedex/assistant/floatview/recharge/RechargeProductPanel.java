/*
 * Shows a pull-to-refresh grid of products, loaded page by page through the
 * product.get_product_list request and sortable by price. PullRefreshListener2 and toggleSort call
 * loadProducts, which allows one request at a time through canRequest; onSuccess, onError and
 * onRequestFinished set that guard back. onSuccess appends each page to the products list the
 * adapter is built from, advances pageNo, and switches the grid between pull-down-only and both
 * directions depending on whether the page came back full. FooterVisibilityListener reads that
 * grid mode to decide whether to show the no-more-data footer.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.adapter.FvRechargeGridAdapter;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表面板，支持分页加载和按价格排序
 *
 */
public class RechargeProductPanel extends PlateView implements AdapterView.OnItemClickListener, cn.fendedex.assistant.http.base.HttpCallback{
    private FendedexHttpService requester;
    PullToRefreshGridView refreshGrid;
    GridViewWithHeaderAndFooter gridView;
    /**
     * 显示所有产品列表
     */
    private List<ProductInfoModel> products;
    /**
     * 显示最新返回的产品
     */
    private List<ProductInfoModel> newProducts;
    private FvRechargeGridAdapter gridAdapter;
    private List<ProductListCondition> conditions;

    private List<ProductListOrder> orders;

    private LayoutInflater inflater;

    private View emptyView;

    View noMoreView; // 没有更多数据提示视图


    /**
     * This is the first page number sent; onSuccess clears the list only when pageNo equals it.
     */
    private final int startPage = 1;
    /**
     * toggleSort sets this when a request is already in flight, so the result of that request is
     * dropped and page 1 is reloaded in the new order.
     */
    private boolean pendingRefresh = false;

    /**
     * This is the next page to request; it is package-private so PullRefreshListener2 can reset
     * it.
     */
    int pageNo;
    private int pageSize;
    private String packageCode = "";
    protected boolean priceAscending = true;

    private String gameName;

    /**
     * Page size is fixed at 20. This is also the threshold onSuccess uses to tell whether more
     * pages exist. The constructor itself sends no request.
     */
    public RechargeProductPanel(Context context, FvBasePlate parent, String packageCode, String gameName) {
        super(context, parent);
        pageNo = startPage;
        pageSize = 20;
        this.packageCode = packageCode;
        this.gameName = gameName;
        initViews();
    }

    @Override
    public void initViews() {
        inflateLayout(R.layout.fv_cz_item_sc);

        inflater = LayoutInflater.from(getContext());
        requester = new FendedexHttpService(this);

        orders = new ArrayList<>();
        conditions = new ArrayList<>();
        products = new ArrayList<>();

        refreshGrid = (PullToRefreshGridView) findViewById(R.id.sc_pull_refresh_grid);
        refreshGrid.setScrollingWhileRefreshingEnabled(true);
        // The grid starts as pull-down only; pulling up becomes possible once onSuccess sees a
        // full page.
        refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView = refreshGrid.getRefreshableView();

        // 添加没有更多数据提示控件
        noMoreView = inflater.inflate(R.layout.no_more_data_layout, null);
        noMoreView.setVisibility(View.GONE);
        // The footer sits inside the grid, so it appears after the last row;
        // FooterVisibilityListener toggles it.
        gridView.addFooterView(noMoreView);

        refreshGrid.setOnLastItemVisibleListener(new FooterVisibilityListener(this));
        refreshGrid.setOnRefreshListener(new PullRefreshListener2(this));

        // The adapter is built from products, the list that onSuccess fills before it calls
        // notifyDataSetChanged.
        gridAdapter = new FvRechargeGridAdapter(getContext(), products);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(this);

        // The empty view is not attached here; onSuccess and onError set it as the grid's empty
        // view when products is empty.
        emptyView = inflater.inflate(R.layout.include_no_data, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppHelper.trackEvent("fv_shouchonghaodetail");

        // This skips positions past the products, such as the footer row added to the grid.
        if (position < products.size()) {
            ProductDetailAlert alert = new ProductDetailAlert(this.getContext(), products.get(position).product_id);
            showAlert(alert);
        }
    }

    protected void loadProducts() {
        // While a request is in flight the call does nothing; the callbacks set canRequest back to
        // true.
        if (canRequest) {
                canRequest = false;
            ProductListRequestParam param = new ProductListRequestParam();
            param.setPackage_code(packageCode);
            param.setGame_id("");
            param.setProduct_type_id("4");
            param.setStart_no(pageNo);
            param.setPage_size(pageSize);
            param.setSel_where(conditions);
            param.setSel_order(orders);
            param.setSel_filter(null);

            // Request id 1 is the case the callbacks below switch on.
            requester.submit(1, "product.get_product_list", param, ProductListModel.class);
        }
    }

    private boolean canRequest = true;

    @Override
    public void onRequestFinished(int requestId, Object... params) {
        dismissMessage();
        // The refresh indicator stops whether the request succeeded or failed.
        refreshGrid.onRefreshComplete();
        switch (requestId) {

            case 1:
                canRequest = true;

                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object data, Object... params) throws Exception {
        dismissMessage();
        refreshGrid.onRefreshComplete();
        switch (requestId) {
            case 1:
                if (pendingRefresh) {
                    // The sort changed while this request was in flight; reload page 1 in the new order.
                    pendingRefresh = false;
                    canRequest = true;
                    loadProducts();
                    break;
                }
                ProductListModel resp = (ProductListModel) data;
                if (resp != null) {
                    newProducts = resp.getGoods_list();
                    if (newProducts == null)
                        newProducts = new ArrayList<>();
                    // A first-page result replaces the list, and later pages append to it. For
                    // example, after toggleSort sets pageNo to 1, the new items replace whatever
                    // was shown.
                    if (pageNo == startPage)
                        products.clear();
                    products.addAll(newProducts);
                    pageNo++;

                    // has no more data
                    if (newProducts.size() < pageSize) {
                        // Fewer than pageSize items marks the last page. For example, 12 of 20
                        // turns off pull-up and lets FooterVisibilityListener show the footer,
                        // while a full 20 keeps BOTH so another page can be pulled.
                        refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    if (products.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshGrid.setEmptyView(null);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshGrid.setEmptyView(emptyView);
                    }

                    gridAdapter.notifyDataSetChanged();
                        // pageNo has already been incremented, so this holds from the second page
                        // onward; the grid scrolls by 100 pixels over 2000 ms.
                        if (pageNo >2) {
                            gridView.smoothScrollBy(100, 2000);
                        }


                }

                // The guard is reopened even when resp is null, so a later pull can retry.
                canRequest = true;
                break;
        }
    }

    @Override
    public void onError(int requestId, Exception exception, Object... params) {
        dismissMessage();
        refreshGrid.onRefreshComplete();
        switch (requestId) {
            case 1:
                // A pending sort is handled as in onSuccess: the failed result is ignored and page
                // 1 is requested again.
                if (pendingRefresh) {
                    pendingRefresh = false;
                    canRequest = true;
                    loadProducts();
                    break;
                }
                // An error keeps whatever is already shown; only an empty list gets the empty
                // view.
                if (products.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshGrid.setEmptyView(emptyView);
                }
                canRequest = true;
                break;
        }
    }

    /**
     * Flips priceAscending and replaces orders with a single price order. When priceAscending was
     * true it becomes false and ASC is sent; otherwise it becomes true and DESC is sent.
     */
    public void toggleSort() {
        orders.clear();

        if (priceAscending) {
            priceAscending = false;
            ProductListOrder order = new ProductListOrder("price", "ASC");
            orders.add(order);
        } else {
            priceAscending = true;
            ProductListOrder order = new ProductListOrder("price", "DESC");
            orders.add(order);
        }

        refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshGrid.setRefreshing();
        pageNo = startPage;
        // If a request is still in flight, loadProducts does nothing, and pendingRefresh makes
        // that request's callback issue the reload.
        pendingRefresh = !canRequest;
        loadProducts();
    }
}
