/*
 * Resets the previous user's stored data at logout; the only thing it currently clears is the
 * unread message count, which it sets to zero in SharedPrefs.
 */
package cn.fendedex.assistant.util;

/**
 * 退出登录时清除属于上一个用户的数据（SharedPrefs.clearUserInfo 之前调用）
 */
class UserDataCleaner {

	/** 上一个用户的未读消息数不再显示 */
	static void clear() {
		SharedPrefs.setUnreadMsgCount(0);
	}
}
