/*
 * Backs a price grid with a list of ProductInfoModel. Each cell shows the formatted original price
 * with the currency suffix, the formatted sale price inserted into a template, and a frame
 * background that marks the selected cell. Selection is a plain int compared in getView, so
 * changes appear only after notifyDataSetChanged, which every setter calls. Cells are recycled
 * through a holder kept in the view's tag.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;

import java.util.List;

public class PriceGridAdapter extends BaseAdapter {
    private List<ProductInfoModel> priceList;
    private Context context;
    /**
     * This field starts at 0, so the first cell is highlighted until a selection is set; an index
     * outside the list highlights no cell.
     */
    private int selectedPosition;

    public PriceGridAdapter(Context context, List<ProductInfoModel> priceList) {
        this.context = context;
        this.priceList = priceList;
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public Object getItem(int position) {
        return priceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PriceGridHolder holder;
        if (view == null) {
            holder = new PriceGridHolder();
            // The cell is inflated with no parent and is not attached to one; its three child
            // views are looked up once and then cached in the holder.
            view = LayoutInflater.from(context).inflate(R.layout.item_gridview_price, null, false);
            holder.priceText = (TextView) view.findViewById(R.id.price);
            holder.channelLayout = (LinearLayout) view.findViewById(R.id.rl_channel);
            holder.salePriceText = (TextView) view.findViewById(R.id.txt_shoujia);

            view.setTag(holder);
        } else {
            holder = (PriceGridHolder) view.getTag();
        }

        holder.priceText.setText(StringUtils.formatNumber(priceList.get(position).product_original_price) + context.getString(R.string.yuan));
        // String.replace substitutes every %s in the template, not only the first.
        holder.salePriceText.setText(context.getString(R.string.shoujia_m_s_y).replace("%s", StringUtils.formatNumber(priceList.get(position).product_price)));

        // Both branches set a background, so a recycled cell drops the highlight from its earlier
        // position.
        if (position == selectedPosition) {
            holder.channelLayout.setBackgroundResource(R.drawable.grey_frame_selected);
        } else {
            holder.channelLayout.setBackgroundResource(R.drawable.grey_frame_normal);
        }

        return view;
    }

    public void setSelectedPosition(int index) {
        this.selectedPosition = index;
        this.notifyDataSetChanged();
    }

    public void setPriceList(List<ProductInfoModel> priceList) {
        this.priceList = priceList;
        this.notifyDataSetChanged();
    }

    /**
     * The list and the selection are set together so that a single refresh renders both.
     */
    public void setPriceListAndSelection(List<ProductInfoModel> priceList, int index) {
        this.priceList = priceList;
        this.selectedPosition = index;
        this.notifyDataSetChanged();
    }


    private class PriceGridHolder {
        TextView priceText;
        TextView salePriceText;
        LinearLayout channelLayout;
    }
}
