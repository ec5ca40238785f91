/*
 * Broadcast receiver that reads a position string from the postion extra and routes it. The value
 * discover either refreshes the discovery tab or flags it with a tip view, and user_msg asks
 * MainActivity to reload the unread message count. Other values are ignored.
 */
package cn.fendedex.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.PrefsHelper;

class PositionBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;

    PositionBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String position = intent.getStringExtra("postion");
            // A missing extra makes the string switch throw NullPointerException, which the catch
            // below prints.
            switch (position) {
                case "discover":
                    // When discovery is the current tab and attached, it is refreshed and the
                    // change_notify discover counter is set to 0. When it is current but not
                    // attached, nothing happens.
                    if (activity.currentFragment == activity.discoveryFragment) {
                        if (activity.discoveryFragment.isAdded()) {
                            activity.discoveryFragment.refresh();
                            PrefsHelper.getPrefs(AppHelper.getContext(), "change_notify").putInt("discover", 0);
                        }
                    } else {
                        activity.fxTipView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "user_msg":
                    activity.refreshMessageCount();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
