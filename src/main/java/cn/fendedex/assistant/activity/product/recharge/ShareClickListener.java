/*
 * Opens the share dialog for a DcDetailActivity's current product. Each click builds the SC-type
 * share URL and a GetShareCodeParam with type 1 from activity.productId. The listener reads
 * productId, productTitle and gamePic at click time, not when it is constructed.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

class ShareClickListener implements View.OnClickListener{
    final DcDetailActivity activity;
    final String shareText;

    ShareClickListener(DcDetailActivity activity, String shareText){
        this.activity = activity;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        String shareUrl = ShareHelper.buildShareUrl(ShareHelper.SHARE_TYPE_SC, activity.productId);
        GetShareCodeParam param = new GetShareCodeParam();
        param.setType(1);
        param.setProduct_id(activity.productId);
        ShareHelper.showShareDialog(activity, null, shareUrl, shareText, activity.productTitle, activity.gamePic, param);
    }
}
