/*
 * Handles the finished Bolts task that fetched WeChat's token response for LoginActivity. Every
 * outcome first dismisses the loading indicator. A completed result is parsed as JSON, and only a
 * response with a non-null access_token is mapped to a WechatParam and sent to loginApi as a
 * "wechat" login, with a new loading message shown.
 */
package cn.fendedex.assistant.activity.login;

import bolts.Continuation;
import bolts.Task;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.param.user.LoginByWechatParam;
import cn.fendedex.assistant.util.JsonUtil;
import cn.fendedex.assistant.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class WechatLoginContinuation implements Continuation<String, Object> {
    final LoginActivity activity;

    WechatLoginContinuation(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task<String> task) {
        // A cancelled task only dismisses loading; a faulted one also toasts the error's message.
        if(task.isCancelled()){
            activity.destroyLoading();    // 任务被取消
        }else if(task.isFaulted()){
            activity.destroyLoading();    // 任务出现异常
            AppHelper.showToast(task.getError().getMessage());
        }else if(task.isCompleted()){
            activity.destroyLoading();    // 任务正常完成
            Logger.info("WXEntryActivity++++++++++++++++", task.getResult(), "+++++++++++++++");
            String result = task.getResult();

            try {
                // 判断是否能够登录成功
                JSONObject jo = new JSONObject(result);
                // isNull is true both when access_token is missing and when it is JSON null;
                // either way the raw response is toasted, just as when the text is not valid JSON.
                if(! jo.isNull("access_token")) {
                    LoginByWechatParam.WechatParam wechatParam = (LoginByWechatParam.WechatParam)JsonUtil.fromJson(result, LoginByWechatParam.WechatParam.class);
                    LoginByWechatParam loginParam = new LoginByWechatParam();
                    loginParam.setType("wechat");
                    loginParam.setWechat(wechatParam);
                    activity.showLoading("正在登录");
                    activity.loginApi.requestLoginByWechat(loginParam);
                } else {
                    AppHelper.showToast(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppHelper.showToast(result);
            }
        }else{
            activity.destroyLoading();
        }

        return null;
    }
}
