/*
 * Shows a paged, pull-to-refresh list of a game's type "6" products, with a channel panel and a
 * price/sort panel, each backed by a child fragment that calls back through listener methods. The
 * real layout sits in a ViewStub; loadData inflates it and builds everything once the fragment is
 * both visible and has a view. Every filter change rewrites the shared conditions and orders
 * lists, resets pageNo to 1 and calls requestProducts. canRequest allows one request in flight,
 * and reloadPending re-sends page 1 when filters changed while one was pending. onSuccess replaces
 * or appends rows, advances pageNo and picks the pull mode from the page size.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Activity;
import android.os.Bundle;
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
import cn.fendedex.assistant.activity.product.recharge.adapter.RechargeListAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RechargeDcFragment extends BaseProductFragment implements
		View.OnClickListener, GameInfoActivity.BackPressListener,
		GameChannelDcFragment.DcChannelSelectListener,
		RechargeGamePriceSectionFragment.PriceSectionListener, HttpCallback {

	// 当前频道查看框
	private TextView currentChannelView;// 当前频道框
	private ImageView channelArrowView;// 频道右箭头特效
	private ImageView priceArrowView;
	LinearLayout channelOptionPanel;// 频道布局
	private GameChannelDcFragment channelFragment;// 频道界面

	// 显示特效
	private TranslateAnimation showAnimation;
	// 消失特效
	private TranslateAnimation hideAnimation;
	private RelativeLayout priceOptionLayout;// 价格选项布局
	/**
	 * Rows behind productAdapter: cleared on a page-1 success, appended to for later pages.
	 */
	List<ProductInfoModel> products;
	/**
	 * The rows of the most recent page; its size decides whether more pages are offered.
	 */
	private List<ProductInfoModel> goodsList;
	private RechargeListAdapter productAdapter;
	/**
	 * Sort orders sent as sel_order; each path here clears it before adding a single order.
	 */
	private List<ProductListOrder> orders;
	/**
	 * Filters sent as sel_where: the channel condition and, from the price panel, a price
	 * condition.
	 */
	private List<ProductListCondition> conditions;
	private ProductInfoModel selectedProduct; // 选中的商品
	private String subtypeName;
	PullToRefreshListView pullRefreshListView;// 刷新布局
	ListView listView;
	private View noDataView;
	ImageView upView; // 点击回到顶部
	private FendedexHttpService httpRequester;
	public String gameId;
	View noMoreDataView; // 没有更多数据布局
	/**
	 * Kept across price changes so onPriceSelected can put it back after clearing conditions.
	 */
	private ProductListCondition channelCondition;
	private ProductListCondition priceCondition;
	public String channelId;
	public String packageName; // 包名
	/**
	 * Only when this is 3 are subTypeId, subTypeName and sellerUid read from the arguments.
	 */
	int type;
	String subTypeId;
	String subTypeName;
	String channelName;
	String priceRange;
	/**
	 * Sent only when positive; it is 0 unless type is 3, and -1 when that argument is missing.
	 */
	int sellerUid;

	private RechargeGamePriceSectionFragment priceFragment; // 游戏价格选择
	LinearLayout priceOptionPanel; // 游戏价格选择布局
	private TextView priceContentView; // 右上价格框
	Activity hostActivity;
	private ViewStub viewStub;
	private ProgressBar preProgressBar;
	private LoadingDialog loadingDialog;
	private RelativeLayout channelOptionLayout; // 频道下拉框

	// 数据筛选参数
	private final int tabNone = 0;
	private final int tabDefault = tabNone;
	private final int tabChannel = 1;

	private int sortNone = 0;
	private final int sortDefault = sortNone;
	private final int sortAsc = 1;
	private final int sortPrice = 2;

	int openedPanel = 0; // 0无打开 1为频道 2价格范围

	/**
	 * Next page to request, starting at 1.
	 */
	int pageNo = 1;
	/**
	 * A page shorter than this is taken as the last one.
	 */
	int pageSize = 20;

	private boolean channelFiltered = false;

	/**
	 * This can run before or after the view exists, so onActivityCreated makes the same check. The
	 * loaded flag makes loadData run only once per view, and a ViewStub cannot be inflated twice.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleToUser = isVisibleToUser;
		if (visibleToUser && getView() != null && !loaded) {
			loaded = true;
			loadData();
		}
	}

	private boolean visibleToUser = false;
	private boolean loaded = false;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new view brings a fresh ViewStub, so loadData must be allowed to run again for it.
		loaded = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recharge_dc_lazy,
				container, false);
		// The stub holds the list layout until loadData; preProgressBar covers the wait for the
		// first response.
		viewStub = (ViewStub) view.findViewById(R.id.viewStub);
		preProgressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (visibleToUser && getView() != null && !loaded) {
			loaded = true;
			loadData();
		}
	}

	@Override
	public void loadData() {
		// Must come before initViews, which finds every other view inside the inflated layout
		// through getView().
		viewStub.inflate();
		initViews();
		// The initial sort is price ascending, matching this label and the up arrow.
		priceContentView.setText(R.string.jiage_congdidaogao);
		ProductListOrder order = new ProductListOrder("price", "ASC");
		orders.add(order);
		priceArrowView.setImageResource(R.drawable.indicator_up_icon);

		// subTypeId is only read when type is 3, so otherwise no channel condition is added up
		// front.
		if (StringUtils.isNotEmpty(subTypeId)) {
			currentChannelView.setText(subTypeName);
			// 频道加入筛选条件
			channelCondition = new ProductListCondition("product_subtype_id",
					"EQ", subTypeId);
			conditions.add(channelCondition);
		}

		pageNo = 1;
		requestProducts();
		AppHelper.trackGameEvent("game_info_tabs", gameId, "dc");// 代充游戏统计
	}

	private void initViews() {
		// Missing keys give null strings, which requestProducts sends unchanged.
		Bundle args = getArguments();
		packageName = args.getString("packageName");
		gameId = args.getString("gameId");
		channelId = args.getString("channelId");
		type = args.getInt("type", 0);

		if (3 == type) {
			subTypeId = args.getString("subTypeId");
			subTypeName = args.getString("subTypeName");
			sellerUid = args.getInt("sellerUid", -1);
		}

		// hostActivity is set in onAttach, which runs before any view callbacks.
		loadingDialog = new LoadingDialog(hostActivity);

		httpRequester = new FendedexHttpService(this);
		orders = new ArrayList<ProductListOrder>();
		conditions = new ArrayList<ProductListCondition>();

		// 顶部向上查看
		upView = (ImageView) getView().findViewById(R.id.up_view);
		upView.setOnClickListener(this);

		// 初始化频道布局页
		if (channelFragment == null) {
			channelFragment = new GameChannelDcFragment();
			getChildFragmentManager().beginTransaction()
					.add(R.id.game_channel_layout, channelFragment).commit();
		}
		channelFragment.setListener(this);

		// 初始化频道界面参数
		currentChannelView = (TextView) getView().findViewById(
				R.id.current_channel_view);
		channelArrowView = (ImageView) getView().findViewById(
				R.id.channel_arrow_view);
		channelOptionLayout = (RelativeLayout) getView().findViewById(
				R.id.channel_option_layout);
		channelOptionLayout.setOnClickListener(this);
		channelOptionPanel = (LinearLayout) getView().findViewById(
				R.id.game_channel_layout);

		// RELATIVE_TO_SELF with -1f means one panel height: show slides down from one height above
		// into place over 200 ms, and hide does the reverse.
		showAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(200);

		hideAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f);
		hideAnimation.setDuration(200);
		// Only the hide animation reports back; this class itself never sets either panel GONE.
		hideAnimation.setAnimationListener(animationListener);

		// 初始化价格选择布局
		if (priceFragment == null) {
			priceFragment = new RechargeGamePriceSectionFragment();
			getChildFragmentManager().beginTransaction()
					.add(R.id.dc_game_price_layout, priceFragment).commit();
		}
		priceFragment.setListener(this);
		priceOptionPanel = (LinearLayout) getView().findViewById(
				R.id.dc_game_price_layout);
		priceContentView = (TextView) getView().findViewById(
				R.id.dc_price_content_view);
		priceArrowView = (ImageView) getView().findViewById(
				R.id.dc_price_arrow_view);
		priceOptionLayout = (RelativeLayout) getView().findViewById(
				R.id.dc_price_option_layout);
		priceOptionLayout.setOnClickListener(this);

		products = new ArrayList<ProductInfoModel>();
		productAdapter = new RechargeListAdapter(hostActivity, products);

		pullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
		pullRefreshListView.setScrollingWhileRefreshingEnabled(true);
		// Only pull-down refresh at first; onSuccess enables BOTH after a full page.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Add the ListView footer
		listView = pullRefreshListView.getRefreshableView();
		noMoreDataView = LayoutInflater.from(hostActivity).inflate(
				R.layout.no_more_data_layout, null);
		// The no-more-data view is wrapped in a LinearLayout that stays as the footer, so the
		// inner view can be hidden without removing the footer.
		LinearLayout footerLayout = new LinearLayout(hostActivity);
		footerLayout.addView(noMoreDataView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		listView.addFooterView(footerLayout);
		noMoreDataView.setVisibility(View.GONE);
		pullRefreshListView.setOnRefreshListener(new RechargeDcRefreshListener(this));
		pullRefreshListView.setOnLastItemVisibleListener(new RechargeDcHeaderListener(this));
		pullRefreshListView.setOnScrollListener(new ListScrollListener(this));
		pullRefreshListView.setOnItemClickListener(new RechargeDcItemClickListener(this));
		listView.setAdapter(productAdapter);

		// 无数据页面
		noDataView = LayoutInflater.from(hostActivity).inflate(
				R.layout.include_no_data, null);
		noDataView.setVisibility(View.GONE);
	}

	/**
	 * A field initializer runs when the instance is built, so the listener exists before initViews
	 * attaches it.
	 */
	Animation.AnimationListener animationListener = new RechargeDcAnimationListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_view:// 回到顶部
			try {
				listView.setSelection(0);
			} catch (Exception e) {
			}
			break;
		case R.id.channel_option_layout:// 频道栏点击
			// Tapping the channel bar toggles its panel; openedPanel records 1 for channel and 2
			// for price.
			if (channelOptionPanel.getVisibility() == View.VISIBLE) { // 收起
				openedPanel = 0;
				channelOptionPanel.startAnimation(hideAnimation);
			} else { // 展开
				openedPanel = 1;
				// Opening one panel starts hiding the other, so at most one is meant to be open.
				if (priceOptionPanel.getVisibility() == View.VISIBLE) {
					priceOptionPanel.startAnimation(hideAnimation);
				}
				// Subtypes are fetched again each time the channel panel opens.
				channelFragment.loadSubtypes();
				channelOptionPanel.setVisibility(View.VISIBLE);
				channelOptionPanel.startAnimation(showAnimation);
			}
			break;
		case R.id.dc_price_option_layout:
			if (priceOptionPanel.getVisibility() == View.VISIBLE) {
				this.openedPanel = 0;
				priceOptionPanel.startAnimation(hideAnimation);
			} else { // 展开
				this.openedPanel = 2;
				if (channelOptionPanel.getVisibility() == View.VISIBLE) {
					channelOptionPanel.startAnimation(hideAnimation);
				}
				priceOptionPanel.setVisibility(View.VISIBLE);
				priceOptionPanel.startAnimation(showAnimation);
			}
			break;
		}
	}

	@Override
	public void onChannelSelected(String subtypeId, String subtypeName) {
		openedPanel = 0;
		channelFiltered = true;
		// 清除先前条件，重新筛选
		conditions.clear();
		orders.clear();

		// The "-1" row still becomes an EQ condition on product_subtype_id below, like any other
		// row.
		if ("-1".equals(subtypeId)) {
			// Once set, this is never cleared. It lets onSuccess show the quanbu name as the
			// channel label.
			allChannelSelected = true;
		}

		channelCondition = new ProductListCondition("product_subtype_id",
				"EQ", String.valueOf(subtypeId));
		conditions.add(channelCondition);
		currentChannelView.setText(subtypeName);
		this.subtypeName = subtypeName;
		channelArrowView.setImageResource(R.drawable.below_btn);
		channelOptionPanel.startAnimation(hideAnimation); // 频道布局收回

		// 设置价格面板
		priceContentView.setText(R.string.jiage_congdidaogao);
		ProductListOrder order = new ProductListOrder("price", "ASC");
		orders.add(order);
		priceArrowView.setImageResource(R.drawable.indicator_up_icon);
		priceFragment.resetSelection();

		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshListView.setRefreshing();
		pageNo = 1;
		// If a request is in flight, requestProducts returns at once; the flag makes onSuccess or
		// onError send page 1 again with these filters.
		reloadPending = !canRequest;
		requestProducts();
	}

	@Override
	public void onPriceSelected(String priceText, String start_price) {
		openedPanel = 0;
		// 清除冲突筛选条件
		conditions.clear();
		// 加入频道筛选条件
		if (channelCondition != null) {
			conditions.add(channelCondition);
		}

		if ("0".equals(start_price)) {// 不限
			orders.clear();
			priceArrowView.setImageResource(R.drawable.indicator_down_icon);
		} else {
			if ("1".equals(start_price)) {// 从低到高
				orders.clear();
				ProductListOrder order = new ProductListOrder("price", "ASC");
				orders.add(order);
				priceArrowView.setImageResource(R.drawable.indicator_up_icon);
			} else if ("2".equals(start_price)) {// 从高到低
				orders.clear();
				ProductListOrder order = new ProductListOrder("price", "DESC");
				orders.add(order);
				priceArrowView.setImageResource(R.drawable.indicator_down_icon);
			} else if ("3".equals(start_price)) { // 成功率从低到高
				orders.clear();
				ProductListOrder order = new ProductListOrder("transactionrate",
						"ASC");
				orders.add(order);
				priceArrowView.setImageResource(R.drawable.indicator_up_icon);
			} else if ("4".equals(start_price)) {// 成功率从高到低
				orders.clear();
				ProductListOrder order = new ProductListOrder("transactionrate",
						"DESC");
				orders.add(order);
				priceArrowView.setImageResource(R.drawable.indicator_down_icon);
			} else {
				// The value itself is the bound; for example "30" gives price LT 30, "500" gives
				// price GT 500, and other values give BETWEEN.
				if (!"-1".equals(start_price)) {

					priceCondition = new ProductListCondition("price",
							toPriceCondition(start_price), start_price);
					conditions.add(priceCondition);
				} else {
					priceCondition = null;
				}

				// 价格箭头控制
				if (orders.size() > 0) {
					priceArrowView.setVisibility(View.VISIBLE);
				} else {
					priceArrowView.setVisibility(View.GONE);
				}
			}

		}

		priceContentView.setText(priceText);
		priceOptionPanel.startAnimation(hideAnimation);

		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshListView.setRefreshing();
		pageNo = 1;
		reloadPending = !canRequest;
		requestProducts();
	}

	/**
	 * "30" maps to LT, "500" to GT, and every other value, including null, to BETWEEN.
	 */
	private String toPriceCondition(String start_price){
    	if("30".equals(start_price)){
    		return "LT";
    	}else if("500".equals(start_price)){
    		return "GT";
    	}
    	return "BETWEEN";
    }
	
	
	@Override
	public void collapse() {
		openedPanel = 0;
		// 隐藏频道选择框
		if (channelOptionPanel.getVisibility() == View.VISIBLE) {
			channelArrowView.setImageResource(R.drawable.below_btn);
			channelOptionPanel.startAnimation(hideAnimation);
		}
		// 隐藏价格面板
		if (priceOptionPanel.getVisibility() == View.VISIBLE) {
			priceOptionPanel.startAnimation(hideAnimation);
		}
	}

	@Override
	public void handleBack() {
		// 收起频道或价格面板
		if (channelOptionPanel != null
				&& (channelOptionPanel.getVisibility() == View.VISIBLE
				|| priceOptionPanel.getVisibility() == View.VISIBLE)) {
			collapse();
		} else {
			if (hostActivity instanceof GameInfoActivity) {
				((GameInfoActivity) hostActivity).goBack();
			}
		}
	}

	boolean canRequest = true;
	// Set when the list is reset to page 1 while an older request is still pending
	private boolean reloadPending = false;

	/**
	 * canRequest stops overlapping requests. It is cleared here and set again in
	 * onSuccess or in onError.
	 */
	void requestProducts() {
		// A call while one is pending is dropped; callers that change filters set reloadPending
		// first so the new filters are not lost.
		if (!canRequest) {
			return;
		}
		canRequest = false;

		ProductListRequestParam param = new ProductListRequestParam();
		param.setPackage_code(packageName);
		param.setGame_id(gameId);
		param.setChannel_id(channelId);

		// Product type "6" matches the type the channel fragment requests subtypes for.
		param.setProduct_type_id("6");

		// The default 0 and the missing-argument value -1 both leave the seller unset.
		if (sellerUid > 0) {
			param.setSeller_uid(sellerUid);
		}

		// pageNo starts at 1 and onSuccess adds one per page, so the second request sends 2.
		param.setStart_no(pageNo);
		param.setPage_size(pageSize);
		param.setSel_where(conditions);
		param.setSel_order(orders);
        param.setSel_filter(null);
		// Request code 0 matches case 0 in onSuccess and onError.
		httpRequester.submit(0, "product.get_product_list",
				param, ProductListModel.class);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}

	@Override
	public void onRequestFinished(int reqCode, Object... objs) {
		// Only clears the loading UI; canRequest is restored only in onSuccess and onError.
		preProgressBar.setVisibility(View.GONE);
		loadingDialog.dismissLoading();
		pullRefreshListView.onRefreshComplete();
		switch (reqCode) {
		}
	}

	@Override
	public void onSuccess(int reqCode, Object obj, Object... objs)
			throws Exception {
		preProgressBar.setVisibility(View.GONE);
		loadingDialog.dismissLoading();
		pullRefreshListView.onRefreshComplete();
		switch (reqCode) {
		case 0:
			ProductListModel listModel = (ProductListModel) obj;
			canRequest = true;
			// A response to an outdated filter is discarded unshown and page 1 is requested with
			// the current lists; pageNo stays 1.
			if (reloadPending) {
				reloadPending = false;
				requestProducts();
				break;
			}
			// A null model leaves the rows unchanged, and canRequest is already true again.
			if (listModel != null) {
				goodsList = listModel.getGoods_list();
				if (pageNo == 1) {// 初次加载
					products.clear();
				}
				products.addAll(goodsList);

				subtypeName = listModel.getProduct_subtype_name();

				// 分页
				pageNo += 1;
				// 是否显示分页按钮
				if (goodsList.size() < pageSize) { // 少于pageSize则为最后一页
					pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}

				if (!TextUtils.isEmpty(subtypeName)) {
					// A server name equal to quanbu is shown only if the user picked the "-1" row,
					// so a preset subtype label is not overwritten by it.
					if (!getString(R.string.quanbu).equals(subtypeName)
							|| allChannelSelected) {
						currentChannelView.setText(subtypeName);
					}
				}
				// 刷新无数据提示
				if (products.size() > 0) {
					noDataView.setVisibility(View.GONE);
					pullRefreshListView.setEmptyView(null);
				} else {
					noDataView.setVisibility(View.VISIBLE);
					pullRefreshListView.setEmptyView(noDataView);
				}
				productAdapter.notifyDataSetChanged();
				// pageNo above 2 means at least a second page was appended; the list scrolls 100
				// pixels over 2000 ms to reveal new rows.
				if (pageNo > 2) {
					listView.smoothScrollBy(100, 2000);
				}
			}
			break;
		}
	}

	@Override
	public void onError(int reqCode, Exception error, Object... objs) {
		preProgressBar.setVisibility(View.GONE);
		loadingDialog.dismissLoading();
		pullRefreshListView.onRefreshComplete();
		switch (reqCode) {
		case 0:
			// Rows already loaded stay on error; the empty view appears only when there are none.
			if (products.size() == 0) {
				noDataView.setVisibility(View.VISIBLE);
				pullRefreshListView.setEmptyView(noDataView);
			}
			canRequest = true;
			if (reloadPending) {
				reloadPending = false;
				requestProducts();
			}
			break;
		}
	}

	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.daichong);
	}

	/**
	 * Set once the "-1" row is chosen and read only by onSuccess when deciding the channel label.
	 */
	private boolean allChannelSelected = false;

	
}
