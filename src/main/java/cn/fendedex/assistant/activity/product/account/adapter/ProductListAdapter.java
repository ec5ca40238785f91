/*
 * Binds ProductInfoModel entries into the rows of a pull-to-refresh list: server and channel,
 * seller, publish time, price, three badges, title, description, up to three small images and up
 * to three comment tags. Each row's view holder is made once and kept in the view's plain tag. The
 * row also stores its product under tag_first for ProductClickListener2, and each thumbnail stores
 * its index and the full large-image list for the shared PhotoClickListener. Because rows are
 * recycled, each optional field sets its visibility in both branches so nothing from a previous
 * product stays on screen.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.CommentDataModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.pulltorefresh.adapter.AdapterOptions;
import cn.fendedex.assistant.widget.pulltorefresh.adapter.PullToRefreshAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductListAdapter extends PullToRefreshAdapter {

    private LayoutInflater inflater;
    Context context;
    /**
     * One listener serves every thumbnail in the list; it keeps no per-row state and reads what to
     * open from the tapped view's tags.
     */
    View.OnClickListener photoClickListener = new PhotoClickListener(this);
    private List<ProductInfoModel> products;

    public ProductListAdapter(Context context,
                              List<ProductInfoModel> products) {
        // The list is also passed to PullToRefreshAdapter, but this class keeps its own reference
        // and reads it in getCount, getItem and getItemView.
        super(context, new AdapterOptions(), products);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // products must be non-null; an empty list gives zero rows.
        return this.products.size();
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
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        ProductViewHolder holder;
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_account_pro_list, null);
            holder = new ProductViewHolder(view);
            // The holder uses the view's plain tag while the product goes under the tag_first key;
            // keyed and plain tags are stored separately and do not overwrite each other.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProductViewHolder) view.getTag();
        }

        ProductInfoModel product = products.get(position);
        // A null channel or server name appears as the text "null", because string concatenation
        // writes nulls out.
        holder.serverChannelView.setText(product.channel_name + "/"
                + product.server_name);

        // A missing seller name uses INVISIBLE, so its slot still takes space; a missing publish
        // time uses GONE and collapses.
        if (product.seller_user_nick_name != null
                && !product.seller_user_nick_name.equals("")) {
            holder.publisherView.setText(product.seller_user_nick_name);
            holder.publisherView.setVisibility(View.VISIBLE);
        } else {
            holder.publisherView.setVisibility(View.INVISIBLE);
        }

        if (product.publish_time != null && !product.publish_time.equals("")) {
            holder.publishTimeView.setText(product.publish_time);
            holder.publishTimeView.setVisibility(View.VISIBLE);
        } else {
            holder.publishTimeView.setVisibility(View.GONE);
        }

        // The price is prefixed with the yuan sign after StringUtils.formatPrice has formatted it.
        holder.priceView.setText("￥" + StringUtils.formatPrice(product.product_price));

        // Each badge and the confirm icon set visibility in both branches, so a recycled row drops
        // the last product's badges.
        if (product.is_fendedex_sc_account) {
            holder.xuchongView.setVisibility(View.VISIBLE);
        } else {
            holder.xuchongView.setVisibility(View.GONE);
        }

        if (product.quick_delivery) {
            holder.quickDeliveryView.setVisibility(View.VISIBLE);
        } else {
            holder.quickDeliveryView.setVisibility(View.GONE);
        }

        if (product.is_confirmed) {
            holder.confirmIcon.setVisibility(View.VISIBLE);
        } else {
            holder.confirmIcon.setVisibility(View.GONE);
        }

        holder.titleView.setText(product.product_title);

        holder.descView.setText(product.product_info);

        // 设置简图
        String[] bigs = product.getImgs_big();
        // The small images fill the three slots on the row, and the large images are what the
        // viewer opens.
        String[] smalls = product.getImgs_small();
        // Filling a slot hides the slots after it, so the number of images shown follows from the
        // order. For example, two small images show the first slot and hide the second and third
        // at i=0, then show the second and hide the third at i=1.
        if (smalls != null && smalls.length > 0) {
            holder.imagesLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < smalls.length; i++) {
                // A null or empty entry is skipped, and slot i is bound only from smalls[i], so
                // each slot's index still lines up with the large-image list.
                if (smalls[i] == null || smalls[i].equals("")) {
                    continue;
                }

                if (i == 0) {
                    holder.firstImageView.setImageURI(Uri.parse(smalls[i]));
                    holder.firstImageView.setVisibility(View.VISIBLE);
                    holder.secondImageView.setVisibility(View.INVISIBLE);
                    holder.thirdImageView.setVisibility(View.INVISIBLE);
                    List<String> urls = new ArrayList<String>();
                    // The URLs are copied into an ArrayList because PhotoClickListener casts the
                    // tag to ArrayList, which the fixed-size list from Arrays.asList is not.
                    urls.addAll(Arrays.asList(bigs));

                    // Index 0 under tag_first tells the viewer to open the first large image when
                    // this slot is tapped.
                    holder.firstImageView.setTag(R.id.tag_first, 0);
                    holder.firstImageView.setTag(R.id.tag_second, urls);
                    holder.firstImageView
                            .setOnClickListener(photoClickListener);
                } else if (i == 1) {
                    holder.secondImageView.setImageURI(Uri.parse(smalls[i]));
                    holder.secondImageView.setVisibility(View.VISIBLE);
                    // Only later slots are hidden here; the first slot was already set at i=0.
                    holder.thirdImageView.setVisibility(View.INVISIBLE);
                    List<String> urls = new ArrayList<String>();
                    urls.addAll(Arrays.asList(bigs));

                    // Tapping the second slot opens the viewer at large image 1.
                    holder.secondImageView.setTag(R.id.tag_first, 1);
                    holder.secondImageView.setTag(R.id.tag_second, urls);
                    holder.secondImageView
                            .setOnClickListener(photoClickListener);
                } else if (i == 2) {
                    holder.thirdImageView.setImageURI(Uri.parse(smalls[i]));
                    holder.thirdImageView.setVisibility(View.VISIBLE);
                    List<String> urls = new ArrayList<String>();
                    urls.addAll(Arrays.asList(bigs));

                    holder.thirdImageView.setTag(R.id.tag_first, 2);
                    holder.thirdImageView.setTag(R.id.tag_second, urls);
                    holder.thirdImageView
                            .setOnClickListener(photoClickListener);

                    // The loop stops after the third slot, so entries past index 2 are never
                    // shown.
                    break;
                }
            }
        } else {
            // GONE collapses the whole image strip for products without small images.
            holder.imagesLayout.setVisibility(View.GONE);
        }

        /***
         * 新商品评论文字标签
         */
        if (product.comment_tags != null && product.comment_tags.size() > 0) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // Tags fill three slots the same way the images do, but unused slots use GONE so they
            // take no space; for example, one tag shows the first slot and hides the other two.
            for (int i = 0; i < product.comment_tags.size(); i++) {
                CommentDataModel tag = product.comment_tags
                        .get(i);
                if (i == 0) {
                    holder.firstTagView.setText(tag.getTag_name());
                    holder.firstTagView.setVisibility(View.VISIBLE);
                    holder.secondTagView.setVisibility(View.GONE);
                    holder.thirdTagView.setVisibility(View.GONE);
                } else if (i == 1) {
                    holder.secondTagView.setText(tag.getTag_name());
                    holder.secondTagView.setVisibility(View.VISIBLE);
                    holder.thirdTagView.setVisibility(View.GONE);
                } else if (i == 2) {
                    holder.thirdTagView.setText(tag.getTag_name());
                    holder.thirdTagView.setVisibility(View.VISIBLE);
                    // Only the first three tags are ever shown.
                    break;
                }
            }
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }

        // 商品详情页
        view.setTag(R.id.tag_first, product);
        // A new listener is made on each bind but holds only the adapter; the product comes from
        // the row's tag_first at click time.
        view.setOnClickListener(new ProductClickListener2(this));

        return view;
    }

    /**
     * Looks up every child view once when the row is inflated, so getItemView can bind without
     * calling findViewById again.
     */
    public class ProductViewHolder {
        TextView serverChannelView;
        TextView publisherView;
        TextView publishTimeView;
        TextView priceView;
        TextView xuchongView;
        TextView quickDeliveryView;
        TextView titleView;
        TextView descView;
        LinearLayout imagesLayout;
        SimpleDraweeView firstImageView;
        SimpleDraweeView secondImageView;
        SimpleDraweeView thirdImageView;
        LinearLayout tagsLayout;
        TextView firstTagView;
        TextView secondTagView;
        TextView thirdTagView;
        ImageView confirmIcon;// 二次确认图标

        public ProductViewHolder(View view) {
            serverChannelView = (TextView) view
                    .findViewById(R.id.txt_server_channel);
            publisherView = (TextView) view.findViewById(R.id.txt_publisher);
            publishTimeView = (TextView) view.findViewById(R.id.txt_publish_time);
            priceView = (TextView) view.findViewById(R.id.txt_price);
            xuchongView = (TextView) view.findViewById(R.id.txt_xuchongyouhui);
            quickDeliveryView = (TextView) view.findViewById(R.id.txt_kuaisufahuo);
            titleView = (TextView) view.findViewById(R.id.txt_title);
            descView = (TextView) view.findViewById(R.id.txt_desc);
            imagesLayout = (LinearLayout) view.findViewById(R.id.layout_imgs);
            firstImageView = (SimpleDraweeView) view
                    .findViewById(R.id.img_pro_first);
            secondImageView = (SimpleDraweeView) view
                    .findViewById(R.id.img_pro_second);
            thirdImageView = (SimpleDraweeView) view
                    .findViewById(R.id.img_pro_third);
            firstTagView = (TextView) view.findViewById(R.id.txt_commend_first);
            secondTagView = (TextView) view
                    .findViewById(R.id.txt_commend_second);
            thirdTagView = (TextView) view
                    .findViewById(R.id.txt_commend_third);
            tagsLayout = (LinearLayout) view.findViewById(R.id.layout_commend);
            confirmIcon = (ImageView) view.findViewById(R.id.img_is_confirm);
        }
    }

    static class LegacyProductHolder {
        TextView titleView;
        TextView publisherView;
        SimpleDraweeView imageView;
        TextView priceView;
        TextView discountView;
        ImageView confirmIcon;
        SimpleDraweeView thumbnailView;
    }
}
