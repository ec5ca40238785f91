/*
 * Subclasses Gson's TypeToken with List<Game> so the full generic list type is kept for parsing.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.entity.game.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GameListTypeToken extends TypeToken<List<Game>> {
    final HomePageBuyFragment fragment;

    GameListTypeToken(HomePageBuyFragment fragment) {
        this.fragment = fragment;
    }
}
