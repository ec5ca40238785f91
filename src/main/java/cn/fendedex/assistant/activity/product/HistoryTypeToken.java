/*
 * Gson type token for LinkedList<String>, so the stored search-history JSON can be parsed into a
 * list of strings.
 */
package cn.fendedex.assistant.activity.product;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class HistoryTypeToken extends TypeToken<LinkedList<String>> {
    final SearchServerFragment fragment;

    HistoryTypeToken(SearchServerFragment fragment) {
        this.fragment = fragment;
    }
}
