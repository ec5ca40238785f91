/*
 * Handles a tap on a server group: shows the alert's progress bar, marks the tapped row as
 * selected and redraws the list, then requests the servers of the group at that position.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GameServerAlert owner;

    GroupItemClickListener(GameServerAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.groupAdapter.setSelectedIndex(position);
        owner.groupAdapter.notifyDataSetChanged();
        GameServerGroup group = owner.groups.get(position);
        owner.loadServers(group.getGroup_id());
    }
}
