/*
 * Builds the rows of a shop list. Each row shows the shop name (marked as a self-operated shop
 * when flagged), a seven-day turnover line, and a grid of credibility flag images. Rows are
 * recycled through a holder kept as the view tag. Each bind rewrites the turnover text and either
 * rebuilds or hides the flag grid, so a reused row shows no data from its previous shop.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ShopListModel;
import cn.fendedex.assistant.widget.CYTextView;
import cn.fendedex.assistant.widget.FixGridLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    private Context context;
    private List<ShopListModel.ShopInfo> shops;
    private LayoutInflater inflater;

    /**
     * Child views are found once per inflated row and kept as that row's tag.
     */
    class ShopItemHolder {
        CYTextView shopNameView;
        LinearLayout turnOverLayout;
        TextView turnOverView;

        LinearLayout credibleLayout;
        FixGridLayout credibleFlagsLayout;
    }

    public ShopListAdapter(Context context, List<ShopListModel.ShopInfo> shops) {
        this.context = context;
        this.shops = shops;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null. It is read in place, so the count follows the caller's list
        // at the next redraw.
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return getShop(position);
    }

    /**
     * Shared by getItem and getView; an index outside the list throws from List.get.
     */
    public ShopListModel.ShopInfo getShop(int index) {
        return shops.get(index);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopItemHolder holder;
        if (convertView == null) {
            holder = new ShopItemHolder();
            // A new row is inflated without a parent, and its holder is filled and stored as the
            // tag.
            convertView = inflater.inflate(R.layout.recharge_shopfilter_item, null);
            holder.shopNameView = (CYTextView) convertView.findViewById(R.id.shop_name);
            holder.turnOverLayout = (LinearLayout) convertView.findViewById(R.id.turn_over_layout);
            holder.turnOverView = (TextView) convertView.findViewById(R.id.turn_over_view);
            holder.credibleLayout = (LinearLayout) convertView.findViewById(R.id.shop_credible_layout);
            holder.credibleFlagsLayout = (FixGridLayout) convertView.findViewById(R.id.flags_fix_shop_credible_layout);

            convertView.setTag(holder);
        } else {
            holder = (ShopItemHolder) convertView.getTag();
        }
        ShopListModel.ShopInfo shopInfo = getShop(position);

        // The self-shop flag is passed to the custom text view before the name is set.
        holder.shopNameView.setSelfShop(shopInfo.self_shop);
        holder.shopNameView.setText(shopInfo.shop_name);
        // Turnover above 0 is shown as a percentage, e.g. 85 becomes the seven-day label, a
        // full-width colon, then "85%".
        if (shopInfo.turnover > 0) {
            holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "：" + shopInfo.turnover + "%") ;
        }
        else if (shopInfo.turnover == -1) {
            // A turnover of -1 marks missing data, so the no-data string follows the label.
            holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "：" + context.getString(R.string.no_data));
        }
        else{
            // A turnover of 0, or any negative value other than -1, shows the no-deal message
            // alone.
            holder.turnOverView.setText(R.string.seven_day_no_deal);
        }

        List<String> credibleIcons = shopInfo.shop_credible_imgs;
        if (credibleIcons != null && credibleIcons.size() > 0) {
            // A recycled row may still hold another shop's flags, so the grid is cleared before it
            // is refilled. The cell size is fixed at 14 by 12 dp.
            holder.credibleFlagsLayout.removeAllViews();
            holder.credibleFlagsLayout.setCellHeight(AppHelper.dpToPx(12));
            holder.credibleFlagsLayout.setCellWidth(AppHelper.dpToPx(14));

            // One flag view is inflated per icon URL, so three URLs add three cells.
            for (int i = 0; i < credibleIcons.size(); i++) {

                View flagView = inflater.inflate(R.layout.flag_shop_credible_view, null);
                SimpleDraweeView flagImageView = (SimpleDraweeView) flagView
                        .findViewById(R.id.flag_shop_credible_image_view);
                flagImageView.setImageURI(Uri.parse(credibleIcons.get(i)));
                holder.credibleFlagsLayout.addView(flagView);
            }
            holder.credibleLayout.setVisibility(View.VISIBLE);
        } else {
            // With a null or empty icon list the whole credibility section is hidden.
            holder.credibleLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
