/*
 * Turns a rank list response into rows on Game8868Activity, reading rank_list. The loading
 * indicator goes first in every case; a non-empty list goes to buildItems, anything else passes
 * null, and a failure also shows the exception message as a toast.
 */
package cn.fendedex.assistant.activity.game;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.rank.RankGameListModel;

class Game8868RankCallback implements HttpCallback {
    final Game8868Activity activity;

    Game8868RankCallback(Game8868Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {

    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        activity.destroyLoading();
        RankGameListModel model = (RankGameListModel) result;
        if (model != null && model.rank_list != null && model.rank_list.size() > 0) {
            activity.buildItems(model.rank_list);
        } else {
            activity.buildItems(null);
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        activity.destroyLoading();
        AppHelper.showToast(e.getMessage());
        activity.buildItems(null);
    }
}
