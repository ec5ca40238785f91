/*
 * Fills the activity's banner from a banner request. On success the first list element supplies
 * the image URI and the click target, and the banner is made visible. Errors and the finished hook
 * do nothing, so the banner keeps its earlier state.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.net.Uri;
import android.view.View;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;

import java.util.List;

class BannerCallback implements HttpCallback {
    final MobileDataRechargeActivity activity;

    BannerCallback(MobileDataRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... args) throws Exception {
        // A null or empty list returns early and leaves the banner untouched.
        if((data == null) || ((((List)data)) == null) || (((List)data).size() <= 0)) {
            return;
        }

        BannerByTagModel model = ((BannerByTagModel)((List)data).get(0));
        activity.banner.setImageURI(Uri.parse(model.getImage_url()));
        activity.banner.setVisibility(View.VISIBLE);
        activity.banner.setOnClickListener(new BannerClickListener(this, model));
    }
}
