/*
 * Opens a screen for the product at the captured row, chosen by its product_type_id string: "3"
 * goes to AccountPublishActivity, "1" to GameCoinSoldEditActivity and "2" to EquipPublishActivity,
 * each given a Bundle of the product's ids. Unlike ProductEditForResultListener, it starts these
 * screens without waiting for a result, and it passes read_only true to the account and equipment
 * screens.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.account.AccountPublishActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldEditActivity;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.util.CommonUtils;

class ProductEditClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;

    final int position;

    ProductEditClickListener(GoodsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The literal is compared first, so a null product_type_id matches no branch and the click
        // does nothing.
        if ("3".equals(adapter.products.get(position).product_type_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", adapter.products.get(position).product_id);
            bundle.putString("game_id", adapter.products.get(position).game_id);
            bundle.putString("server_id", adapter.products.get(position).server_id);
            bundle.putString("subtype_id", adapter.products.get(position).product_subtype_id);
            bundle.putBoolean("read_only", true);
            // The account screen is opened through CommonUtils.startActivityClearTopWithBundle
            // rather than a plain startActivity.
            CommonUtils.startActivityClearTopWithBundle(adapter.activity, AccountPublishActivity.class, bundle);
        } else if ("1".equals(adapter.products.get(position).product_type_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", adapter.products.get(position).product_id);
            bundle.putString("game_id", adapter.products.get(position).game_id);
            // The coin screen receives the row position and an isIntercept flag instead of
            // read_only.
            bundle.putInt("position", position);
            bundle.putBoolean("isIntercept", true);
            Intent intent = new Intent(adapter.activity, GameCoinSoldEditActivity.class);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        } else if ("2".equals(adapter.products.get(position).product_type_id)) {
            Intent intent = new Intent(adapter.activity, EquipPublishActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("product_id", adapter.products.get(position).product_id);
            bundle.putString("game_name", adapter.products.get(position).game_name);
            bundle.putString("game_id", adapter.products.get(position).game_id);
            bundle.putBoolean("read_only", true);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        }
    }
}
