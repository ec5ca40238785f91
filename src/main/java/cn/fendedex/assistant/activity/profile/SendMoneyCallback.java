/*
 * Handles the reply to the request that sends the verification amount. Loading is always closed
 * first and request errors show as a toast. On ok the send button becomes a disabled grey "sent"
 * label, and the bottom notice shows guidance; on refusal msg is shown as a toast and in the
 * notice.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.AuthOkMsgModel;

class SendMoneyCallback implements HttpCallback {
  final AuthActivity target;
  SendMoneyCallback(AuthActivity target) {
    this.target = target;
  }

  @Override
  public void onError(int rid, Exception e, Object[] prams) {
    target.destroyLoading();
    AppHelper.showToast(e.getMessage());
  }

  @Override
  public void onRequestFinished(int rid, Object[] prams) {
  }

  @Override
  public void onSuccess(int rid, Object m, Object[] prams) throws Exception {
    target.destroyLoading();
    AuthOkMsgModel model = (AuthOkMsgModel)m;
    if (model != null) {
      if (model.ok) {
        target.tvSendMoney.setText("已发送");
        // 0xFF999999 is an opaque grey in ARGB; disabling the button blocks a second send.
        target.tvSendMoney.setTextColor(0xFF999999);
        target.tvSendMoney.setEnabled(false);
        // This guidance replaces any earlier notice text.
        target.tvNoticeBot.setText("如5分钟后仍未收到认证金额短信，请尝试登录银行账户交易明细查询；如仍未收到请尝试更换其他银行卡。");
        target.tvNoticeBot.setVisibility(View.VISIBLE);
      } else {
        AppHelper.showToast(model.msg);
        target.tvNoticeBot.setText(model.msg);
        target.tvNoticeBot.setVisibility(View.VISIBLE);
      }
    }
  }
}
