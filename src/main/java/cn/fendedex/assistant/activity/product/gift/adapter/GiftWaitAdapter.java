/*
 * Binds the gifts of a GiftPackageWaitFragment to fragment_app_gift_package_item rows, filling
 * each row as the fragment adapter does and adding tap handling. getView keeps child views in a
 * holder stored in the tag. It fills the image, title, VIP badge, claim window, counts and a
 * status chosen from the type, then attaches new listeners to the row header on every bind. A tap
 * calls openGiftDetail with the row position to start GiftPackageDetailActivity. A long press
 * hands the Gift to the listener set through setOnGiftClickListener, for example
 * GiftClickListener, which opens the fragment's delete dialog.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageWaitFragment;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.entity.gift.GiftStatus;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GiftWaitAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Fragment fragment;
    private List<Gift> gifts;

    private static final int ITEM_TYPE_HEADER = 19;
    private static final int ITEM_TYPE_FOOTER = 20;

    /**
     * The fragment must be attached, because its activity feeds the inflater and starts the detail
     * screen. It must also be a GiftPackageWaitFragment, because getView casts it for
     * GIFT_TYPE_GET rows.
     */
    public GiftWaitAdapter(Fragment fragment, List<Gift> gifts) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return gifts == null || gifts.size() == 0 ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_app_gift_package_item, null);
        }
        // Lookups run only for a newly inflated view. A recycled view brings back its holder
        // through the tag.
        GiftWaitViewHolder holder = (GiftWaitViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GiftWaitViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.fv_gift_tit);
            holder.timeRange = (TextView) convertView.findViewById(R.id.gift_time_range);
            holder.getTime = (TextView) convertView.findViewById(R.id.gift_get_time);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.fv_gift_img);
            holder.leaveCount = (TextView) convertView.findViewById(R.id.fv_gift_leave);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
            convertView.setTag(holder);
        }

        Gift gift = gifts.get(position);
        holder.image.setImageURI(Uri.parse(gift.getPic()));
        holder.title.setText(gift.getName());
        if (gift.isVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The claim window shows only when both taken-time strings are non-empty; otherwise it is
        // hidden, so a recycled row drops text it showed before.
        if (StringUtils.isEmpty(gift.getStart_taken_timespinner())
                || StringUtils.isEmpty(gift.getEnd_taken_timespinner())) {
            holder.getTime.setVisibility(View.GONE);
        } else {
            holder.getTime.setVisibility(View.VISIBLE);
            holder.getTime.setText(AppHelper.getContext().getString(R.string.lingqushijian_m_range, gift.getStart_taken_timespinner(), gift.getEnd_taken_timespinner()));
        }

        // shengyu_range receives the left count and then the total count, for example 3 of 20.
        holder.leaveCount.setText(AppHelper.getContext().getString(R.string.shengyu_range, gift.getGift_left_count(), gift.getGift_total_count()));

        // The type picks the time line and status label. GIFT_TYPE_BOOKABLE and GIFT_TYPE_HAVE_BOOK
        // show the start time; all other types, unknown ones included, show the end time.
        switch (gift.getType()) {
            case GiftStatus.GIFT_TYPE_GET:
                holder.timeRange.setText(AppHelper.getContext().getString(R.string.jieshushijian_m, gift.getGet_end_time()));
                // The label is kelingqu either way. A VIP gift uses colour 0xff888888 only when
                // the fragment's getGiftCount is 0; otherwise it uses 0xffe6421a.
                if (gift.isVip() && ((GiftPackageWaitFragment) fragment).getGiftCount() == 0) {
                    holder.status.setText(R.string.kelingqu);
                    holder.status.setTextColor(0xff888888);
                } else {
                    holder.status.setText(R.string.kelingqu);
                    holder.status.setTextColor(0xffe6421a);
                }
                break;
            case GiftStatus.GIFT_TYPE_HAVE_GET:
                holder.timeRange.setText(AppHelper.getContext().getString(R.string.jieshushijian_m, gift.getGet_end_time()));
                holder.status.setText(R.string.yilingqu);
                holder.status.setTextColor(0xff888888);
                break;
            case GiftStatus.GIFT_TYPE_SEARCH:
                holder.timeRange.setText(AppHelper.getContext().getString(R.string.jieshushijian_m, gift.getGet_end_time()));
                holder.status.setText(R.string.ketaohao);
                holder.status.setTextColor(0xffe6421a);
                break;
            case GiftStatus.GIFT_TYPE_BOOKABLE:
                holder.timeRange.setText(AppHelper.getContext().getString(R.string.kaishishijian_m, gift.getGet_start_time()));
                holder.status.setText(R.string.keyuyue);
                holder.status.setTextColor(0xffe6421a);
                break;

            case GiftStatus.GIFT_TYPE_HAVE_BOOK:
                holder.timeRange.setText(AppHelper.getContext().getString(R.string.kaishishijian_m, gift.getGet_start_time()));
                holder.status.setText(R.string.yiyuyue);
                holder.status.setTextColor(0xff888888);
                break;
            // Unlisted type values, unknown ones included, get the yilingwan label in 0xff888888.
            default:
                holder.timeRange.setText(AppHelper.getContext().getString(R.string.jieshushijian_m, gift.getGet_end_time()));
                holder.status.setText(R.string.yilingwan);
                holder.status.setTextColor(0xff888888);
                break;
        }
        // The listeners are replaced on every bind, so a recycled header acts only for the row it
        // now shows. The tap listener keeps only the position, while the long-press listener keeps
        // the Gift object itself.
        holder.head.setOnClickListener(new GiftItemClickListener(this, position));
        holder.head.setOnLongClickListener(new GiftLongClickListener(this, gift));
        return convertView;
    }

    /**
     * One holder per row view, kept in its tag and filled once when that view is first bound.
     */
    private static class GiftWaitViewHolder {
        TextView title, timeRange, leaveCount, status, getTime;
        SimpleDraweeView image;
        RelativeLayout head;
        ImageView vipIcon;
    }

    /**
     * Indexes gifts when the tap happens, so the position must still be in range of the current
     * list. The bundle carries the id, empty package and game names and fvTyle 1, and the activity
     * is started with clear-top from the fragment's activity.
     */
    void openGiftDetail(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", gifts.get(position).getId());
        bundle.putString("packageName", "");
        bundle.putString("gameName", "");
        bundle.putInt("fvTyle", 1);
        CommonUtils.startActivityClearTopWithBundle(fragment.getActivity(), GiftPackageDetailActivity.class, bundle);
    }

    /**
     * Package-private so GiftLongClickListener can call it. It stays null until
     * setOnGiftClickListener runs.
     */
    OnGiftClickListener listener;

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the Gift bound to a row header that was long-pressed.
     */
    public interface OnGiftClickListener {
        void onClick(Gift gift);
    }
}
