/* Stand-in for the UMeng share SDK (not served by any registry): SHARE_MEDIA, the share
 * platforms the app offers. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
