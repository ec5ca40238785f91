/*
 * Opens textUrl.url through UrlLauncher.openUrlWithTitle, using textUrl.text as the title. It
 * behaves the same as TextUrlOpenListener, and the adapter's context must be an Activity for the
 * cast.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.entity.game.TextUrl;
import cn.fendedex.assistant.util.UrlLauncher;

class TextUrlClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;
    final TextUrl textUrl;

    TextUrlClickListener(HomepageAdapter2 adapter, TextUrl textUrl) {
        this.adapter = adapter;
        this.textUrl = textUrl;
    }

    public void onClick(View v) {
        UrlLauncher
                .openUrlWithTitle((Activity) adapter.context, textUrl.url,
                        textUrl.text);
    }
}
