/*
 * Feeds a list of channel names to a list widget as one text row each, inflating group_item_view
 * only when no recycled row is handed in. The list is kept by reference and the row id is the
 * position, so row i shows whatever channelNames.get(i) holds at bind time.
 */
package cn.fendedex.assistant.activity.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.List;

/**
 * 客户端（渠道）名称列表适配器，一行一个名称
 */
public class ChannelNameAdapter extends BaseAdapter {
    private Context context;
    private List<String> channelNames;

    public ChannelNameAdapter(Context context, List<String> channelNames) {
        this.context = context;
        this.channelNames = channelNames;
    }

    @Override
    public int getCount() {
        return channelNames.size();
    }

    @Override
    public Object getItem(int position) {
        return channelNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout params are not applied to
            // the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item_view, null);
        }
        TextView nameView = ViewFinder.findViewCached(convertView, R.id.groupItem);
        nameView.setText(channelNames.get(position));
        return convertView;
    }
}
