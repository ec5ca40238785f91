/*
 * Shows a grid of amount strings, each followed by 元, and highlights the cell whose position
 * equals selectedIndex. Callers move the highlight with setSelected or replace the data with
 * setItems or setItemsAndSelection, and each of these refreshes the grid.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class StringGridAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    /**
     * Starts at 0, so the first cell is highlighted until a selection is set.
     */
    private int selectedIndex;

    public StringGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = (ArrayList<String>) items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_recharge_gridview_item2, null, false);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.channelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_channel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, item "30" is shown as "30元".
        holder.priceView.setText(items.get(position) + "元");

        // Both backgrounds are set explicitly so a recycled cell loses a stale highlight.
        if (position == this.selectedIndex) {
            holder.channelLayout.setBackgroundResource(R.drawable.fv_pay_type_bg_select);
        } else {
            holder.channelLayout.setBackgroundResource(R.drawable.fv_pay_type_bg_n);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView priceView;
        RelativeLayout channelLayout;
    }

    public void setSelected(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current selectedIndex, which may then lie past the end of a shorter list and so
     * highlight no cell.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets data and selection together so the grid refreshes once with a matching pair.
     */
    public void setItemsAndSelection(List<String> items, int selection) {
        this.items = items;
        this.selectedIndex = selection;
        notifyDataSetChanged();
    }
}
