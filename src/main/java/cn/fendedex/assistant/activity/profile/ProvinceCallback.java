/*
 * Stores the province list fetched for AuthActivity after closing the loading indicator, for
 * ProvinceDialogListener to index. A request error or a missing or empty list produces a toast
 * instead.
 */
package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.ProvinceModel;

class ProvinceCallback implements HttpCallback {
  final AuthActivity target;
  ProvinceCallback(AuthActivity target) {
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
    ProvinceModel model = (ProvinceModel)m;
    // provinces is replaced only by a non-empty list, so an earlier list survives an empty reply.
    if (model != null && model.list != null && model.list.size() > 0) {
      target.provinces = model.list;
    } else {
      AppHelper.showToast("无省信息");
    }
  }
}
