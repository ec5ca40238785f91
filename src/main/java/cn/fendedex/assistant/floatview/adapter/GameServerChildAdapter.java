/*
 * Lists GameServerChild entries as rows with one text view showing each server name. A recycled
 * row view is reused as it is, but its text view is looked up again on every getView call because
 * no holder is kept.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

import java.util.ArrayList;
import java.util.List;

public class GameServerChildAdapter extends BaseAdapter {

	private Context context;
	private List<GameServerChild> children;

	/**
	 * Keeps the given list by reference without copying it; getCount and getView read it directly.
	 */
	public GameServerChildAdapter(Context context, ArrayList<GameServerChild> children, int defaultIndex) {
		this.context = context;
		this.children = children;
	}

	@Override
	public int getCount() {
		return children.size();
	}

	@Override
	public Object getItem(int arg0) {
		return children.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.fv_area_child_item, null);

		// Looked up by id each time, which works for both fresh and recycled rows since both come
		// from the same layout.
		TextView textView = (TextView) convertView.findViewById(R.id.area_child_text);
		textView.setText(children.get(position).getServer_name());

		return convertView;
	}
}
