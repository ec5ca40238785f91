/*
 * A group whose id is "-1" shows its name, swaps the server panel for the reset refresh grid,
 * clears every condition without adding one and reloads from page 1. Any other group is
 * highlighted in the adapter, the loading bar is shown and that group's servers are loaded.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.AdapterView;

class ServerGroupClickListener implements AdapterView.OnItemClickListener {
    final AccountListPlate host;

    ServerGroupClickListener(AccountListPlate owner) {
        host = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("-1".equals(host.groups.get(position).getGroup_id())) {
            host.currentTab = 0;
            host.serverText.setText(host.groups.get(position).getGroup_name());
            host.refreshGrid.setVisibility(View.VISIBLE);
            host.serverAreaLayout.setVisibility(View.GONE);
            host.refreshGrid.reset();
            host.conditions.clear();
            host.pageNo = 1;
            host.loadProductList();
        } else {
            host.loadingBar.setVisibility(View.VISIBLE);
            host.groupAdapter.setSelectedIndex(position);
            host.groupAdapter.notifyDataSetChanged();
            host.loadServerChildren(host.groups.get(position).getGroup_id());
        }
    }
}
