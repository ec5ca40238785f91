/*
 * On tap, builds the share text from two resource strings around the game name and a gift share
 * URL from giftId. It then opens the share dialog with the gift's name and picture. Nothing
 * happens while no gift is loaded.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

//分享
class ShareClickListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    ShareClickListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.gift == null) {
            return;
        }
        // The text is stored in the activity's packageName field, replacing its previous value,
        // and is also passed to the dialog below.
        activity.packageName = activity.getString(R.string.send_again_8868)
                + activity.gameName + activity.getString(R.string.libao_share_text);
        String url = ShareHelper.buildShareUrl(ShareHelper.SHARE_TYPE_LB, String.valueOf(activity.giftId));
        ShareHelper.showShareDialog(activity, null, url, activity.packageName, activity.gift.getName(), activity.gift.getPic(), new GetShareCodeParam());
    }
}
