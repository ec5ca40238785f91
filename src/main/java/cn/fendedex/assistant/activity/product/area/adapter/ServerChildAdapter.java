/*
 * Turns each server into a text cell for the grid, framed as selected or normal according to its
 * selected flag. It reads the same list object the caller passed in, so the caller's edits appear
 * after notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.product.area.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

import java.util.List;

public class ServerChildAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private List<GameServerChild> servers;

    public ServerChildAdapter(Activity activity, List<GameServerChild> servers) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.servers = servers;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid.
        return servers != null ? servers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return servers != null ? servers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a fresh cell is inflated; its TextView is stored as the view's tag, so recycled
        // cells skip the lookup.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.child_server_gird_item, null);
            textView = (TextView)convertView.findViewById(R.id.child_server_name_view);
            convertView.setTag(textView);
        }
        textView = (TextView)convertView.getTag();
        textView.setText(servers.get(position).getServer_name().trim());

        // The background is set in both branches because a recycled cell still carries the
        // previous item's frame.
        if(servers.get(position).isSelected()) {
            textView.setBackgroundResource(R.drawable.grey_frame_selected);
        } else {
            textView.setBackgroundResource(R.drawable.grey_frame_normal);
        }
        return convertView;
    }
}
