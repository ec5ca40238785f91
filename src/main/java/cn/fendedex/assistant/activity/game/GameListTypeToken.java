/*
 * Gson TypeToken subclass that captures List<Game> as its generic type, for deserializing a JSON
 * array of games.
 */
package cn.fendedex.assistant.activity.game;

import cn.fendedex.assistant.entity.game.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

	class GameListTypeToken extends TypeToken<List<Game>> {
		
		//activity
		final GameSelectActivity activity;
		
		GameListTypeToken(GameSelectActivity activity) {
			this.activity = activity;
		}
	}
