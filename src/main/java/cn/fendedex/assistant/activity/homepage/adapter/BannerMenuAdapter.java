/*
 * Feeds a grid with one cell per banner, each showing the banner's image, name and an optional
 * bubble message. Cells are inflated once and then reused through a ViewHolder kept in the view's
 * tag. getView rebinds every field on each call, so a reused cell never keeps the previous
 * banner's data.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerMenuAdapter extends BaseAdapter {
    private List<BannerByTagModel> banners = new ArrayList<BannerByTagModel>();
    private Activity activity;

    @Override
    public Object getItem(int position) {
        return this.getBanner(position);
    }

    public BannerMenuAdapter(Activity activity, List<BannerByTagModel> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, which gives zero cells.
        return banners == null ? 0 : banners.size();
    }

    public BannerByTagModel getBanner(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell banners apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the grid has no cell to recycle, so one is inflated and its
        // children are looked up once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.usercenter_maingrid_item, null);
            viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.item_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_text);
            viewHolder.message = (TextView) convertView.findViewById(R.id.item_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BannerByTagModel banner = getBanner(position);
        viewHolder.title.setText(banner.getName());
        // The bubble is hidden explicitly when it is empty, because a reused cell may still show
        // the bubble of the banner it held before.
        if (StringUtils.isNotEmpty(banner.getBubble())) {
            viewHolder.message.setText(banner.getBubble());
            viewHolder.message.setVisibility(View.VISIBLE);
        } else {
            viewHolder.message.setVisibility(View.GONE);
        }

        // The image URL is parsed as given, with no fallback image.
        viewHolder.image.setImageURI(Uri.parse(banner.getImage_url()));

        return convertView;
    }

    /**
     * Caches the three child views of a cell, so findViewById runs only when a cell is first
     * inflated.
     */
    static class ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView message;
    }

}
