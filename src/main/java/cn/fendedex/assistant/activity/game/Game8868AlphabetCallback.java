/*
 * Fills the letter tag list of Game8868Activity from the alphabet request, then builds the list
 * with no game data. On success and on error alike, the loading indicator is removed and the fixed
 * tags "*" and "#" are added first, so the tag bar has entries even when the request fails.
 */
package cn.fendedex.assistant.activity.game;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.GetAlphabetModel;

class Game8868AlphabetCallback implements HttpCallback {
    final Game8868Activity activity;

    Game8868AlphabetCallback(Game8868Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {

    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        activity.destroyLoading();
        activity.alphabets.add("*");
        activity.alphabets.add("#");
        GetAlphabetModel model = (GetAlphabetModel) result;
        if (model != null && model.alphabet != null && model.alphabet.size() > 0) {
            // Server letters follow the fixed tags in response order; a null, missing or empty
            // alphabet leaves only "*" and "#".
            activity.alphabets.addAll(model.alphabet);
        }
        activity.buildItems(null);
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        activity.destroyLoading();
        activity.alphabets.add("*");
        activity.alphabets.add("#");
        activity.buildItems(null);
    }
}
