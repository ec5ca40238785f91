/*
 * Opens ScDetailActivity for the ProductInfoModel captured when the listener was built, together
 * with the host GameInfoActivity's packageName.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class RechargeSdcScDetailClickListener implements android.view.View.OnClickListener {
    final RechargeSdcFragment fragment;
    final ProductInfoModel model;

    RechargeSdcScDetailClickListener(RechargeSdcFragment rechargesdcfragment, ProductInfoModel productinfovo) {
        fragment = rechargesdcfragment;
        model = productinfovo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.hostActivity, ScDetailActivity.class);
        // hostActivity must be a GameInfoActivity, or this cast throws.
        intent.putExtra("packageName", ((GameInfoActivity)fragment.hostActivity).packageName);
        // This uses the captured model rather than the fragment's current selection, so the
        // product opened is fixed at construction.
        intent.putExtra("product_id", model.product_id);
        fragment.startActivity(intent);
    }
}
