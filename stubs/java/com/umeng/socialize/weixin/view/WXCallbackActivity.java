/* Stand-in for the UMeng share SDK (not served by any registry): WXCallbackActivity, the base of
 * the app's WeChat entry screen, which WeChat opens with its response. WeChat is not installed
 * here, so no response arrives; a response handed to the base class just closes the screen. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

    public void onResp(BaseResp resp) {
        finish();
    }
}
