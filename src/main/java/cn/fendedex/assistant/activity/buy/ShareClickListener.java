/*
 * Opens the share dialog for the product shown in EquipDetailActivity. It builds a title from two
 * string resources, the game name and the product title, builds a share URL from the product's ID,
 * and adds a share-code request of type 1. Nothing happens until the product has loaded.
 */
package cn.fendedex.assistant.activity.buy;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

/**
 * 点击分享
 */
class ShareClickListener implements View.OnClickListener {

    final EquipDetailActivity activity;

    ShareClickListener(EquipDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.product != null) {
            final String title = activity.getString(R.string.i_see_8868_have) + "："
                    + activity.product.game_name + activity.product.product_title + "，"
                    + activity.getString(R.string.how_cheap_coming_see);
            final String shareUrl = ShareHelper.buildShareUrl(8, activity.product.product_id);
            GetShareCodeParam codeParam = new GetShareCodeParam();
            codeParam.setType(1);
            // Uses the activity's productId field, while the URL above uses product.product_id.
            codeParam.setProduct_id(activity.productId);
            ShareHelper.showShareDialog(activity, null, shareUrl, title, activity.productTitle, activity.smallImageUrl, codeParam);
        }
    }
}
