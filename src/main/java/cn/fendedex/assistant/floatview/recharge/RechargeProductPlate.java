/*
 * Paged product grid for product type 6 inside a RechargePlate, with pull-down reload, pull-up
 * paging and a price sort toggle. initViews builds the grid with a footer and an empty view and
 * fills the list from a cached product response when one exists. requestProducts sends page
 * pageNo; onSuccess appends that page, advances pageNo and picks the pull mode from the page
 * length. canLoad and the parent's sort button stay disabled from submit until a callback
 * re-enables them. PullRefreshListener and PullStateListener drive paging and the footer through
 * the package-private fields.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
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

public class RechargeProductPlate extends PlateView implements
		AdapterView.OnItemClickListener, HttpCallback {
	
	private LayoutInflater inflater;
	private FendedexHttpService httpClient;
	
	/**
	 * Backing list of gridAdapter; cleared on a page-1 response and appended for later pages, so
	 * it holds every loaded page in order.
	 */
	private List<ProductInfoModel> allProducts; // 商品列表数据

	private List<ProductInfoModel> newProducts; // 当前请求下来的数据
	
	PullToRefreshGridView pullRefreshGrid;
	
	GridViewWithHeaderAndFooter gridView;
	
	private FvRechargeGridAdapter gridAdapter;
	
	private List<ProductListOrder> sortOrders;
	
	private List<ProductListCondition> searchConditions; // 查询条件
	
	private View emptyView;

	View noMoreView;
	
	// 商品列表请求码
	private final int FIRST_PAGE_FLAG = 0;
	// 为true时下一次切换按升序排列
	protected boolean ascending = true;
	
	/**
	 * Next page to request, counted from 1; reset to 1 by pull-down and toggleSort and incremented
	 * after each successful response.
	 */
	int pageNo = 1;
	private int pageSize = 20;
	
	private boolean loadingFlag = false;
	
	private String packageCode = "";
	/**
	 * Blocks overlapping requests: false from submit until a finish, success or error callback
	 * sets it back.
	 */
	private boolean canLoad = true;
	private RechargePlate plate2;
	private String gameId;
	
	public RechargeProductPlate(Context context, FvBasePlate plate,
			String packageCode, String gameId) {
		super(context, plate);
		// The cast requires the parent plate to be a RechargePlate; its sortLayoutButton and
		// sortIconView are used throughout.
		this.plate2 = (RechargePlate) plate;
		this.packageCode = packageCode;
		this.gameId = gameId;
		initViews();
	}

	@Override
	public void initViews() {
		inflateLayout(R.layout.fv_cz_item_dc);
		
		httpClient = new FendedexHttpService(this);
		
		inflater = LayoutInflater.from(getContext());

		emptyView = inflater.inflate(R.layout.include_no_data, null);
		
		sortOrders = new ArrayList<ProductListOrder>();
		
		searchConditions = new ArrayList<ProductListCondition>();
		
		allProducts = new ArrayList<ProductInfoModel>();

		// 绑定PullToRefreshGrid
		pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.dc_pull_refresh_grid);
		gridView = (GridViewWithHeaderAndFooter) pullRefreshGrid
				.getRefreshableView();

		pullRefreshGrid.setScrollingWhileRefreshingEnabled(true);
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 只允许从顶部下拉

		noMoreView = inflater.inflate(R.layout.no_more_data_layout, null);
		noMoreView.setVisibility(View.GONE);
		// The footer starts hidden; PullStateListener shows it only when pull-up paging is off and
		// items exist.
		gridView.addFooterView(noMoreView);
		// 根据刷新模式显示“没有更多数据”
		pullRefreshGrid.setOnLastItemVisibleListener(new PullStateListener(this));
		
		// 绑定刷新事件
		pullRefreshGrid.setOnRefreshListener(new PullRefreshListener(this));
		
		// 商品适配器
		gridAdapter = new FvRechargeGridAdapter(getContext(), allProducts);
		
		// 绑定适配器
		gridView.setAdapter(gridAdapter);
		
		// 绑定商品详情事件
		gridView.setOnItemClickListener(this);
		
		// The cache key joins the package code with "6", the same product type id requests send; a
		// cached list is shown at once, without a network request.
		ProductListModel block = (ProductListModel) FendedexApplication.appSettings
				.getCache("getProductList" + packageCode + "6");

		if (block != null) {
			List<ProductInfoModel> listProductInfoModel = block.getGoods_list();
			if (listProductInfoModel != null) {
				allProducts.clear();
				allProducts.addAll(listProductInfoModel);
				gridAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 跳转商品详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppHelper.trackEvent("fv_daichongdetail");
		// Taps outside the product range, such as on the footer row, open nothing.
		if (position < allProducts.size()) {
			// 当前是商品详情
			showAlert(new ProductDetailAlert2(getContext(), allProducts
					.get(position).product_id));
		}
	}

	final void requestProducts() {
		// Calls made while a request is pending are dropped rather than queued, e.g. a pull-up
		// during a sort reload does nothing.
		if (canLoad) {
			canLoad = false;
			// 设置排序按钮，无法点击
			plate2.sortLayoutButton.setEnabled(false);
			
			ProductListRequestParam param = new ProductListRequestParam();
			param.setPackage_code(packageCode);
			// The query is scoped by package code with an empty game id and pages of pageSize
			// items, 20 by default.
			param.setGame_id("");
			param.setProduct_type_id("6");
			param.setStart_no(pageNo);
			param.setPage_size(pageSize);
			param.setSel_where(searchConditions);
			param.setSel_order(sortOrders);
			param.setSel_filter(null);

			httpClient.submit(FIRST_PAGE_FLAG, "product.get_product_list",
					param, ProductListModel.class);
		}
	}
	
	@Override
	public void onRequestFinished(int requestCode, Object... customObjs) {
		// The refresh indicator and the request gate are reset here as well as in onSuccess and
		// onError, so loading can resume whichever callback arrives.
		dismissMessage();
		pullRefreshGrid.onRefreshComplete();
		switch (requestCode) {
		case FIRST_PAGE_FLAG:
			// 设置排序按钮可以点击
			plate2.sortLayoutButton.setEnabled(true);
			canLoad = true;
			break;
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object data, Object... customObjs)
			throws Exception {
		dismissMessage();
		pullRefreshGrid.onRefreshComplete();
		switch (requestCode) {
		case FIRST_PAGE_FLAG:
			ProductListModel block = (ProductListModel) data;
			if (block != null) {
				List<ProductInfoModel> listProductInfoModel = block.getGoods_list();
				//有数据
				newProducts = listProductInfoModel != null ? listProductInfoModel
						: new ArrayList<ProductInfoModel>();
				
				// Example: a sort or pull-down sets pageNo to 1, so the response replaces the
				// list; a 20-item page then gives pageNo 2 and mode BOTH, and a following 7-item
				// page appends, gives pageNo 3 and PULL_FROM_START, ending pull-up paging.
				if (pageNo == 1) { // 每次请求第一页数据的时候更新数据
					allProducts.clear();
				}
				
				allProducts.addAll(newProducts);

				pageNo++;

				// A page shorter than pageSize means no more data, so only pull-down stays on; a
				// full page enables pull-up for the next page.
				if (newProducts.size() < pageSize) {
					pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
				}
				
				if (allProducts.size() > 0) {
					emptyView.setVisibility(View.GONE);
					pullRefreshGrid.setEmptyView(null);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					pullRefreshGrid.setEmptyView(emptyView);
				}
				
				gridAdapter.notifyDataSetChanged();
				// pageNo has already been incremented, so this runs for the second page onward,
				// scrolling 100 pixels over 2000 ms toward the appended items.
				if (pageNo > 2) {
					gridView.smoothScrollBy(100, 2000);
				}
			}
			
			// 设置排序按钮可以点击
			plate2.sortLayoutButton.setEnabled(true);
			canLoad = true;
			break;
		}
	}
	
	@Override
	public void onError(int requestCode, Exception exception,
			Object... customObjs) {
		dismissMessage();
		pullRefreshGrid.onRefreshComplete();
		switch (requestCode) {
		case FIRST_PAGE_FLAG:
			// 设置排序按钮可以点击
			plate2.sortLayoutButton.setEnabled(true);
			
			// The empty view appears only when nothing has loaded; items already shown stay
			// visible after a failed page.
			if (allProducts.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				pullRefreshGrid.setEmptyView(emptyView);
			}
			
			// 设置排序按钮可以点击
			plate2.sortLayoutButton.setEnabled(true);
			
			canLoad = true;
			break;
		}
	}
	
	/**
	 * 改变按钮状态和箭头状态
	 */
	public void toggleSort() {
		// Example: ascending starts true, so the first call requests price ASC with the up icon
		// and sets it to false; the next call requests DESC with the down icon.
		sortOrders.clear();
		if (ascending) {
			ascending = false;
			plate2.sortIconView.setImageResource(R.drawable.indicator_up_icon);
			ProductListOrder productNameOrder = new ProductListOrder("price",
					"ASC");
			sortOrders.add(productNameOrder);
		} else {
			ascending = true;
			plate2.sortIconView.setImageResource(R.drawable.indicator_down_icon);
			ProductListOrder productNameOrder = new ProductListOrder("price",
					"DESC");
			sortOrders.add(productNameOrder);
		}

		// Forces pull-down-only mode and the refreshing indicator, then restarts at page 1 so the
		// response replaces the list.
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshGrid.setRefreshing();

		pageNo = 1;

		// 再次请求加载数据
		requestProducts();
	}
}
