/*
 * Opens the red-packet detail screen for a tapped row of the friend invitation list. The row
 * position is shifted down by one to index the activity's friends list, so row 1 reads
 * friends.get(0). That entry's envelope number becomes the "id" extra that RedpacketDetailActivity
 * reads.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InvitationFriendItemClickListener implements
		AdapterView.OnItemClickListener {

	final InvitationFriendActiviy activity;

	InvitationFriendItemClickListener(InvitationFriendActiviy invitationFriendActiviy) {
		this.activity = invitationFriendActiviy;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(activity, RedpacketDetailActivity.class);
		//position减1后对应数据下标
		intent.putExtra("id", activity.friends.get(position-1).getEnvelope_number());
		activity.startActivity(intent);
	}
}
