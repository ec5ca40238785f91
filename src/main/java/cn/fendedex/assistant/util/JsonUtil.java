/*
 * Parses JSON text into objects with one shared Gson instance, which is thread-safe. The list
 * methods split a JSON array and convert each element to the given class. The org.json overloads
 * go through the array's text.
 */
package cn.fendedex.assistant.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 用 Gson 把 JSON 解析成对象
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/** 把 JSON 数组的每一项解析成 clazz */
	public static <T> List<T> parseList(String json, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// Throws if the text is not a JSON array; an empty array gives an empty list.
		JsonArray array = JsonParser.parseString(json).getAsJsonArray();
		for (JsonElement item : array) {
			list.add(gson.fromJson(item, clazz));
		}
		return list;
	}

	public static <T> List<T> parseList(JSONArray array, Class<T> clazz) {
		return parseList(array.toString(), clazz);
	}

	/**
	 * Same as the JSONArray overload of parseList.
	 */
	public static <T> List<T> parseArray(JSONArray array, Class<T> clazz) {
		return parseList(array.toString(), clazz);
	}
}
