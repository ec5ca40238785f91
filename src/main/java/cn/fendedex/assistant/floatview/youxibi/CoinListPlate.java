/*
 * Shows a pageable grid of game-coin products in a floating plate, with three panels the user
 * switches between: the product grid, a category grid and a two-level server picker. Every request
 * goes through one requester, and each reply is routed by its task id. The filters
 * (conditionList), the sort order (orderList), pageNo and selectedSubtypeId are package-private
 * state that the three item click listeners edit before they call loadProducts. The canLoad flag
 * blocks a second product request while one is pending, and reloadPending replays a sort change
 * that arrived meanwhile. The last category and server choice for each game is kept in a local
 * CoinBuyHistory row and replayed on construction.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.client.CoinBuyHistory;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.adapter.ChannelAdapter2;
import cn.fendedex.assistant.floatview.adapter.CoinGridAdapter;
import cn.fendedex.assistant.floatview.adapter.GameServerChildAdapter;
import cn.fendedex.assistant.floatview.adapter.GameServerGroupAdapter;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.model.other.FvTxtLinkModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListBySubtypeParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListBySubtypeParam;
import cn.fendedex.assistant.http.vo.param.other.FvTxtLinkByPackageNameParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 游戏币列表面板
 */
public class CoinListPlate extends FvBasePlate implements OnItemClickListener,
		OnClickListener, HttpCallback {
	
	//父分类id
	String selectedSubtypeId;

	/**
	 * Every request goes through this with the plate as callback; the TYPE_* task id tells the
	 * results apart in onRequestFinished, onSuccess and onError.
	 */
	private FendedexHttpService requester;
	
	/**
	 * Holds only the rows of the latest product page. Its size, compared with pageSize, decides
	 * whether pull-up paging stays on.
	 */
	private List<ProductInfoModel> currentGoods;

	/* ******************** 加载网络数据 ******************** */
	
	/**
	 * product.get_product_list
	 */
	private final int TYPE_PRODUCT_LIST = 0;
	/**
	 * product.get_product_subtype
	 */
	private final int TYPE_SUBTYPE = 1;
	/**
	 * game.get_game_server_group_list_by_subtype
	 */
	private final int TYPE_GROUP = 2;
	/**
	 * game.get_game_server_list_by_subtype
	 */
	private final int TYPE_CHILD = 3;
	/**
	 * other.get_txt_link_list_by_packagename
	 */
	private final int TYPE_LINK = 4;

	// 正在加载进度条
	ProgressBar loadingProgressBar;

	// 顶部排序布局按钮 (价格)
	private LinearLayout sortLayoutButton;
	// 升序降序提示图标 (价格)
	private ImageView sortIcon;
	
	// 种类顶部布局按钮
	private LinearLayout typeLayoutButton;
	
	// 选择服务器的布局按钮
    private LinearLayout serverLayoutButton;
    
	// 出售按钮
	private TextView sellButton;
	
	//顶部排序布局按钮 (比率)
	private LinearLayout ratioLayoutButton;
	//升序降序提示图标 (比率)
	private ImageView ratioIcon;

	// 导购链接
	private TextView fvTxtLink;
	

	private LayoutInflater inflater;
	
	/* ******************** 商品列表控件 ******************** */
	// 商品列表
	private List<ProductInfoModel> goodsList;
	
	//游戏币排序条件
	private List<ProductListOrder> orderList;
	
	//游戏币分类选择条件
	List<ProductListCondition> conditionList;
	

	// 游戏币列表 Grid
	PullToRefreshGridView refreshGrid;
	/**
	 * Inner grid of refreshGrid. A tap opens the detail alert for goodsList at the same position,
	 * which matches because the adapter wraps goodsList itself.
	 */
	GridView goodsGrid;

	//无数据提示
	private View emptyView;
	
	//Grid数据源
	private CoinGridAdapter goodsAdapter;
	
	
	/* ******************** 游戏分类控件 ******************** */
	// 当前所选游戏分类名字
	TextView typeTextView;
	// 父分类列表
	List<SubtypeInfo> subtypeList;

	// 父分类区域 Grid
	GridView typeGridView;

	// 父分类数据源
	private ChannelAdapter2 subtypeAdapter;
	
	/* ******************** 游戏服务器控件 ******************** */

	LinearLayout serverLayout;
	TextView serverTextView;

	//选择服务器组
	ArrayList<GameServerGroup> serverGroupList;
	private ListView serverGroupListView;
	GameServerGroupAdapter serverGroupAdapter;

	//服务器列表
	ArrayList<GameServerChild> serverChildList;
	private GridView serverChildGridView;
	private GameServerChildAdapter serverChildAdapter;

	/* ******************** 翻页控件 ******************** */
	final int MODE_PRODUCTS = 0;
	private final int MODE_TYPES = 1;
	private final int MODE_SERVERS = 2;
	private final int MODE_UNUSED = 3;
	//  当前模式  0-查看商品列表 1-查看品类 2-查看游戏服务器
	int panelMode = MODE_PRODUCTS;

	// 游戏币正序倒序
	private boolean priceAscending = true;
	private boolean ratioAscending = true;

	// 当前页号
	int pageNo = 1;
	/**
	 * A page shorter than this means no more data, and onSuccess then turns pull-up loading off.
	 */
	private int pageSize = 20;

	//构造时传入的参数
	private String packageCode;
	private String gameId;
	private String sellSourceId;

	/**
	 * Set when a sort tap arrives while a product request is pending (canLoad false). The next
	 * product reply, success or error, is then discarded and loadProducts runs again with the
	 * current order.
	 */
	boolean reloadPending = false;

	// 防止重复加载商品列表
	private boolean canLoad = true;
	
	/**
	 * Finds every view and sets every listener and adapter before any request is sent. It then
	 * shows cached page 1 if there is one, starts the history-driven product load, and requests
	 * the guide link.
	 */
	public CoinListPlate(Context context, String packageCode, String gameId, String sellSourceId) {
		super(context);
		inflateLayout(R.layout.fv_plate_youxibi);
		this.packageCode = packageCode;
		this.gameId = gameId;
		this.sellSourceId = sellSourceId;
		
		// The plate is the callback for every task, so all replies come back through
		// onRequestFinished, onSuccess and onError.
		this.requester = new FendedexHttpService(this);

		loadingProgressBar = (ProgressBar) findViewById(R.id.coin_loading_progress_bar);

		sortLayoutButton = (LinearLayout) findViewById(R.id.coin_sort_layout_button);
		sortLayoutButton.setOnClickListener(this);
		sortIcon = (ImageView) findViewById(R.id.coin_sort_icon_view);

		typeLayoutButton = (LinearLayout) findViewById(R.id.type_layout_button);
		typeLayoutButton.setOnClickListener(this);
		
		serverLayoutButton = (LinearLayout) findViewById(R.id.coin_server_layout_button);
		serverLayoutButton.setOnClickListener(this);

		sellButton = (TextView) findViewById(R.id.to_sell_button);
		sellButton.setOnClickListener(this);
		
		ratioLayoutButton = (LinearLayout) findViewById(R.id.ratio_layout_button);
		ratioLayoutButton.setOnClickListener(this);
		ratioIcon = (ImageView) findViewById(R.id.ratio_icon_view);

		fvTxtLink = (TextView) findViewById(R.id.fv_txt_link);

		inflater = LayoutInflater.from(context);
		
		goodsList = new ArrayList<ProductInfoModel>();
		//排序条件
		orderList = new ArrayList<ProductListOrder>();
		// ratioAscending starts true, so the first ratio tap switches this default to ascending.
		orderList.add(new ProductListOrder("ratio", "DESC"));
		//刚进来默认按比率降序
		sortIcon.setVisibility(View.INVISIBLE);
		ratioIcon.setImageResource(R.drawable.indicator_down_icon);
		ratioIcon.setVisibility(View.VISIBLE);
		
		conditionList = new ArrayList<ProductListCondition>();

		refreshGrid = (PullToRefreshGridView) findViewById(R.id.coin_pull_refresh_grid);
		goodsGrid = refreshGrid.getRefreshableView();
		refreshGrid.setScrollingWhileRefreshingEnabled(true);
		// Only pull-down is allowed until a full page arrives; onSuccess switches to BOTH when a
		// page has pageSize rows.
		refreshGrid.setMode(Mode.PULL_FROM_START);
		refreshGrid.setOnRefreshListener(new PullDownRefreshListener(this));
		refreshGrid.setOnLastItemVisibleListener(new PullUpLoadListener(this));

		// Inflated without a parent. It is handed to refreshGrid as the empty view only while
		// goodsList is empty.
		emptyView = inflater.inflate(R.layout.include_no_data, null);

		goodsAdapter = new CoinGridAdapter(getContext(), goodsList);
		goodsGrid.setAdapter(goodsAdapter);
		goodsGrid.setOnItemClickListener(this);

		this.typeTextView = (TextView) this.findViewById(R.id.type_text_view);

		// Seeded with a "-1" entry so the grid offers an all-categories choice before loadSubtypes
		// fills it. CategoryItemClickListener treats "-1" as no subtype filter.
		subtypeList = new ArrayList<SubtypeInfo>();
		SubtypeInfo info = new SubtypeInfo();
		info.setId("-1");
		info.setName("全部");
		subtypeList.add(info);

		typeGridView = (GridView) this.findViewById(R.id.coin_type_gridview);
		subtypeAdapter = new ChannelAdapter2(getContext(), subtypeList);
		typeGridView.setAdapter(subtypeAdapter);
		typeGridView.setOnItemClickListener(new CategoryItemClickListener(this));

		serverLayout = (LinearLayout) this
				.findViewById(R.id.coin_server_layout);
		serverTextView = (TextView) findViewById(R.id.coin_server_text_view);

		serverGroupList = new ArrayList<GameServerGroup>();
		serverGroupListView = (ListView) findViewById(R.id.server_group_listview);
		serverGroupAdapter = new GameServerGroupAdapter(getContext(),
				serverGroupList, 0);
		serverGroupListView.setAdapter(serverGroupAdapter);
		serverGroupListView.setSelection(0);
		serverGroupListView.setOnItemClickListener(new ServerGroupItemClickListener(this));

		serverChildList = new ArrayList<GameServerChild>();
		serverChildGridView = (GridView) findViewById(R.id.server_child_gridview);
		serverChildAdapter = new GameServerChildAdapter(getContext(),
				serverChildList, 0);
		serverChildGridView.setAdapter(serverChildAdapter);
		serverChildGridView.setSelection(0);
		serverChildGridView.setOnItemClickListener(new ServerChildItemClickListener(this));

		//首先查看缓存中有没有数据
		ProductListModel m = (ProductListModel)FendedexApplication.appSettings.get("getProductList" + this.gameId + "1");
		// Same key as the put in onSuccess, and only page 1 is ever cached; the first page
		// response replaces these rows because pageNo is still 1.
		if(m != null){
			List<ProductInfoModel> goods_list = m.getGoods_list();
			if(goods_list != null){
				goodsList.clear();
				goodsList.addAll(goods_list);
				goodsAdapter.notifyDataSetChanged();
			}
		}
		
		this.showToast("");
		//下拉刷新
		refreshGrid.setRefreshing();
		
		//首先加载获得上次的购买选择，如果从来没有就刷新
		restoreHistoryOrLoad();
		//加载导购链接
		loadTxtLink();
		
	}
	
	/* ******************** 商品列表的点击事件 ******************** */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 弹出商品详情
		this.openAlert(new YxbProductDetailAlert(this.getContext(),goodsList.get(position).product_id));
	}

	/* ******************** 排序、种类选择、出售 点击事件 ******************** */
	@Override
	public void onClick(View v) {
		// Sort taps act only in product mode. The type and server buttons toggle their own panel
		// against the product grid.
		switch (v.getId()) {
		case R.id.coin_sort_layout_button:
			if(panelMode == MODE_PRODUCTS){
			// 排序按钮点击
				refreshGrid.setMode(Mode.PULL_FROM_START);
				refreshGrid.setRefreshing();		
				
				// Only one order is sent at a time, so choosing price drops the ratio order and
				// hides the ratio icon.
				orderList.clear();
				ProductListOrder order = null;
				ratioIcon.setVisibility(View.INVISIBLE);
				sortIcon.setVisibility(View.VISIBLE);
				// priceAscending names the order the next tap applies. True sends ASC and flips to
				// false, so successive taps give ASC, DESC, ASC.
				if (priceAscending)
				{
					this.priceAscending = false;
					//按价格升序
					order = new ProductListOrder("price", "ASC");
					orderList.add(order);
					sortIcon.setImageResource(R.drawable.indicator_up_icon);
					
					
				} else
				{
					priceAscending = true;
					//按价格降序
					order = new ProductListOrder("price", "DESC");
					orderList.add(order);
					sortIcon.setImageResource(R.drawable.indicator_down_icon);
					
				}
				
				// Sorting restarts at page 1, so onSuccess replaces the grid rows instead of
				// appending to them.
				pageNo = 1;
				// If a product request is still pending, this call sends nothing; the pending
				// response is then dropped and the new order is requested instead.
				reloadPending = !canLoad;
				loadProducts();
				
				
			}
			break;
		case R.id.type_layout_button:
			// 游戏分类按钮点击
			if (panelMode != MODE_TYPES) {
				panelMode = MODE_TYPES;
				refreshGrid.setVisibility(View.GONE);
				typeGridView.setVisibility(View.VISIBLE);
				serverLayout.setVisibility(View.GONE);
				loadingProgressBar.setVisibility(View.VISIBLE);
				loadSubtypes();
			} else {
				panelMode = MODE_PRODUCTS;
				refreshGrid.setVisibility(View.VISIBLE);
				typeGridView.setVisibility(View.GONE);
				serverLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.coin_server_layout_button:
			//首先判定是否选择了游戏币类型
			if(TextUtils.isEmpty(selectedSubtypeId) || "0".equals(selectedSubtypeId) || "-1".equals(selectedSubtypeId)){
				AppHelper.showToast("请先选择游戏币类型");
			}else{
			//选择服务器按钮点击
			if (panelMode != MODE_SERVERS) {
				panelMode = MODE_SERVERS;
				refreshGrid.setVisibility(View.GONE);
				typeGridView.setVisibility(View.GONE);
				serverLayout.setVisibility(View.VISIBLE);
				
				
				// Uses selectedSubtypeId as it stands, which a product reply may have overwritten
				// with the subtype the server reported.
				loadServerGroups();
			} else {
				panelMode = MODE_PRODUCTS;
				refreshGrid.setVisibility(View.VISIBLE);
				typeGridView.setVisibility(View.GONE);
				serverLayout.setVisibility(View.GONE);
			}
			}
			break;
		case R.id.ratio_layout_button:
		 //比率按钮点击
			if(panelMode == MODE_PRODUCTS){
					refreshGrid.setMode(Mode.PULL_FROM_START);
					refreshGrid.setRefreshing();		
					
					orderList.clear();
					ProductListOrder order = null;
					sortIcon.setVisibility(View.INVISIBLE);
					ratioIcon.setVisibility(View.VISIBLE);
					// Same toggle as the price button: true sends ASC and flips to false, so
					// successive taps alternate.
					if (ratioAscending)
					{
						this.ratioAscending = false;
						//按比率升序
						order = new ProductListOrder("ratio", "ASC");
						orderList.add(order);
						ratioIcon.setImageResource(R.drawable.indicator_up_icon);
						
					} else
					{
						ratioAscending = true;
						//按比率降序
						order = new ProductListOrder("ratio", "DESC");
						orderList.add(order);
						ratioIcon.setImageResource(R.drawable.indicator_down_icon);
						
					}
				
					pageNo = 1;
					reloadPending = !canLoad;
					loadProducts();
					
				}
			break;
		case R.id.to_sell_button:
			// 出售按钮点击
			openAlert(new CoinPublishAlert(this.getContext(),gameId,sellSourceId,CoinPublishAlert.MODE_PUBLISH,""));
			break;
		default:
			break;
		}
	}

	/**
	 * 加载导购链接
	 */
	private void loadTxtLink()
	{
		// The TYPE_LINK reply sets the link text, makes the view visible and attaches the click
		// listener only when the model holds a link.
		FvTxtLinkByPackageNameParam param = new FvTxtLinkByPackageNameParam();
		
		param.setPackage_name(this.packageCode);
		param.setGame_id(this.gameId);
		param.setTag("fv_coinlist");
		
		requester.submit(TYPE_LINK,
				"other.get_txt_link_list_by_packagename", param,
				FvTxtLinkModel.class);

	}

	/**
	 * 加载服务器组
	 */
	final void loadServerGroups()
	{

		// The TYPE_GROUP reply fills the group list and then requests the servers of the leading
		// "-1" group by itself.
		GameServerGroupListBySubtypeParam param = new GameServerGroupListBySubtypeParam();

		param.setGame_id(gameId);
		param.setProduct_subtype_id(this.selectedSubtypeId);
		
		requester.submit(TYPE_GROUP,
				"game.get_game_server_group_list_by_subtype", param,
				GameServerGroupListModel.class);

	}

	/**
	 * 加载服务器
	 * 
	 * @param serverGroupId
	 */
	void loadServerChildren(String serverGroupId)
	{

		// The reply fills the child grid under TYPE_CHILD, replacing whatever servers the previous
		// group showed.
		GameServerChildListBySubtypeParam param = new GameServerChildListBySubtypeParam();

		param.setGame_id(gameId);
		param.setProduct_subtype_id(this.selectedSubtypeId);
		
		param.setServer_group_id(serverGroupId);

		requester.submit(TYPE_CHILD,
				"game.get_game_server_list_by_subtype", param,
				GameServerChildListModel.class);
	}

	/**
	 * 获取游戏币分类
	 */
	private void loadSubtypes()
	{
		ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();

		param.setPackage_code(packageCode);
		param.setGame_id(gameId);
		// The same "1" is sent as product_type_id in product requests and stored as typeId in
		// history rows.
		param.setType("1");

		requester.submit(TYPE_SUBTYPE, "product.get_product_subtype", param,
				ProductSubtypeModel.class);

	}

	
	/**
	 * 恢复上次的购买选择，没有则直接加载
	 */
	private void restoreHistoryOrLoad(){
		// Reads only the first row for this game and type "1"; saveHistory keeps updating that
		// same row.
		List<CoinBuyHistory> list = DataSupport.where("gameId=? and typeId=?", gameId,"1").find(CoinBuyHistory.class);
		if(list != null && list.size() > 0){
			//如果有，就自动选择
			CoinBuyHistory cbh = list.get(0);
			//选择服务器
			this.serverTextView.setText(cbh.getServerName());
			//直接加载商品列表
			if(canLoad){
				canLoad =false;
				panelMode = MODE_PRODUCTS;
				sortLayoutButton.setEnabled(false);
				
				ProductListRequestParam param = new ProductListRequestParam();
				
				param.setPackage_code(packageCode);
				param.setGame_id(this.gameId);
				param.setProduct_type_id("1");
				
				param.setStart_no(pageNo);
				param.setPage_size(pageSize);
				//生成筛选条件
				if(!"-1".equals(cbh.getSubTypeId())){
					conditionList.clear();
					ProductListCondition condition1 = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(cbh.getSubTypeId()));
					conditionList.add(condition1);
					
					ProductListCondition condition2 = new ProductListCondition("server_id", "EQ", String.valueOf(cbh.getServerId()));
					conditionList.add(condition2);
				}
				
				param.setSel_where(conditionList);
				param.setSel_order(orderList);
				
				requester.submit(TYPE_PRODUCT_LIST,
						"product.get_product_list", param,
						ProductListModel.class);
			}
			
			
		}else{
			//如果没有就刷新
			loadProducts();
		}
	}
	
	
	/**
	 * 获取商品列表
	 */
	final void loadProducts()
	{
		//请求商品列表
		if(canLoad){
			canLoad =false;
			panelMode = MODE_PRODUCTS;
			// Only the price sort button is disabled. It is enabled again by onError, or by
			// onSuccess when the model is not null.
			sortLayoutButton.setEnabled(false);
			ProductListRequestParam param = new ProductListRequestParam();
			
			param.setPackage_code(packageCode);
			param.setGame_id(this.gameId);
			param.setProduct_type_id("1");
			
			param.setStart_no(pageNo);
			param.setPage_size(pageSize);
			param.setSel_where(conditionList);
			param.setSel_order(orderList);
			
			requester.submit(TYPE_PRODUCT_LIST,
					"product.get_product_list", param,
					ProductListModel.class);
		}
	}

	/**
	 * 存历史记录
	 * @param subTypeId
	 * @param serverId
	 * @param serverName
	 */
	void saveHistory(String subTypeId, String serverId, String serverName){
		// Upserts one row per game and type "1". A match is updated by its own id; otherwise a new
		// row is saved, which restoreHistoryOrLoad finds next time.
		List<CoinBuyHistory> list = DataSupport.where("gameId=? and typeId=?", gameId,"1").find(CoinBuyHistory.class);
		if(list != null && list.size() > 0){
			CoinBuyHistory cbh = list.get(0);
			cbh.setGameId(gameId);
			cbh.setTypeId("1");
			cbh.setSubTypeId(subTypeId);
			cbh.setServerId(serverId);
			cbh.setServerName(serverName);
			cbh.update(cbh.getId());
		}else{
			CoinBuyHistory cbh = new CoinBuyHistory();
			cbh.setGameId(gameId);
			cbh.setTypeId("1");
			cbh.setSubTypeId(subTypeId);
			cbh.setServerId(serverId);
			cbh.setServerName(serverName);
			cbh.save();
		}
		
		
	}
	
	/**
	 * 网络任务执行完以后调用。
	 *  @param taskId 加载数据任务
	 *  @param args 可变长参数
	 */
	@Override
	public void onRequestFinished(int taskId, Object... args)
	{
		// Runs for every task, so the loading indicators clear whichever request ends.
		this.hideLoading();
		this.loadingProgressBar.setVisibility(View.GONE);
		this.refreshGrid.onRefreshComplete();

		switch (taskId)
		{
		case TYPE_PRODUCT_LIST:
			// canLoad is reopened here as well as in onSuccess and onError, so the product guard
			// does not depend on a single callback.
			canLoad = true;
			break;
		}
	}

	/**
	 * 网络任务执行成功后调用。
	 * @param taskId 加载数据任务
	 * @param result 结果数据
	 * @param args 可变长参数
	 * @throws Exception 
	 */
	@Override
	public void onSuccess(int taskId, Object result, Object... args) throws Exception
	{
		this.hideLoading();
		this.loadingProgressBar.setVisibility(View.GONE);
		this.refreshGrid.onRefreshComplete();

		switch (taskId)
		{
		// 获取游戏币商品列表结果
		case TYPE_PRODUCT_LIST:
			// The stale reply is dropped without touching goodsList or pageNo. canLoad must be
			// reopened first, or loadProducts would send nothing.
			if (reloadPending)
			{
				reloadPending = false;
				canLoad = true;
				loadProducts();
				break;
			}
			ProductListModel listModel = (ProductListModel) result;
			if (listModel != null)
			{
				currentGoods = listModel.getGoods_list();
				if (currentGoods == null)
				{
					currentGoods = new ArrayList<ProductInfoModel>();
				}
				// Page 1 replaces the rows and is cached under the same key the constructor reads,
				// with 300 passed as the last argument.
				if (pageNo == 1)
				{
					goodsList.clear();
					FendedexApplication.appSettings.put("getProductList" + this.gameId+"1", listModel, 300);
				}
				goodsList.addAll(currentGoods);
				// pageNo now names the next page to fetch: 2 after the first page, 3 after the
				// second. The scroll nudge below therefore runs only from the second page on.
				pageNo++;
				/* ------------------------------------------------------- */
				if (currentGoods.size() < pageSize)
				{
					refreshGrid.setMode(Mode.PULL_FROM_START);
				} else
				{
					refreshGrid.setMode(Mode.BOTH);
				}

				// The server reports the subtype it used, and this can replace the one a click
				// set. An empty name or a "0" id leaves the label unchanged.
				selectedSubtypeId = listModel.getProduct_subtype_id();
				String type = listModel.getProduct_subtype_name();
				if (!TextUtils.isEmpty(type)
						&& !"0".equals(listModel.getProduct_subtype_id()))
				{
					this.typeTextView.setText(type);
				}
				if (goodsList.size() > 0)
				{
					emptyView.setVisibility(View.GONE);
					refreshGrid.setEmptyView((android.view.View) null);
				} else
				{
					emptyView.setVisibility(View.VISIBLE);
					refreshGrid.setEmptyView(emptyView);
				}
				goodsAdapter.notifyDataSetChanged();
				if (pageNo > 2)
				{
					// Scrolls 100 pixels over 2000 ms so the newly appended rows come into view.
					goodsGrid.smoothScrollBy(100, 2000);
				}
				sortLayoutButton.setEnabled(true);
			}
			this.canLoad = true;
			break;
		// 获取游戏币商品分类结果
		case TYPE_SUBTYPE:
			ProductSubtypeModel model = (ProductSubtypeModel) result;
			if (model != null)
			{
				// Only subtypes with products are kept. Example: counts 5, 0 and 2 keep two
				// entries, and the "-1" entry is then put first, giving three. If exactly one
				// entry remains, it is selected and no all entry is added.
				List<SubtypeInfo> coin = model.getCoin();
				subtypeList.clear();
				for (SubtypeInfo subtypeInfo : coin)
				{
					if (subtypeInfo.getProduct_count() > 0)
					{
						subtypeList.add(subtypeInfo);
					}
				}
				if (subtypeList.size() == 1)
				{
					selectedSubtypeId = subtypeList.get(0).getId();
				} else
				{
					SubtypeInfo info = new SubtypeInfo();
					info.setId("-1");
					info.setName("全部");
					subtypeList.add(0, info);
				}
				subtypeAdapter.notifyDataSetChanged();
			}
			break;
		case TYPE_GROUP:
			GameServerGroupListModel groupListModel = (GameServerGroupListModel) result;
			if (groupListModel != null)
			{
				List<GameServerGroup> groupList = groupListModel
						.getGroup_list();
				if (groupList != null && groupList.size() > 0)
				{
					serverGroupList.clear();

					// A "-1" group is put first and selected, and servers for that id are
					// requested at once. An empty or missing group list leaves both lists as they
					// were.
					GameServerGroup group = new GameServerGroup();
					group.setGroup_id("-1");
					group.setGroup_name("不限");
					serverGroupList.add(group);

					serverGroupList.addAll(groupList);
					serverGroupAdapter.setSelectedIndex(0);
					serverGroupAdapter.notifyDataSetChanged();

					GameServerChildListBySubtypeParam param = new GameServerChildListBySubtypeParam();

					param.setGame_id(gameId);
					param.setProduct_subtype_id(this.selectedSubtypeId);
					param.setServer_group_id(serverGroupList.get(0)
							.getGroup_id());

					requester.submit(TYPE_CHILD,
							"game.get_game_server_list_by_subtype", param,
							GameServerChildListModel.class);
				}
			}

			break;
		case TYPE_CHILD:
			// Cleared before the null checks, so an empty reply shows an empty grid rather than
			// the previous group's servers.
			serverChildList.clear();
			GameServerChildListModel childListModel = (GameServerChildListModel) result;
			if (childListModel != null)
			{
				List<GameServerChild> childList = childListModel.getServer_list();
				if (childList != null && childList.size() > 0)
				{

					serverChildList.addAll(childList);

				}
			}
			serverChildAdapter.notifyDataSetChanged();
			break;
		case TYPE_LINK:
			FvTxtLinkModel txtLinkModel = (FvTxtLinkModel) result;
			if (txtLinkModel != null)
			{
				if (txtLinkModel.getLink() != null)
				{
					this.fvTxtLink.setText(txtLinkModel.getLink().getTitle());
					this.fvTxtLink.setVisibility(View.VISIBLE);
					this.fvTxtLink.setOnClickListener(new TxtLinkClickListener(this, txtLinkModel));
				}
			}
			break;
		}
	}

	/**
	 * 网络任务执行失败后调用。
	 * @param taskId 加载数据任务
	 * @param error 错误信息
	 * @param args 可变长参数
	 */
	@Override
	public void onError(int taskId, Exception error, Object... args)
	{
		// Only the product task needs recovery; other tasks just clear the indicators.
		this.hideLoading();
		this.loadingProgressBar.setVisibility(View.GONE);
		this.refreshGrid.onRefreshComplete();

		switch (taskId)
		{
		// 获取游戏币商品列表结果
		case TYPE_PRODUCT_LIST:
			if (reloadPending)
			{
				reloadPending = false;
				canLoad = true;
				loadProducts();
				break;
			}
			this.sortLayoutButton.setEnabled(true);
			// Keeps rows already shown; the empty view appears only when there is nothing to show.
			if (goodsList.size() == 0)
			{
				emptyView.setVisibility(View.VISIBLE);
				refreshGrid.setEmptyView(emptyView);
			}
			this.canLoad = true;
			break;
		}
	}
}
