/*
 * Handles WeChat SDK callbacks. An authorization response with errCode 0 sends its code to
 * LoginActivity as the "code" extra. Any other errCode shows a failure toast, and the activity
 * finishes in both cases. Every other response type goes to the parent handler.
 */
package cn.fendedex.assistant.wxapi;

import android.content.Intent;

import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == 0) {
                // 授权码不写入日志
                Logger.info("SendAuth code++++++++++++++++", "***", "+++++++++++++++");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
                startActivity(intent);
            } else {
                AppHelper.showToast("授权失败");
            }

            // Finishing here closes this callback screen whichever way authorization ended.
            finish();
        } else {
            super.onResp(resp);
        }
    }
}
