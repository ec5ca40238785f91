/*
 * Adds a view for each hot search keyword returned to Game8868SearchActivity, in response order,
 * and only then reveals gameHistoryLayout. An empty or missing key list, or a failed request,
 * leaves the layout as it was and tells the user nothing; no loading indicator is touched here.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.GameHotSearchKeyModel;
import cn.fendedex.assistant.http.vo.model.game.HotSearchKey;

class Game8868HotSearchCallback implements HttpCallback {
    final Game8868SearchActivity activity;

    Game8868HotSearchCallback(Game8868SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {

    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        GameHotSearchKeyModel model = (GameHotSearchKeyModel) result;
        if (model != null && model.key_list != null && model.key_list.size() > 0) {
            for (HotSearchKey key : model.key_list) {
                activity.addHotKeyView(key);
            }
            activity.gameHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {

    }
}
