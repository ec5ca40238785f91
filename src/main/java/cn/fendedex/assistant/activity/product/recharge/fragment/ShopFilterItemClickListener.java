/*
 * Turns a tap on a row of ShopFilterFragment's list into an onSellerSelected callback that carries
 * the uid and shop_name of the shop at that position.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.product.ShopListModel;

class ShopFilterItemClickListener implements AdapterView.OnItemClickListener
{
    final ShopFilterFragment fragment;
    
    ShopFilterItemClickListener(final ShopFilterFragment shopFilterFragment) {
        fragment = shopFilterFragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Taps are ignored while no listener is set. The position indexes shopList directly, so
        // the adapter's rows must follow shopList's order one to one.
        if (this.fragment.listener != null) {
            final ShopListModel.ShopInfo shopInfo = this.fragment.shopList.get(position);
            this.fragment.listener.onSellerSelected(shopInfo.uid, shopInfo.shop_name);
        }
    }
}
