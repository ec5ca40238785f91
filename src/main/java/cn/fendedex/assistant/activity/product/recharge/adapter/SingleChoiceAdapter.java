/*
 * Shows a list of strings with a radio image on each row, where the row at selectedIndex gets the
 * checked image. The selection starts at 0 and can be read or replaced. Rows are recycled through
 * a holder that finds the text and tag views once.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    /**
     * Starts at 0, so the first row is checked until another index is set.
     */
    private int selectedIndex = 0;

    private class ChoiceItemHolder {
        /**
         * Finds both child views once per inflated row.
         */
        public ChoiceItemHolder(View view) {
            textView = (TextView) view.findViewById(R.id.txt_sc);
            tagView = (ImageView) view.findViewById(R.id.img_tag);
        }

        TextView textView;
        ImageView tagView;
    }

    public SingleChoiceAdapter(List<String> items, Context context) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Does not redraw. A caller must call notifyDataSetChanged for the radio images to follow the
     * new index.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChoiceItemHolder holder;
        if (view == null) {
            // Inflating with the parent and attachToRoot false applies the parent's layout params
            // without adding the view.
            view = inflater.inflate(R.layout.item_sdc, viewGroup, false);
            holder = new ChoiceItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChoiceItemHolder) view.getTag();
        }

        holder.textView.setText(items.get(position));
        // Each bind picks the image again, so a recycled row never keeps the checked state of
        // another position.
        if (selectedIndex == position) {
            holder.tagView.setImageResource(R.drawable.radio_btn2);
        } else {
            holder.tagView.setImageResource(R.drawable.radio_btn1);
        }
        return view;
    }
}
