/*
 * Fills each row of a game recharge list from one game info model: icon, name, discount badge,
 * feature tags, and the account, server and channel lines. getView inflates a row once, caches its
 * child views in a holder kept in the view's tag, then sets each field and its visibility from the
 * model at that position. Because rows are reused, each optional part is shown or hidden
 * explicitly on every bind rather than left at its layout default.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.GetUserSdScGameInfoModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GameRechargeAdapter extends BaseAdapter {

    private Context context;
    private List<GetUserSdScGameInfoModel> models;
    private LayoutInflater inflater;

    public GameRechargeAdapter(Context context, List<GetUserSdScGameInfoModel> models) {
        this.context = context;
        this.models = models;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.models.size();
    }

    @Override
    public Object getItem(int position) {
        return this.models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameRechargeViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fv_recharge_item, null);
            // The holder constructor does all the child lookups once for each inflated row.
            holder = new GameRechargeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GameRechargeViewHolder) convertView.getTag();
        }
        GetUserSdScGameInfoModel model = models.get(position);

        // The icon is only loaded for a non-null, non-empty address; otherwise the image view is
        // not touched.
        if (model.getGame_icon() != null && !model.getGame_icon().equals("")) {
            holder.gameIcon.setImageURI(Uri.parse(model.getGame_icon()));
        }

        holder.gameNameView.setText(model.getGame_name());
        // Only a discount strictly between 0 and 10 shows the badge: 8 shows as 8 followed by the
        // zhe string, while 0 or 10 hides the badge.
        if (model.getDiscount() > 0 && model.getDiscount() < 10) {
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.setText(model.getDiscount() + context.getString(R.string.zhe));
        } else {
            holder.discountView.setVisibility(View.GONE);
        }

        // The tag row is hidden when neither flag is set. Otherwise each tag follows its own flag,
        // so a game with only the second-charge flag shows just the miaochong tag.
        if (!model.isHas_second_charge_product() && !model.isEnable_use_redenvelope()) {
            holder.tagLayout.setVisibility(View.GONE);
        } else {
            if (model.isHas_second_charge_product()) {
                holder.miaochongTag.setVisibility(View.VISIBLE);
            } else {
                holder.miaochongTag.setVisibility(View.GONE);
            }
            if (model.isEnable_use_redenvelope()) {
                holder.redPacketTag.setVisibility(View.VISIBLE);
            } else {
                holder.redPacketTag.setVisibility(View.GONE);
            }
            holder.tagLayout.setVisibility(View.VISIBLE);
        }

        if (model.getAccount() != null && !model.getAccount().equals("")) {
            holder.accountView.setVisibility(View.VISIBLE);
            // String.replace swaps the literal %s for the account. Unlike String.format, it leaves
            // any other percent signs in the template or in the account text as written.
            holder.accountView.setText(context.getString(R.string.zhanghao_m_s).replace("%s", model.getAccount()));
        } else {
            holder.accountView.setVisibility(View.GONE);
        }

        // The server and channel lines follow the same rule as the account line: hidden for null
        // or empty text, otherwise shown through their own %s template.
        if (model.getServer_name() != null && !model.getServer_name().equals("")) {
            holder.serverView.setVisibility(View.VISIBLE);
            holder.serverView.setText(context.getString(R.string.qufu_m_s).replace("%s", model.getServer_name()));
        } else {
            holder.serverView.setVisibility(View.GONE);
        }

        if (model.getChannel_name() != null && !model.getChannel_name().equals("")) {
            holder.channelView.setVisibility(View.VISIBLE);
            holder.channelView.setText(context.getString(R.string.kehuduan_m_s).replace("%s", model.getChannel_name()));
        } else {
            holder.channelView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class GameRechargeViewHolder {
        SimpleDraweeView gameIcon;
        TextView discountView;
        TextView gameNameView;
        LinearLayout tagLayout;
        TextView miaochongTag;
        TextView redPacketTag;
        TextView accountView;
        TextView serverView;
        TextView channelView;

        /**
         * Looks up every child view of one inflated row. findViewById returns null for an id
         * missing from the layout, and that field then stays null.
         */
        public GameRechargeViewHolder(View v) {
            gameIcon = (SimpleDraweeView) v.findViewById(R.id.img_game_icon);
            discountView = (TextView) v.findViewById(R.id.txt_discount);
            gameNameView = (TextView) v.findViewById(R.id.txt_game_name);
            tagLayout = (LinearLayout) v.findViewById(R.id.layout_tag);
            miaochongTag = (TextView) v.findViewById(R.id.txt_tag_miaochong);
            redPacketTag = (TextView) v.findViewById(R.id.txt_tag_can_use_redpkg);
            accountView = (TextView) v.findViewById(R.id.txt_game_account);
            serverView = (TextView) v.findViewById(R.id.txt_server);
            channelView = (TextView) v.findViewById(R.id.txt_channel);
        }
    }
}
