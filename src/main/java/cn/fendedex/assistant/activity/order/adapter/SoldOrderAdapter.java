/*
 * Lists orders the user sold, one row per OrderModel. Each row shows the game image, title, price,
 * order id, a game/subtype/server line, quantity, and a status text chosen from getOrder_status.
 * Taps go to small listener classes built with the adapter and the row position or order; they
 * read the package-private fields context, clipboard, orders, listener and lastDownloadId
 * directly. The constructor installs a TimerRecycleListener on the ListView so any countdown timer
 * tagged on a row is cancelled when that row is scrapped. viewMode only decides whether the status
 * text is visible.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SoldOrderAdapter extends BaseAdapter
{
  /**
   * Used to inflate rows, get system services, check installed packages and start activities from
   * the helper listeners.
   */
  Context context;
  /**
   * Fetched once in the constructor; CopyOrderIdClickListener writes the order number into it.
   */
  ClipboardManager clipboard;
  List<OrderModel> orders;
  /**
   * Values 2, 5 and 6 hide the status text; any other value shows it.
   */
  private int viewMode;
  private LayoutInflater inflater;
  private ListView listView;
  /**
   * Host callbacks for row actions; null until setListener is called.
   */
  SoldOrderActionListener listener;
  /**
   * Id from DownloadManager.enqueue for the latest download started through this adapter; each new
   * download overwrites it.
   */
  long lastDownloadId;

  Handler refreshHandler = new TextUpdateHandler(this);

  public SoldOrderAdapter(Context context, List<OrderModel> orders, ListView lView, int viewMode)
  {
    this.viewMode = viewMode;
    this.context = context;
    this.orders = orders;
    inflater = LayoutInflater.from(context);
    clipboard = ((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE));
    listView = lView;
    // setRecyclerListener holds a single listener, so this replaces any listener set on the list
    // view before.
    listView.setRecyclerListener(new TimerRecycleListener(this));
  }

  public int getCount()
  {
    return this.orders.size();
  }

  public Object getItem(int position)
  {
    return this.orders.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(final int position, View convertView, ViewGroup parent)
  {
    SoldOrderViewHolder sov = null;

    // New rows are inflated and their views cached in a holder kept in the tag; recycled rows
    // reuse that holder.
    if (convertView == null) {
      sov = new SoldOrderViewHolder();
      convertView = this.inflater.inflate(R.layout.activity_myorder_sold_item, null);
      sov.gameImage = (SimpleDraweeView)convertView.findViewById(R.id.imageView);
      sov.orderNumber = ((TextView)convertView.findViewById(R.id.order_text_number));
      sov.dateText = ((TextView)convertView.findViewById(R.id.date));
      sov.titleText = ((TextView)convertView.findViewById(R.id.title_view));
      sov.priceText = ((TextView)convertView.findViewById(R.id.price_view));
      sov.arbitrationTag = ((TextView)convertView.findViewById(R.id.txt_zhongcai));
      sov.productCountText = ((TextView)convertView.findViewById(R.id.product_count_view));
      sov.statusView = ((TextView)convertView.findViewById(R.id.status_view));

      sov.handlerLayout = ((LinearLayout)convertView.findViewById(R.id.handler_layout));
      sov.buyAgainButton = ((Button)convertView.findViewById(R.id.buy_again_button));
      sov.rechargeAgainButton = ((Button)convertView.findViewById(R.id.recharge_again_button));
      sov.arbitrationButton = ((Button)convertView.findViewById(R.id.arbitration_button));
      sov.handlerButton = ((Button)convertView.findViewById(R.id.handler_button));
      sov.timeOverText = ((TextView)convertView.findViewById(R.id.txt_time_over));
      sov.chatTipText = ((TextView)convertView.findViewById(R.id.chat_tip));
      sov.copyOrderIdButton = ((Button)convertView.findViewById(R.id.copy_order_id_button));
      sov.orderInfoLayout = ((LinearLayout)convertView.findViewById(R.id.order_info_layout));

      convertView.setTag(sov);
    } else {
      sov = (SoldOrderViewHolder)convertView.getTag();
    }
    String gamePic = this.orders.get(position).getGame_pic();
    // A null picture URL clears the image instead of being parsed.
    sov.gameImage.setImageURI(gamePic == null ? null : Uri.parse(gamePic));
    sov.titleText.setText(this.orders.get(position).getProduct_name());
    sov.priceText.setText("￥" + StringUtils.formatAmount(this.orders.get(position).getOrder_amount()));
    sov.orderNumber.setText(this.orders.get(position).getOrder_id());

    // The last matching check wins. With game G, subtype S and server X the line is G/S/X; an
    // empty server gives G/S, an empty subtype gives G/X, and both empty gives G.
    String gameStr = this.orders.get(position).getGame_name() + "/" + this.orders.get(position).getProduct_subtype_name() + "/" + this.orders.get(position).getGame_server_name();
    if (TextUtils.isEmpty(this.orders.get(position).getGame_server_name())) {
      gameStr = this.orders.get(position).getGame_name() + "/" + this.orders.get(position).getProduct_subtype_name();
    }
    if (TextUtils.isEmpty(this.orders.get(position).getProduct_subtype_name())) {
      gameStr = this.orders.get(position).getGame_name() + "/" + this.orders.get(position).getGame_server_name();
    }
    if ((TextUtils.isEmpty(this.orders.get(position).getGame_server_name())) && (TextUtils.isEmpty(this.orders.get(position).getProduct_subtype_name()))) {
      gameStr = this.orders.get(position).getGame_name();
    }
    sov.dateText.setText(gameStr);
    sov.productCountText.setText("x" + this.orders.get(position).getProduct_count());
    // Reset on every bind because a recycled row may carry visibility set for a different order.
    sov.rechargeAgainButton.setVisibility(View.GONE);
    sov.buyAgainButton.setVisibility(View.GONE);
    sov.timeOverText.setVisibility(View.GONE);
    sov.chatTipText.setVisibility(View.INVISIBLE);
    // New listeners are created on each bind, so a recycled row always acts on its current holder
    // and position.
    sov.copyOrderIdButton.setOnClickListener(new CopyOrderIdClickListener(this, sov));
    sov.orderInfoLayout.setOnClickListener(new OrderDetailClickListener(this, position));

    this.orders.get(position).getProduct_type_id();
    int orderStatus = this.orders.get(position).getOrder_status();
    // Hidden before the status switch; only status 5 (arbitration) shows it again.
    sov.arbitrationTag.setVisibility(View.GONE);

    // Every listed status except 2 hides the action area; the default branch shows the
    // unknown-status text and hides all actions.
    switch (orderStatus) {
    case 7:
      sov.statusView.setText(R.string.order_state_tansfer_sell_account);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case 6:
      sov.statusView.setText(R.string.order_state_success);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case 2:
      sov.statusView.setText(R.string.order_state_wait_goods);
      sov.arbitrationButton.setVisibility(View.GONE);
      // The chat button appears only for orders that are not a second charge and have the chat
      // flag set; otherwise the button and its area are hidden.
      if ((!this.orders.get(position).isSecond_charge()) && (this.orders.get(position).isChat_flag()))
      {
        sov.handlerButton.setText(R.string.lianxikefu);
        sov.handlerButton.setVisibility(View.VISIBLE);
        sov.handlerLayout.setVisibility(View.VISIBLE);
        if (AppContext.unreadChatOrders.containsKey(this.orders.get(position).getOrder_id())) {
        	sov.chatTipText.setVisibility(View.VISIBLE);
        }
      }
      else {
    	  sov.handlerButton.setVisibility(View.GONE);
    	  sov.handlerLayout.setVisibility(View.GONE);
      }
      break;
    case 5:
      sov.statusView.setText(R.string.order_state_arbitration);
      sov.arbitrationTag.setVisibility(View.VISIBLE);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case 10:
      sov.statusView.setText(R.string.order_state_refund);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case 4:
      // Shows the same text as status 2 but never offers the chat action.
      sov.statusView.setText(R.string.order_state_wait_goods);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case 0:
      sov.statusView.setText(R.string.order_state_not_pay);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case 8:
      sov.statusView.setText(R.string.order_state_cancel);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case -1:
      sov.statusView.setText(R.string.order_state_delete);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case 100:
      sov.statusView.setText(R.string.order_state_paying);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    case 110:
      sov.statusView.setText(R.string.order_state_pay_fail);
      sov.handlerLayout.setVisibility(View.GONE);
      break;
    default:
      sov.statusView.setText(R.string.order_state_unknown);
      sov.arbitrationButton.setVisibility(View.GONE);
      sov.handlerButton.setVisibility(View.GONE);
      sov.handlerLayout.setVisibility(View.GONE);
    }

    // Decides only the status text's visibility; it is applied after the switch above.
    switch (this.viewMode) {
    case 2:
      sov.statusView.setVisibility(View.GONE);
      break;
    case 5:
      sov.statusView.setVisibility(View.GONE);
      break;
    case 6:
      sov.statusView.setVisibility(View.GONE);
      break;
    default:
      sov.statusView.setVisibility(View.VISIBLE);
    }

    sov.buyAgainButton.setOnClickListener(new BuyAgainClickListener(this, position));

    sov.rechargeAgainButton.setOnClickListener(new RechargeAgainClickListener(this, position));
    // The arbitration button gets a listener only for orders that are not a second charge.
    if (!this.orders.get(position).isSecond_charge()) {
      sov.arbitrationButton.setOnClickListener(new ArbitrationClickListener(this, position));
    }

    sov.handlerButton.setOnClickListener(new HandlerClickListener(this, position));
    return convertView;
  }


  /**
   * Picks what a game button does. With a package code, an installed package shows the launch text
   * with LaunchGameClickListener. A package that is not installed falls back to the download URL,
   * and with no URL either the button is hidden. Without a package code, a non-empty URL gives a
   * download button, and otherwise the button is hidden.
   */
  private void bindGameButton(OrderModel order, Button gameButton) {
    String packageCode = order.getPackage_code();

    if ((packageCode != null) && (!packageCode.equals(""))) {
      try {
        // getPackageInfo throws NameNotFoundException when the package is not installed, and that
        // exception drives the fallback below.
        this.context.getPackageManager().getPackageInfo(packageCode, 0);
        gameButton.setText(R.string.login_game_check_goods);
        gameButton.setOnClickListener(new LaunchGameClickListener(this, order, packageCode));
      } catch (PackageManager.NameNotFoundException e) {
        if ((order.getDownload_url() != null) && (!order.getDownload_url().equals(""))) {
          gameButton.setText(R.string.download_game);
          gameButton.setOnClickListener(new DownloadClickListener(this, order));
        } else {
          gameButton.setVisibility(View.GONE);
        }
      }
    } else if ((order.getDownload_url() != null) && (!order.getDownload_url().equals(""))) {
      gameButton.setText(R.string.download_game);
      // This path uses SafeDownloadClickListener, which turns failures into a toast, while the
      // not-installed path above uses DownloadClickListener.
      gameButton.setOnClickListener(new SafeDownloadClickListener(this, order));
    } else {
      gameButton.setVisibility(View.GONE);
    }
  }

  public void setListener(SoldOrderActionListener listener) {
    this.listener = listener;
  }

  /**
   * Row actions reported to the host, each identified by the row position.
   */
  public static abstract interface SoldOrderActionListener
  {
    public abstract void onApplyArbitrateClick(int position);

    public abstract void onBuyAgainClick(int position);

    public abstract void onViewProductClick(int position);

    public abstract void onChatClick(int position);
  }

  /**
   * Caches one row's views; an instance is stored in the tag of each inflated row.
   */
  static class SoldOrderViewHolder
  {
    SimpleDraweeView gameImage;
    TextView orderNumber;
    TextView dateText;
    TextView titleText;
    TextView priceText;
    TextView arbitrationTag;
    TextView productCountText;
    TextView statusView;

    LinearLayout handlerLayout;
    Button buyAgainButton;
    Button rechargeAgainButton;
    Button arbitrationButton;
    Button handlerButton;
    TextView timeOverText;
    TextView chatTipText;
    Button copyOrderIdButton;
    LinearLayout orderInfoLayout;
  }
}
