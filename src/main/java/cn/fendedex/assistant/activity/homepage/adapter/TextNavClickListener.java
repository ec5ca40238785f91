/*
 * Opens the link of a text navigation entry whose banner is the tapped view's plain tag. Its name,
 * share description and share logo are passed along, and it is reported under the
 * "app_index_text_nav" source.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

// -----------导航栏文字-----------
class TextNavClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    TextNavClickListener(HomepageAdapter2 homepageAdapter2) {
        this.adapter = homepageAdapter2;
    }

    @Override
    public void onClick(View v) {
        BannerByTagModel bannerInfo = (BannerByTagModel) v.getTag();
        // The adapter's context must be an Activity for this cast.
        UrlLauncher.openUrlWithShare((Activity) adapter.context,
                "app_index_text_nav",
                bannerInfo.getLink(), bannerInfo.getName(),
                bannerInfo.getShare_desc(), bannerInfo.getShare_logo());

    }
}
