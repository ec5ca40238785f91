/* Stand-in for the Tencent QQ connect SDK (not served by any registry): UserInfo, the QQ user
 * profile request. The app only declares a field of this type. */
package com.tencent.connect;

public class UserInfo {
}
