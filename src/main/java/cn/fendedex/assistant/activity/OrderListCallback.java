/*
 * HTTP callback for the order list request. It removes the activity's loading indicator on both
 * success and error, then picks the orders that have chat_flag set and shows them in a
 * SellOrderListDialog. No dialog appears when the response is null, the list is empty, or no order
 * is flagged.
 */
package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.activity.order.SellOrderListDialog;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback implements HttpCallback {

    final MainActivity activity;

    OrderListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, Object responseData, Object... args) throws Exception {
        // Loading is removed before any early return, so the indicator disappears even when
        // nothing is shown.
        activity.destroyLoading();
        GetOrderListModel orderListModel = (GetOrderListModel) responseData;
        if (orderListModel == null || orderListModel.getOrder_list() == null || orderListModel.getOrder_list().size() <= 0)
            return;

        List<OrderModel> orderModels = orderListModel.getOrder_list();
        List<OrderModel> filterOrderModels = new ArrayList<>();
        // Keeps the list order, skips null entries and unflagged orders, and stops at 4; for
        // example, 6 flagged orders give a dialog with the first 4.
        for (OrderModel orderModel : orderModels) {
            if (orderModel == null || !orderModel.isChat_flag())
                continue;
            filterOrderModels.add(orderModel);
            if (filterOrderModels.size() >= 4)
                break;
        }

        if (filterOrderModels.size() > 0) {
            new SellOrderListDialog(activity, filterOrderModels).show();
        }
    }

    @Override
    public void onError(int requestId, Exception exception, Object... args) {
        activity.destroyLoading();
    }

    @Override
    public void onRequestFinished(int requestId, Object... args) {

    }
}
