/*
 * Shows one rank list in a tab and loads it lazily, once, the first time the fragment is both
 * visible and has a view. Both setUserVisibleHint (tab switches) and onActivityCreated (the page
 * shown first) check this, and dataLoaded stops a second load. loadData builds the list and
 * adapter, then after 200 ms calls setRefreshing on the list. The request itself is sent from
 * GameRankRefreshListener's pull-down callback through requestRankGames.
 */
package cn.fendedex.assistant.activity.rank;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;
import cn.fendedex.assistant.http.vo.model.rank.RankGameListModel;
import cn.fendedex.assistant.http.vo.param.rank.RankGameListParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GameRankFragment extends BaseProductFragment {

    int rankId;
    String rankTitle;
    List<RankGame> rankGames = new ArrayList<>();
    PullToRefreshListView listView;
    GameRankAdapter adapter;
    /**
     * Set before loadData, so a second visibility change cannot build the list twice.
     */
    private boolean dataLoaded = false;

    @Override
    public String getTitle() {
        return rankTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments are set by GameRankNamesCallback; a fragment created without them fails
        // here.
        rankId = bundle.getInt("id");
        rankTitle = bundle.getString("title");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // getView is null before onCreateView. A hint that arrives that early is left to
            // onActivityCreated.
            if (getView() != null && !dataLoaded) {
                dataLoaded = true;
                loadData();
            }
        }

        // 追踪排行榜使用情况
        if (isVisibleToUser) {
            // Tracked every time the tab becomes visible, not only on the first load.
            AppHelper.trackKeyValueEvent("game_rank", "" + rankId);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_rank, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that is already visible when created, whose visibility hint may have come
        // before it had a view.
        if (getUserVisibleHint()) {
            if (getView() != null && !dataLoaded) {
                dataLoaded = true;
                loadData();
            }
        }
    }

    @Override
    public void loadData() {
        initList();
    }

    private void initList() {
        listView = ((PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list));
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new GameRankRefreshListener(this));
        // The adapter gets the same rankGames list that GameRankDataCallback refills.
        adapter = new GameRankAdapter(getActivity(), rankTitle, rankGames);
        listView.setAdapter(adapter);

        final Handler handler = new Handler();
        // Delayed 200 ms after the adapter is set.
        handler.postDelayed(new GameRankStopRefreshTask(this), 200L);
    }

    final void requestRankGames() {
        RankGameListParam param = new RankGameListParam();
        param.rank_id = rankId;
        // Request code 1000; the reply is parsed as RankGameListModel and handled by
        // GameRankDataCallback.
        new FendedexHttpService(new GameRankDataCallback(this)).submit(1000, "game.rank", param, RankGameListModel.class);
    }
}
