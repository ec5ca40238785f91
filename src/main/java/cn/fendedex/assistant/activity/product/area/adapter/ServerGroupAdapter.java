/*
 * Renders each server group as a list row whose look follows the group's selected flag. A selected
 * row shows its left color bar with a white background and its own text color. Other rows hide the
 * bar and use the list background and the normal text color. Child views are looked up through
 * ViewFinder on every call, and rows are reused through convertView when one is supplied.
 */
package cn.fendedex.assistant.activity.product.area.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.List;

public class ServerGroupAdapter extends BaseAdapter {

    private Activity activity;
    private List<GameServerGroup> groups;

    public ServerGroupAdapter(Activity activity, List<GameServerGroup> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem then returns null instead of reaching into the
        // list.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups == null ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // a particular group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.group_server_list_item, null);
        }
        TextView group_server_name_view = ViewFinder.findViewCached(convertView, R.id.group_server_name_view);
        TextView group_server_left_color_view = ViewFinder.findViewCached(convertView, R.id.group_server_left_color_view);
        LinearLayout group_server_list_item_layout = ViewFinder.findViewCached(convertView, R.id.group_server_list_item_layout);

        group_server_name_view.setText(groups.get(position).getGroup_name());

        // All three properties are set in both branches, so a recycled row never keeps the
        // previous group's styling.
        if(groups.get(position).isSelected()) {
            group_server_left_color_view.setVisibility(View.VISIBLE);
            group_server_list_item_layout.setBackgroundColor(
                    activity.getResources().getColor(R.color.white));
            group_server_name_view.setTextColor(
                    activity.getResources().getColor(R.color.area_list_bg_text));
        } else {
            group_server_left_color_view.setVisibility(View.GONE);
            group_server_list_item_layout.setBackgroundColor(
                    activity.getResources().getColor(R.color.area_list_bg));
            group_server_name_view.setTextColor(
                    activity.getResources().getColor(R.color.text_color));
        }
        return convertView;
    }
}
