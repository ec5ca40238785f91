/*
 * Shows a paged, pull-to-refresh grid of account listings for one game inside a floating plate. A
 * price sort toggle sits beside three panels (account type, server area, filter) that take the
 * grid's place when opened. Every network call goes through one FendedexHttpService whose results
 * come back here keyed by request code: 0 product list, 1 account types, 2 server groups, 3
 * servers. The canLoad flag keeps only one list request in flight. The first page is cached in app
 * settings and read back on start, so items show before the network answers.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.adapter.ChannelAdapter2;
import cn.fendedex.assistant.floatview.adapter.FilterAdapter;
import cn.fendedex.assistant.floatview.adapter.GameServerChildAdapter;
import cn.fendedex.assistant.floatview.adapter.GameServerGroupAdapter;
import cn.fendedex.assistant.floatview.adapter.GoodsGridAdapter;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.floatview.recharge.PlateView;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel.ProductFilter;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListBySubtypeParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListBySubtypeParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own tab buttons, goods-grid taps and every HTTP result; the type, server-group and
 * server grids and the filter buttons get separate listener objects that are given this plate.
 */
public class AccountListPlate extends PlateView implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {

	Context context;
	private String packageCode;
	private String gameId;
	View noMoreDataView;
	GridView channelGrid;//频道选择，版本
	private ChannelAdapter2 channelAdapter;
	List<SubtypeInfo> subtypes;
	String selectedSubtypeId;
	LinearLayout serverAreaLayout;//区服选择
	private GridView childGrid;
	ArrayList<GameServerChild> children;
	private GameServerChildAdapter childAdapter;
	private ListView groupList;
	GameServerGroupAdapter groupAdapter;
	ArrayList<GameServerGroup> groups;
	TextView serverText;
	TextView versionText;
	LinearLayout filterLayout;//筛选
	private GridView bindGrid;
	private GridView transactionGrid;
	private GridView timeGrid;
	FilterAdapter bindAdapter;
	FilterAdapter transactionAdapter;
	FilterAdapter timeAdapter;
	List<ProductFilter.Item> bindItems;
	List<ProductFilter.Item> transactionItems;
	List<ProductFilter.Item> timeItems;
	private Button okButton;
	private Button resetButton;
	PullToRefreshGridView refreshGrid;
	GridViewWithHeaderAndFooter listGrid;
	private GoodsGridAdapter goodsAdapter;
	private FendedexHttpService httpClient;
	private LayoutInflater inflater;
	private List<ProductInfoModel> goodsList;//列表页商品数据
	private List<ProductInfoModel> newGoodsList;//新加载的商品数据
	private List<ProductListOrder> orders;//排序参数
	List<ProductListCondition> conditions;
	List<ProductListFilter> filters;
	private View noDataView;
	ProgressBar loadingBar;

	private LinearLayout sortButton;
	private LinearLayout versionButton;
	private LinearLayout serverAreaButton;
	private LinearLayout filterButton;
	private ImageView sortIcon;
	private TextView sellButton;

	private final int TAB_NONE = 0;
	private final int TAB_VERSION = 1;
	private final int TAB_SERVER_AREA = 2;
	private final int TAB_FILTER = 3;

	private final int STATE_NONE = 0;
	private final int STATE_VERSION = 1;
	private final int STATE_SERVER_AREA = 2;
	private final int STATE_FILTER = 3;
	
	/**
	 * Which panel is open; TAB_NONE means the goods grid is showing. Each tab button toggles
	 * between its own panel and TAB_NONE.
	 */
	int currentTab = TAB_NONE;
	/**
	 * Direction applied on the last sort tap. It starts true while orders is still empty, so the
	 * first tap sends price ASC and shows the up icon.
	 */
	private boolean sortDesc = true;
	/**
	 * Next page to request, counting from 1. onSuccess increments it after each page, so it is 2
	 * once the first page is in; the sort button resets it to 1.
	 */
	int pageNo = 1;
	private int pageSize = 20;
	
	private boolean loadedOnce = false;
	/**
	 * Cleared when a list request is submitted and set again by the request-code-0 branch of
	 * onSuccess, onError and onRequestFinished, so a second loadProductList call in between does
	 * nothing.
	 */
	private boolean canLoad = true;
	
	public AccountListPlate(Context context, FvBasePlate plate, String packageCode, String gameId) {
		super(context, plate);
		this.context = context;
		this.packageCode = packageCode;
		this.gameId = gameId;
		initViews();
	}

	@Override
	public void initViews() {		
		inflateLayout(R.layout.fv_plate_zh);

		// Results of submit arrive in onSuccess, onError and onRequestFinished of this plate,
		// carrying the request code given to submit.
		httpClient = new FendedexHttpService(this);
		
		loadingBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
		
		sortButton = (LinearLayout) findViewById(R.id.sort_layout_button);
		sortButton.setOnClickListener(this); 
		sortIcon = (ImageView) findViewById(R.id.sort_icon_view);
		
		versionButton = (LinearLayout) findViewById(R.id.version_layout_button);
		versionButton.setOnClickListener(this); 
		
		serverAreaButton = (LinearLayout) findViewById(R.id.server_area_layout_button);
		serverAreaButton.setOnClickListener(this); 
		
		filterButton = (LinearLayout) findViewById(R.id.filter_layout_button);
		filterButton.setOnClickListener(this); 
		
		sellButton = (TextView) findViewById(R.id.to_sell_button);
		sellButton.setOnClickListener(this); 
		
		inflater = LayoutInflater.from(context);
		goodsList = new ArrayList<ProductInfoModel>();
		orders = new ArrayList<ProductListOrder>();
		conditions = new ArrayList<ProductListCondition>();
		
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		listGrid = refreshGrid.getRefreshableView();
		
		refreshGrid.setScrollingWhileRefreshingEnabled(true);
		refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		noMoreDataView = inflater.inflate(R.layout.no_more_data_layout, null);
		// The footer starts hidden and stays in the grid for the plate's lifetime.
		noMoreDataView.setVisibility(View.GONE);
		listGrid.addFooterView(noMoreDataView);// 设置没有更多数据时的View
		refreshGrid.setOnLastItemVisibleListener(new PullRefreshListener(this));
		refreshGrid.setOnRefreshListener(new PullRefreshListener2(this));
		// 空数据内容
		noDataView = inflater.inflate(R.layout.include_no_data, null);
		// 商品列表视图
		goodsAdapter = new GoodsGridAdapter(getContext(), goodsList);
		listGrid.setAdapter(goodsAdapter);
		listGrid.setOnItemClickListener(this);
		
		//版本选择
		versionText = (TextView) findViewById(R.id.version_text_view);
		// Index 0 is a synthetic "全部" entry with id "-1". The server-area button treats "-1" as no
		// type chosen, and the type result handler puts this entry back at the front.
		subtypes = new ArrayList<ProductSubtypeModel.SubtypeInfo>();
		SubtypeInfo subtypeInfo = new SubtypeInfo();
		subtypeInfo.setId("-1");
		subtypeInfo.setName("全部");
		subtypes.add(subtypeInfo);
		channelGrid = (GridView) findViewById(R.id.channel_gridview);
		channelAdapter = new ChannelAdapter2(getContext(), subtypes);
		channelGrid.setAdapter(channelAdapter);
		channelGrid.setOnItemClickListener(new SubtypeClickListener(this));
		
		//区服选择
		serverAreaLayout = (LinearLayout) findViewById(R.id.server_area_layout);
		serverText = (TextView) findViewById(R.id.server_text_view);
		groups = new ArrayList<GameServerGroup>();
		groupList = (ListView) findViewById(R.id.group_listview);
		groupAdapter = new GameServerGroupAdapter(getContext(), groups, 0);
		groupList.setAdapter(groupAdapter);
		groupList.setSelection(0);
		groupList.setOnItemClickListener(new ServerGroupClickListener(this));
		children = new ArrayList<GameServerChild>();
		childGrid = (GridView) findViewById(R.id.child_gridview);
		childAdapter = new GameServerChildAdapter(getContext(), children, 0);
		childGrid.setAdapter(childAdapter);
		childGrid.setSelection(0);
		childGrid.setOnItemClickListener(new ServerClickListener(this));
		
		filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
		
		// Must run before the FilterAdapters are built because it fills bindItems,
		// transactionItems and timeItems. Each stays null when GameCache holds no filter model or
		// lacks that key.
		initFilterItems();
		bindGrid = (GridView) filterLayout.findViewById(R.id.bind_list);
		transactionGrid = (GridView) filterLayout.findViewById(R.id.transaction_count_list);
		timeGrid = (GridView) filterLayout.findViewById(R.id.time_list);
		
		bindAdapter = new FilterAdapter(context, bindItems);
		transactionAdapter = new FilterAdapter(context, transactionItems);
		timeAdapter = new FilterAdapter(context, timeItems);
		
		bindGrid.setAdapter(bindAdapter);
		transactionGrid.setAdapter(transactionAdapter);
		timeGrid.setAdapter(timeAdapter);
		
		okButton = (Button) filterLayout.findViewById(R.id.ok);
		resetButton = (Button) filterLayout.findViewById(R.id.reset);
		
		resetButton.setOnClickListener(new FilterResetListener(this));
		okButton.setOnClickListener(new FilterApplyListener(this));
		
		//读缓存
		ProductListModel res = (ProductListModel) FendedexApplication.appSettings.get("getProductList" + gameId + "3");
		if (res != null) {
			List<ProductInfoModel> list = res.getGoods_list();
			if (list != null) {
				goodsList.clear();
				goodsList.addAll(list);
				goodsAdapter.notifyDataSetChanged();
			}
		}
		
		//加载商品列表
		showMessage("");
		// Shows the refresh indicator and then requests page 1 with no conditions or order yet.
		refreshGrid.setRefreshing();
		loadProductList();
	}

	private void initFilterItems() {
		ProductFilterModel obj = GameCache.getProductFilter();
		if(obj!=null){
			List<ProductFilterModel.ProductFilter> items = obj.getFilter_list();
			// Picks the three lists by key; other keys are ignored, and a repeated key keeps its
			// last list.
			for (int i = 0; i < items.size(); i++) {
				String key = items.get(i).getKey();
				if("account_bind_info".equals(key)){
					bindItems = items.get(i).getItem_list();
				} else if ("trade_count".equals(key)) {
					transactionItems = items.get(i).getItem_list();
				} else if("seller_online_time".equals(key)){
					timeItems = items.get(i).getItem_list();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		AppHelper.trackEvent("fv_zhanhaodetail");
		// Positions at or past goodsList.size() open nothing, so a tap that does not map to a
		// loaded item is skipped.
		if (position < goodsList.size()){
			//产品详情
			showAlert(new FvAlertProductDeatil(getContext(), goodsList.get(position).product_id));
		}
	}
	
	/**获取价格范围*/
	private String priceRangeType(String price){
		//价钱转为数字
		String type = null;
		// Below 30 gives "LT", 300 or more gives "GT", anything else "BETWEEN"; for example "45"
		// gives "BETWEEN" and "300" gives "GT". Double.valueOf throws NumberFormatException for
		// text that is not a number.
		double p = Double.valueOf(price.trim());
		if(p<30){
			type = "LT";
		} else if(p>=300){
			type = "GT";
		} else {
			type = "BETWEEN";
		}
		return type;
	}
	
	/**获取价格标签*/
	private String priceRangeLabel(String price){
		// Same bounds as priceRangeType: "29.9" gives "30", "45" gives "(30,100)", "150" gives
		// "(100,300)", and 300 or more gives "300".
		double p = Double.valueOf(price.trim());
		String type = null;
		if(p<30){
			type = "30";
		} else if(p>=30 && p<100){
			type = "(30,100)";
		} else if(p>=100 && p<300){
			type = "(100,300)";
		} else {
			type = "300";
		}
		return type;
	}

	@Override
    public void onClick(View v) {
	    switch (v.getId()) {
	    //排序
	    case R.id.sort_layout_button:
	    	// With no panel open, a tap re-sorts the list; with a panel open, it only closes the
	    	// panel and shows the grid again.
	    	if(currentTab==TAB_NONE){
				refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		    	refreshGrid.setRefreshing();
		    	//排序处理
		    	orders.clear();
		    	if(sortDesc){
		    		sortDesc = false;
		    		ProductListOrder order = new ProductListOrder("price", "ASC");
		    		orders.add(order);
		    		sortIcon.setImageResource(R.drawable.indicator_up_icon);
		    	} else {
		    		sortDesc = true;
		    		ProductListOrder order = new ProductListOrder("price", "DESC");
		    		orders.add(order);
		    		sortIcon.setImageResource(R.drawable.indicator_down_icon);
		    	}
		    	// Back to page 1 so onSuccess clears the grid rather than appending re-sorted
		    	// items to the old ones.
		    	pageNo = 1;
		    	loadProductList();
	    	} else {
	    		currentTab = TAB_NONE;
	    		refreshGrid.setVisibility(VISIBLE);
				channelGrid.setVisibility(GONE);
				serverAreaLayout.setVisibility(GONE);
				filterLayout.setVisibility(GONE);
				loadingBar.setVisibility(GONE);
	    	}
	    	break;
	    //版本
	    case R.id.version_layout_button:
	    	// Opens the type grid with the loading bar showing, then fetches the types; any result
	    	// callback hides the bar again.
	    	if(currentTab!=TAB_VERSION){
	    		currentTab = TAB_VERSION;
	    		refreshGrid.setVisibility(GONE);
				channelGrid.setVisibility(VISIBLE);
				serverAreaLayout.setVisibility(GONE);
				filterLayout.setVisibility(GONE);
				loadingBar.setVisibility(VISIBLE);
				
				loadSubtypes(); 
	    	} else {
	    		currentTab = TAB_NONE;
	    		refreshGrid.setVisibility(VISIBLE);
				channelGrid.setVisibility(GONE);
				serverAreaLayout.setVisibility(GONE);
				filterLayout.setVisibility(GONE);
	    	}
	    	break;
	    //区服
	    case R.id.server_area_layout_button:
	    	//验证是否选择版本
	    	if(TextUtils.isEmpty(selectedSubtypeId) || "0".equals(selectedSubtypeId) || "-1".equals(selectedSubtypeId)){
	    		// An empty id, "0" and the "-1" 全部 entry all count as no type chosen, because
	    		// server groups and servers are fetched per type.
	    		AppHelper.showToast("请先选择账号类型");
	    		break;
	    	}
			if (currentTab != TAB_SERVER_AREA) {
				currentTab = TAB_SERVER_AREA;
				refreshGrid.setVisibility(GONE);
				channelGrid.setVisibility(GONE);
				serverAreaLayout.setVisibility(VISIBLE);
				filterLayout.setVisibility(GONE);
				loadingBar.setVisibility(VISIBLE);
				loadServerGroups();
			} else {
				currentTab = TAB_NONE;
				refreshGrid.setVisibility(VISIBLE);
				channelGrid.setVisibility(GONE);
				serverAreaLayout.setVisibility(GONE);
				filterLayout.setVisibility(GONE);
			}
			break;
	    //筛选
	    case R.id.filter_layout_button:
	    	// No request is made here; the filter lists come from GameCache when the plate is
	    	// built.
	    	if(currentTab!=TAB_FILTER){
	    		currentTab = TAB_FILTER;
	    		refreshGrid.setVisibility(GONE);
				channelGrid.setVisibility(GONE);
				serverAreaLayout.setVisibility(GONE);
				filterLayout.setVisibility(VISIBLE);
	    	} else {
	    		currentTab = TAB_NONE;
	    		refreshGrid.setVisibility(VISIBLE);
				channelGrid.setVisibility(GONE);
				serverAreaLayout.setVisibility(GONE);
				filterLayout.setVisibility(GONE);
	    	}
	    	break;
	    //出售
	    case R.id.to_sell_button:
	    	// The publish view opens only with a valid token, but the click is tracked either way.
	    	if(AppHelper.isTokenValid()){
					GoodsPublishStepOneView alert = new GoodsPublishStepOneView(getContext(), packageCode, gameId, getWidth(), "", "", GoodsPublishStepOneView.MODE_CREATE, "");
		            plate.openView(alert);
	        }
	    	AppHelper.trackEvent("fv_zhanhaolist_button");;
	    	break;
	    }
    }
	
	/**
	 * Request code 2; uses the type id currently in selectedSubtypeId.
	 */
	final void loadServerGroups() {
		GameServerGroupListBySubtypeParam params = new GameServerGroupListBySubtypeParam();
		params.setGame_id(gameId);
		params.setProduct_subtype_id(selectedSubtypeId);
		httpClient.submit(2, "game.get_game_server_group_list_by_subtype", params, GameServerGroupListModel.class);
	}

	/**
	 * Request code 3; lists the servers of one group for the chosen type.
	 */
	final void loadServerChildren(String groupId) {
		GameServerChildListBySubtypeParam params = new GameServerChildListBySubtypeParam();
		params.setGame_id(gameId);
		params.setProduct_subtype_id(selectedSubtypeId);
		params.setServer_group_id(groupId);
		httpClient.submit(3, "game.get_game_server_list_by_subtype", params, GameServerChildListModel.class);
	}
	
	/**
	 * Request code 1; the game id is sent empty and type "3" is fixed, so the types are looked up
	 * by package code.
	 */
	private void loadSubtypes() {
		ProductSubtypeRequestParam params = new ProductSubtypeRequestParam();
		params.setPackage_code(packageCode);
		params.setGame_id("");
		params.setType("3");
		httpClient.submit(1, "product.get_product_subtype", params, ProductSubtypeModel.class);
	}
	
	/**
	 * Also disables the sort button until a list result arrives, so a re-sort cannot start a
	 * second request.
	 */
	final void loadProductList() {
		if(canLoad) {
			canLoad = false;
			currentTab = TAB_NONE;
			sortButton.setEnabled(false);
			ProductListRequestParam params = new ProductListRequestParam();
			params.setPackage_code(packageCode);
			params.setGame_id(gameId);
			params.setProduct_type_id("3");
			// start_no carries the page number from pageNo, not an item offset.
			params.setStart_no(pageNo);
			params.setPage_size(pageSize);
			params.setSel_where(conditions);
			params.setSel_order(orders);
			params.setSel_filter(filters);
			httpClient.submit(0, "product.get_product_list", params, ProductListModel.class);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
		// Every result first hides the message, loading bar and refresh indicator, whatever the
		// request code.
		dismissMessage();
		loadingBar.setVisibility(GONE);
		refreshGrid.onRefreshComplete();
		switch (requestCode) {
		case 0: {// 商品列表
			ProductListModel listModel = (ProductListModel) result;
			if (listModel != null) {
				newGoodsList = listModel.getGoods_list();
				// A missing list counts as an empty page, so the size check below treats it as the
				// last page.
				if (newGoodsList == null) {
					newGoodsList = new ArrayList<ProductInfoModel>();
				}
				// A first page replaces the grid and refreshes the cache read in initViews; later
				// pages are appended.
				if (pageNo == 1) {
					goodsList.clear();
					FendedexApplication.appSettings.put("getProductList" + gameId + "3", listModel, 5 * 60);
				}
				goodsList.addAll(newGoodsList);
				pageNo++;
				// A short page means there are no more items, so pulling up to load more is turned
				// off. For example, 20 items allow BOTH directions, while 7 items allow only
				// pull-from-start.
				if(newGoodsList.size() < pageSize) {
					refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
				}
				if(goodsList.size() > 0) {
					noDataView.setVisibility(GONE);
					refreshGrid.setEmptyView(null);
				} else {
					noDataView.setVisibility(VISIBLE);
					refreshGrid.setEmptyView(noDataView);
				}
				goodsAdapter.notifyDataSetChanged();
				// pageNo has already been incremented, so a value above 2 means a second or later
				// page was just appended; the grid then scrolls 150 px over 2000 ms to reveal it.
				if (pageNo > 2) {
					listGrid.smoothScrollBy(150, 2000);
				}
			}
			// Runs even when the model is null, so the list can always be reloaded after a
			// response.
			sortButton.setEnabled(true);
			canLoad = true;
			break;
		}
			
		case 1: {// 账号类型
			ProductSubtypeModel subtypeModel = (ProductSubtypeModel) result;
			if(subtypeModel!=null){
				List<ProductSubtypeModel.SubtypeInfo> list = subtypeModel.getAccount();
				// An empty or missing type list keeps the current entries; otherwise the list is
				// rebuilt with the "-1" 全部 entry first.
				if(list!=null && list.size()>0){
					subtypes.clear();
					SubtypeInfo subtypeInfo = new SubtypeInfo();
					subtypeInfo.setId("-1");
					subtypeInfo.setName("全部");
					subtypes.add(subtypeInfo);
					subtypes.addAll(list);
				}
				channelAdapter.notifyDataSetChanged();
			}
			break;
		}
			
		case 2: {// 区服分组
			GameServerGroupListModel groupModel = (GameServerGroupListModel) result;
			if (groupModel != null) {
				List<GameServerGroup> list = groupModel.getGroup_list();
				// A non-empty result gets a "-1" 不限 group in front, which is selected, and its
				// servers are requested right away with code 3, as loadServerChildren would do.
				if (list != null && list.size() > 0) {
					groups.clear();
					GameServerGroup group = new GameServerGroup();
					group.setGroup_id("-1");
					group.setGroup_name("不限");
					groups.add(group);
					groups.addAll(list);
					groupAdapter.setSelectedIndex(0);
					groupAdapter.notifyDataSetChanged();
					//区域切换
					GameServerChildListBySubtypeParam params = new GameServerChildListBySubtypeParam();
					params.setGame_id(gameId);
					params.setProduct_subtype_id(selectedSubtypeId);
					params.setServer_group_id(groups.get(0).getGroup_id());
					httpClient.submit(3, "game.get_game_server_list_by_subtype", params, GameServerChildListModel.class);
				}
			}
			break;
		}

		case 3: {// 区服列表
			// Cleared before the result is checked, so a null or empty result leaves the server
			// grid empty.
			children.clear();
			GameServerChildListModel childModel = (GameServerChildListModel) result;
			if (childModel != null) {
				List<GameServerChild> list = childModel.getServer_list();
				if (list != null && list.size() > 0) {
					children.addAll(list);
				}
			}
			childAdapter.notifyDataSetChanged();
			break;
		}
		}
	}

	@Override
	public void onError(int requestCode, Exception error, Object... args) {
		// Only the product list has error handling; for other codes the callback just stops the
		// indicators.
		dismissMessage();
		loadingBar.setVisibility(GONE);
		refreshGrid.onRefreshComplete();
		switch (requestCode) {
		case 0:
			sortButton.setEnabled(true);
			// The empty view appears only when nothing is loaded, so cached or earlier pages stay
			// visible after a failed request.
			if (goodsList.size() == 0) {
				noDataView.setVisibility(VISIBLE);
				refreshGrid.setEmptyView(noDataView);
			}
			canLoad = true;
			break;
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... args) {
		// canLoad is released here too, so the list can be loaded again when a request ends
		// without onSuccess or onError running.
		dismissMessage();
		loadingBar.setVisibility(GONE);
		refreshGrid.onRefreshComplete();
		switch (requestCode) {
		case 0:
			canLoad = true;
			break;
		}
	}
}
