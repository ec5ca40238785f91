/*
 * Opens the game info screen for the game of one product card. The product is captured when the
 * card is bound, not read from the clicked view.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class ProductClickListener implements View.OnClickListener {

    final HotAccountAdapter adapter;
    final ProductInfoModel product;

    ProductClickListener(HotAccountAdapter hotAccountAdapter, ProductInfoModel productInfoModel) {
        adapter = hotAccountAdapter;
        product = productInfoModel;
    }

    @Override
    public void onClick(View view) {
        // The bundle carries the product's game, picture, subtype, server and seller identifiers
        // under fixed keys, together with "type" 4. These keys form the contract with the
        // receiving activity, so renaming one on either side breaks it.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("gameId", product.game_id);
        bundle.putString("gameName", product.game_name);
        bundle.putString("game_image_url", product.game_pic);
        bundle.putString("subTypeId", product.product_subtype_id);
        bundle.putString("subTypeName", product.product_subtype_name);
        bundle.putString("serverId", product.server_id);
        bundle.putString("serverName", product.server_name);
        bundle.putInt("sellerUid", product.seller_uid);
        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
