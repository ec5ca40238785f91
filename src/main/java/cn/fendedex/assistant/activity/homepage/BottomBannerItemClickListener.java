/*
 * Opens the tapped bottom-grid banner's link with its name and share data under the
 * "app_usercenter_bottom" tag.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class BottomBannerItemClickListener implements AdapterView.OnItemClickListener {
    final NewUserCenterFragment fragment;

    BottomBannerItemClickListener(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The item is taken from the fragment's mainGridAdapter, not from parent, so position must
        // index that adapter and its items must be BannerByTagModel or the cast fails.
        BannerByTagModel model = (BannerByTagModel) fragment.mainGridAdapter.getItem(position);
        UrlLauncher.openUrlWithShare(fragment.activity, "app_usercenter_bottom", model.getLink(),
                model.getName(), model.getShare_desc(), model.getShare_logo());
    }
}
