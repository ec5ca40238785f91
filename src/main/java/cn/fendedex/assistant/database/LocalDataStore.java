/*
 * Reads and writes local data in two ways: raw SQLite calls on the helper's writable database for
 * matched games, float logo positions and view resource versions, and LitePal queries for SDK
 * login history. db() asks the helper for the database on every call. The game map, whitelist map
 * and GameInfoStore all build on getGameMatchDataList, which reads every game row. Inserts use
 * CONFLICT_REPLACE, so a row that breaks a uniqueness constraint replaces the existing one instead
 * of failing. Login history is sorted newest first in memory after loading.
 */
package cn.fendedex.assistant.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;
import cn.fendedex.assistant.entity.client.ViewResourceInfo;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.entity.game.GameWhite;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据：本机匹配到的游戏（game_white_list 表）、悬浮窗图标位置（fv_logo_location）、
 * 视图资源版本（view_resource），以及 LitePal 存的 SDK 登录记录
 */
public class LocalDataStore {

	private static SQLiteDatabase db() {
		return AssistantDbHelper.getInstance(AppHelper.getContext()).getWritableDatabase();
	}

	/* ==================== 本机游戏 ==================== */

	/**
	 * 保存匹配到的游戏，同包名的记录被替换
	 */
	public static void saveGameInfoList(List<GameInfo> games) {
		SQLiteDatabase db = db();
		// The transaction makes the batch all or nothing: if any insert throws,
		// setTransactionSuccessful is skipped and endTransaction rolls every row back.
		db.beginTransaction();
		try {
			for (GameInfo game : games) {
				ContentValues values = new ContentValues();
				values.put("package_name", game.getPackageName());
				values.put("game_id", game.getGameId());
				// A null channel id is stored as the string "0"; the other fields go in as given.
				values.put("channel_id", game.getChannelId() == null ? "0" : game.getChannelId());
				values.put("game_name", game.getAppName());
				values.put("status", game.getStatus());
				db.insertWithOnConflict("game_white_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 本机匹配到的全部游戏 */
	public static List<GameInfo> getGameMatchDataList() {
		List<GameInfo> list = new ArrayList<GameInfo>();
		// No selection or ordering, so every row comes back in whatever order SQLite returns.
		Cursor cursor = db().query("game_white_list", new String[] { "package_name", "game_id", "channel_id", "game_name", "status" },
				null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				GameInfo game = new GameInfo();
				// Column indexes follow the projection array above: 0 is package_name through 4
				// for status.
				game.setPackageName(cursor.getString(0));
				game.setGameId(cursor.getString(1));
				game.setChannelId(cursor.getString(2));
				game.setAppName(cursor.getString(3));
				game.setStatus(cursor.getInt(4));
				list.add(game);
			}
		} finally {
			// Closing in finally releases the cursor even when a getter throws.
			cursor.close();
		}
		return list;
	}

	/** 本机匹配到的全部游戏，以包名为键 */
	public static Map<String, GameInfo> getGameMatchDataMap() {
		Map<String, GameInfo> map = new HashMap<String, GameInfo>();
		for (GameInfo game : getGameMatchDataList()) {
			// Two rows with the same package name leave only the later one in the map.
			map.put(game.getPackageName(), game);
		}
		return map;
	}

	/** 开启了悬浮窗（status 不为 0）的本机游戏，以包名为键 */
	public static Map<String, GameWhite> getWhiteListMap() {
		Map<String, GameWhite> map = new HashMap<String, GameWhite>();
		for (GameInfo game : getGameMatchDataList()) {
			// Only status 0 is left out, so any nonzero value, such as 1, counts as enabled.
			if (game.getStatus() != 0) {
				GameWhite white = new GameWhite();
				white.gameId = game.getGameId();
				white.gameName = game.getAppName();
				white.channelId = game.getChannelId();
				white.packageName = game.getPackageName();
				map.put(white.packageName, white);
			}
		}
		return map;
	}

	/** 悬浮窗开关：1 开，0 关 */
	public static void updateGameStatus(String packageName, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		// Updates no rows and inserts nothing when the package name is not stored.
		db().update("game_white_list", values, "package_name = ?", new String[] { packageName });
	}

	/** 某游戏在本机的所有包名 */
	public static List<String> getPackageNamesByGameId(String gameId) {
		List<String> list = new ArrayList<String>();
		Cursor cursor = db().query("game_white_list", new String[] { "package_name" }, "game_id = ?",
				new String[] { gameId }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/* ==================== 悬浮窗图标位置 ==================== */

	/** 游戏中悬浮窗图标的位置，没有记录时为 (0, 0) */
	public static Point getFvLogoLocation(String packageName) {
		Point p = new Point(0, 0);
		Cursor cursor = db().query("fv_logo_location", new String[] { "loc_x", "loc_y" }, "package_name = ?",
				new String[] { packageName }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				p.set(cursor.getInt(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
		}
		return p;
	}

	public static void saveFvLogoLocation(String packageName, int x, int y) {
		ContentValues values = new ContentValues();
		values.put("package_name", packageName);
		values.put("loc_x", x);
		values.put("loc_y", y);
		db().insertWithOnConflict("fv_logo_location", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/* ==================== 视图资源 ==================== */

	/** 版本最高的视图资源记录（建库时插入了版本 0） */
	public static ViewResourceInfo getViewResourceInfo() {
		ViewResourceInfo info = new ViewResourceInfo();
		Cursor cursor = db().query("view_resource", new String[] { "version", "filename", "update_time" },
				null, null, null, null, "version DESC", "1");
		try {
			if (cursor.moveToFirst()) {
				info.setVersion(cursor.getInt(0));
				info.setFilename(cursor.getString(1));
				info.setUpdateTime(cursor.getLong(2));
			}
		} finally {
			cursor.close();
		}
		return info;
	}

	public static void saveViewResourceInfo(ViewResourceInfo info) {
		ContentValues values = new ContentValues();
		values.put("version", info.getVersion());
		values.put("filename", info.getFilename());
		values.put("update_time", info.getUpdateTime());
		db().insertWithOnConflict("view_resource", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/* ==================== SDK 登录记录 ==================== */

	/** 全部登录记录，最近的在前 */
	public static List<SdkLoginHistory> getSdkLoginHistoryList() {
		return newestFirst(DataSupport.findAll(SdkLoginHistory.class));
	}

	/** 某游戏的登录记录，最近的在前 */
	public static List<SdkLoginHistory> getSdkLoginHistory(String gameId) {
		return newestFirst(DataSupport.where("gameid = ?", gameId).find(SdkLoginHistory.class));
	}

	/** 某游戏最近的 limit 条登录记录 */
	public static List<SdkLoginHistory> querySdkLoginHistory(String gameId, int limit) {
		List<SdkLoginHistory> list = getSdkLoginHistory(gameId);
		// Example: 8 records and limit 5 keep the 5 newest. A negative limit makes subList throw.
		if (list.size() > limit) {
			// Copying detaches the result from the longer list; a subList view would stay tied to
			// it.
			list = new ArrayList<SdkLoginHistory>(list.subList(0, limit));
		}
		return list;
	}

	/** 某游戏登录过的账号，最近的在前，不重复 */
	public static List<String> getSdkAccounts(String gameId) {
		List<String> accounts = new ArrayList<String>();
		for (SdkLoginHistory history : getSdkLoginHistory(gameId)) {
			String account = history.getAccount();
			// Because the history is newest first, the first copy of an account kept is its latest
			// use: A at 3, B at 2, A at 1 gives [A, B]. Null and empty accounts are skipped.
			if (account != null && account.length() > 0 && !accounts.contains(account)) {
				accounts.add(account);
			}
		}
		return accounts;
	}

	private static List<SdkLoginHistory> newestFirst(List<SdkLoginHistory> list) {
		// Sorting a copy leaves the list it was given in its original order.
		List<SdkLoginHistory> sorted = new ArrayList<SdkLoginHistory>(list);
		Collections.sort(sorted, new Comparator<SdkLoginHistory>() {
			@Override
			public int compare(SdkLoginHistory a, SdkLoginHistory b) {
				// Comparing b to a reverses the order: timestamps 100 and 200 put 200 first.
				return Long.compare(b.getTimestamp(), a.getTimestamp());
			}
		});
		return sorted;
	}
}
