/*
 * Opens the first banner of the list in a shareable page when tapped, passing its link, name,
 * share description and share logo under the id "app_homepage_middle"; elements after index 0 are
 * ignored.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

import java.util.List;

class BannerClickListener2 implements View.OnClickListener {
    /**
     * Kept only for its context, which onClick casts to Activity, so the adapter must be built
     * with an Activity.
     */
    final HomepageAdapter2 adapter;
    final List<BannerByTagModel> banners;

    BannerClickListener2(HomepageAdapter2 adapter,
            List<BannerByTagModel> banners) {
        this.adapter = adapter;
        this.banners = banners;
    }

    public void onClick(View v) {
        UrlLauncher.openUrlWithShare((Activity) adapter.context,
                "app_homepage_middle", banners.get(0).getLink(),
                banners.get(0).getName(), banners.get(0)
                        .getShare_desc(), banners.get(0)
                        .getShare_logo());
    }
}
