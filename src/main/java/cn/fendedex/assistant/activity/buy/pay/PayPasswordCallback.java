package cn.fendedex.assistant.activity.buy.pay;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;

/**
 * What the pay screen does for OrderPayPresenter's replies and for the pay dialogs
 * (SetPayPasswordDialog, ShuizhuFirstChargeDialog, PayVoucherDialog, CoinPaySuccessDialog).
 */
public interface PayPasswordCallback {

    /** The pay password was set (or the pay options changed): refresh what can be paid with. */
    void onPayStateChanged();

    /** A second-charge order was paid: wait for the goods, then look at the order again. */
    void onPayStart();

    /** The order still awaits the account password of a first charge. */
    void showPasswordDialog();

    /** The order still awaits a card / voucher payment. */
    void showCardPayDialog();

    void returnToOrderList();

    /** Sending the goods failed: offer the refund. */
    void showRefundDialog();

    /** pay_type 2: pay the rest with Alipay. */
    void submitPayModel(PayModel payParams);

    /** Paid: count down, then open the customer service chat of the order. */
    void contactService();

    void onRetryClicked();

    /** pay_type 3: pay the rest with WeChat. */
    void submitPayModelByResult(PayModel payParams);

    /** The pay request came back: hide the loading view. */
    void onPayDismissed();

    void setOrder(OrderModel order);

    /** Paid: show the start-the-game dialog for the given result code. */
    void showGameDialogForCode(int serverResultCode);

    void onOrderLoaded(OrderModel order);

    /** A request with the given request code failed. */
    void onPayError(Exception ex, int code);
}
