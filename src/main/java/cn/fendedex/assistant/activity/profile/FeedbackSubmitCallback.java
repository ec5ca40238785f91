/*
 * Handles the feedback submission response for FeedbackActivity, removing the loading indicator on
 * finish, success and error. When isOk() is true it shows a success toast. It then finishes the
 * activity held by FeedbackActivity.activityRef, but only if that reference and its target are
 * both non-null. A failed model shows the server message, and a request error shows a fixed
 * failure toast.
 */
package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;

class FeedbackSubmitCallback implements HttpCallback {
  final FeedbackActivity activity;

  FeedbackSubmitCallback(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override()
  public void onRequestFinished(int requestCode, Object... params) {
    this.activity.destroyLoading();
  }

  @Override()
  public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
    this.activity.destroyLoading();
    GeneralModel model = ((GeneralModel)result );
    if(model.isOk())
    {
      AppHelper.showToast("提交成功");
      if(FeedbackActivity.activityRef != null)
      {
        FeedbackActivity feedbackActivity = FeedbackActivity.activityRef.get();
        if(feedbackActivity != null)
        {
          feedbackActivity.finish();
        }
      }
    }
    else
    {
      AppHelper.showToast(model.getMsg());
    }
  }

  @Override()
  public void onError(int requestCode, Exception ex, Object... params) {
    this.activity.destroyLoading();
    AppHelper.showToast("提交失败！");
  }
}
