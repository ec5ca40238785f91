/*
 * Renders a chat message list whose rows are one of three kinds: received text, an inline vote
 * (evaluation) form, or sent text with a delivery indicator. Text rows turn face tokens into
 * inline emoticon images, and a date header appears only where the day changes from the previous
 * message. All vote rows share the form state held in the adapter's fields (choice, evaluation
 * text, reasons, free-text reason, focus flag). The small listener classes change that state and
 * then call OnVoteListener.onDataChanged, so getView can rebuild the form from it on the next
 * bind.
 */
package cn.fendedex.assistant.floatview.dingdan.chat;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.adapter.VoteOption;
import cn.fendedex.assistant.activity.order.adapter.VoteOptionAdapter;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.util.DateFormatUtil;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.FaceEmojiMap;
import cn.fendedex.assistant.widget.emoticon.EmoticonDrawable;
import cn.fendedex.assistant.widget.emoticon.EmoticonSpanHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageAdapter extends BaseAdapter {
	OnReasonSelectedListener reasonListener;
	OnVoteListener listener;
	/**
	 * Text passed to onVoteSubmitted. It starts as the favourable text and is replaced by the
	 * radio listener, by reason clicks and, on submit, by otherReason.
	 */
	String evaluation = "好评";
	/**
	 * Free-text reason written back into the edit on every bind. When that edit is visible, submit
	 * refuses an empty value.
	 */
	String otherReason = "";
	// 10: favourable vote, 0: negative vote
	int voteChoice = 10;
	/**
	 * One-shot flag that ReasonEditTouchListener sets. The next getView of a negative vote row
	 * consumes it to give the edit focus again instead of clearing it.
	 */
	boolean editTouched = false;
	Handler handler = new ChatMessageHandler(this);
	/**
	 * Matches tokens such as "[face_7]" or "[face_12]". Three digits, as in "[face_123]", never
	 * match because "]" must follow at most two digits.
	 */
	private Pattern facePattern = Pattern.compile("\\[face_\\d{1,2}\\]");
	private Context context;
	List<SaleCustomerMsgModel> messages;
	private LayoutInflater inflater;
	/**
	 * Shared by every vote row. ReasonItemClickListener keeps exactly one option selected, and
	 * index 4 is the free-text option whose edit is shown.
	 */
	List<VoteOption> reasons;
	VoteOptionAdapter reasonAdapter;

	public ChatMessageAdapter(Context context, List<SaleCustomerMsgModel> messages) {
		this.context = context;
		this.messages = messages;
		inflater = LayoutInflater.from(context);
		// The order of options matters: the first starts selected so a negative vote always has a
		// reason, and code elsewhere tests index 4 for the free-text option.
		reasons = new ArrayList<VoteOption>();
		VoteOption slowDelivery = new VoteOption();
		slowDelivery.setName("发货太慢");
		slowDelivery.setSelected(true);
		reasons.add(slowDelivery);
		VoteOption badAttitude = new VoteOption();
		badAttitude.setName("态度不好");
		reasons.add(badAttitude);
		VoteOption lateReply = new VoteOption();
		lateReply.setName("回复不及时");
		reasons.add(lateReply);
		VoteOption wrongGoods = new VoteOption();
		wrongGoods.setName("收到商品有误");
		reasons.add(wrongGoods);
		VoteOption other = new VoteOption();
		other.setName("其他");
		reasons.add(other);
		reasonAdapter = new VoteOptionAdapter(context, reasons);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}
	
	public SaleCustomerMsgModel getMessage(int position){
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps rows to types: msgType 2 whose text equals the vote flag string gives 0, any other
	 * msgType 2 gives 1, and every other msgType gives 2.
	 */
	@Override
	public int getItemViewType(int position) {
		SaleCustomerMsgModel model = getMessage(position);
		if(model.getMsgType()==2){
			if(context.getString(R.string.vote_message_flag).equals(model.getMsg())){
				return 0;
			}
			return 1;
		}
		return 2;
	}




	/**
	 * Must equal the number of values getItemViewType returns (0, 1, 2). ListView then only
	 * recycles a row into a row of the same kind, so the holder's fields match the layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Which layout gets inflated follows the same tests as getItemViewType; change both
		// together or recycled holders will carry null views.
		if (convertView == null) {
			holder = new ViewHolder();
			if (messages.get(position).getMsgType() == 2) {
				if(context.getString(R.string.vote_message_flag).equals(messages.get(position).getMsg())){
					convertView = inflater.inflate(R.layout.fv_row_received_vote_message,
							null);
					holder.voteOptionsLayout = (LinearLayout)convertView.findViewById(R.id.vote_options_layout);
					holder.voteResultView  = (TextView)convertView.findViewById(R.id.vote_result_view);
					holder.voteGroup = (RadioGroup)convertView.findViewById(R.id.vote_radio_group);
					holder.reasonGrid =  (GridView)convertView.findViewById(R.id.reason_gridview);
					holder.otherReasonEdit = (EditText)convertView.findViewById(R.id.other_reason_edittext);
					holder.voteButton = (Button)convertView.findViewById(R.id.vote_button);
				}else{
					convertView = inflater.inflate(R.layout.fv_row_received_message,
							null);
				}
			} else {
				convertView = inflater.inflate(R.layout.fv_row_sent_message,
						null);
				holder.sendingProgress = (ProgressBar)convertView.findViewById(R.id.fv_pb_sending);
				holder.statusView = (ImageView)convertView.findViewById(R.id.fv_msg_status);
			}

			holder.contentView = (TextView) convertView
					.findViewById(R.id.fv_tv_chatcontent);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.fv_timestamp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only msgType 1 rows update the indicator: status 1 hides both views, 2 shows the status
		// icon, 3 shows the progress bar. Other values leave whatever a recycled row showed.
		if(messages.get(position).getMsgType() == 1){
			switch (messages.get(position).getSendStatus()) {
			case 1:
				holder.sendingProgress.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.GONE);
				break;
			case 2:
				holder.sendingProgress.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.sendingProgress.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// Recreated on each bind so the listener carries the current position rather than the
			// one the recycled row first had.
			holder.statusView.setOnClickListener(new StatusClickListener(this,holder, position));
		}
		// The vote form is rebuilt from the adapter's shared fields each time, because recycling
		// discards any state held in the views.
		if(context.getString(R.string.vote_message_flag).equals(messages.get(position).getMsg())){
			if(messages.get(position).getIsVote()== 0){
				holder.voteGroup.setVisibility(View.VISIBLE);
				holder.voteButton.setVisibility(View.VISIBLE);
				if(voteChoice == 10){
					((RadioButton)holder.voteGroup.getChildAt(0)).setChecked(true);
					voteChoice = 10;
					evaluation="好评";
					holder.voteOptionsLayout.setVisibility(View.GONE);
				}else if(voteChoice == 0){
					((RadioButton)holder.voteGroup.getChildAt(1)).setChecked(true);
					voteChoice = 0;
					for(VoteOption option:reasons){
						if(option.isSelected()){
							evaluation = option.getName();
							break;
						}
					}
					// Index 4 is the free-text option, so its edit is shown only while that option
					// is selected.
					if(reasons.get(4).isSelected()){
						holder.otherReasonEdit.setVisibility(View.VISIBLE);
					}else{
						holder.otherReasonEdit.setVisibility(View.GONE);
					}
					// A touch on the edit triggers onDataChanged and a rebind; without this flag
					// the rebind would clear focus and hide the keyboard mid-typing.
					if(editTouched){
						editTouched = false;
						holder.otherReasonEdit.requestFocus();
					}else{
						holder.otherReasonEdit.clearFocus();
					}
					holder.otherReasonEdit.setText(otherReason);
					holder.voteOptionsLayout.setVisibility(View.VISIBLE);
				}
				holder.voteGroup.setOnCheckedChangeListener(new RadioCheckListener(this, holder));
				holder.reasonGrid.setAdapter(reasonAdapter);
				holder.reasonGrid.setOnItemClickListener(new ReasonItemClickListener(this, holder));
				
				holder.otherReasonEdit.setOnTouchListener(new ReasonEditTouchListener(this));
				// Added only once per holder, because addTextChangedListener stacks listeners and
				// recycled rows would otherwise gain one more watcher per bind.
				if(holder.reasonWatcher == null){
					holder.reasonWatcher = new OtherReasonTextWatcher(this);
					holder.otherReasonEdit.addTextChangedListener(holder.reasonWatcher);
				}
				holder.voteButton.setOnClickListener(new SubmitClickListener(this,holder, position));
			}else{
				holder.voteGroup.setVisibility(View.GONE);
				holder.voteOptionsLayout.setVisibility(View.GONE);
				holder.voteButton.setVisibility(View.GONE);
				// A vote row with isVote other than 0 hides the whole form and only shows the
				// thank-you text.
				holder.voteResultView.setText(R.string.feichangganxiepingjia);
			}
		}else{
			holder.contentView.setText(buildFaceSpannable(
					messages.get(position).getMsg(), holder.contentView));
		}
		// The first row always shows its time. Later rows show it only when the day differs from
		// the previous message, e.g. 23:50 followed by 00:10 the next day shows a header, while
		// 09:00 then 18:00 on the same day does not.
		long messageTime = DateUtil.parseTimeMillis(messages.get(position).getMsgTime());
		if (position == 0) {
			holder.timeView.setText(DateFormatUtil.formatTime(new Date(
					messageTime)));
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			
			long lastMessageTime = DateUtil.parseTimeMillis(messages.get(position - 1).getMsgTime());
			boolean isSame = DateFormatUtil.isSameDay(messageTime,
					lastMessageTime);
			if (isSame) {
				holder.timeView.setVisibility(View.GONE);
			} else {
				holder.timeView.setText(DateFormatUtil.formatTime(new Date(
						messageTime)));
				holder.timeView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public void setListener(OnReasonSelectedListener listener) {
		this.reasonListener = listener;
	}
	public void setListener(OnVoteListener listener) {
		this.listener = listener;
	}

	/**
	 * Scans the message for face tokens and covers each one with an emoticon span whose drawable
	 * is read from the matching raw resource. The refresh callback gets this adapter and the
	 * target view.
	 */
	private SpannableString buildFaceSpannable(String content, TextView view) {
		SpannableString spannableString = SpannableString.valueOf(content);

		Matcher localMatcher = facePattern.matcher(spannableString);
		while (localMatcher.find()) {
			String faceText = localMatcher.group(0);
			int start = localMatcher.start();
			int end = localMatcher.end();
			int resId = FaceEmojiMap.getInstance().getFaceResId(faceText);
			// A lookup result of -1 means the token is unknown, and it stays as plain text.
			if (-1 != resId) {
				WeakReference holder = new WeakReference(new EmoticonSpanHolder(
						new EmoticonDrawable(context.getResources()
								.openRawResource(resId), new EmoticonRefreshCallback(this,
								view))));
				spannableString.setSpan(holder.get(), start, end,
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}

		return spannableString;
	}

	/**
	 * Only the views of the inflated layout are filled: sent rows get sendingProgress and
	 * statusView, vote rows get the vote views, and the rest stay null.
	 */
	static class ViewHolder {
		TextView contentView;
		TextView timeView;
		ProgressBar sendingProgress;
		ImageView statusView;
		LinearLayout voteOptionsLayout;
		TextView voteResultView;
		RadioGroup voteGroup;
		GridView reasonGrid;
		EditText otherReasonEdit;
		OtherReasonTextWatcher reasonWatcher;
		Button voteButton;
	}

	/**
	 * onDataChanged follows every change to the vote form. onVoteSubmitted receives the row
	 * position, the choice (10 or 0) and the final evaluation text.
	 */
	public interface OnVoteListener {
		void onDataChanged();
		void onVoteSubmitted(int position, int choice, String evaluation);
	}
	public interface OnReasonSelectedListener {
		void onReasonSelected(int position, String evaluation);
	}
	
}
