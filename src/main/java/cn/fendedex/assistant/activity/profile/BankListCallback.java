/*
 * Receives the bank list for AuthActivity. After closing the loading indicator, a non-empty list
 * is stored in banks, which BankSelectDialogListener later indexes, and the bank dialog is opened.
 */
package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.BankListModel;

class BankListCallback implements HttpCallback {
  final AuthActivity target;
  BankListCallback(AuthActivity target) {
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
    BankListModel model = (BankListModel)m;
    // A null model, a null list and an empty list all lead to the same toast, and banks keeps its
    // previous value.
    if (model != null && model.list != null && model.list.size() > 0) {
      target.banks = model.list;
      target.showBankDialog();
    } else {
      AppHelper.showToast("无银行信息");
    }
  }
}
