/*
 * String keys for data-change notifications: a shared-preferences file name, a broadcast action,
 * and the bundle key naming which screen to refresh.
 */
package cn.fendedex.assistant.entity.constant;

/**
 * 系统数据更新通知
 */
public class DataChangeNotifyConst {
    public final static String SP_FILE = "change_notify";//SharedPrefence文件名
    public final static String BROADCAST_ACTION = "cn.fendedex.assistant.broadcast.datachangenotify";//广播Action
    public final static String BUNDLE_PARAM_POSITION = "postion";//广播数据里针对某个界面存放的Key值

    /**
     * Values put under BUNDLE_PARAM_POSITION to pick the user-message or discover screen.
     */
    public final static String POSITION_USER_MSG = "user_msg";
    public final static String POSITION_DISCOVER_PAGE = "discover";
}
