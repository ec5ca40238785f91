/*
 * Lays out the chosen local images as grid cells, each with its picture and a delete button whose
 * listener is tied to the cell's current position. Cells are recycled, so getView resets every
 * view it touches on each bind rather than only when it inflates a new cell.
 */
package cn.fendedex.assistant.activity.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ImageUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 已选图片的网格：每格显示一张本地图片和删除按钮。items与ImageUtil.pathList按位置对齐，
 * 删除时两边去掉同一位置（见SelectionRemoveListener）。
 */
public class ImageGridAdapter extends BaseAdapter {
    final Context context;
    final List<String> items;

    public ImageGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_image, null);
        }
        // Hidden on every bind, because this grid shows no upload progress and a recycled cell
        // must not bring one back.
        convertView.findViewById(R.id.progress_wheel).setVisibility(View.GONE);
        SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.item_grid_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The file is decoded again on each bind, on the UI thread, so scrolling back to a cell
        // reads its path once more.
        imageView.setImageBitmap(ImageUtil.decodeScaledFile(items.get(position)));
        ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.item_delete_view);
        // Made visible on each bind rather than left to the layout's default.
        deleteButton.setVisibility(View.VISIBLE);
        // A new listener on each bind, since a recycled cell may now show another position.
        deleteButton.setOnClickListener(new SelectionRemoveListener(this, position));
        return convertView;
    }
}
