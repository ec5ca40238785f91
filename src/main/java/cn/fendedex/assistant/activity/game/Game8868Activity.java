/*
 * Shows the 8868 game screen as a pull-to-refresh list. Its first row is an alphabet tag row and
 * the other rows are ranked or listed games. onCreate binds views, attaches RankGameAdapter and
 * the refresh and alphabet listeners, then shows the loading view and requests the alphabet. Each
 * load method sends a cached request with its own callback object, and buildItems rebuilds the
 * shared items list from a game list and scrolls back to the top. The alphabets list is placed
 * into the tag row as the same object, so filling it changes that row on the next refresh.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.adapter.RankGameAdapter;
import cn.fendedex.assistant.entity.ViewDataItem;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.game.GameListModel;
import cn.fendedex.assistant.http.vo.model.game.GetAlphabetModel;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;
import cn.fendedex.assistant.http.vo.model.rank.RankGameListModel;
import cn.fendedex.assistant.http.vo.param.game.GetAlphabetParam;
import cn.fendedex.assistant.http.vo.param.game.GetGameListParam;
import cn.fendedex.assistant.http.vo.param.rank.RankGameListParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class Game8868Activity extends BaseActivity{

	@Bind(R.id.pull_refresh_list) PullToRefreshListView pullRefreshList;

	RankGameAdapter adapter;
	List<ViewDataItem> items = new ArrayList<>();
	List<String> alphabets = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game8868);
		this.setTitle("8868游戏");

		// Must come after setContentView so pullRefreshList can be found, and before it is used
		// below.
		ButterKnife.bind(this);


		adapter = new RankGameAdapter(this, items);
		// Refresh can only be started by pulling at the end of the list.
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullRefreshList.setOnRefreshListener(new Game8868RefreshListener(this));
		pullRefreshList.setAdapter(adapter);
		initAdapterListener();

		showLoading();
		loadAlphabet();
	}

	private void initAdapterListener() {
		// 字母点击更换
		adapter.setTagListener(new Game8868AlphabetListener(this));
	}

	/**
	 * The alphabet row (TYPE_TAG) always comes first, even when rankGames is null; games follow
	 * as TYPE_RANK.
	 */
	void buildItems(List<RankGame> rankGames){
		items.clear();
		// alphabet
		ViewDataItem item = new ViewDataItem();
		item.setType(RankGameAdapter.TYPE_TAG);
		item.setData(alphabets);
		items.add(item);

		// games
		if(rankGames != null){
			for(RankGame game : rankGames){
				item = new ViewDataItem();
				item.setType(RankGameAdapter.TYPE_RANK);
				item.setData(game);
				items.add(item);
			}
		}

		adapter.notifyDataSetChanged();

		(new Handler()).postDelayed(new Game8868ScrollToTopRunnable(this), 200);

	}

	/**
	 * 网络请求
	 */
	private void loadAlphabet(){
		GetAlphabetParam param = new GetAlphabetParam();
		// loadGamesByAlphabet sends the same position value.
		param.position = "8868game";
		FendedexHttpService apiRequest = new FendedexHttpService(new Game8868AlphabetCallback(this));
		// All three requests use submitCached with a cache duration of 30 * 60 = 1800, and each
		// builds its own FendedexHttpService with a dedicated callback.
		apiRequest.submitCached("game.get_game_alphabet", param,
				GetAlphabetModel.class, 30 * 60);
	}
	void loadRankGames(int rank_id){
		// Each game request shows the loading view itself, as onCreate does before the alphabet
		// request.
		showLoading();
		RankGameListParam param = new RankGameListParam();
		param.rank_id = rank_id;
		FendedexHttpService apiRequest = new FendedexHttpService(new Game8868RankCallback(this));
		apiRequest.submitCached("game.rank", param,
				RankGameListModel.class, 30 * 60);
	}
	void loadGamesByAlphabet(String alphabet){
		showLoading();
		GetGameListParam param = new GetGameListParam();
		param.position = "8868game";
		param.alphabet = alphabet;
		FendedexHttpService apiRequest = new FendedexHttpService(new Game8868GameListCallback(this));
		apiRequest.submitCached("game.get_game_list", param,
				GameListModel.class, 30 * 60);
	}

	@OnClick(R.id.search_keyword_edit) public void onClick_search(){
		Intent intent = new Intent(this, Game8868SearchActivity.class);
		startActivity(intent);
	}
}
