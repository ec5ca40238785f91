/*
 * Binds a list of product subtype entries to list rows, each row showing one entry's name in a
 * single text view. A row is inflated once and its text view cached in a holder kept in the view's
 * tag, so later binds of a recycled row skip the lookup.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.List;

public class ChannelAdapter2 extends BaseAdapter {

    private Context context;
    private List<ProductSubtypeModel.SubtypeInfo> subtypes;
    private LayoutInflater inflater;

    public ChannelAdapter2(Context context, List<ProductSubtypeModel.SubtypeInfo> subtypes) {
        this.context = context;
        this.subtypes = subtypes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The constructor stores the list itself, so this count follows changes made to it once
        // the list view refreshes.
        return this.subtypes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.subtypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_view);
            // The holder travels with the view in its tag, so a recycled row reaches its text view
            // without another findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        holder.nameView.setText(this.subtypes.get(position).getName());
        return convertView;
    }

    class ChannelViewHolder {
        TextView nameView;
    }

}
