/*
 * Opens the VIP gift help page with a title from resources. Its address is the app's web base URL
 * from SharedPrefs followed by a fixed relative path.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;

//查看帮助
class HelpClickListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    HelpClickListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The path is appended directly, so the stored base URL supplies any separating slash.
        String url = SharedPrefs.getAppWebUrl() + "public/help_vip_gift.html";
        UrlLauncher.openUrlWithTitle(activity, url, activity.getString(R.string.zhanghaogoumailiucheng));
    }
}
