/*
 * Shows the game ranking lists as tabs in a pager. onCreate reads the optional "id" and "pos"
 * extras, shows a loading view and requests the rank names. GameRankNamesCallback then fills
 * fragments, sets currentIndex from those extras and calls setupPager. setupPager binds the
 * adapter and tab strip and opens that page, so it has to run after fragments is filled.
 */
package cn.fendedex.assistant.activity.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.GameInfoPagerAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.vo.model.rank.RankNamesModel;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class GameRankActivity extends BaseActivity {

    private GameInfoPagerAdapter pagerAdapter; // 定义一个pagerAdapter对象
    private PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;

    /**
     * Filled only by GameRankNamesCallback, one GameRankFragment per rank, in server order.
     */
    ArrayList<Fragment> fragments = new ArrayList();
    int currentIndex = 0;
    int intentId;
    int intentPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rank);
        setTitle("游戏榜单");
        // -1 means no page was asked for. currentIndex then stays 0 unless a rank id or an index
        // matches.
        intentId = getIntent().getIntExtra("id", -1);
        intentPos = getIntent().getIntExtra("pos", -1);
        showLoading();
        loadRankNames();
    }

    // 获取榜单列表
    private void loadRankNames() {
        new FendedexHttpService(new GameRankNamesCallback(this)).submit(1000, "game.get_rank_names", new BaseParam(), RankNamesModel.class);
    }

    final void setupPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerAdapter = new GameInfoPagerAdapter(getSupportFragmentManager(), fragments);
        // size-1 keeps every tab alive. With a single rank this passes 0, which ViewPager raises
        // to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1); //保留fragment,不被销毁,这样切换fragment 就不会重新找数据刷新
        viewPager.setAdapter(pagerAdapter);
        // 绑定ViewPager
        tabStrip.setViewPager(viewPager);
        // Has to follow setAdapter, otherwise the selection has no pages to apply to.
        viewPager.setCurrentItem(currentIndex);
    }
}
