/* Stand-in for the Tencent WeChat SDK (not served by any registry): BaseReq, a request sent to
 * WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
