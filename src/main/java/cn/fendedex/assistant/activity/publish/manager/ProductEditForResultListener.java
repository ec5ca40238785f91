/*
 * Opens the edit screen for the product at the captured row and starts it from the adapter's
 * fragment with REQUEST_REFRESH, so the result comes back to that fragment. The screen is chosen
 * by product_type_id: "1" gives GameCoinSoldEditActivity, "3" AccountPublishActivity and "2"
 * EquipPublishActivity.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.account.AccountPublishActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldEditActivity;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;

class ProductEditForResultListener implements View.OnClickListener {
    final GoodsListAdapter adapter;

    final int position;

    ProductEditForResultListener(GoodsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // equals is called on the field itself, so product_type_id must be non-null here; any
        // value other than "1", "2" or "3" opens nothing.
        if (adapter.products.get(position).product_type_id.equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", adapter.products.get(position).product_id);
            bundle.putString("game_id", adapter.products.get(position).game_id);
            bundle.putInt("position", position);
            bundle.putString("game_name", adapter.products.get(position).game_name);
            Intent intent = new Intent(adapter.activity, GameCoinSoldEditActivity.class);
            intent.putExtras(bundle);
            // All three branches use REQUEST_REFRESH, so the result cannot tell the product types
            // apart by code.
            adapter.fragment.startActivityForResult(intent, GoodsSoldFragment.REQUEST_REFRESH);
        } else if (adapter.products.get(position).product_type_id.equals("3")) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", adapter.products.get(position).product_id);
            bundle.putString("game_id", adapter.products.get(position).game_id);
            bundle.putString("server_id", adapter.products.get(position).server_id);
            bundle.putString("subtype_id", adapter.products.get(position).product_subtype_id);
            // The account intent sets its target with setClass and, unlike the equipment branch,
            // passes no read_only flag.
            Intent intent = new Intent();
            intent.setClass(adapter.activity, AccountPublishActivity.class);
            intent.putExtras(bundle);
            adapter.fragment.startActivityForResult(intent, GoodsSoldFragment.REQUEST_REFRESH);
        } else if (adapter.products.get(position).product_type_id.equals("2")) {
            Intent intent = new Intent(adapter.activity, EquipPublishActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("product_id", adapter.products.get(position).product_id);
            bundle.putString("game_name", adapter.products.get(position).game_name);
            bundle.putString("game_id", adapter.products.get(position).game_id);
            // ProductEditClickListener passes true for this same screen; here read_only is false.
            bundle.putBoolean("read_only", false);
            intent.putExtras(bundle);
            adapter.fragment.startActivityForResult(intent, GoodsSoldFragment.REQUEST_REFRESH);
        }
    }
}
