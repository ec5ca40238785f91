/*
 * Opens the voucher help page through UrlLauncher for the channel_id of the product at
 * RechargeSdcFragment's selectedIndex.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.UrlLauncher;

class RechargeSdcShareListener implements android.view.View.OnClickListener {
    final RechargeSdcFragment fragment;

    RechargeSdcShareListener(RechargeSdcFragment rechargesdcfragment) {
        fragment = rechargesdcfragment;
    }

    @Override
    public void onClick(View view) {
        // The lookup happens at click time, so selectedIndex must be a valid index into
        // productList when the tap arrives.
        ProductInfoModel model = fragment.productList.get(fragment.selectedIndex);
        UrlLauncher.openVoucherHelp(fragment.getActivity(), model.channel_id);
    }
}
