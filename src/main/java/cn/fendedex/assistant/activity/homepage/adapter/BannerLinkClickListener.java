/*
 * Opens the link of the banner stored as the tapped view's plain tag, with its share description
 * and logo, and reports it under the "app_index_nav" source.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class BannerLinkClickListener  implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    BannerLinkClickListener(HomepageAdapter2 homepageAdapter2) {
        this.adapter = homepageAdapter2;
    }

    @Override
    public void onClick(View view) {
        // The view's plain tag must hold a BannerByTagModel, or this cast fails.
        BannerByTagModel bannerInfo = (BannerByTagModel)view.getTag();
        // A null or empty link makes the tap do nothing.
        if(bannerInfo.getLink() != null && !bannerInfo.getLink().equals("")) {
            UrlLauncher.openUrlWithShare((Activity) adapter.context, "app_index_nav", bannerInfo.getLink(), bannerInfo.getName(), bannerInfo.getShare_desc(), bannerInfo.getShare_logo());
        }
    }
}
