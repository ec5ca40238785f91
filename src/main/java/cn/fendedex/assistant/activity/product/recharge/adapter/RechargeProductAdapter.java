/*
 * The grid reads a ProductInfoModel list that the caller owns. setData swaps that list and
 * setSelectedIndex moves the highlight; each then calls notifyDataSetChanged so visible cells
 * rebind. Cells are reused through a ProductHolder stored in the view's tag.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;

import java.util.List;

/**
 * Amount grid of the card-recharge tab: each cell shows the face value with the yuan suffix and
 * the sale price.
 */
public class RechargeProductAdapter extends BaseAdapter {
    private Context context;
    private List<ProductInfoModel> products;
    /**
     * -1 matches no position, so no cell is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public RechargeProductAdapter(Context context, List<ProductInfoModel> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Replaces the products and redraws the grid.
     */
    public void setData(List<ProductInfoModel> products) {
        // Only the reference is stored. Later edits by the caller appear only after another
        // notify.
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Highlights the chosen amount.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid. Because of that, getItem and getView are never
        // asked for a position while the list is null.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductHolder holder;
        // The holder is created only for a freshly inflated cell. A recycled cell brings its own
        // holder back through getTag.
        if (view == null) {
            holder = new ProductHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_gridview_price, null, false);
            holder.priceText = (TextView) view.findViewById(R.id.price);
            holder.salePriceText = (TextView) view.findViewById(R.id.txt_shoujia);
            view.setTag(holder);
        } else {
            holder = (ProductHolder) view.getTag();
        }

        // The selected state is set on every bind. A recycled cell may still carry the state of
        // the position it showed before.
        view.setSelected(position == selectedIndex);
        ProductInfoModel product = products.get(position);
        // The face value comes from product_original_price, formatted and followed by the yuan
        // string.
        holder.priceText.setText(StringUtils.formatNumber(product.product_original_price) + context.getString(R.string.yuan));
        // replace substitutes only the literal "%s" in shoujia_m_s_y with the formatted
        // product_price. Any other format codes in the string stay as written.
        holder.salePriceText.setText(context.getString(R.string.shoujia_m_s_y).replace("%s", StringUtils.formatNumber(product.product_price)));
        return view;
    }

    private class ProductHolder {
        TextView priceText;
        TextView salePriceText;
    }
}
