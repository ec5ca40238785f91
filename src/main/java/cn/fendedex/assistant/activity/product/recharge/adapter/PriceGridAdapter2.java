/*
 * Feeds a grid with price strings, drawing each cell as the price plus a yuan suffix, and framing
 * one position as selected. The adapter holds both the price list and the selected position.
 * setSelectedIndex, setPrices and setPricesAndSelection each replace that state and then call
 * notifyDataSetChanged, so the grid redraws its cells through getView.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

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

public class PriceGridAdapter2 extends BaseAdapter {
    private Context mContext;
    /**
     * Position drawn with the selected frame. It starts at 0, so the first cell is highlighted
     * until a caller sets another index; an index outside the list highlights no cell.
     */
    private int selectedIndex;
    private List<String> prices;

    /**
     * Keeps the two child views of an inflated cell, so a recycled cell skips findViewById.
     */
    private class PriceItemHolder {
        TextView priceView;
        RelativeLayout channelLayout;
    }

    public PriceGridAdapter2(Context context, List<String> prices) {
        this.mContext = context;
        this.prices = (ArrayList<String>) prices;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return prices == null ? 0 : prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices == null ? null : prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceItemHolder holder;
        // A new cell is inflated and its holder stored as the view tag; a recycled convertView
        // reads back the tag set here.
        if (convertView == null) {
            holder = new PriceItemHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.activity_recharge_gridview_item2, null, false);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.channelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_channel);
            convertView.setTag(holder);
        } else {
            holder = (PriceItemHolder) convertView.getTag();
        }
        // Appends the currency suffix, e.g. "30" is shown as "30元".
        holder.priceView.setText(prices.get(position) + "元");

        // Every bind sets the background again, because a recycled cell may still carry the
        // selected frame from another position.
        if (position == selectedIndex) {
            holder.channelLayout.setBackgroundResource(R.drawable.grey_frame_selected);
        } else {
            holder.channelLayout.setBackgroundResource(R.drawable.grey_frame_normal);

        }
        return convertView;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setPrices(List<String> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    /**
     * Both values are set before a single notifyDataSetChanged, so the grid redraws once with a
     * matching list and selection.
     */
    public void setPricesAndSelection(List<String> prices, int position){
        this.prices = prices;
        this.selectedIndex = position;
        notifyDataSetChanged();
    }



}
