/*
 * Lists local games in two row kinds: a game row and a fixed description row that binds no data. A
 * game row shows an icon, name, middle text and an optional download button. getView picks the
 * binder from each HomeItem's type, and game rows are recycled through LocalGameViewHolder. The
 * download button hands its game to DownloadClickListener, which reads this adapter's context.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LocalGameAdapter extends BaseAdapter {
	public static final int TYPE_GAME = 0;
	public static final int TYPE_DESC = 1;
	private LayoutInflater inflater;
	/**
	 * DownloadClickListener reads this field for its network check and its download calls.
	 */
	Context context;

	private List<HomeItem> items;

	public LocalGameAdapter(Context context, List<HomeItem> items) {
		this.items = items;
		this.context = context;

		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The type must be 0 or 1, below getViewTypeCount; other values make getView return null.
		return items.get(position).getType();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds or null checks, so the position must lie within items.
		return items.get(position).getData();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		switch (getItemViewType(position)) {
		case TYPE_GAME:
			v = bindGameView(position, convertView, parent);
			break;
		case TYPE_DESC:
			v = bindDescView(position, convertView, parent);
			break;
		}

		return v;
	}

	private View bindGameView(int position, View convertView, ViewGroup parent) {
		View v;
		LocalGameViewHolder holder;
		if (convertView == null) {
			v = inflater.inflate(R.layout.item_download_sz_game, null);
			holder = new LocalGameViewHolder(v);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (LocalGameViewHolder) v.getTag();
		}

		HomepageModel.LocalGame g = (HomepageModel.LocalGame) items.get(position).getData();
		// A null or empty pic sets a null URI, clearing an image that a recycled row still shows.
		if (g.getGame_pic() != null && !g.getGame_pic().equals(""))
			holder.icon.setImageURI(Uri.parse(g.getGame_pic()));
		else
			holder.icon.setImageURI((Uri) null);
		holder.name.setText(g.getGame_name());
		holder.type.setText(g.getMiddle_txt());

		// The button is shown only for a non-empty download_url, so the listener's trim() always
		// has a value; without a URL the button is hidden, and its old listener can't be reached.
		if (g.getDownload_url() != null && !g.getDownload_url().equals("")) {
			holder.downloadButton.setVisibility(View.VISIBLE);

			holder.downloadButton.setOnClickListener(new DownloadClickListener(
					this, g));
		} else {
			holder.downloadButton.setVisibility(View.GONE);
		}

		return v;
	}

	private View bindDescView(int position, View convertView, ViewGroup parent) {
		// The description row is a static layout, so a recycled view is reused as it is.
		if (convertView == null)
			return inflater.inflate(R.layout.item_down_sz_game_desc, null);

		return convertView;
	}

	public class LocalGameViewHolder {
		SimpleDraweeView icon;
		TextView name;
		TextView type;
		Button downloadButton;

		public LocalGameViewHolder(View v) {
			icon = (SimpleDraweeView) v.findViewById(R.id.img_game);
			name = (TextView) v.findViewById(R.id.txt_game_name);
			type = (TextView) v.findViewById(R.id.txt_game_type);
			downloadButton = (Button) v.findViewById(R.id.btn_start_down);
		}
	}
}
