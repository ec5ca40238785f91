/*
 * Shows equipment games as a list with a fixed search row and, when adverts exist, a banner row.
 * The list is filled from GameCache first and from the server afterwards. loadData fills rows from
 * the cache and sends the game request on the first load in the process or whenever no cache
 * exists; onSuccess handles both that reply and the banner reply from AppApi. Every change to
 * listItems, which the adapter holds directly, is followed by a sort with EquipItemComparator and
 * notifyDataSetChanged. The static firstLoad and showAdvert flags are shared by all instances of
 * this activity.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.adapter.EquipGameAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.entity.game.GameWithSubtype;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.GetGamesWithSubtypeModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.param.game.GetGamesWithSubtypeParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Equipment game list. Rows are EquipGameAdapter.TYPE_BANNER, TYPE_SEARCH (fixed entry) and
 * TYPE_EQUIP (games), and EquipItemComparator orders them after every change.
 */
public class EquipGameListActivity extends BaseActivity implements
		OnClickListener, HttpCallback {

	/**
	 * Request id passed to submit and matched in onSuccess to tell the game reply apart from the
	 * banner reply.
	 */
	private static final int GET_GAMES_REQUEST = 3236005;
	private TextView titleView;
	private ImageButton backButton;

	private GetGamesWithSubtypeModel gamesModel;
	private EquipGameAdapter adapter;
	private FendedexHttpService apiRequest = new FendedexHttpService(this);
	private ListView gameListView;
	private LinearLayout searchLayout;

	private AppApi advLoader = new AppApi(this);
	private List<BannerByTagModel> advBanners;

	/**
	 * Static, so once one instance has sent the game request it stays false for the rest of the
	 * process, and later instances then use only the cache when one exists.
	 */
	public static boolean firstLoad = true;
	public static boolean showAdvert = true;

	private List<HomeItem> listItems = new ArrayList<HomeItem>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equip_game);
		initViews();
		loadData();
	}

	@Override
	protected void onPause() {
		// Auto-scrolling is stopped here and restarted in onResume under the same condition, so it
		// only runs while the screen is in front and banner data is present.
		if (this.advBanners != null && this.advBanners.size() > 0
				&& showAdvert && adapter != null) {
			adapter.stopBannerAutoFlow();

		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (this.advBanners != null && this.advBanners.size() > 0
				&& showAdvert && adapter != null) {
			adapter.startBannerAutoFlow();

		}

		super.onResume();
	}


	private void loadData() {


		// The TYPE_SEARCH row goes in first, before either cached games or a banner can arrive.
		HomeItem more = new HomeItem();
		more.setType(EquipGameAdapter.TYPE_SEARCH);
		more.setData("");
		listItems.add(more);

		// 请求广告图
		if (showAdvert) {
			this.advLoader.requestGameListEquipBanner();
		}

		// 加载缓存游戏数据
		this.gamesModel = GameCache.getEquipGame();
		// Example: on the first open with a cache, the else branch shows the cached rows and still
		// asks the server. On a later open with a cache, only the cached rows are shown. With no
		// cache, any open shows the loading view and asks the server.
		if (this.gamesModel != null && !firstLoad) {
			HomeItem equipGame;
			for (GameWithSubtype game : this.gamesModel.getGame_list()) {
				equipGame = new HomeItem();
				equipGame.setType(EquipGameAdapter.TYPE_EQUIP);
				equipGame.setData(game);
				listItems.add(equipGame);
			}
			sortItems();
			// adapter is already set here because onCreate calls initViews before loadData.
			adapter.notifyDataSetChanged();
		} else {
			if (this.gamesModel == null) {
				showLoading();
			} else {
				HomeItem equipGame;
				for (GameWithSubtype game : this.gamesModel.getGame_list()) {
					equipGame = new HomeItem();
					equipGame.setType(EquipGameAdapter.TYPE_EQUIP);
					equipGame.setData(game);
					listItems.add(equipGame);
				}
				sortItems();
				adapter.notifyDataSetChanged();
			}
			// 请求服务器数据
			firstLoad = false;
			GetGamesWithSubtypeParam param = new GetGamesWithSubtypeParam();
			param.setProduct_type_id("2");
			this.apiRequest.submit(GET_GAMES_REQUEST,
					"game.get_game_list_with_product_type_info", param,
					GetGamesWithSubtypeModel.class);
		}
	}

	private void initViews() {
		// config the title bar
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.zhuangbeidaoju);

		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		searchLayout = (LinearLayout) findViewById(R.id.layout_search_view);
		searchLayout.setOnClickListener(this);


		gameListView = (ListView) findViewById(R.id.lst_equip);
		adapter = new EquipGameAdapter(this, listItems,searchLayout,gameListView);
		gameListView.setAdapter(adapter);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {



		case R.id.layout_search_view:
			Intent searchIntent = new Intent(this, EquipGameSearchActivity.class);
			startActivity(searchIntent);
			overridePendingTransition(R.anim.a_to_b_of_in_1_for_search,
					R.anim.a_to_b_of_out_1_for_search);
			break;

		case R.id.activity_back_btn:
			this.finish();
			break;

		default:
			break;

		}
	}

	@Override
	public void onRequestFinished(int requestId, Object... args) {
	}

	@Override
	public void onSuccess(int requestId, Object model, Object... args)
			throws Exception {
		switch (requestId) {
		case GET_GAMES_REQUEST:
			destroyLoading();
			this.gamesModel = (GetGamesWithSubtypeModel) model;
			// An empty or missing game list keeps the rows already shown and does not overwrite
			// the cache.
			if (this.gamesModel != null
					&& this.gamesModel.getGame_list() != null
					&& this.gamesModel.getGame_list().size() > 0) {
				// 保存游戏数据到缓存
				GameCache.saveEquipGame(this.gamesModel);
				// All rows are rebuilt, so a banner that arrived earlier must be added back from
				// advBanners; otherwise it would be lost here.
				listItems.clear();

				HomeItem homeItem;
				if (this.advBanners != null && this.advBanners.size() > 0
						&& showAdvert) {
					homeItem = new HomeItem();
					homeItem.setType(EquipGameAdapter.TYPE_BANNER);
					homeItem.setData(this.advBanners);
					listItems.add(homeItem);
				}
				HomeItem more = new HomeItem();
				more.setType(EquipGameAdapter.TYPE_SEARCH);
				more.setData("");
				listItems.add(more);


				for (GameWithSubtype game : this.gamesModel.getGame_list()) {
					homeItem = new HomeItem();
					homeItem.setType(EquipGameAdapter.TYPE_EQUIP);
					homeItem.setData(game);
					listItems.add(homeItem);
				}
				sortItems();
				adapter.notifyDataSetChanged();
			}
			break;
		case AppApi.GAMELIST_EQUIP_BANNER:
			this.advBanners = (List<BannerByTagModel>) model;
			Logger.info("===============", "i am loaded adv data", "==================");
			// A banner arriving after the games is appended and moved into place by sortItems.
			// When no banner comes back, searchLayout is made visible instead.
			if (this.advBanners != null && this.advBanners.size() > 0) {
				HomeItem bannerItem = new HomeItem();
				bannerItem.setType(EquipGameAdapter.TYPE_BANNER);
				bannerItem.setData(this.advBanners);
				listItems.add(bannerItem);
				sortItems();
				adapter.notifyDataSetChanged();

			} else {
				searchLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onError(int requestId, Exception error, Object... args) {
		// Used for both requests, so a failed banner request also hides the loading view and shows
		// its message.
		destroyLoading();
		AppHelper.showToast(error.getMessage());
	}

	private void sortItems() {
		// Row order comes only from EquipItemComparator, so the order in which rows are appended
		// does not matter.
		Collections.sort(listItems, new EquipItemComparator(this));
	}

	
}
