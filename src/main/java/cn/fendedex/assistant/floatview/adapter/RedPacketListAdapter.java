/*
 * Shows red packet entries in one of three display modes chosen at construction: available, used
 * or expired. getView dispatches on the mode to one of three builders. All three inflate the same
 * row layout, look up its child views on each bind, and fill the title, constraints, platform,
 * denomination and a background chosen by packet type. The modes differ in the status text and the
 * date line. For available packets, the status comes from the start time measured against the
 * current clock. The mode is not changed after construction, so every row of one adapter is built
 * the same way.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedPacketListAdapter extends BaseAdapter{

    private Context context;
    private List<RedPacketItemModel> packets;
    private LayoutInflater inflater;
    /**
     * Display mode: 0 available, 1 used, 2 expired, matching the constants below.
     */
    private int mode;

    /**
     * These constants are final and initialized with constant values, which lets them serve as
     * switch case labels.
     */
    private final int modeAvailable = 0;
    private final int modeUsed = 1;
    private final int modeExpired = 2;

    public RedPacketListAdapter(Context context, List<RedPacketItemModel> packets, int mode){
        this.context = context;
        this.packets = packets;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return this.packets.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.packets.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any mode other than 0, 1 or 2 returns convertView exactly as it was passed in.
        switch(this.mode){
            case modeAvailable:
                convertView = this.getAvailableView(position, convertView, parent);
                break;
            case modeUsed:
                convertView = this.getUsedView(position, convertView, parent);
                break;
            case modeExpired:
                convertView = this.getExpiredView(position, convertView, parent);
                break;
        }

        return convertView;
    }

    /**
     * Builds an expired row: the status text is set but hidden, the date line shows the validity
     * range, and the button is hidden.
     */
    private View getExpiredView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fv_redpackage_list_item, null);
        }

        TextView giftTitleView = (TextView) convertView.findViewById(R.id.gift_title);
        // The gift title joins a fixed prefix with the packet id.
        giftTitleView.setText("红包 " + packets.get(position).getId());

        TextView statusView = (TextView) convertView.findViewById(R.id.status);
        statusView.setText("已过期");
        statusView.setVisibility(View.GONE);

        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView minPriceView = (TextView) convertView.findViewById(R.id.min_price);
        TextView placeView = (TextView) convertView.findViewById(R.id.place);
        TextView denominationView = (TextView) convertView.findViewById(R.id.denomination);
        TextView endTimeView = (TextView) convertView.findViewById(R.id.end_time);
        LinearLayout countLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_packet_count);
        //根据红包类型设置不同的图标
        if (packets.get(position).getType() == 1) {
            countLayout.setBackgroundResource(R.drawable.normal_redpacket);
        } else if (packets.get(position).getType() == 2) {
            countLayout.setBackgroundResource(R.drawable.man_jian_redpacket);
        } else {
            countLayout.setBackgroundResource(R.drawable.red_packet_icon);
        }

        titleView.setText(packets.get(position).getTitle());
        minPriceView.setText(packets.get(position).getConstraints());
        placeView.setText(packets.get(position).getPlatform());
        // Concatenating with an empty string turns the denomination into text before it reaches
        // setText.
        denominationView.setText("" + packets.get(position).getDenomination());

        //使用时间
        String startDate[] = packets.get(position).getStart_time().split(" ");
        String endDate[] = packets.get(position).getEnd_time().split(" ");
        endTimeView.setText(startDate[0] + "~" + endDate[0]);

        //按钮变为不可用
        Button buyButton = (Button) convertView.findViewById(R.id.buy);
        buyButton.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Builds a used row. It has the same fields as the expired row, but the date line is
     * relabelled and shows when the packet was used.
     */
    private View getUsedView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fv_redpackage_list_item, null);
        }

        TextView giftTitleView = (TextView) convertView.findViewById(R.id.gift_title);
        giftTitleView.setText("红包 " + packets.get(position).getId());

        TextView statusView = (TextView) convertView.findViewById(R.id.status);
        statusView.setText("已使用");
        statusView.setVisibility(View.GONE);

        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView minPriceView = (TextView) convertView.findViewById(R.id.min_price);
        TextView placeView = (TextView) convertView.findViewById(R.id.place);
        TextView denominationView = (TextView) convertView.findViewById(R.id.denomination);
        TextView endTimeView = (TextView) convertView.findViewById(R.id.end_time);
        TextView endTimeTitleView = (TextView) convertView.findViewById(R.id.end_time_title);
        LinearLayout countLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_packet_count);
        //根据红包类型设置不同的图标
        if (packets.get(position).getType() == 1) {
            countLayout.setBackgroundResource(R.drawable.normal_redpacket);
        } else if (packets.get(position).getType() == 2) {
            countLayout.setBackgroundResource(R.drawable.man_jian_redpacket);
        } else {
            countLayout.setBackgroundResource(R.drawable.red_packet_icon);
        }

        titleView.setText(packets.get(position).getTitle());
        minPriceView.setText(packets.get(position).getConstraints());
        placeView.setText(packets.get(position).getPlatform());
        denominationView.setText("" + packets.get(position).getDenomination());

        //过期日期改为使用日期
        endTimeTitleView.setText("使用时间: ");
        // The use time is shown as given, without trimming its time part.
        endTimeView.setText(packets.get(position).getUse_time());

        //按钮变为不可用
        Button buyButton = (Button) convertView.findViewById(R.id.buy);
        buyButton.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Builds an available row: the status comes from the start time, the date view shows the raw
     * end time, and the calculated date view is hidden.
     */
    private View getAvailableView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fv_redpackage_list_item, null);
        }

        RelativeLayout frameLayout = (RelativeLayout) convertView.findViewById(R.id.rl_frame);
        TextView giftTitleView = (TextView) convertView.findViewById(R.id.gift_title);
        giftTitleView.setText("红包 " + packets.get(position).getId());

        TextView statusView = (TextView) convertView.findViewById(R.id.status);
        // time elapsed since the packet's start time decides its status
        try {
            // Formatting the current time and parsing it back drops its milliseconds, so both
            // dates are compared at whole-second precision.
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sfd.parse(sfd.format(new Date()));
            // The packet's start time must match the same pattern; a mismatch throws
            // ParseException and skips the status update.
            Date now = sfd.parse(packets.get(position).getStart_time());
            // diff is the number of milliseconds elapsed since the start time; it is negative
            // while the start is still in the future.
            long diff = date.getTime() - now.getTime();
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // A start time already reached, or exactly now, gives the available label; a start
            // still in the future gives the pending label.
            if(diff >= 0) {
                statusView.setText("可用");
            } else {
                statusView.setText("待使用");
            }
        } catch (ParseException e) {
            // On a parse failure the status view keeps whatever text it already had.
            e.printStackTrace();
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView minPriceView = (TextView) convertView.findViewById(R.id.min_price);
        TextView placeView = (TextView) convertView.findViewById(R.id.place);
        TextView denominationView = (TextView) convertView.findViewById(R.id.denomination);
        TextView endTimeView = (TextView) convertView.findViewById(R.id.end_time);
        TextView calculateDateView = (TextView) convertView.findViewById(R.id.calculate_date);
        calculateDateView.setVisibility(View.GONE);
        Button buyButton = (Button) convertView.findViewById(R.id.buy);

        LinearLayout countLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_packet_count);
        //根据红包类型设置不同的图标
        if (packets.get(position).getType() == 1) {
            countLayout.setBackgroundResource(R.drawable.normal_redpacket);
        } else if (packets.get(position).getType() == 2) {
            countLayout.setBackgroundResource(R.drawable.man_jian_redpacket);
        } else {
            countLayout.setBackgroundResource(R.drawable.red_packet_icon);
        }

        titleView.setText(packets.get(position).getTitle());
        minPriceView.setText(packets.get(position).getConstraints());
        placeView.setText(packets.get(position).getPlatform());
        denominationView.setText("" + packets.get(position).getDenomination());

        buyButton.setVisibility(View.GONE);
        buyButton.setOnClickListener(new RedPacketClickListener(this));
        //过期日期
        endTimeView.setText(packets.get(position).getEnd_time());

        return convertView;
    }
}
