/*
 * Takes the order-count response for the user center and copies the buyer and seller counts into
 * fields of the fragment and into the shared UserCenterStatus tables. It then refreshes the two
 * adapters that draw them. The buyer side covers four order states and the seller side three trade
 * states. Only onSuccess acts; errors and completion are ignored.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.usercenter.GetOrderCountModel;
import cn.fendedex.assistant.util.UserCenterStatus;

class OrderCountCallback implements HttpCallback {
    final NewUserCenterFragment fragment;

    OrderCountCallback(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(int hashcode, Object... param) {

    }

    /**
     * Empty, so a failed request leaves the last counts on screen.
     */
    @Override
    public void onError(int hashcode, Exception e, Object... param) {

    }

    @Override
    public void onSuccess(int hashcode, Object object, Object... param) throws Exception {

        // The cast expects a GetOrderCountModel; any other object throws ClassCastException out of
        // onSuccess, which is declared to throw.
        GetOrderCountModel orderCountModel = (GetOrderCountModel) object;
        fragment.waitForPayCount = orderCountModel.getWait_for_pay_order_count();
        fragment.waitForDeliveryCount = orderCountModel.getWait_for_delivery_order_count();
        fragment.finishCount = orderCountModel.getFinish_order_count();
        fragment.refundCount = orderCountModel.getRefund_order_count();
        UserCenterStatus.orderStatusParams.get(UserCenterStatus.orderWaitingPay).setCount(fragment.waitForPayCount);
        UserCenterStatus.orderStatusParams.get(UserCenterStatus.orderWaitingShip).setCount(fragment.waitForDeliveryCount);
        // The share flag follows each response; a later false response clears it.
        UserCenterStatus.orderStatusParams.get(UserCenterStatus.orderSuccess).setCan_share_order(orderCountModel.isCan_share_order());
        UserCenterStatus.orderStatusParams.get(UserCenterStatus.orderSuccess).setCount(fragment.finishCount);
        UserCenterStatus.orderStatusParams.get(UserCenterStatus.orderCancelled).setCount(fragment.refundCount);
        // The adapter is notified after all four buyer entries are set, so the list redraws once
        // with matching values.
        fragment.buyerAdapter.notifyDataSetChanged();


        fragment.sellerTradeCount = orderCountModel.getSeller_trade_count();
        fragment.sellArbitrationCount = orderCountModel.getSell_arbitration_count();
        fragment.sellSuccessCount = orderCountModel.getSell_success_count();
        UserCenterStatus.tradeStatusParams.get(UserCenterStatus.tradeTrading).setCount(fragment.sellerTradeCount);
        UserCenterStatus.tradeStatusParams.get(UserCenterStatus.tradeArbitrating).setCount(fragment.sellArbitrationCount);
        UserCenterStatus.tradeStatusParams.get(UserCenterStatus.tradeSuccess).setCount(fragment.sellSuccessCount);
        // The seller list is refreshed on its own because its counts live in tradeStatusParams,
        // not orderStatusParams.
        fragment.sellerOrderAdapter.notifyDataSetChanged();
    }
}
