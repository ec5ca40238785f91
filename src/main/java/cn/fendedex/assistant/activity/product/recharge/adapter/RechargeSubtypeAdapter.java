/*
 * Fills a grid of recharge subtypes. Each cell shows an icon loaded from the subtype's icon
 * string, its name, and a discount badge. The cell at selectedIndex gets the checked background
 * and every other cell gets the enabled one. setSelectedIndex stores the new position, redraws the
 * grid, then calls the onSelectionChanged hook.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RechargeSubtypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Defaults to 0, so the first subtype gets the checked background until setSelectedIndex is
     * called.
     */
    private int selectedIndex;
    private List<ProductSubtypeModel.SubtypeInfo> subtypes;

    /**
     * Keeps the cell's child views so a recycled cell reuses them through its tag.
     */
    private class GridItemHolder {
        SimpleDraweeView icon;
        TextView nameView;
        RelativeLayout channelLayout;
        TextView discountView;
    }

    public RechargeSubtypeAdapter(Context context, List<ProductSubtypeModel.SubtypeInfo> subtypes) {
        this.context = context;
        this.subtypes = subtypes;
    }

    @Override
    public int getCount() {
        return this.subtypes == null ? 0 : this.subtypes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.subtypes == null ? null : this.subtypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // A new cell is inflated without a parent and its holder attached as the tag for later
        // reuse.
        if (convertView == null) {
            holder = new GridItemHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_recharge_gridview_item, null, false);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.gridview_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.discountView = (TextView) convertView.findViewById(R.id.discode);
            holder.channelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_channel);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        if (this.subtypes != null) {
            // The null check covers a layout that has no image view. The icon's visibility follows
            // whether the list has entries, and the image comes from the subtype's icon string
            // parsed as a Uri.
            if (holder.icon != null) {
                if (subtypes.size() == 0) {
                    holder.icon.setVisibility(View.GONE);
                } else {
                    holder.icon.setVisibility(View.VISIBLE);
                }
                holder.icon.setImageURI(Uri.parse(subtypes.get(position).getIcon()));
            }
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // The background is set on every bind, because a recycled cell may still show the checked
        // state of another position.
        if (position == this.selectedIndex) {
            holder.channelLayout.setBackgroundResource(R.drawable.btn_card_pay_checked);
        } else {
            holder.channelLayout.setBackgroundResource(R.drawable.btn_card_pay_enabled);
        }
        holder.nameView.setText(this.subtypes.get(position).getName());

        // A value of 10 or more, or exactly 0, hides the badge; any other value is shown followed
        // by 折. For example, 8 shows the badge and 10 hides it.
        if (subtypes.get(position).getHighest_discount() >= 10 || subtypes.get(position).getHighest_discount()==0) {
            holder.discountView.setVisibility(View.GONE);
        } else {
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.setText(subtypes.get(position).getHighest_discount() + "折");
        }

        return convertView;
    }

    /**
     * Redraws first, so the new checked background is in place before the hook runs.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
        this.onSelectionChanged();
    }

    private void onSelectionChanged() {
    }
}
