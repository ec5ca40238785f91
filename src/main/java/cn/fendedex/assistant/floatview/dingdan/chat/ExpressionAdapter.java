/*
 * Supplies one page of a face-emoticon picker grid, backed by the key set of the shared face map.
 * Page 0 holds the first 28 names, page 1 names 28–55, page 2 the rest, and any other page number
 * keeps them all. Pages follow the iteration order of the map's key set, and each cell shows the
 * drawable that the map gives for its name.
 */
package cn.fendedex.assistant.floatview.dingdan.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.FaceEmojiMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpressionAdapter extends BaseAdapter {
	List<String> expressionNames;
	Map<String, Integer> expressionIds;
	Context context;

	public ExpressionAdapter(Context context, int page) {
		this.context = context;
		expressionIds = FaceEmojiMap.getInstance().getFaceMap();
		Set<String> set = expressionIds.keySet();
		expressionNames = new ArrayList<String>();
		expressionNames.addAll(set);
		// subList throws if the map holds fewer names than a page's bounds need: at least 28 for
		// page 0 and 56 for pages 1 and 2.
		switch (page) {
		case 0:
			expressionNames = expressionNames.subList(0, 28);
			break;
		case 1:
			expressionNames = expressionNames.subList(28, 56);
			break;
		case 2:
			expressionNames = expressionNames.subList(56,expressionNames.size());
			break;

		default:
			break;
		}
		
	}

	@Override
	public int getCount() {
		return expressionNames.size();
	}

	@Override
	public Object getItem(int position) {
		return getExpressionName(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so callers must identify items by position or by getItem.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.row_expression, null);
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.iv_expression);
		String name = getExpressionName(position);
		// The face map's id is unboxed here, so every listed name must map to a non-null resource
		// id.
		int iconId = expressionIds.get(name);
		imageView.setImageResource(iconId);

		return convertView;
	}

	public String getExpressionName(int position) {
		return expressionNames.get(position);
	}
}
