/*
 * Fills recycled order rows from the list through a holder kept in each row's tag, so findViewById
 * runs only when a row is first inflated; every bind also replaces the row's click listener so it
 * opens the chat of the order now shown.
 */
package cn.fendedex.assistant.floatview.dingdan.chat;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.dingdan.OrderChatView;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 浮窗订单列表：每行显示游戏图标、商品名、金额和下单时间，点一行在宿主视图上打开该订单的聊天。
 * orders 是宿主自己的列表，宿主就地修改后调用 notifyDataSetChanged。
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference, not copied, and getCount and getView read it live, so changes
     * show after notifyDataSetChanged.
     */
    private List<OrderModel> orders;
    private FvBaseView hostView;

    public OrderListAdapter(Context context, List<OrderModel> orders, FvBaseView hostView) {
        this.context = context;
        this.orders = orders;
        this.hostView = hostView;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an order's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters of the item's root are not
            // applied from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.fv_order_list_item, null);
            holder = new OrderHolder();
            holder.gameIcon = (SimpleDraweeView) convertView.findViewById(R.id.img_game_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.txt_price);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        final OrderModel order = orders.get(position);
        if (StringUtils.isNotEmpty(order.getGame_pic())) {
            holder.gameIcon.setImageURI(Uri.parse(order.getGame_pic()));
        } else {
            holder.gameIcon.setImageURI((Uri) null);
        }
        holder.nameText.setText(order.getProduct_name());
        holder.priceText.setText("￥" + StringUtils.formatDouble(order.getOrder_amount()));
        holder.timeText.setText(order.getOrder_create_time());
        // Set on every bind, not once per row, because a recycled row must open the order now at
        // its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostView.openView(new OrderChatView(context, order));
            }
        });
        return convertView;
    }

    private class OrderHolder {
        SimpleDraweeView gameIcon;
        TextView nameText;
        TextView priceText;
        TextView timeText;
    }
}
