/*
 * Selecting a subtype replaces the conditions with one product_subtype_id EQ condition and stores
 * the id in selectedSubtypeId. It swaps the channel grid for the reset refresh grid and reloads
 * from page 1, then resets the server label and reloads the server groups.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.product.ProductListCondition;

class SubtypeClickListener implements AdapterView.OnItemClickListener {
    final AccountListPlate host;

    SubtypeClickListener(AccountListPlate owner) {
        host = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.conditions.clear();
        host.versionText.setText(host.subtypes.get(position).getName());
        ProductListCondition condition = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(host.subtypes.get(position).getId()));
        host.conditions.add(condition);
        host.refreshGrid.setVisibility(View.VISIBLE);
        host.channelGrid.setVisibility(View.GONE);
        host.refreshGrid.reset();
        host.selectedSubtypeId = host.subtypes.get(position).getId();
        host.pageNo = 1;
        host.loadProductList();
        // The label is reset because the conditions cleared above no longer hold any server_id
        // condition.
        host.serverText.setText("全区");
        host.loadServerGroups();
    }
}
