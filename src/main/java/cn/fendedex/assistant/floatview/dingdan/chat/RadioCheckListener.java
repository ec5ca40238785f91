/*
 * Reacts to the favourable/negative radio switch on a vote row by updating the adapter's shared
 * choice and evaluation, toggling the reason panel, and asking the host to refresh.
 */
package cn.fendedex.assistant.floatview.dingdan.chat;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.adapter.VoteOption;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ChatMessageAdapter chat;
	final ChatMessageAdapter.ViewHolder holder;

	RadioCheckListener(ChatMessageAdapter chat, ChatMessageAdapter.ViewHolder holder) {
		this.chat = chat;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.favourable_radio_button:
			chat.voteChoice = 10;
			chat.evaluation = "好评";
			holder.voteOptionsLayout.setVisibility(View.GONE);
			break;
		case R.id.negative_radio_button:
			// For a negative vote the evaluation becomes the first selected reason, which keeps
			// the text in step with the reason grid.
			chat.voteChoice = 0;
			for(VoteOption option:chat.reasons){
				if(option.isSelected()){
					chat.evaluation = option.getName();
					break;
				}
			}
			holder.voteOptionsLayout.setVisibility(View.VISIBLE);
			break;
		}
		// Called without a null check, so setListener(OnVoteListener) must run before the user can
		// interact with the vote row.
		chat.listener.onDataChanged();
	}

}
