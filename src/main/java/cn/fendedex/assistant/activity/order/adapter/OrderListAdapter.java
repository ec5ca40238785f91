/*
 * Binds a list of orders to rows. Each row shows the picture, title, price, a game/subtype/server
 * line and a status that decides which action buttons appear. Rows are recycled through a
 * ViewHolder kept as the view's tag, so every bind first resets all action views and cancels any
 * payment countdown still attached to the reused view. Taps go to small listener classes that hold
 * this adapter and a position or model, and most of them call back through OrderActionListener.
 * TextUpdateHandler hides a row's countdown text when the list scraps the row.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.order.OrderShareTextAndUrl;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Shared with the click listeners and the countdown timer for strings, the package manager and
     * starting activities; sharing casts it to Activity.
     */
    Context context;
    /**
     * The caller's list is kept as given; getCount, getItem and every position-based listener read
     * it at the time they run.
     */
    List<OrderModel> orders;
    /**
     * Set through setListener; the account and customer-service listeners skip the callback while
     * this is null.
     */
    OrderActionListener listener;
    /**
     * Decides in getView whether the status text is shown: modes 0, 2, 6 and 8 hide it, and every
     * other mode shows it.
     */
    private int listMode;
    private long lastClickTime;
    ClipboardManager clipboard;

    public OrderListAdapter(Context c, List<OrderModel> orders, ListView listView, int listMode) {
        this.listMode = listMode;
        context = c;
        this.orders = orders;
        inflater = LayoutInflater.from(c);
        // This cast needs the android.content ClipboardManager type, which exists from API 11; the
        // copy listener checks the SDK level before using it.
        clipboard = (android.content.ClipboardManager) c.getSystemService(c.CLIPBOARD_SERVICE);
        // When a row leaves the screen into the scrap heap, its countdown text is hidden through
        // the handler, so a reused row does not briefly show another order's remaining time.
        listView.setRecyclerListener(new RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View view) {
                // Code 2 tells TextUpdateHandler to hide the TextView passed in obj.
                Message message = handler.obtainMessage(2);
                ViewHolder holder = (ViewHolder) view.getTag();
                message.obj = holder.timeOverText;
                handler.sendMessage(message);

            }
        });
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        // A new row looks up every child view once and caches it in the holder; reused rows take
        // the cached holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_myorder_main_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.order_item_layout);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.order_text_number);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.title = (TextView) convertView.findViewById(R.id.title_view);
            holder.price = (TextView) convertView.findViewById(R.id.price_view);
            holder.cancelReasonText = (TextView) convertView.findViewById(R.id.txt_cancel_reason);
            holder.productCount = (TextView) convertView.findViewById(R.id.product_count_view);
            holder.status = (TextView) convertView.findViewById(R.id.status_view);

            holder.handlerLayout = (LinearLayout) convertView.findViewById(R.id.handler_layout);
            holder.moneyFightingButton = (Button) convertView.findViewById(R.id.money_fighting_button);
            holder.buyAgainButton = (Button) convertView.findViewById(R.id.buy_again_button);
            holder.rechargeAgainButton = (Button) convertView.findViewById(R.id.recharge_again_button);
            holder.downloadButton = (Button) convertView.findViewById(R.id.download_button);
            holder.arbitrationButton = (Button) convertView.findViewById(R.id.arbitration_button);
            holder.accountPwdButton = (Button) convertView.findViewById(R.id.get_account_pwd_button);
            holder.payButton = (Button) convertView.findViewById(R.id.pay_button);
            holder.kefuButton = (Button) convertView.findViewById(R.id.kefu_button);
            holder.timeOverText = (TextView) convertView.findViewById(R.id.txt_time_over);
            holder.chatTip = convertView.findViewById(R.id.chat_tip);
            holder.copyOrderIdButton = (Button) convertView.findViewById(R.id.copy_order_id_button);
            holder.complainButton = (Button) convertView.findViewById(R.id.btn_complaint);

            holder.kefuAndTipLayout = (RelativeLayout) convertView.findViewById(R.id.layout_kefu_and_tip);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused row may still own the countdown of the order it showed before; it is
            // cancelled so it stops writing into this holder, which now belongs to another order.
            Object oldTimer = convertView.getTag(R.id.tag_order_list_time);
            if (oldTimer instanceof CountDownTimer)
                ((CountDownTimer) oldTimer).cancel();
        }
        String gamePic = orders.get(position).getGame_pic();
        // A missing picture URL clears the image instead of keeping the previous row's picture.
        holder.image.setImageURI(gamePic == null ? null : Uri.parse(gamePic));
        //set 标题
        holder.title.setText(orders.get(position).getProduct_name());
        holder.price.setText("￥" + StringUtils.formatMoney(orders.get(position).getOrder_amount()));
        holder.orderNumber.setText(orders.get(position).getOrder_id());

        // Builds "game/subtype/server" and drops empty parts. Subtype "A" with empty server gives
        // "G/A"; empty subtype with server "S" gives "G/S"; both empty gives "G"; both set gives
        // "G/A/S".
        String content1 = orders.get(position).getGame_name() + "/" + orders.get(position).getProduct_subtype_name()
                + "/" + orders.get(position).getGame_server_name();
        String content2= "";
        String content3 ="";
        String content4 ="";
        if (TextUtils.isEmpty(orders.get(position).getGame_server_name())){
            content2 = orders.get(position).getGame_name() + "/" + orders.get(position).getProduct_subtype_name();
        }else{
            content2 = content1;
        }
        if (TextUtils.isEmpty(orders.get(position).getProduct_subtype_name())){
            content3 = orders.get(position).getGame_name() + "/" + orders.get(position).getGame_server_name();
        }else{
            content3 = content2;
        }
        if (TextUtils.isEmpty(orders.get(position).getGame_server_name()) && TextUtils.isEmpty(orders.get(position).getProduct_subtype_name()) ){
            content4 = orders.get(position).getGame_name();
        }else{
            content4 = content3;
        }

        holder.date.setText(content4);
        holder.productCount.setText("x" + orders.get(position).getProduct_count());
        // The listener reads the order number from the holder at tap time, so it copies whatever
        // this row shows then.
        holder.copyOrderIdButton.setOnClickListener(new CopyOrderIdClickListener2(this, holder));

        // The action area starts visible and is hidden by status cases that offer no actions.
        holder.handlerLayout.setVisibility(View.VISIBLE);

        // 初始化所有操作按钮
        holder.complainButton.setVisibility(View.GONE);
        // Every optional view must be reset on each bind, because a recycled row still carries the
        // visibility it had for the previous order.
        holder.moneyFightingButton.setVisibility(View.GONE);
        holder.rechargeAgainButton.setVisibility(View.GONE);
        holder.buyAgainButton.setVisibility(View.GONE);
        holder.arbitrationButton.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.GONE);
        holder.accountPwdButton.setVisibility(View.GONE);
        holder.kefuAndTipLayout.setVisibility(View.GONE);
        holder.timeOverText.setVisibility(View.GONE);
        holder.cancelReasonText.setVisibility(View.GONE);
        holder.chatTip.setVisibility(View.INVISIBLE);

        // 分享赚钱
        OrderShareTextAndUrl orderShareTextAndUrl = SharedPrefs.getOrderShareTextUrl();
        // The share button needs both a stored share configuration and the order's own share flag;
        // its label comes from that configuration.
        if (orderShareTextAndUrl != null && orders.get(position).isCan_share_order()) {
            holder.moneyFightingButton.setVisibility(View.VISIBLE);
            holder.moneyFightingButton.setText(orderShareTextAndUrl.buttonText);
            holder.moneyFightingButton.setOnClickListener(new ShareClickListener(this, orderShareTextAndUrl, position));
        }

        String product_type = orders.get(position).getProduct_type_id();

        // 重置订单状态
        switch (orders.get(position).getOrder_status()) {
            // Each status sets the status text and shows only the actions that apply. Unlisted
            // codes fall to "unknown" with no actions.
            case 100:// payment
                holder.status.setText(R.string.order_state_paying);
                holder.handlerLayout.setVisibility(View.GONE);
                break;
            case 110:
                holder.status.setText(R.string.order_state_pay_fail);
                holder.handlerLayout.setVisibility(View.GONE);
                break;
            case 0:
                // 未付款
                holder.status.setText(R.string.order_state_not_pay);
                holder.payButton.setVisibility(View.VISIBLE);
                // Unpaid orders have a 30-minute payment window from their creation time.
                int payMinutes = 30;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = sdf.parse(orders.get(position).getCreate_time());
                    // For creation at 10:00:00 and a current time of 10:20:00, the end is 10:30:00
                    // and the remaining duration is 600,000 ms.
                    Date endTime = new Date(date.getTime() + payMinutes * 60 * 1000);
                    Date currentTime = new Date();
                    // Despite its name this holds milliseconds. A past deadline gives a negative
                    // value, and the platform timer then finishes at once, which hides the
                    // countdown text.
                    long seconds = endTime.getTime() - currentTime.getTime();
                    CountDownTimer countDown = new PaymentCountDownTimer(this, seconds, 1000, endTime, holder);
                    countDown.start();
                    // The timer is stored on the view under its own tag key so the next bind of
                    // this view can find and cancel it.
                    convertView.setTag(R.id.tag_order_list_time, countDown);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // 待发货
                if (orders.get(position).isCan_kefu_chat())
                    holder.status.setText(R.string.order_state_handling);
                else
                    holder.status.setText(R.string.dengdaifahuo);
                holder.arbitrationButton.setVisibility(View.GONE);
                // The customer-service area, and the unread-chat dot when the order id is among
                // the unread chat orders, appear only for first-time charges that allow chat;
                // otherwise no actions are shown.
                if (!orders.get(position).isSecond_charge() && orders.get(position).isCan_kefu_chat()) {
                    holder.kefuAndTipLayout.setVisibility(View.VISIBLE);
                    holder.handlerLayout.setVisibility(View.VISIBLE);
                    if (AppContext.unreadChatOrders.containsKey(orders.get(position).getOrder_id()))
                        holder.chatTip.setVisibility(View.VISIBLE);
                } else {
                    holder.handlerLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                // 待收货
                holder.status.setText(R.string.order_state_confim_goods);
                // Type "3" offers account details and arbitration, type "4" only account details,
                // and other types no actions.
                if ("3".equals(product_type)) {
                    holder.accountPwdButton.setVisibility(View.VISIBLE);
                    holder.arbitrationButton.setVisibility(View.VISIBLE);
                    holder.arbitrationButton.setText(R.string.shenqingzhongcai);
                } else if ("4".equals(product_type)) {
                    holder.accountPwdButton.setVisibility(View.VISIBLE);
                } else {
                    holder.handlerLayout.setVisibility(View.GONE);
                }

                break;
            case 5:
                // 仲裁中
                holder.status.setText(R.string.order_state_arbitration);
                holder.handlerLayout.setVisibility(View.GONE);
                break;
            case 6:
                // 交易成功
                holder.status.setText(R.string.order_state_success);
                // The complaint button appears only when the order's complaint flag is set.
                if (orders.get(position).isComplain_flag()) {
                    holder.complainButton.setVisibility(View.VISIBLE);
                    holder.complainButton.setOnClickListener(new ComplainClickListener(this, position));
                }
                // For completed orders this button opens the chat record rather than arbitration,
                // and only for first-time charges that allow chat.
                if (!orders.get(position).isSecond_charge() && orders.get(position).isCan_kefu_chat()) {
                    holder.arbitrationButton.setVisibility(View.VISIBLE);
                    holder.arbitrationButton.setText(R.string.chakanliaotianjilu);
                } else {
                    holder.arbitrationButton.setVisibility(View.GONE);
                }

                if ("3".equals(product_type) || "4".equals(product_type)) {
                    holder.accountPwdButton.setVisibility(View.VISIBLE);
                }
                // Type "4" offers a continued recharge, types "5" and "6" a repeat recharge, and
                // other types none.
                if ("4".equals(product_type)) {
                    holder.rechargeAgainButton.setVisibility(View.VISIBLE);
                    holder.rechargeAgainButton.setText(R.string.xuchong); // 续充
                } else if ("6".equals(product_type) || "5".equals(product_type)) {
                    holder.rechargeAgainButton.setVisibility(View.VISIBLE);
                    holder.rechargeAgainButton.setText(R.string.zaichongyici);
                } else {
                    holder.rechargeAgainButton.setVisibility(View.GONE);
                }
                break;
            case 7:
                // "转卖中";
                holder.status.setText(R.string.order_state_tansfer_sell_account);
                // Orders being resold show account details and customer service for types "3" and
                // "4" and no actions for other types.
                if (!"3".equals(product_type) && !"4".equals(product_type)) {
                    holder.handlerLayout.setVisibility(View.GONE);
                } else {
                    holder.accountPwdButton.setVisibility(View.VISIBLE);
                    holder.kefuAndTipLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                // 已取消
                if (orders.get(position).getCancel_reason() != null
                        && !orders.get(position).getCancel_reason().equals("")) {
                    holder.cancelReasonText.setVisibility(View.VISIBLE);
                    holder.cancelReasonText.setText(
                            context.getString(R.string.jiaoyiquxiaoyuanyin) + ":" + orders.get(position).getCancel_reason());
                }
                holder.status.setText(R.string.order_state_cancel);
                holder.buyAgainButton.setVisibility(View.VISIBLE);
                break;
            case 10:
                // "已退款";
                holder.status.setText(R.string.order_state_refund);
                holder.handlerLayout.setVisibility(View.GONE);
                break;
            case -1:
                holder.status.setText(R.string.order_state_delete);
                holder.handlerLayout.setVisibility(View.GONE);
                break;
            default:
                // "未知状态";
                holder.status.setText(R.string.order_state_unknown);
                holder.handlerLayout.setVisibility(View.GONE);
                break;
        }

        // The download button is decided by install state and URL, apart from the status switch.
        bindDownloadButton(orders.get(position), holder.downloadButton);
        holder.itemLayout.setOnClickListener(new OpenOrderClickListener(this, position));

        // Only hides or shows the status text; buttons chosen above are not affected.
        switch (listMode) {
            case 0:
                holder.status.setVisibility(View.GONE);
                break;
            case 2:
                holder.status.setVisibility(View.GONE);
                break;
            case 6:
                holder.status.setVisibility(View.GONE);
                break;
            case 8:
                holder.status.setVisibility(View.GONE);
                break;
            default:
                holder.status.setVisibility(View.VISIBLE);
                break;
        }

        // 再次购买
        holder.buyAgainButton.setOnClickListener(new BuyAgainClickListener(this, position));
        // 续充
        holder.rechargeAgainButton.setOnClickListener(new RechargeAgainClickListener(this, position));
        // 申请仲裁
        if (!orders.get(position).isSecond_charge())
            holder.arbitrationButton.setOnClickListener(new ArbitrationClickListener(this, position));
        else
            holder.arbitrationButton.setOnClickListener(null);
        holder.accountPwdButton.setOnClickListener(new AccountPwdClickListener(this, position));
        holder.kefuButton.setOnClickListener(new KefuClickListener(this, position));

        holder.payButton.setOnClickListener(new PayClickListener(this, position));

        // Type "3" orders with account trade type 2 never show the account button, overriding what
        // any status case set.
        if ("3".equals(product_type) && orders.get(position).getAccount_trade_type() == 2) {
            holder.accountPwdButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * An installed package turns the button into a launcher. A missing package falls back to a
     * Wi-Fi-aware download when a URL exists. With no package code, a URL gives a direct download.
     * Without a URL the button is hidden.
     */
    private void bindDownloadButton(final OrderModel orderModel, Button button) {
        final String packageCode = orderModel.getPackage_code();
        if (StringUtils.isNotEmpty(packageCode)) {
            try {
                // getPackageInfo is used only as an install probe; it throws NameNotFoundException
                // when the package is absent.
                context.getPackageManager().getPackageInfo(packageCode, 0);
                button.setText(R.string.login_game_check_goods);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new GameLaunchClickListener(this, orderModel, packageCode));
            } catch (PackageManager.NameNotFoundException e) {
                if (StringUtils.isNotEmpty(orderModel.getDownload_url())) {
                    button.setText(R.string.download_game);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new DownloadClickListener2(this, orderModel));
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        } else {
            if (StringUtils.isNotEmpty(orderModel.getDownload_url())) {
                button.setText(R.string.download_game);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new DownloadFallbackClickListener(this, orderModel));
            } else {
                button.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Cached child views of one row, stored as the row view's tag so that a recycled view skips
     * the lookups.
     */
    static class ViewHolder {
        LinearLayout itemLayout;
        SimpleDraweeView image;
        TextView title;
        TextView price;
        TextView date;
        TextView orderNumber;
        TextView productCount;
        TextView status;
        LinearLayout handlerLayout;
        Button moneyFightingButton;
        Button buyAgainButton;
        Button rechargeAgainButton;
        Button downloadButton;
        Button arbitrationButton;
        Button payButton;
        Button kefuButton;
        Button accountPwdButton;
        TextView timeOverText;
        View chatTip;
        Button copyOrderIdButton;
        TextView cancelReasonText;

        Button complainButton;

        RelativeLayout kefuAndTipLayout;
    }

    /**
     * Can be called after the rows are bound, since the listeners read this field at tap time.
     */
    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the row position, which indexes the adapter's order list at the time of
     * the tap.
     */
    public interface OrderActionListener {
        void onAccountPwdClick(int position);

        void onPayClick(int position);

        void onKefuClick(int position);

        void onArbitrationClick(int position);

        void onRechargeAgainClick(int position);

        void onBuyAgainClick(int position);

        void onComplainClick(int position);
    }

    /**
     * Created while the adapter is constructed, so it is tied to that thread's Looper. The
     * recycler listener set in the constructor uses it only later, when rows are scrapped.
     */
    Handler handler = new TextUpdateHandler(this);

}
