/*
 * Gson TypeToken capturing LinkedList<String>, the same type as SearchHistoryListTypeToken, so
 * either one can be passed to Gson.fromJson.
 */
package cn.fendedex.assistant.activity.game;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

	class SearchHistoryTypeToken extends TypeToken<LinkedList<String>> {
		
		//fragment
		final GameSearchHistoryFragment fragment;
		
		SearchHistoryTypeToken(GameSearchHistoryFragment fragment) {
			this.fragment = fragment;
		}
	}
