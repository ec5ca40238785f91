/*
 * Shows each filter item's name in a list and tracks at most one selected position.
 * FilterClickListener writes selectedPosition and calls notifyDataSetChanged. getView then
 * restyles every visible row, so only the selected one gets the checked background and orange
 * text. clearSelection goes back to -1, which matches no row.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private List<ProductFilterModel.ProductFilter.Item> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is selected; it is package-private so FilterClickListener can assign it
     * directly.
     */
    int selectedPosition = -1;

    public FilterAdapter(Context context,
                         List<ProductFilterModel.ProductFilter.Item> items) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getItem
        // and getView still index the list and need it non-null.
        return items == null || (items != null && items.size() == 0) ? 0 : items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        FilterViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.fragment_public_filter_item, null);
        } else {
            view = convertView;
        }

        // The holder is read from the tag instead of being created only on inflate, so a reused
        // view that lacks a holder still gets one.
        holder = (FilterViewHolder) view.getTag();
        if (holder == null) {
            holder = new FilterViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.txt);
            view.setTag(holder);
        }

        holder.nameView.setText(items.get(position).getName());

        // Both branches set the background and the text colour, because a recycled row may still
        // carry the other style.
        if (selectedPosition == position) {
            holder.nameView.setBackgroundResource(R.drawable.btn_product_filter_checked);
            holder.nameView.setTextColor(0xfff14118);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.btn_gray_enabled);
            holder.nameView.setTextColor(0xff646464);
        }

        // A new listener is made on each bind to capture this row's position; a listener kept from
        // an earlier bind would select the row the view used to show.
        holder.nameView.setOnClickListener(new FilterClickListener(this, position));

        return view;
    }

    private static class FilterViewHolder {
        TextView nameView;
    }
}
