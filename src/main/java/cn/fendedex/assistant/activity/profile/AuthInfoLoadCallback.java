/*
 * Applies the AuthInfoModel response to AuthInfoActivity. Every success first removes the loading
 * indicator. A status of 1 fills the bank, real-name and ID views and shows the main layout. Any
 * other status opens AuthActivity and finishes this screen, and a null model changes nothing else.
 * Errors remove the loading indicator and toast the exception message.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.AuthInfoModel;

class AuthInfoLoadCallback implements HttpCallback {
  final AuthInfoActivity activity;

  AuthInfoLoadCallback(AuthInfoActivity activity) {
    this.activity = activity;
  }

  @Override()
  public void onRequestFinished(int requestCode, Object... params) {
  }

  @Override()
  public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
    this.activity.destroyLoading();
    AuthInfoModel model = ((AuthInfoModel)result );
    if((model != null))
    {
      if((model.status == 1))
      {
        this.activity.tvBankName.setText(model.bank_name);
        this.activity.tvRealName.setText(model.real_name);
        // Masking needs more than 8 characters so the two 4-character ends never overlap;
        // "ABCD1234567890WXYZ" becomes "ABCD********WXYZ", while null or shorter numbers are shown
        // unmasked.
        if((model.id_num != null) && (model.id_num.length() > 8))
        {
          // 只显示证件号首尾各4位
          String startChar = model.id_num.substring(0, 4);
          String endChar = model.id_num.substring((model.id_num.length() - 4),model.id_num.length());
          this.activity.tvIdNum.setText(((startChar + "********") + endChar));
        }
        else
        {
          this.activity.tvIdNum.setText(model.id_num);
        }
        this.activity.llMain.setVisibility(View.VISIBLE);
      }
      else
      {
                        Intent intent = new Intent(this.activity, AuthActivity.class);
                        this.activity.startActivity(intent);
                        this.activity.finish();
      }
    }
  }

  @Override()
  public void onError(int requestCode, Exception ex, Object... params) {
    this.activity.destroyLoading();
    AppHelper.showToast(ex.getMessage());
  }
}
