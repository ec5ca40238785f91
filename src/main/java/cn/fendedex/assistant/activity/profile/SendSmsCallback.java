/*
 * Handles the reply to the SMS code request with three outcomes after closing the loading
 * indicator. On ok the send-code button turns into a disabled grey "sent" label and the notice
 * shows guidance. When need_other_authentication is set, msg goes to the notice and the
 * SMS-failure dialog opens. Any other refusal shows msg as a toast and in the notice.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.AuthSendSmsModel;

class SendSmsCallback implements HttpCallback {
  final AuthActivity target;
  SendSmsCallback(AuthActivity target) {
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
    AuthSendSmsModel model = (AuthSendSmsModel)m;
    if (model != null) {
      if (model.ok) {
        target.tvSendCode.setText("已发送");
        target.tvSendCode.setTextColor(0xFF999999);
        // Disabling the button blocks repeat requests until the screen resets it.
        target.tvSendCode.setEnabled(false);
        target.tvNoticeBot.setText("如5分钟后仍没有收到短信验证码，请尝试更换其他银行卡。");
        target.tvNoticeBot.setVisibility(View.VISIBLE);
      } else if (model.need_other_authentication) {
        target.tvNoticeBot.setText(model.msg);
        target.tvNoticeBot.setVisibility(View.VISIBLE);
        target.showSmsFailDialog();
      } else {
        AppHelper.showToast(model.msg);
        target.tvNoticeBot.setText(model.msg);
        target.tvNoticeBot.setVisibility(View.VISIBLE);
      }
    }
  }
}
