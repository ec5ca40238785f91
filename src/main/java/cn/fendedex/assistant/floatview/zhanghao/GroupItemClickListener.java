/*
 * Handles a tap on a group: it marks that row selected, redraws the list and requests the servers
 * of the group at the same index in groups.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final GameServerView view;

    GroupItemClickListener(GameServerView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
        view.groupAdapter.setSelectedIndex(index);
        view.groupAdapter.notifyDataSetChanged();
        
        view.requestServers(view.groups.get(index).getGroup_id());
    } 

}
