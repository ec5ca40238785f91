/* Stand-in for the Tencent WeChat SDK (not served by any registry): WXAPIFactory. WeChat is not
 * installed here, so the link it makes registers nothing and sends nothing: both calls answer
 * false and no response ever comes back. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
