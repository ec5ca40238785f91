/*
 * Routes a tag chosen in RankGameAdapter to a load: "*" calls loadRankGames(1), "#" calls
 * loadRankGames(2), and any other tag loads the games for that letter.
 */
package cn.fendedex.assistant.activity.game;

import cn.fendedex.assistant.activity.game.adapter.RankGameAdapter;

class Game8868AlphabetListener implements RankGameAdapter.TagSelectListener {
    final Game8868Activity activity;

    Game8868AlphabetListener(Game8868Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tag) {
        if ("*".equals(tag)) {
            activity.loadRankGames(1);
        } else if ("#".equals(tag)) {
            activity.loadRankGames(2);
        } else {
            activity.loadGamesByAlphabet(tag);
        }
    }
}
