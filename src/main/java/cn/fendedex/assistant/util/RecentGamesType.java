/*
 * Gson type token for LinkedList<Game>, used to parse the published-games history.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.entity.game.Game;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class RecentGamesType extends TypeToken<LinkedList<Game>> {
}
