/*
 * Processes an ok/msg auth result for AuthActivity in the same way: close loading, toast request
 * errors, call onAuthSuccess when ok is true, and otherwise surface msg as a toast and in the
 * bottom notice.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.AuthOkMsgModel;

class AuthResultCallback implements HttpCallback {
  final AuthActivity target;
  AuthResultCallback(AuthActivity target) {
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
        target.onAuthSuccess();
      } else {
        AppHelper.showToast(model.msg);
        // The notice keeps the refusal text visible after the toast fades.
        target.tvNoticeBot.setText(model.msg);
        target.tvNoticeBot.setVisibility(View.VISIBLE);
      }
    }
  }
}
