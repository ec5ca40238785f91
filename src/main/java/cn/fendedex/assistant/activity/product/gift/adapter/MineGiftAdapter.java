/*
 * Binds the user's claimed gifts to activity_gift_package_mine_right_item rows. Each row shows an
 * image, the name, the validity time text, and the gift's cdkey with a copy button. getView keeps
 * child views in a tag holder, and on every bind it attaches a CopyCodeClickListener with that
 * row's key and a GiftDetailClickListener with its position. updateGifts swaps in a new list and
 * asks the view to redraw.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MineGiftAdapter extends BaseAdapter {
    /**
     * Package-private so GiftDetailClickListener can index it. updateGifts replaces it as a whole.
     */
    List<Gift> gifts;
    private LayoutInflater inflater;
    private String copyText;

    /**
     * The row listeners use it to reach the clipboard service and to start the detail activity.
     */
    Context context;

    public MineGiftAdapter(Context context, List<Gift> gifts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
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
            convertView = inflater.inflate(R.layout.activity_gift_package_mine_right_item, null);
        }
        MineGiftViewHolder holder = (MineGiftViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new MineGiftViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.codeText = (TextView) convertView.findViewById(R.id.text_code);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.ll_code);
            holder.copyButton = (TextView) convertView.findViewById(R.id.copy);
            convertView.setTag(holder);
        }
        // Set on every bind, so every row shows its code block.
        holder.codeLayout.setVisibility(View.VISIBLE);
        Gift gift = gifts.get(position);
        holder.image.setImageURI(Uri.parse(gift.getPic()));
        holder.title.setText(gift.getName());

        // If either taken-time string is empty, only the validity range is shown. Otherwise
        // lingqushijian_range_second receives four values in order: valid start, valid end, taken
        // start and taken end.
        if (StringUtils.isEmpty(gift.getStart_taken_timespinner())
                || StringUtils.isEmpty(gift.getEnd_taken_timespinner())) {
            holder.time.setText(AppHelper.getContext().getString(R.string.lingqushijian_range, gift.getValid_start_time(), gift.getValid_end_time()));
        } else {
            holder.time.setText(AppHelper.getContext().getString(R.string.lingqushijian_range_second, gift.getValid_start_time(), gift.getValid_end_time(), gift.getStart_taken_timespinner(), gift.getEnd_taken_timespinner()));
        }


        holder.codeText.setText(gift.getCdkey());
        final String cdkey = gift.getCdkey();
        // A new listener on each bind holds this row's key, so a recycled row copies the key it
        // now shows.
        holder.copyButton.setOnClickListener(new CopyCodeClickListener(this, cdkey));

        holder.headLayout.setOnClickListener(new GiftDetailClickListener(this, position));
        return convertView;
    }

    /**
     * Stores the given reference without copying it. A null list gives zero rows, because getCount
     * checks for null.
     */
    public void updateGifts(List<Gift> list) {
        this.gifts = list;
        notifyDataSetChanged();
    }

    private static class MineGiftViewHolder {
        TextView title, time, copyButton, codeText;
        SimpleDraweeView image;
        LinearLayout codeLayout;
        RelativeLayout headLayout;
    }
}
