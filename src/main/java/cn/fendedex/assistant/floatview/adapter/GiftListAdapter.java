/*
 * Shows PlateGiftItem entries as gift rows with a title, an icon, counts, either a time row or a
 * source row, and an action label. getView reads each item's kind from getKind and uses it twice.
 * First it chooses between the source layout with the remain text and the time layout with the
 * leave/total counts. Then it picks the action label text. Holders are built lazily whenever a
 * row's tag is empty, and are stored back in the tag.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    File cacheDir = AppContext.context.getCacheDir().getAbsoluteFile();
    /**
     * Package-visible and kept by reference. The list may be null, which getCount reports as zero
     * rows.
     */
    List<PlateGiftItem> gifts;

    private static class GiftHolder {
        RelativeLayout layout;
        TextView titleView;
        TextView leaveView;
        TextView totalView;
        TextView actionView;
        TextView timeView;
        TextView resourceView;
        SimpleDraweeView imageView;
        LinearLayout timeLayout;
        LinearLayout sourceLayout;
    }

    public GiftListAdapter(Context context, List<PlateGiftItem> gifts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list so the view asks for no rows; for a non-null list the result
        // equals its size.
        return gifts == null || gifts.size() == 0 ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int pos) {
        return gifts.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup vg) {
        if (v == null) {
            v = inflater.inflate(R.layout.fv_plate_my_lb_item, null);
        }

        // Reads the tag even on a fresh inflate. A null tag means the holder still has to be
        // built.
        GiftHolder holder = (GiftHolder) v.getTag();

        if (holder == null) {
            holder = new GiftHolder();
            holder.titleView = (TextView) v.findViewById(R.id.fv_gift_tit);
            holder.leaveView = (TextView) v.findViewById(R.id.fv_gift_leave);
            holder.totalView = (TextView) v.findViewById(R.id.fv_gift_total);
            holder.imageView = (SimpleDraweeView) v.findViewById(R.id.fv_gift_img);
            holder.actionView = (TextView) v.findViewById(R.id.fv_gift_btn);
            holder.timeView = (TextView) v.findViewById(R.id.fv_text_time);
            holder.resourceView = (TextView) v.findViewById(R.id.fv_text_resource);
            holder.timeLayout = (LinearLayout) v.findViewById(R.id.ll_time);
            holder.sourceLayout = (LinearLayout) v.findViewById(R.id.ll_source);
            v.setTag(holder);
        }

        PlateGiftItem item = gifts.get(pos);
        holder.titleView.setText(item.getTitle());

        // STATUS_VIEW swaps the time row for the source row and shows the remain text without a
        // total.
        if (item.getKind() == PlateGiftItem.STATUS_VIEW) {
            holder.timeLayout.setVisibility(View.GONE);
            holder.sourceLayout.setVisibility(View.VISIBLE);

            holder.resourceView.setText(item.getResource());
            // Concatenating with an empty string hands TextView a CharSequence. For the int count
            // below this matters, because setText(int) would treat the number as a string resource
            // id.
            holder.leaveView.setText("" + item.getRemainText());
            holder.totalView.setVisibility(View.GONE);
        } else {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.sourceLayout.setVisibility(View.GONE);

            holder.timeView.setText(item.getTime());
            holder.leaveView.setText("" + item.getLeaveCount());
            // Printed after a slash, so leave 3 and total 10 read as 3 and /10 in the two views.
            holder.totalView.setText("/" + item.getTotal());
            // Reset to visible because a recycled row may have passed through the branch that
            // hides it.
            holder.totalView.setVisibility(View.VISIBLE);
        }

        Uri uri = Uri.parse(gifts.get(pos).getIconUrl());
        holder.imageView.setImageURI(uri);

        // Maps each of the six kind codes to its label text; any other value shows --.
        switch (item.getKind()) {
            case PlateGiftItem.STATUS_CLAIM:
                holder.actionView.setText("领取");
                break;
            case PlateGiftItem.STATUS_CLAIMED:
                holder.actionView.setText("已领取");
                break;
            case PlateGiftItem.STATUS_REMIND:
                holder.actionView.setText("提醒");
                break;
            case PlateGiftItem.STATUS_REMINDED:
                holder.actionView.setText("已提醒");
                break;
            case PlateGiftItem.STATUS_TAOBAO:
                holder.actionView.setText("淘号");
                break;
            case PlateGiftItem.STATUS_VIEW:
                holder.actionView.setText("查看");
                break;
            default:
                holder.actionView.setText("--");
                break;
        }

        return v;
    }

}
