/*
 * Lists the current user's account games in a pull-down-to-refresh list, with a placeholder view
 * whose button closes the screen when there is nothing to show. loadData shows a loading indicator
 * and asks GameApi for the games. The reply comes back through the HttpCallback methods: a
 * MY_GAMES success with data replaces accountGames, and populateList rebuilds the adapter's
 * HomeItem rows from it. The error and request-finished paths stop the refresh animation and
 * choose the empty view from accountGames, so a failed reply keeps the rows already loaded.
 */
package cn.fendedex.assistant.activity.game;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.adapter.AccountGameListAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.AccountGameModel;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.List;

public class MyAccountGameListActivity  extends BaseProductActivity implements HttpCallback {
	/**
	 * Last game list received; it starts empty, so before any reply the empty view decisions see
	 * zero games.
	 */
	private List<AccountGameModel> accountGames = new ArrayList<AccountGameModel>();
	/**
	 * Same list instance the adapter reads, so populateList edits it in place and then notifies
	 * the adapter.
	 */
	private List<HomeItem> items = new ArrayList<HomeItem>();
	private HomeItem footerItem;

	private PullToRefreshMyListView pullRefreshView;
	private MyListView innerListView;
	private AccountGameListAdapter accountAdapter;
	private View emptyView; 
	
	/**
	 * Built with this activity as its callback, so replies to requestMyGames arrive in onSuccess,
	 * onError and onRequestFinished.
	 */
	private GameApi gameApi = new GameApi(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);}

	@Override
	protected int getLayoutId() {return R.layout.activity_my_account_game_list;}
	
	@Override
	protected void initViews() {
		TextView titleText = (TextView) findViewById(R.id.activity_title);
		titleText.setText("我的8868游戏");
		pullRefreshView = (PullToRefreshMyListView) findViewById(R.id.mylistview_pull_refresh_list);
		// Lets the list scroll while the refresh header is still showing.
		pullRefreshView.setScrollingWhileRefreshingEnabled(true);
		pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置只允许下拉刷新
		pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyListView>(){
			@Override
			public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
				// A pull re-reads the inner list view and repeats the same request loadData makes
				// on start.
				innerListView = refreshView.getRefreshableView();
				loadData();
			}});
		
		innerListView = pullRefreshView.getRefreshableView();
		// A fully transparent selector removes the pressed highlight from rows.
		innerListView.setSelector(new ColorDrawable(0));
		
		accountAdapter = new AccountGameListAdapter(this, items);
		innerListView.setAdapter(accountAdapter);
		
		// Back. 
		findViewById(R.id.activity_back_btn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		
		// Empty layout
		emptyView = getLayoutInflater().inflate(R.layout.include_no_my_account_game_data, null);
		// The empty view fills its parent, is centred horizontally and has a 50 dp top padding.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		emptyView.setLayoutParams(layoutParams);
		((LinearLayout)emptyView).setGravity(Gravity.CENTER_HORIZONTAL);
		emptyView.setPadding(0, AppHelper.dpToPx(50), 0, 0);
		Button noDataDownload = (Button) emptyView.findViewById(R.id.download_btn);
		((TextView)emptyView.findViewById(R.id.text_view2)).setText(R.string.show_more_8868_game);
		noDataDownload.setText(R.string.show_more_8868_game);
		noDataDownload.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		// Registered as the widget's empty view, so it is what shows while the adapter has no
		// rows.
		pullRefreshView.setEmptyView(emptyView);
	}
	
	@Override
	protected void initData() {
		// One shared footer row (TYPE_MORE, empty data), appended by populateList after the game
		// rows.
		footerItem = new HomeItem();
		footerItem.setType(AccountGameListAdapter.TYPE_MORE);
		footerItem.setData("");
	}
	
	@Override
	protected void loadData() {
		showLoading();
		gameApi.requestMyGames();
	}
	
	@Override
	public void onSuccess(int requestCode, Object data, Object... args) throws Exception {
		destroyLoading();
		switch (requestCode) {
		case GameApi.MY_GAMES:
			pullRefreshView.onRefreshComplete();
			
			// 判断数据是否为空
			// Parse received data and set to listview.
			if(data != null){ // 数据获取非空 
				// Unchecked cast of the reply; the new list fully replaces the old one before the
				// rows are rebuilt.
				accountGames = (List<AccountGameModel>)data;
				populateList();
			}else{ // 数据获取为空 
				// With no data in the reply, the decision rests on the games already loaded, so
				// earlier rows stay on screen.
				if(accountGames.size() == 0){
					pullRefreshView.setEmptyView(emptyView);
					emptyView.setVisibility(View.VISIBLE);
				}else{
					pullRefreshView.setEmptyView(null);
					emptyView.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception error, Object... args) {
		destroyLoading();
		pullRefreshView.onRefreshComplete();
		// Puts the list back into pull-from-start mode after each failure, so the user can pull
		// again to retry.
		pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if(accountGames.size() == 0){
			pullRefreshView.setEmptyView(emptyView);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			pullRefreshView.setEmptyView(null);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... args) {
		// Repeats the onError state reset, so the loading indicator, refresh header and empty view
		// are settled on this path as well.
		destroyLoading(); 
		pullRefreshView.onRefreshComplete();
		pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if(accountGames.size() == 0){
			pullRefreshView.setEmptyView(emptyView);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			pullRefreshView.setEmptyView(null);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rebuilds the rows from scratch: one TYPE_ACCOUNT row per account game. The footer is added last,
	 * and only when there is at least one game.
	 */
	private void populateList(){
		items.clear(); // 1. 先清除原来所有的
		
		// A null list leaves items empty and the adapter is not notified.
		if(accountGames != null){ // 2. 再插入现在所有的
			for (AccountGameModel account_game : accountGames) {
				HomeItem homeItem = new HomeItem();
				homeItem.setData(account_game);
				homeItem.setType(AccountGameListAdapter.TYPE_ACCOUNT);
				items.add(homeItem);
			}
			if(accountGames.size() == 0){
				pullRefreshView.setEmptyView(emptyView);
				emptyView.setVisibility(View.VISIBLE);
				// The adapter is notified even when there are no rows, so rows from an earlier
				// load disappear.
				accountAdapter.notifyDataSetChanged();
			}else{
				pullRefreshView.setEmptyView(null);
				emptyView.setVisibility(View.GONE);
				items.add(footerItem); // 3. 在最后追加Footer
				accountAdapter.notifyDataSetChanged();
			}
		}
	}
}
