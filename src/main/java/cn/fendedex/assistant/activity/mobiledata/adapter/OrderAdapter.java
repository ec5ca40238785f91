/*
 * Lists recharge orders. Each row shows the id, status, goods name, recharge number and amount,
 * with copy, pay and buy-again buttons. getView binds one DataOrderModel through a cached holder
 * and attaches fresh CopyClickListener, PayClickListener and BuyAgainClickListener instances that
 * read context and clipboard from this adapter. The status decides whether pay or buy-again is
 * visible.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataOrderModel;
import cn.fendedex.assistant.util.StringUtils;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * Holds the eight child views, which are looked up once when a row is inflated.
     */
    public class OrderViewHolder {
        Button buyAgainButton;
        Button copyButton;
        TextView orderIdView;
        TextView payPriceView;
        Button payButton;
        TextView phoneView;
        TextView titleView;
        TextView typeView;

        public OrderViewHolder(View view) {
            orderIdView = (TextView) view.findViewById(R.id.txt_order_id);
            copyButton = (Button) view.findViewById(R.id.btn_copy);
            typeView = (TextView) view.findViewById(R.id.txt_type);
            titleView = (TextView) view.findViewById(R.id.txt_title);
            phoneView = (TextView) view.findViewById(R.id.txt_phone);
            payPriceView = (TextView) view.findViewById(R.id.txt_pay_price);
            buyAgainButton = (Button) view.findViewById(R.id.btn_buy_again);
            payButton = (Button) view.findViewById(R.id.btn_pay);
        }
    }


    /**
     * Package-visible so the click listeners can start activities and finish the screen, which
     * they do by casting it to Activity.
     */
    Context context;
    /**
     * Fetched once in the constructor and shared by every CopyClickListener.
     */
    ClipboardManager clipboard;
    private LayoutInflater inflater;
    private List<DataOrderModel> orders;

    public OrderAdapter(Context context, List<DataOrderModel> list) {
        this.orders = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        // An index past the end returns null instead of throwing.
        if (orders != null && orders.size() > i) {
            return orders.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        OrderViewHolder holder = null;
        if (view == null) {
            // Inflating against the parent with attachToRoot false applies the row's layout params
            // without adding the row; the parent adds it after getView returns.
            view = inflater.inflate(R.layout.item_data_orders, parent, false);
            holder = new OrderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }

        DataOrderModel order = orders.get(index);
        // The order id is appended to the dingdanhao label text.
        holder.orderIdView.setText(context.getString(R.string.dingdanhao) + order.getOrder_id());
        // Status 5 is the only listed value that shows the pay button and hides buy-again; 10, 15,
        // 20 and 30 hide pay and show buy-again. Each case also sets its label and colour: gray
        // 0xff999999 for 30 and red 0xffff5555 for the rest.
        switch (order.getStatus()) {
            case 5:
                holder.typeView.setText(context.getString(R.string.order_state_pay_failure));
                holder.typeView.setTextColor(0xffff5555);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.buyAgainButton.setVisibility(View.GONE);
                break;

            case 15:
                holder.typeView.setText("\u5DF2\u53D1\u8D27");
                holder.typeView.setTextColor(0xffff5555);
                holder.payButton.setVisibility(View.GONE);
                holder.buyAgainButton.setVisibility(View.VISIBLE);
                break;

            case 30:
                holder.typeView.setText(context.getString(R.string.yiquxiao));
                holder.typeView.setTextColor(0xff999999);
                holder.payButton.setVisibility(View.GONE);
                holder.buyAgainButton.setVisibility(View.VISIBLE);
                break;

            case 20:
                holder.typeView.setText(context.getString(R.string.completed));
                holder.typeView.setTextColor(0xffff5555);
                holder.payButton.setVisibility(View.GONE);
                holder.buyAgainButton.setVisibility(View.VISIBLE);
                break;

            case 10:
                holder.typeView.setText(context.getString(R.string.yizhifu));
                holder.typeView.setTextColor(0xffff5555);
                holder.payButton.setVisibility(View.GONE);
                holder.buyAgainButton.setVisibility(View.VISIBLE);

                break;
        }

        // Listeners are rebuilt on every bind, so a recycled row acts on the order it now displays
        // and not the one it showed before.
        holder.copyButton.setOnClickListener(new CopyClickListener(this, order));
        holder.titleView.setText(order.getOrder_goods_name());
        holder.phoneView.setText(context.getString(R.string.shoujihao_m) + order.getRecharge_mobile());
        // The amount goes through StringUtils.formatPrice after the paid-amount label.
        holder.payPriceView.setText(context.getString(R.string.shifukuan_m) + StringUtils.formatPrice(order.getAmount()));
        holder.payButton.setOnClickListener(new PayClickListener(this, order));
        holder.buyAgainButton.setOnClickListener(new BuyAgainClickListener(this, order));
        return view;
    }
}
