/* Stand-in for the Tencent WeChat SDK (not served by any registry): IWXAPI, the link to the
 * WeChat app. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
