/*
 * Builds the account-trading home screen as one pull-to-refresh list whose rows are HomeItem
 * entries drawn by HotAccountAdapter. initViews wires the title bar, the sell and help entries and
 * the list, then asks AccountApi for the home data with this activity as the callback. When the
 * ACCOUNT_HOME result arrives, onSuccess rebuilds the items list from slides, hot games and
 * recommended products, sorts it with AccountComparator and tells the adapter to redraw.
 * onSuccess, onError and onRequestFinished each end the refresh gesture and put the list back into
 * pull-from-start mode.
 */
package cn.fendedex.assistant.activity.product.account;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.account.adapter.HotAccountAdapter;
import cn.fendedex.assistant.activity.publish.SelectPublishGameActivity;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.account.AccountHomeModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountActivity extends BaseProductActivity implements
		View.OnClickListener,HttpCallback{
	
	private TextView titleView ;
	private ImageButton backButton ;
	private ImageButton askButton ;
	private ImageButton kefuButton ;
	PullToRefreshMyListView pullRefreshList ;
	private MyListView listView ;
	private HotAccountAdapter adapter ;
	/**
	 * Last non-null home result; it is reassigned on each successful ACCOUNT_HOME callback and
	 * passed down to the add* builders.
	 */
	private AccountHomeModel homeModel ;
	private LinearLayout sellLayout ;
	private LinearLayout helpLayout ;
	
	/**
	 * The same list object is handed to HotAccountAdapter in initViews and is afterwards only
	 * cleared and refilled, never reassigned, before notifyDataSetChanged.
	 */
	private List<HomeItem> items = new ArrayList<>() ;
	private List<BannerByTagModel> banners = new ArrayList<>() ;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_home ;
	}

	@Override
	protected void initViews() {
		// 顶部标题
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.zhanghaojiaoyi);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		askButton = (ImageButton) findViewById(R.id.image_ask);
		askButton.setVisibility(View.GONE);
		kefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
		kefuButton.setVisibility(View.GONE);
		sellLayout = (LinearLayout) findViewById(R.id.layout_sell) ;
		sellLayout.setOnClickListener(this);
		sellLayout.setVisibility(View.VISIBLE);
		helpLayout = (LinearLayout) findViewById(R.id.layout_help) ;
		helpLayout.setOnClickListener(this);
		helpLayout.setVisibility(View.VISIBLE);
		
		pullRefreshList = (PullToRefreshMyListView) findViewById(R.id.mylistview_pull_refresh_list) ;
		// Refresh is allowed only from the top edge, and list scrolling is turned off while a
		// refresh is running.
		pullRefreshList.setScrollingWhileRefreshingEnabled(false);
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshList.setOnRefreshListener(new AccountRefreshListener(this));
		listView = pullRefreshList.getRefreshableView() ;
		adapter = new HotAccountAdapter(this, items, listView) ;
		listView.setAdapter(adapter);
		
		// The loading view stays until onSuccess for the home id or onError
		// dismisses it.
		showLoading();
		// The response comes back through this activity's HttpCallback methods, where onSuccess
		// matches it by AccountApi.ACCOUNT_HOME.
		AccountApi accountApi = new AccountApi(this) ;
		accountApi.requestAccountHome();
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			goBack();
			break;
			
		case R.id.image_ask:
			UrlLauncher.openUrlWithTitle(this, SharedPrefs.getAppWebUrl()+"public/help_buy_process_zh.html", getString(R.string.zhanghaogoumailiucheng)) ;
			break ;
			
		case R.id.layout_sell:
			startActivity(new Intent(this, SelectPublishGameActivity.class)) ;
			break ;
		
		case R.id.layout_help:
			showPopup(helpLayout) ;
			break ;
			
		default:
			break;
		}

	}

	@Override
	public void onSuccess(int id, Object result, Object... params)
			throws Exception {
		// Refresh state is reset before the id is checked, so a pull started through
		// AccountRefreshListener stops spinning whatever request answered.
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		switch (id) {
		case AccountApi.ACCOUNT_HOME:
			destroyLoading();
			// A null result leaves items and homeModel untouched, so the list keeps showing the
			// previous data.
			if (result != null) {
				homeModel = (AccountHomeModel) result; 
				items.clear();
				bindHomeData(homeModel) ;
			}
			break;
		
		}
	}
	
	/**
	 * The order of the add calls only sets insertion order; sortItems then reorders everything by
	 * AccountComparator before the single notifyDataSetChanged.
	 */
	private void bindHomeData(AccountHomeModel homeModel) {
		addSlideItems(homeModel) ;
		addHotGameItems(homeModel) ;
		addRecommendItems(homeModel) ;
		sortItems() ;
		adapter.notifyDataSetChanged(); 
	}
	
	private void addRecommendItems(AccountHomeModel homeModel){
		// A null or empty recommendation list adds nothing, not even the title row; otherwise each
		// product becomes one TYPE_PRODUCT row under a TYPE_PRODUCT_TITLE header whose data is an
		// empty string.
		if(homeModel.getRecommend_products()!=null&&homeModel.getRecommend_products().size()>0){
			//推荐账号标题
			HomeItem headerItem = new HomeItem();
			headerItem.setType(HotAccountAdapter.TYPE_PRODUCT_TITLE);
			headerItem.setData("");
			items.add(headerItem);
			
			//具体推荐账号条目
			for (ProductInfoModel model:homeModel.getRecommend_products()) {
				HomeItem recommendItem = new HomeItem();
				recommendItem.setType(HotAccountAdapter.TYPE_PRODUCT);
				recommendItem.setData(model);
				items.add(recommendItem);
			}
		}
	}
	//分组，4个一组，最多2组
	private void addHotGameItems(AccountHomeModel homeModel) {
		if(homeModel.getHot_game_list()!=null&&homeModel.getHot_game_list().size()>0){
			//分类标题
			HomeItem headerItem = new HomeItem() ;
			headerItem.setType(HotAccountAdapter.TYPE_GAME_TITLE) ;
			headerItem.setData("") ;
			items.add(headerItem) ;
			//具体分类
			List hotGames = homeModel.getHot_game_list() ;
			// Row count is size divided by four, rounded up, then capped at 2. For example, 7
			// games give 1 + 1 = 2 rows, and 10 games give 2 + 1 = 3, which is capped to 2.
			int hotGameLines = hotGames.size()/4 + ((hotGames.size()%4==0)?0:1) ;
			if(hotGameLines > 2){
				hotGameLines = 2 ;
			}
			// Exactly four games are raised to two passes: row 0 takes all four, then the second
			// pass finds first = 4 not below size and adds a row holding only a null.
			if (hotGameLines==1&&hotGames.size()==4) {
				hotGameLines = 2;
			}
			int size = hotGames.size() ;
			// Each row's data is a raw list of game entries. A short row ends with a null and the
			// loop stops after it. For example, 5 games give row 0 = [0,1,2,3] and row 1 = [4,
			// null]; 2 games give only [0, 1, null].
			for (int i = 0 ; i < hotGameLines ; i ++) {
				int first = i*4 ;
				int second = first+1 ;
				int third = second+1 ;
				int fourth = third+1 ;
				List hotGamesList = new ArrayList<>() ;
				
				if(first<size){
					hotGamesList.add(hotGames.get(first)) ;
					if(second<size){
						hotGamesList.add(hotGames.get(second)) ;
						if(third<size){
							hotGamesList.add(hotGames.get(third)) ;
							// The i < 1 check allows a full four-game row only as row 0, so the
							// second row holds at most three games followed by a null. With 10
							// games, row 1 is [4, 5, 6, null].
							if(fourth<size&&i < 1){
								hotGamesList.add(hotGames.get(fourth)) ;
								HomeItem item = new HomeItem() ;
								item.setType(HotAccountAdapter.TYPE_GAME_ROW) ;
								item.setData(hotGamesList) ;
								items.add(item) ;
							}else{
								hotGamesList.add(null) ;
								HomeItem item = new HomeItem() ;
								item.setType(HotAccountAdapter.TYPE_GAME_ROW) ;
								item.setData(hotGamesList) ;
								items.add(item) ;
								break ;
							}
						}else{
							hotGamesList.add(null) ;
							HomeItem item = new HomeItem() ;
							item.setType(HotAccountAdapter.TYPE_GAME_ROW) ;
							item.setData(hotGamesList) ;
							items.add(item) ;
							break ;
						}
					}else{
						hotGamesList.add(null) ;
						HomeItem item = new HomeItem() ;
						item.setType(HotAccountAdapter.TYPE_GAME_ROW) ;
						item.setData(hotGamesList) ;
						items.add(item) ;
						break ;
					}
				}else{
					hotGamesList.add(null) ;
					HomeItem item = new HomeItem() ;
					item.setType(HotAccountAdapter.TYPE_GAME_ROW) ;
					item.setData(hotGamesList) ;
					items.add(item) ;
					break ;
				}
			}
		}
	}
	
	private void addSlideItems(AccountHomeModel homeModel){
		if(homeModel.getSlide_list()!=null&&homeModel.getSlide_list().size()>0){
			// banners is refilled in place, so the TYPE_BANNER item always points at the same list.
			// When the slide list is empty, banners keeps its old content but no banner item is
			// added.
			banners.clear() ;
			banners.addAll(homeModel.getSlide_list()) ;
			
			// A single TYPE_BANNER row carries the whole banners list as its data.
			HomeItem item = new HomeItem() ;
			item.setType(HotAccountAdapter.TYPE_BANNER) ;
			item.setData(banners) ;
			items.add(item) ;
		}
	}

	@Override
	public void onError(int id, Exception error, Object... params) {
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		destroyLoading();
		// Only a toast with the exception's message is shown; items are left as they were, so the
		// previous list stays visible.
		AppHelper.showToast(error.getMessage()) ;
	}

	@Override
	public void onRequestFinished(int id, Object... params) {
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	
	private void sortItems() {
		// The sort is done in place on items, the list the adapter draws from, using a comparator
		// built with this activity.
		Collections.sort(items, new AccountComparator(this));
	}

}
