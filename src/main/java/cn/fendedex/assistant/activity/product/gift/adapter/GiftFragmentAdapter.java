/*
 * Binds a list of Gift entries to fragment_app_gift_package_item rows for a GiftPackageFragment.
 * getView reuses the convert view and keeps child lookups in a holder stored as the view's tag. It
 * then fills the title, the remaining and total count, the optional claim window, the image, the
 * VIP badge, and a time line and status label chosen from the gift's type. The list is kept by
 * reference, so a caller that changes it must call notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.GiftPackageFragment;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.entity.gift.GiftStatus;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class GiftFragmentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    File cacheDir = AppContext.context.getCacheDir().getAbsoluteFile();

    private Fragment fragment;
    private List<Gift> gifts;

    /**
     * The fragment must already be attached, because its activity feeds the inflater here. It must
     * also be a GiftPackageFragment, because getView casts it to call getGiftCount.
     */
    public GiftFragmentAdapter(Fragment fragment, List<Gift> gifts, String gameName, String packageName) {
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.gifts = gifts;

        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getView is not asked to index a
        // null list.
        return gifts == null || gifts.size() == 0 ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_app_gift_package_item, null);
        }
        // A recycled view already carries its holder in the tag, but a freshly inflated one has
        // none. So the findViewById lookups run once per view, not on every bind.
        GiftFragmentViewHolder holder = (GiftFragmentViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GiftFragmentViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.fv_gift_tit);
            holder.leaveCount = (TextView) convertView.findViewById(R.id.fv_gift_leave);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.fv_gift_img);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.timeRange = (TextView) convertView.findViewById(R.id.gift_time_range);
            holder.getTime = (TextView) convertView.findViewById(R.id.gift_get_time);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
            convertView.setTag(holder);
        }
        Gift gift = gifts.get(position);
        holder.title.setText(gift.getName());
        // shengyu_range receives the left count and then the total count, for example 12 and 50.
        holder.leaveCount.setText(AppHelper.getContext().getString(R.string.shengyu_range, gift.getGift_left_count(), gift.getGift_total_count()));

        // The claim-window line shows only when both taken-time strings are non-empty. Hiding it
        // otherwise also clears text left on a recycled view.
        if (StringUtils.isEmpty(gift.getStart_taken_timespinner())
                || StringUtils.isEmpty(gift.getEnd_taken_timespinner())) {
            holder.getTime.setVisibility(View.GONE);
        } else {
            holder.getTime.setVisibility(View.VISIBLE);
            holder.getTime.setText(AppHelper.getContext().getString(R.string.lingqushijian_m_range, gift.getStart_taken_timespinner(), gift.getEnd_taken_timespinner()));
        }

        // Reads the same element as gift. Uri.parse throws on a null pic string.
        holder.image.setImageURI(Uri.parse(gifts.get(position).getPic()));

        // Visibility is set on both branches so a recycled row never keeps another gift's badge.
        if (gift.isVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // Same type mapping as in GiftWaitAdapter. GIFT_TYPE_BOOKABLE and GIFT_TYPE_HAVE_BOOK show
        // the start time; all other types show the end time.
        switch (gift.getType()) {
            case GiftStatus.GIFT_TYPE_GET:
                holder.timeRange.setText(AppHelper.getContext().getString(R.string.jieshushijian_m, gift.getGet_end_time()));
                // Both branches show kelingqu. Only a VIP gift, when the fragment's gift count is
                // 0, gets colour 0xff888888; every other gift gets 0xffe6421a.
                if (gift.isVip() && ((GiftPackageFragment) fragment).getGiftCount() == 0) {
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
            // Any type value not listed above lands here with the yilingwan label in 0xff888888.
            default:
                holder.timeRange.setText(AppHelper.getContext().getString(R.string.jieshushijian_m, gift.getGet_end_time()));
                holder.status.setText(R.string.yilingwan);
                holder.status.setTextColor(0xff888888);
                break;
        }
        return convertView;
    }

    /**
     * One holder exists per row view, stored in its tag. Its fields are looked up once, when the
     * view is first bound.
     */
    private static class GiftFragmentViewHolder {
        TextView title, leaveCount, status, timeRange, getTime;
        SimpleDraweeView image;
        ImageView vipIcon;
    }
}
