/*
 * Handles the reply to the auth-info request for AuthActivity. Both outcomes close the loading
 * indicator first; an error shows the exception message as a toast. A non-null model reveals the
 * form, and when its status is 2 the stored name and ID number are filled in and locked.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.AuthInfoModel;

class AuthInfoCallback implements HttpCallback {
  final AuthActivity target;
  AuthInfoCallback(AuthActivity target) {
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
  public void onSuccess(int rid, Object o, Object[] prams) throws Exception {
    target.destroyLoading();
    AuthInfoModel model = (AuthInfoModel) o;
    if (model != null) {
      // The form stays hidden unless a non-null model arrives.
      target.llMain.setVisibility(View.VISIBLE);
      // status 2: already authenticated, show the stored data read-only
      if (model.status == 2) {
        target.etRealName.setText(model.real_name);
        target.etRealName.setEnabled(false);
        target.etSfzNo.setText(model.id_num);
        target.etSfzNo.setEnabled(false);
      }
    }
  }
}
