/*
 * Opens the share dialog for a DLDetailActivity product once it is loaded: the text is the
 * dailian_share format string filled with the product title, and the link comes from
 * ShareHelper.buildShareUrl with the product's own id.
 */
package cn.fendedex.assistant.activity.buy;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

class DlShareClickListener implements View.OnClickListener{
    final DLDetailActivity activity;

    DlShareClickListener(DLDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.product != null) {
            String content = activity.getString(R.string.dailian_share, activity.product.product_title);
            String link = ShareHelper.buildShareUrl(9, activity.product.product_id);
            GetShareCodeParam getShareCodeParam = new GetShareCodeParam();
            getShareCodeParam.setType(1);
            // The share-code request takes activity.productId, not the product.product_id used for
            // the link.
            getShareCodeParam.setProduct_id(activity.productId);
            ShareHelper.showShareDialog(activity, null, link, content,activity.productTitle,
                    activity.gamePic, getShareCodeParam);
        }
    }
}
