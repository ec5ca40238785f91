/*
 * Opens the link of a header advertisement banner with its share description and logo, and reports
 * it under the "app_index_head_ad" source.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class HeadAdClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;
    /**
     * The banner is fixed when the listener is built rather than read from the view's tag, so a
     * new listener is needed when the header ad changes.
     */
    final BannerByTagModel model;

    HeadAdClickListener(HomepageAdapter2 homepageAdapter2, BannerByTagModel model) {
        this.adapter = homepageAdapter2;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UrlLauncher.openUrlWithShare((Activity) adapter.context,
                "app_index_head_ad",
                model.getLink(), model.getName(),
                model.getShare_desc(), model.getShare_logo());
    }
}
