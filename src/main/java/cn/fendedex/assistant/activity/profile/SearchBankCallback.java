/*
 * Refreshes AuthSearchBankActivity's bank list from a branch search response. A non-empty list
 * replaces the old entries. A null model, null list or empty list leaves the list empty and toasts
 * the R.string.zhaobudaofenhang text.
 */
package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.SearchBankModel;

class SearchBankCallback implements HttpCallback {
  final AuthSearchBankActivity activity;

  SearchBankCallback(AuthSearchBankActivity activity) {
    this.activity = activity;
  }

  @Override()
  public void onRequestFinished(int requestCode, Object... params) {
    this.activity.destroyLoading();
  }

  @Override()
  public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
    this.activity.destroyLoading();
    SearchBankModel model = ((SearchBankModel)result );
    // Clearing before the check means results from an earlier search never remain beside new ones.
    // The adapter is notified in both branches so the emptied list is redrawn too.
    this.activity.bankList.clear();
    if(((model != null) && (model.list != null)) && ( model.list.size() > 0))
    {
        this.activity.bankList.addAll(model.list);
        this.activity.adapter.notifyDataSetChanged();
    }
    else
    {
      this.activity.adapter.notifyDataSetChanged();
      AppHelper.showToast(this.activity.getString(R.string.zhaobudaofenhang));
    }
  }

  @Override()
  public void onError(int requestCode, Exception ex, Object... params) {
    this.activity.destroyLoading();
    AppHelper.showToast(ex.getMessage());
  }
}
