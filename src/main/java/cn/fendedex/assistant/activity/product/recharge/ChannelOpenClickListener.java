/*
 * Opens the voucher help for the channel of the product currently selected in ScDetailActivity. It
 * reads productList at currentIndex when the click happens, so it depends on the list having been
 * loaded and containing that index.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.UrlLauncher;

class ChannelOpenClickListener implements View.OnClickListener {
    final ScDetailActivity activity;

    ChannelOpenClickListener(ScDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProductInfoModel model = activity.productList.get(activity.currentIndex);
        UrlLauncher.openVoucherHelp(activity, model.channel_id);
    }
}
