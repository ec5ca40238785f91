/*
 * Opens the first banner's link with its name, share description and share logo under the
 * "app_usercenter_middle" tag.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

import java.util.List;

class BannerShareClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final List<BannerByTagModel> banners;

    BannerShareClickListener(NewUserCenterFragment fragment, List<BannerByTagModel> banners) {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public void onClick(View v) {
        // Only index 0 is read, so the list must hold at least one banner or get(0) throws; any
        // later entries are ignored.
        UrlLauncher.openUrlWithShare(fragment.activity, "app_usercenter_middle",
                banners.get(0).getLink(), banners.get(0).getName(),
                banners.get(0).getShare_desc(), banners.get(0).getShare_logo());
    }
}
