/*
 * Handles an ok/msg reply for AuthActivity. The loading indicator is always closed first; a
 * request error shows its message as a toast, ok hands control to onAuthSuccess, and a refusal
 * shows msg both as a toast and in the bottom notice.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.AuthOkMsgModel;

class AuthOkMsgCallback implements HttpCallback {
  final AuthActivity target;
  AuthOkMsgCallback(AuthActivity target) {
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
    // A null model is ignored, leaving the screen unchanged.
    if (model != null) {
      if (model.ok) {
        target.onAuthSuccess();
      } else {
        AppHelper.showToast(model.msg);
        target.tvNoticeBot.setText(model.msg);
        target.tvNoticeBot.setVisibility(View.VISIBLE);
      }
    }
  }
}
