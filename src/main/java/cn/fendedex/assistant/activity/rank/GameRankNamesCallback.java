/*
 * Turns the "game.get_rank_names" reply into one GameRankFragment per rank, each given its rank's
 * id and title as arguments. It picks the start page from the activity's intent values and then
 * builds the pager. An empty or missing list shows a toast and closes the activity.
 */
package cn.fendedex.assistant.activity.rank;

import android.os.Bundle;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.rank.RankNamesModel;

class GameRankNamesCallback implements HttpCallback {

    private final GameRankActivity owner;

    GameRankNamesCallback(GameRankActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... params) {

    }

    @Override
    public void onSuccess(int requestCode, Object object, Object... params) throws Exception {
        owner.destroyLoading();
        RankNamesModel model = (RankNamesModel) object;
        if (model != null && model.ranks != null && model.ranks.size() > 0) {
            for (int i = 0; i < model.ranks.size(); i++) {
                RankNamesModel.Rank item = model.ranks.get(i);
                GameRankFragment fragment = new GameRankFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.id);
                bundle.putString("title", item.title);
                fragment.setArguments(bundle);
                owner.fragments.add(fragment);
                // Matches either the rank id or the index. A later match overwrites an earlier
                // one: if id 7 is at index 2 and pos is 4, currentIndex ends at 4.
                if (owner.intentId == item.id || i == owner.intentPos) {
                    owner.currentIndex = i;
                }
            }
            owner.setupPager();
        } else {
            AppHelper.showToast("没有获取到榜单信息");
            owner.finish();
        }
    }

    @Override
    public void onError(int requestCode, Exception error, Object... params) {
        AppHelper.showToast(error.getMessage());
        // The loading view is removed, but the activity stays open with no pager.
        owner.destroyLoading();
    }
}
