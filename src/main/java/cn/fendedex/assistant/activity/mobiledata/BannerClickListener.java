/*
 * Opens one banner's link when it is tapped. It passes the banner's name, share description and
 * share logo to UrlLauncher.openUrlWithShare along with the fixed string "mobile_data_head". The
 * banner model is captured when BannerCallback binds it.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class BannerClickListener implements View.OnClickListener {
  final BannerCallback bannerCallback;
  final BannerByTagModel banner;

  BannerClickListener(BannerCallback bannerCallback, BannerByTagModel banner) {
    this.bannerCallback = bannerCallback;
    this.banner = banner;
  }

  @Override
  public void onClick(View view) {
    UrlLauncher.openUrlWithShare(bannerCallback.activity, "mobile_data_head", banner.getLink(), banner
        .getName(), banner.getShare_desc(), banner.getShare_logo());
  }
}
