/*
 * Records a help-click event, then opens a help page in an in-app web view with a title. A URL and
 * title stored in SharedPrefs take precedence. When the stored URL is empty, the page falls back
 * to a fixed path under the app's web base URL, titled with the fv_help string.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;

class FvHelpClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    FvHelpClickListener(HomepageAdapter2 homepageAdapter2) {
        this.adapter = homepageAdapter2;
    }

    @Override
    public void onClick(View v) {

        AppHelper.trackEvent("click_fv_help");
        if (TextUtils.isEmpty(SharedPrefs.getFvHelpTextUrl().url)) {
            UrlLauncher.openUrlWithTitle((Activity) adapter.context,
                    SharedPrefs.getAppWebUrl() + "public" + "/fvhelp/index.html",
                    adapter.context.getString(R.string.fv_help));
        } else {
            UrlLauncher.openUrlWithTitle((Activity) adapter.context,
                    SharedPrefs.getFvHelpTextUrl().url,
                    SharedPrefs.getFvHelpTextUrl().text);
        }

    }
}
