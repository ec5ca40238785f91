/*
 * List adapter that shows one row per MyScModel: game icon, name, area, client channel and
 * account. Rows are recycled through a ViewHolder kept in the view's tag, so the view lookups run
 * only when a row is first inflated. The adapter keeps the given list by reference, so after
 * changing that list the caller must call notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.MyScModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyScAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MyScModel> items;
    private Context context;

    public MyScAdapter(Context context, List<MyScModel> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        // The item id is the position, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and a
        // holder attached. Otherwise the holder is taken from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_sc, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyScModel model = items.get(position);
        // Null or empty icon URLs clear the image view.
        if (model.getGame_icon() != null && !model.getGame_icon().equals("")) {
            holder.icon.setImageURI(Uri.parse(model.getGame_icon()));
        } else {
            // The explicit clear matters: a recycled row would otherwise keep the previous game's
            // icon.
            holder.icon.setImageURI((Uri) null);
        }
        holder.name.setText(model.getGame_name());
        String server_name;
        // A null or empty server name means the entry is valid in all areas. Example: server name
        // "" shows the area label, a colon, then the all_area_can_use text.
        if (TextUtils.isEmpty(model.getServer_name())) {
            server_name = context.getString(R.string.all_area_can_use);
        } else {
            server_name = model.getServer_name();
        }
        holder.server.setText(context.getString(R.string.area) + ":" + server_name);
        // Channel and account are joined to their labels by plain concatenation, so a null value
        // shows as the text "null".
        holder.channel.setText(context.getString(R.string.kehuduan) + ":" + model.getChannel_name());
        holder.account.setText(context.getString(R.string.account) + ":" + model.getAccount());
        return convertView;
    }

    /**
     * Holds the five views of one row, looked up once in the constructor and reused on every later
     * bind.
     */
    public class ViewHolder {

        SimpleDraweeView icon;
        TextView name;
        TextView server;
        TextView channel;
        TextView account;


        public ViewHolder(View view) {
            icon = (SimpleDraweeView) view.findViewById(R.id.img_game_icon);
            name = (TextView) view.findViewById(R.id.txt_game_name);
            server = (TextView) view.findViewById(R.id.txt_server);
            channel = (TextView) view.findViewById(R.id.txt_channel);
            account = (TextView) view.findViewById(R.id.txt_account);
        }
    }
}
