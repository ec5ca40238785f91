/*
 * On tap, passes textUrl.url and textUrl.text to UrlLauncher.openUrlWithTitle as link and title;
 * the same as TextUrlClickListener. It casts the adapter's context to Activity.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.entity.game.TextUrl;
import cn.fendedex.assistant.util.UrlLauncher;

class TextUrlOpenListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;
    final TextUrl textUrl;

    TextUrlOpenListener(HomepageAdapter2 adapter, TextUrl textUrl) {
        this.adapter = adapter;
        this.textUrl = textUrl;
    }

    public void onClick(View v) {
        UrlLauncher
                .openUrlWithTitle((Activity) adapter.context, textUrl.url,
                        textUrl.text);
    }
}
