/*
 * Binds message rows for the message center grid from a list it holds by reference, not a copy, so
 * its owner's edits show after a notify. Each row shows the title, brief and time and greys out
 * read messages. The row shows a checkbox only while select mode is on, and setSelectMode flips
 * that flag and redraws.
 */
package cn.fendedex.assistant.activity.message.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.List;

/**
 * 消息中心适配器
 */
public class MessageCenterAdapter extends BaseAdapter {

	private List<MessageCenterModel> messages;
	private Activity activity;

	private boolean selectMode = false;

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	public MessageCenterAdapter(Activity activity, List<MessageCenterModel> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of an exception.
		return (messages == null) ? 0 : messages.size();
	}

	public MessageCenterModel getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.message_center_item, null);
		}
		TextView titleTextView = (TextView) ViewFinder.findViewCached(convertView, R.id.title);
		TextView contentTextView = (TextView) ViewFinder.findViewCached(convertView, R.id.content);
		TextView timeTextView = (TextView) ViewFinder.findViewCached(convertView, R.id.time);
		CheckBox checkBox = (CheckBox) ViewFinder.findViewCached(convertView, R.id.check);
		// Visibility and checked state are set on every bind because a recycled view may still
		// show another row's state.
		if (selectMode)
			checkBox.setVisibility(View.VISIBLE);
		else
			checkBox.setVisibility(View.GONE);
		MessageCenterModel model = getMessage(position);
		checkBox.setChecked(model.isChecked());
		// is_readed 0 draws black text; any other value, such as 1, draws grey.
		if (model.getIs_readed() == 0) {
			titleTextView.setTextColor(Color.BLACK);
			contentTextView.setTextColor(Color.BLACK);
		} else {
			titleTextView.setTextColor(Color.GRAY);
			contentTextView.setTextColor(Color.GRAY);
		}
		titleTextView.setText(model.getTitle());
		contentTextView.setText(model.getBrief());
		timeTextView.setText(model.getCreate_time());
		// A fresh listener per bind ties the checkbox to this row's model, so a recycled view
		// never acts on the message it showed before.
		checkBox.setOnClickListener(new CheckBoxClickListener(this, model, checkBox));
		return convertView;
	}

	public void setSelectMode(boolean flag) {
		selectMode = flag;
		notifyDataSetChanged();
	}
}
