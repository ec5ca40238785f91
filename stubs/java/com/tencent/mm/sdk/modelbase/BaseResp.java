/* Stand-in for the Tencent WeChat SDK (not served by any registry): BaseResp, a response from
 * WeChat; errCode 0 means success. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
