/*
 * Caches chat messages in one SQLite table: each row holds the full Gson JSON of a message plus
 * copies of its sign, uid, order id and time for filtering and sorting. The constructor opens the
 * shared writable database and creates the table if needed. Every read goes through query, which
 * parses the json column back into models. Saves replace any row with the same msg_sign, and
 * updateSendStatus reads, changes and re-saves messages through that same path.
 */
package cn.fendedex.assistant.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单聊天记录的本地缓存。每条消息以 JSON 存在 assistant.db 的 sale_customer_msg 表，
 * 以消息签名 msg_sign 去重。
 */
public class SaleMessageStore {

	private static final String TABLE = "sale_customer_msg";

	private final Gson gson = new Gson();
	private final SQLiteDatabase db;

	public SaleMessageStore() {
		// IF NOT EXISTS lets every new instance run this statement; the table is created only the
		// first time.
		db = AssistantDbHelper.getInstance(AppHelper.getContext()).getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "msg_sign TEXT UNIQUE, "
				+ "uid INTEGER, "
				+ "order_id TEXT, "
				+ "msg_time TEXT, "
				+ "json TEXT);");
	}

	/** 某用户在某订单下的消息，按时间先后 */
	public List<SaleCustomerMsgModel> getMessages(int uid, String orderId) {
		return query("uid = ? AND order_id = ?", new String[] { String.valueOf(uid), orderId });
	}

	/** 某订单下的消息，按时间先后 */
	public List<SaleCustomerMsgModel> findSaleCustomerMsgsByOrderId(String orderId) {
		return query("order_id = ?", new String[] { orderId });
	}

	/** 保存一条消息，同签名的消息被替换 */
	public void saveSaleCustomerMsg(SaleCustomerMsgModel msg) {
		ContentValues values = new ContentValues();
		values.put("msg_sign", msg.getMsgSign());
		values.put("uid", msg.getUid());
		values.put("order_id", msg.getOrderID());
		values.put("msg_time", msg.getMsgTime());
		values.put("json", gson.toJson(msg));
		// CONFLICT_REPLACE deletes the old row with the same msg_sign and inserts a new one with a
		// higher _id, so a re-saved message sorts after others with an equal msg_time. NULL signs
		// never conflict under UNIQUE.
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void saveMessages(List<SaleCustomerMsgModel> msgs) {
		db.beginTransaction();
		try {
			for (SaleCustomerMsgModel msg : msgs) {
				saveSaleCustomerMsg(msg);
			}
			// This is reached only if every save returned; if one throws, endTransaction rolls all
			// of them back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 按签名更新发送状态（1 成功，2 失败，3 发送中） */
	public void updateSendStatus(String msgSign, int status) {
		List<SaleCustomerMsgModel> msgs = query("msg_sign = ?", new String[] { msgSign });
		for (SaleCustomerMsgModel msg : msgs) {
			msg.setSendStatus(status);
			saveSaleCustomerMsg(msg);
		}
	}

	/** 内容含有 flag（评价消息标记）的消息记下评价结果 */
	public void updateVoteStatus(String flag, int vote) {
		List<SaleCustomerMsgModel> msgs = query("json LIKE ?", new String[] { "%" + flag + "%" });
		for (SaleCustomerMsgModel msg : msgs) {
			// The JSON is serialized before setIsVote so the WHERE clause matches the row's
			// current json. This update keeps _id, unlike a re-save.
			String json = gson.toJson(msg);
			msg.setIsVote(vote);
			db.execSQL("UPDATE " + TABLE + " SET json = ? WHERE json = ?", new Object[] { gson.toJson(msg), json });
		}
	}

	private List<SaleCustomerMsgModel> query(String where, String[] args) {
		List<SaleCustomerMsgModel> list = new ArrayList<SaleCustomerMsgModel>();
		Cursor cursor = db.query(TABLE, new String[] { "json" }, where, args, null, null, "msg_time, _id");
		try {
			while (cursor.moveToNext()) {
				list.add(gson.fromJson(cursor.getString(0), SaleCustomerMsgModel.class));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
