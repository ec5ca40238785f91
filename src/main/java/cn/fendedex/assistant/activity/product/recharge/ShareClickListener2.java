/*
 * Opens the share dialog for the current ScDetailActivity product. The share URL and a share-code
 * request (type 1 plus productId) are built at click time. The title and picture are also read
 * from the activity at that moment, while shareText is fixed when the listener is created.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

class ShareClickListener2 implements View.OnClickListener {
    final ScDetailActivity activity;
    final String shareText;

    ShareClickListener2(ScDetailActivity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View view) {
        String shareUrl = ShareHelper.buildShareUrl(ShareHelper.SHARE_TYPE_SC, activity.productId);
        GetShareCodeParam param = new GetShareCodeParam();
        param.setType(1);
        param.setProduct_id(activity.productId);
        ShareHelper.showShareDialog(activity, null, shareUrl, shareText, activity.productTitle, activity.gamePic, param);
    }
}
