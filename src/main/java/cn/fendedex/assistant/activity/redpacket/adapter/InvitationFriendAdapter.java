/*
 * Binds a list of InvitationFriendModel entries to rows of item_invitation_friend, showing each
 * entry's nickname, creation time and a formatted amount. getView inflates a row only when no
 * recycled view is passed in. It keeps the row's three TextViews in a holder stored as the view's
 * tag and rebinds all three on every call, so a recycled row shows only the current entry.
 */
package cn.fendedex.assistant.activity.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.redpacket.InvitationFriendModel;
import cn.fendedex.assistant.util.StringUtils;

import java.util.List;

public class InvitationFriendAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<InvitationFriendModel> models;

	public InvitationFriendAdapter(Context context,
			List<InvitationFriendModel> details) {
		this.context = context;
		// The list is held by reference, so later changes to it show after notifyDataSetChanged;
		// it must not be null, since getCount calls size on it directly.
		models = details;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvitationFriendViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_invitation_friend,
					parent, false);
			viewHolder = new InvitationFriendViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InvitationFriendViewHolder) convertView.getTag();
		}
		InvitationFriendModel detailModel = models.get(position);
		viewHolder.nameView.setText(detailModel.getUser_nickname());
		viewHolder.timeView.setText(detailModel.getCreate_time());
		// replace does a literal text swap of the "s%" token in the resource string with the
		// formatted money value; it does not use format specifiers.
		viewHolder.hongbaoView.setText(context.getString(R.string.yuanhongbao)
				.replace("s%",
						StringUtils.formatAmount(detailModel.getMoney())));
		return convertView;
	}

	public class InvitationFriendViewHolder {
		TextView nameView;
		TextView timeView;
		TextView hongbaoView;

		public InvitationFriendViewHolder(View cv) {
			nameView = (TextView) cv.findViewById(R.id.txt_name);
			timeView = (TextView) cv.findViewById(R.id.txt_time);
			hongbaoView = (TextView) cv.findViewById(R.id.txt_hongbao);
		}
	}
}
