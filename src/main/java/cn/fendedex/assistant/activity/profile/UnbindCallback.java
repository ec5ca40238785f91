/*
 * Handles the unbind response for AuthInfoActivity. An ok model shows a success toast, sets the
 * stored auth flag to false with SharedPrefs.setHadAuth, opens AuthActivity and finishes the info
 * screen. A model that is not ok shows its msg, and a null model does nothing beyond removing the
 * loading indicator. Errors remove the loading indicator and show the exception message.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.AuthOkMsgModel;
import cn.fendedex.assistant.util.SharedPrefs;

class UnbindCallback implements HttpCallback {
  final AuthInfoActivity activity;

  UnbindCallback(AuthInfoActivity activity) {
    this.activity = activity;
  }

  @Override()
  public void onRequestFinished(int requestCode, Object... params) {
  }

  @Override()
  public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
    this.activity.destroyLoading();
    AuthOkMsgModel model = ((AuthOkMsgModel)result );
    if((model != null))
    {
      if(model.ok)
      {
        AppHelper.showToast("解绑成功");
        SharedPrefs.setHadAuth(false);
        Intent intent = new Intent(this.activity, AuthActivity.class);
                        this.activity.startActivity(intent);
                        this.activity.finish();
      }
      else
      {
        AppHelper.showToast(model.msg);
      }
    }
  }

  @Override()
  public void onError(int requestCode, Exception ex, Object... params) {
    this.activity.destroyLoading();
    AppHelper.showToast(ex.getMessage());
  }
}
