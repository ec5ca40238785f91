/*
 * Manages the WebView session cookie. setSessionCookie encodes a session id with Encryptor, using
 * the default WebView user agent as the second argument. It stores the result as user_sid for the
 * shop domain and then flushes it. clearCookies removes every cookie. Both methods create the
 * CookieSyncManager instance before touching CookieManager, and both catch every exception, so
 * callers get no signal when a step fails.
 */
package cn.fendedex.assistant.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.crypto.Encryptor;
import cn.fendedex.assistant.util.log.Logger;

public class CookieUtil {

    //设置cookie
    public static void setSessionCookie(String sid) {
        try {
            String userAgent = WebSettings.getDefaultUserAgent(AppHelper.getContext());
            if (userAgent == null) {
                // A null user agent is replaced by a constant so that Encryptor.encode still
                // receives a non-null second argument.
                userAgent = "YOUR_FALLBACK_KEY";
            }
            String token = Encryptor.encode(sid, userAgent);
            CookieSyncManager.createInstance(AppHelper.getContext());
            CookieManager cMgr = CookieManager.getInstance();
            cMgr.setAcceptCookie(true);
            String url = ".shop.example";
            // The encoded token is written in double quotes as the value of user_sid.
            cMgr.setCookie(url, "user_sid=\"" + token + "\";");
            Logger.info("CookieUtil", "cookie", "user_sid set");
            //让cookie设置生效
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, flush persists the cookie. Older releases sync through the
                // CookieSyncManager, which only works because createInstance ran above.
                cMgr.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空cookie
     */
    public static void clearCookies() {
        try {
            CookieSyncManager.createInstance(AppHelper.getContext());
            CookieManager cMgr = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Removal is asynchronous here, and null means no callback is run when it
                // finishes.
                cMgr.removeAllCookies(null);
            } else {
                cMgr.removeAllCookie();
            }

        } catch (Exception e) {
            Logger.error("CookieUtil", "emptyCookie", e.getMessage());
        }
    }

}
