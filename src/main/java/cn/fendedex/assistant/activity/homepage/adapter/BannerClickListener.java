/*
 * Handles a tap on one page of the banner carousel by opening that banner's link. The page
 * position is wrapped into the adapter's banner list. A banner named "xianguo" goes through its
 * own launcher call, and every other banner opens with its share data and the adapter's tag as the
 * source. Either way, an empty link makes the tap do nothing.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;

class BannerClickListener  implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerPagerAdapter bannerPagerAdapter, int position) {
        this.adapter = bannerPagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // position is the raw carousel index, so it is wrapped by the list size: with 3 banners,
        // position 7 picks banner 1.
        BannerByTagModel banner = adapter.banners.get(position % adapter.banners.size());
        if (banner.getName().equals("xianguo")) {   //特殊处理
            if (StringUtils.isNotEmpty(banner.getLink())) {
                UrlLauncher.openXianguoAdv((Activity) adapter.context,
                        banner.getLink(), "", true);
            }
        } else {  //一般处理
            if (StringUtils.isNotEmpty(banner.getLink())) {
                UrlLauncher.openUrlWithShare((Activity) adapter.context,
                        adapter.tag, banner.getLink(), banner.getName(),
                        banner.getShare_desc(), banner.getShare_logo());
            }
        }
    }
}
