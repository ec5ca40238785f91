/*
 * Shows a fixed out-of-stock toast; AccountSelectAlert posts it 3 seconds after an empty goods
 * list arrives.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.AppHelper;

class OutOfStockTipTask implements Runnable {
  final AccountSelectAlert alert;

  OutOfStockTipTask(AccountSelectAlert alert) {
    this.alert = alert;
  }

  @Override
  public void run() {
    AppHelper.showToast(
        "缺货信息已反馈给客服,当有商品上架时会给您发送消息,请留意接收");
  }

}
