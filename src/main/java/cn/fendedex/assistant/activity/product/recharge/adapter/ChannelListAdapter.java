package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.List;

/**
 * Drop-down list of channels (subtypes): one text row with the name of each entry. The list is the
 * host's own, changed in place and followed by notifyDataSetChanged.
 */
public class ChannelListAdapter extends BaseAdapter {

    private List<ProductSubtypeModel.SubtypeInfo> subtypes;
    private LayoutInflater inflater;

    public ChannelListAdapter(Context context, List<ProductSubtypeModel.SubtypeInfo> subtypes) {
        this.subtypes = subtypes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return subtypes.size();
    }

    @Override
    public Object getItem(int position) {
        return subtypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_item, null);
            nameView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(subtypes.get(position).getName());
        return convertView;
    }
}
