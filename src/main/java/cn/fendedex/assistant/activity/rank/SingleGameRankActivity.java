/*
 * Shows a single game list for a tag id taken from the "id" extra, titled by the "title" extra or
 * a default. onCreate builds the pull-to-refresh list with a RankGameAdapter over games, then
 * after 100 ms SingleRankStopTask calls setRefreshing. A pull-down reaches requestTagGames, which
 * sends "game.tag" and hands the reply to RankListResponseHandler.
 */
package cn.fendedex.assistant.activity.rank;

import android.os.Bundle;
import android.os.Handler;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;
import cn.fendedex.assistant.http.vo.model.rank.RankGameListModel;
import cn.fendedex.assistant.http.vo.param.rank.TagGameListParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SingleGameRankActivity extends BaseActivity {

    String tagId;
    String title;
    PullToRefreshListView listView;
    RankGameAdapter adapter;
    /**
     * The adapter receives this same list object.
     */
    List<RankGame> games = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rank_single);
        tagId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        setTitle(title == null ? "游戏列表" : title);

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new SingleRankRefreshListener(this));
        adapter = new RankGameAdapter(this, games);
        // 初始适配器
        listView.setAdapter(adapter);

        final Handler handler = new Handler();
        // Posted after the adapter is set, so the list exists when the task runs.
        handler.postDelayed(new SingleRankStopTask(this), 100L);
    }

    final void requestTagGames() {
        TagGameListParam param = new TagGameListParam();
        // tagId is null when the intent carried no "id" extra.
        param.id = tagId;
        new FendedexHttpService(new RankListResponseHandler(this)).submit(1000, "game.tag", param, RankGameListModel.class);
    }
}
