/*
 * Turns a game list response into rows on Game8868Activity, removing the loading indicator first
 * in every case. A non-empty game_list goes to buildItems; an empty or missing result, or a
 * failure, passes null instead, and a failure also shows the exception message as a toast.
 */
package cn.fendedex.assistant.activity.game;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.GameListModel;

class Game8868GameListCallback implements HttpCallback {
    final Game8868Activity activity;

    Game8868GameListCallback(Game8868Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {

    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        activity.destroyLoading();
        GameListModel model = (GameListModel) result;
        if (model != null && model.game_list != null && model.game_list.size() > 0) {
            activity.buildItems(model.game_list);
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
