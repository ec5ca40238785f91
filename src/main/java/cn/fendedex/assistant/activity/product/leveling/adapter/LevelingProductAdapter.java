/*
 * Feeds a list view with one row per ProductInfoModel from the list given to the constructor,
 * which is kept by reference, not copied. getView inflates dl_list_item only when no recycled row
 * is offered, caches its five child views in a ViewHolder stored as the row's tag, and then fills
 * them from the product at that position.
 */
package cn.fendedex.assistant.activity.product.leveling.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LevelingProductAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ProductInfoModel> products;
    private Context context;

    public LevelingProductAdapter(Context ctx, List<ProductInfoModel> prods) {
        context = ctx;
        products = prods;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id stays tied to a product only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ attributes on the item layout's root are not applied
            // from any parent.
            convertView = inflater.inflate(R.layout.dl_list_item, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image_view);
            holder.title = (TextView) convertView.findViewById(R.id.title_view);
            holder.serverView = (TextView) convertView.findViewById(R.id.type_server_view);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_view);
            holder.typeView = (TextView) convertView.findViewById(R.id.type_dl_view);

            // The tag is how the else branch below finds the holder again when a convertView is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resetting to the default image first keeps a recycled row from showing the previous
        // product's picture when this product has no game_pic.
        holder.image.setImageResource(R.drawable.default_product);
        holder.title.setText(StringUtils.formatText(products.get(position).product_title));
        holder.priceView.setText("￥" + StringUtils.formatNumber(products.get(position).product_price));
        holder.serverView.setText(context.getString(R.string.xitongqufu) + products.get(position).server_name);
        holder.typeView.setText(context.getString(R.string.leveling_mode) + products.get(position).product_subtype_name);
        if (products.get(position).game_pic != null)
            holder.image.setImageURI(Uri.parse(products.get(position).game_pic));

        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView priceView;
        TextView serverView;
        TextView typeView;
    }
}
