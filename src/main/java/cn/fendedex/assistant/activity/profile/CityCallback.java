/*
 * Stores the city list fetched for AuthActivity after closing the loading indicator. Unlike the
 * bank reply it opens no dialog, so CityDialogListener depends on cities being filled here.
 */
package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.auth.CityModel;

class CityCallback implements HttpCallback {
  final AuthActivity target;
  CityCallback(AuthActivity target) {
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
    CityModel model = (CityModel)m;
    // On a missing or empty list, cities is left as it was; after a province pick, that means it
    // stays null.
    if (model != null && model.list != null && model.list.size() > 0) {
      target.cities = model.list;
    } else {
      AppHelper.showToast("无城市信息");
    }
  }
}
