/*
 * On tap, opens a help page through UrlLauncher.openUrlWithTitle. The URL is
 * SharedPrefs.getAppWebUrl() plus a fixed path, and the title is the kefu_validate string
 * resource.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;

/**
 * 点击了客服验证帮助
 */
class KefuHelpClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    KefuHelpClickListener(HomepageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UrlLauncher.openUrlWithTitle((Activity) adapter.context,
                SharedPrefs.getAppWebUrl() + "public/help_kefu_yanzhen.html",
                adapter.context.getString(R.string.kefu_validate));
    }
}
