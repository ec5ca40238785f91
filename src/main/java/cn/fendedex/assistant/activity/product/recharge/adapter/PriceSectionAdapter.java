/*
 * Renders a row of price section labels whose selected state comes from each PriceSectionItem's
 * flag. Selected labels turn red and unselected ones grey. Position 0 and position 1 also show an
 * arrow icon when selected: down for position 0, up for position 1. Later positions never show the
 * arrow.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

public class PriceSectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Items are read in place, so a changed selected flag shows only after the list redraws.
     */
    private List<PriceSectionItem> sections;
    private LayoutInflater inflater;

    public PriceSectionAdapter(Context context, List<PriceSectionItem> sections) {
        this.context = context;
        this.sections = sections;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles convertView when given one; with no holder kept, the child views are looked up
        // again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recharge_game_price_section_item, null);
        }
        TextView priceView = (TextView) convertView.findViewById(R.id.price_section_view);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.dc_price_arrow_view);

        // An unselected section always hides the arrow and uses grey text, so a recycled view
        // never keeps a stale arrow.
        if (position == 0) {
            if (sections.get(position).isSelected()) {
                priceView.setTextColor(Color.parseColor("#f14118"));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.indicator_down_icon);
            } else {
                priceView.setTextColor(Color.parseColor("#888888"));
                iconView.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            // At position 1 a selected section shows the upward arrow instead of the downward one.
            if (sections.get(position).isSelected()) {
                priceView.setTextColor(Color.parseColor("#f14118"));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.indicator_up_icon);
            } else {
                priceView.setTextColor(Color.parseColor("#888888"));
                iconView.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            if (sections.get(position).isSelected()) {
                priceView.setTextColor(Color.parseColor("#f14118"));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.indicator_down_icon);
            } else {
                priceView.setTextColor(Color.parseColor("#888888"));
                iconView.setVisibility(View.GONE);
            }
        } else {
            // From position 2 on, the arrow is always hidden and only the text colour marks
            // selection.
            iconView.setVisibility(View.GONE);
            if (sections.get(position).isSelected()) {
                priceView.setTextColor(Color.parseColor("#f14118"));
            } else {
                priceView.setTextColor(Color.parseColor("#888888"));
            }
        }
        // The label text is set last and is the same for every branch.
        priceView.setText(sections.get(position).getText());
        return convertView;
    }

}
