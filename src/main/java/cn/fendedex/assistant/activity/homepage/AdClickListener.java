/*
 * Opens the ad's click_url from the user-center fragment's activity when the view is clicked,
 * using the one ad given at construction.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.util.UrlLauncher;

// 闲果广告
class AdClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final XianguoAdvModel.AdInfo adInfo;

    AdClickListener(NewUserCenterFragment fragment, XianguoAdvModel.AdInfo adInfo) {
        this.fragment = fragment;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        // The empty string and true are passed unchanged on every click.
        UrlLauncher.openXianguoAdv(fragment.activity, adInfo.click_url, "", true);
    }
}
