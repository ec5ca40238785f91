/*
 * Steers downloads from connectivity broadcasts: Wi-Fi connecting restarts waiting tasks, and
 * Wi-Fi disconnecting pauses them all. When the mobile network connects while Wi-Fi is not
 * connected, it may open DialogActivity. It does so only if downloads are active and the user has
 * not chosen to wait for Wi-Fi, and it passes the package of the top task.
 */
package cn.fendedex.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Parcelable;

import cn.fendedex.assistant.activity.download.DialogActivity;
import cn.fendedex.assistant.activity.download.controller.DownLoadController;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;

public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without the network info extra are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                Logger.info("NetWorkChangeReceiver", "onReceive", "NetworkInfo：" + networkInfo.toString());


                // 获取wifi连接状态
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Wi-Fi state comes from the manager rather than the broadcast, so the mobile
                // branch can tell whether Wi-Fi is also up.
                State wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Only CONNECTED and DISCONNECTED act; transitional states such as CONNECTING
                    // fall through with no change.
                    switch (networkInfo.getState()) {
                    case CONNECTED:
                        //wifi 恢复
                        DownLoadController.getInstance().restartWaitingTasks();

                        break;
                    case DISCONNECTED:
                        DownLoadController.getInstance().pauseAll();

                        break;
                    default:
                        break;
                    }
                }

                // 移动网络
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (networkInfo.getState()) {
                    case CONNECTED:// 连接成功后
                        // No dialog appears when Wi-Fi is already connected or its state reads
                        // null. It also needs active tasks, and the wait-for-Wi-Fi setting must be
                        // off.
                        if (wifiState != null && wifiState != State.CONNECTED) {
                            if (DownLoadController.getInstance().hasActiveTasks()) {
                                if (!SharedPrefs.isWifiDownloadWait()) {
                                    launchDialog(context);
                                }
                            }

                        }

                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    /**
     * A receiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start one.
     * CLEAR_TOP clears activities above an existing DialogActivity in that task.
     */
    private void launchDialog(Context context) {
        Intent dialogIntent = new Intent(context, DialogActivity.class);
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("running_package", getForegroundPackage());
        context.startActivity(dialogIntent);
    }

    /**
     * Package of the top activity of the most recent task. An empty task list throws from get(0).
     */
    private String getForegroundPackage() {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(AppContext.context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo currRunningTask = am.getRunningTasks(1).get(0);
        return currRunningTask.topActivity.getPackageName();
    }
}
