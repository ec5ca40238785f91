/*
 * Lists red packets for the user to choose from. Each row shows a checkbox that mirrors the
 * packet's selected flag, plus the value, title, constraints, end time and a background picked by
 * packet type. A row is inflated once and its child views cached in a holder stored in the view's
 * tag, so rebinding a recycled row only updates its content.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;

import java.util.List;

public class RedPacketSelectAdapter extends BaseAdapter {

    private Context context;
    private List<RedPacketItemModel> packets;
    private LayoutInflater inflater;

    public RedPacketSelectAdapter(Context context, List<RedPacketItemModel> packets) {
        this.context = context;
        this.packets = packets;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        if (this.packets == null) {
            return 0;
        } else {
            return this.packets.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return this.packets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketSelectViewHolder holder = null;
        if(convertView == null){
            holder = new RedPacketSelectViewHolder();
            convertView = inflater.inflate(R.layout.fv_red_packet_select_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.valueView = (TextView) convertView.findViewById(R.id.value_view);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description_view);
            holder.deadLineView = (TextView) convertView.findViewById(R.id.dead_line_view);
            holder.selectedCheck = (CheckBox) convertView.findViewById(R.id.is_selected_check);
            holder.packetLayout = (LinearLayout) convertView.findViewById(R.id.red_packet_layout);

            convertView.setTag(holder);
        } else {
            holder = (RedPacketSelectViewHolder) convertView.getTag();
        }

        // The checkbox is set from the model on every bind, so a recycled row never keeps the
        // previous packet's check state; selection lives in the model, not the view.
        if (this.packets.get(position).isSelected()) {
            holder.selectedCheck.setChecked(true);
        } else {
            holder.selectedCheck.setChecked(false);
        }

        // Types 1 and 2 have their own backgrounds; every other type uses the generic icon.
        if (this.packets.get(position).getType() == 1) {//红包01
            holder.packetLayout.setBackgroundResource(R.drawable.normal_redpacket);
        } else if (this.packets.get(position).getType() == 2){//红包02
            holder.packetLayout.setBackgroundResource(R.drawable.man_jian_redpacket);
        } else {
            //红包03
            holder.packetLayout.setBackgroundResource(R.drawable.red_packet_icon);
        }

        // String.valueOf turns the denomination into text before it reaches setText.
        holder.valueView.setText(String.valueOf(this.packets.get(position).getDenomination()));
        holder.titleView.setText(this.packets.get(position).getTitle());
        holder.descriptionView.setText(this.packets.get(position).getConstraints());
        holder.deadLineView.setText(this.packets.get(position).getEnd_time());

        return convertView;
    }

    /**
     * Being static, a holder keeps no reference to the adapter; there is one holder per inflated
     * row.
     */
    static class RedPacketSelectViewHolder {
        TextView titleView;
        TextView valueView;
        TextView descriptionView;
        TextView deadLineView;
        CheckBox selectedCheck;
        LinearLayout packetLayout;
    }

}
