/*
 * Selecting a server sets currentTab to 0, shows the server's name and swaps the server panel for
 * the reset refresh grid. It replaces every condition with one server_id EQ condition and reloads
 * from page 1.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.product.ProductListCondition;

class ServerClickListener implements AdapterView.OnItemClickListener {
    final AccountListPlate host;

    ServerClickListener(AccountListPlate owner) {
        host = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.currentTab = 0;
        host.serverText.setText(host.children.get(position).getServer_name());
        host.refreshGrid.setVisibility(View.VISIBLE);
        host.serverAreaLayout.setVisibility(View.GONE);
        host.refreshGrid.reset();
        // Clearing first also drops any product_subtype_id condition set by SubtypeClickListener,
        // so only the server condition remains.
        host.conditions.clear();
        ProductListCondition condition = new ProductListCondition("server_id", "EQ",
                String.valueOf(host.children.get(position).getServer_id()));
        host.conditions.add(condition);
        host.pageNo = 1;
        host.loadProductList();
    }
}
