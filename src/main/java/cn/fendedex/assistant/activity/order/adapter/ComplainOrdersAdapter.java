/*
 * Binds complaint orders to rows showing product name, complaint time and status text. Each row
 * opens that order's complaint chat through UrlLauncher. Rows are recycled: a new row is inflated
 * once, its three text views go into a ComplainHolder kept as the view tag, and later binds reuse
 * that holder.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;
import cn.fendedex.assistant.util.UrlLauncher;

import java.util.List;

/**
 * 投诉订单列表：每行显示商品名、投诉时间和处理状态，点一行打开该订单的投诉聊天。
 * orders 是宿主自己的列表，宿主就地修改后调用 notifyDataSetChanged。
 */
public class ComplainOrdersAdapter extends BaseAdapter {
    private Activity activity;
    private List<ComplainOrdersModel> orders;

    public ComplainOrdersAdapter(Activity activity, List<ComplainOrdersModel> orders) {
        this.activity = activity;
        this.orders = orders;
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
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComplainHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so layout params on the row's XML root are
            // not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_complain_order, null);
            holder = new ComplainHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ComplainHolder) convertView.getTag();
        }
        final ComplainOrdersModel order = orders.get(position);
        holder.nameText.setText(order.getProduct_name());
        holder.timeText.setText(order.getComplain_time());
        holder.statusText.setText(order.getComplain_status_desc());
        // A new listener is set on every bind, so a recycled row opens the order it now shows, not
        // the one it first showed. The order variable is final so the anonymous class can capture
        // it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不带 chat_type，聊天页按投诉模式打开
                UrlLauncher.openOrderChat(activity, order.getOrder_id(), order.getProduct_name(), true);
            }
        });
        return convertView;
    }

    private class ComplainHolder {
        TextView nameText;
        TextView timeText;
        TextView statusText;
    }
}
