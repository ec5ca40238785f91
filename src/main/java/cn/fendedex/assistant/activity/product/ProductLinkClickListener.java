/*
 * On click, opens the URL of the activity's current activityModel through UrlLauncher, tagged
 * "textlink_product_list" and passing the model's activity content. activityModel must be set
 * before any click, or the getter calls throw on null.
 */
package cn.fendedex.assistant.activity.product;

import android.view.View;

import cn.fendedex.assistant.util.UrlLauncher;

class ProductLinkClickListener implements View.OnClickListener {
    final GameInfoActivity activity;

    ProductLinkClickListener(GameInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UrlLauncher.openUrl(activity, "textlink_product_list", activity.activityModel.getUrl(),
                activity.activityModel.getActivity_content());
    }
}
