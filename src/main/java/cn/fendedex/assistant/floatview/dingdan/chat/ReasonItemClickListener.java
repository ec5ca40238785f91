/*
 * Makes the reason grid single-select: it clears every option, selects the clicked one, takes its
 * name as the evaluation, and shows the free-text edit only for the fifth option.
 */
package cn.fendedex.assistant.floatview.dingdan.chat;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.order.adapter.VoteOption;

class ReasonItemClickListener implements AdapterView.OnItemClickListener {
	final ChatMessageAdapter chat;
	final ChatMessageAdapter.ViewHolder holder;

	ReasonItemClickListener(ChatMessageAdapter chat, ChatMessageAdapter.ViewHolder holder) {
		this.chat = chat;
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		for(VoteOption option:chat.reasons){
			option.setSelected(false);
		}
		chat.evaluation = chat.reasons.get(position).getName();
		chat.reasons.get(position).setSelected(true);
		// The grid adapter is notified so the cells redraw with the new selection.
		chat.reasonAdapter.notifyDataSetChanged();
		if(position == 4){
			holder.otherReasonEdit.setVisibility(View.VISIBLE);
			
		}else{
			holder.otherReasonEdit.setVisibility(View.GONE);
		}
		// Needs a listener set beforehand, since there is no null check here.
		chat.listener.onDataChanged();
	}

}
