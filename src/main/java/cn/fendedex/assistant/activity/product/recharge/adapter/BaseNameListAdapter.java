package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

/**
 * Drop-down list with one channel_item text row per entry, showing the name subclasses give for
 * it. The list is the host's own, changed in place and followed by notifyDataSetChanged.
 */
public abstract class BaseNameListAdapter<T> extends BaseAdapter {

    private List<T> items;
    private LayoutInflater inflater;

    public BaseNameListAdapter(Context context, List<T> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The text shown in the row of the item.
     */
    protected abstract String getName(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
        nameView.setText(getName(items.get(position)));
        return convertView;
    }
}
