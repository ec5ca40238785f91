/*
 * On click, opens a help page whose address is the app web URL from SharedPrefs with a fixed page
 * path appended. The page is titled with a string resource.
 */
package cn.fendedex.assistant.activity.product;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;

class VipHelpClickListener implements View.OnClickListener {
    final GameInfoActivity activity;

    VipHelpClickListener(GameInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The path is appended with no separator, so the stored base URL must end with a slash.
        UrlLauncher.openUrlWithTitle(activity, SharedPrefs.getAppWebUrl() + "public/help_vip_gift.html",
                activity.getString(R.string.zhanghaogoumailiucheng));
    }
}
