/*
 * Click handler that opens the activity's firstNotice link under the app_navigation tag, along
 * with its name, share text and share logo. The click does nothing while firstNotice is null.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

import cn.fendedex.assistant.util.UrlLauncher;

class NavigationClickListener implements View.OnClickListener {

    final MainActivity activity;

    NavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.firstNotice != null) {
            UrlLauncher.openUrlWithShare(activity, "app_navigation",
                    activity.firstNotice.getLink(),
                    activity.firstNotice.getName(),
                    activity.firstNotice.getShare_desc(),
                    activity.firstNotice.getShare_logo());
        }
    }
}
