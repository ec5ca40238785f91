/*
 * Builds and shows sharing UI. showShareDialog replaces an empty icon, title or target URL with
 * fixed defaults, copies the icon onto codeParam, and shows a new CustomShareBoard at the bottom
 * of the activity window. buildShareUrl appends a share page and query to the stored web base URL,
 * chosen by one of the SHARE_TYPE constants.
 */
package cn.fendedex.assistant.util;

import android.app.Activity;
import android.view.Gravity;

import cn.fendedex.assistant.activity.share.CustomShareBoard;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;

import com.umeng.socialize.UMShareListener;

import java.net.URLEncoder;

/**
 * 分享帮助类
 */
public class ShareHelper {

    /**
     * Values for the type argument of buildShareUrl. Each one except SHARE_TYPE_HOME adds its own
     * t parameter.
     */
    public static final int SHARE_TYPE_SC = 1;
    public static final int SHARE_TYPE_DC = 2;
    public static final int SHARE_TYPE_SD = 3;
    public static final int SHARE_TYPE_HD = 4;
    public static final int SHARE_TYPE_ZH = 5;
    public static final int SHARE_TYPE_LB = 6;
    public static final int SHARE_TYPE_YXB = 7;
    public static final int SHARE_TYPE_ZB = 8;
    public static final int SHARE_TYPE_HOME = 9;
    
    /**
     * 分享弹窗
     * @param activity
     * @param listener
     * @param targetUrl
     * @param shareCode
     */
    public static void showShareDialog(Activity activity, UMShareListener listener, String targetUrl, String shareCode, String title, String iconUrl, GetShareCodeParam codeParam) {
        // Only empty values are replaced; any value given is used as is.
        if (StringUtils.isEmpty(iconUrl)){
            iconUrl = "http://app.shop.example/public/icon_app.png";
        }

        if (StringUtils.isEmpty(title)){
            title = "示例游戏平台";
        }
        if (StringUtils.isEmpty(targetUrl)){
            targetUrl = "http://app.shop.example/";
        }

        // codeParam must be non-null; it is changed here and then handed to the board.
        codeParam.setIcon(iconUrl);

        // Each call creates a new board; it is not kept after it is shown.
        CustomShareBoard shareDialog = new CustomShareBoard(activity,
                listener, codeParam, title, shareCode, iconUrl, targetUrl);
        // Anchored to the window's decor view with zero offsets, so the board appears at the
        // bottom of the screen.
        shareDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取分享页面链接，需要显示的分享文案
     * @param type
     * @param shareCode
     * @return
     */
    public static String buildShareUrl(int type, String shareCode) {
        // The base is concatenated without a separator, so it must end with its own slash before
        // "share.html" is appended. SHARE_TYPE_HOME and any unlisted type return this base
        // unchanged.
        String webUrl = SharedPrefs.getAppWebUrl();
        // SHARE_TYPE_HOME and any unlisted type return the base url unchanged.
        switch (type) {
            case SHARE_TYPE_SC:
                // shareCode is appended without URL encoding, unlike the HD case, and a null code
                // becomes the text "null".
                webUrl += "share.html?t=sc&s=" + shareCode;
                break;
            case SHARE_TYPE_DC:
                webUrl += "share.html?t=dc&s=" + shareCode;
                break;
            case SHARE_TYPE_SD:
                webUrl += "share.html?t=sd&s=" + shareCode;
                break;
            case SHARE_TYPE_HD:
                // 截掉参数部分后对url进行编码
                try {
                    // Example: "abc?x=1" keeps "abc", which is then URL-encoded. A code with no
                    // "?" makes substring throw, and the empty catch leaves webUrl as the bare
                    // base.
                    String s = shareCode.substring(0, shareCode.indexOf("?"));
                    webUrl += "share.html?t=hd&s=" + URLEncoder.encode(s, "UTF-8");
                } catch (Exception ignored) {
                }
                break;
            case SHARE_TYPE_ZH:
                webUrl += "share.html?t=zh&s=" + shareCode;
                break;
            case SHARE_TYPE_LB:
                webUrl += "share.html?t=lb&s=" + shareCode;
                break;
            case SHARE_TYPE_YXB:
                webUrl += "share.html?t=yxb&s=" + shareCode;
                break;
            case SHARE_TYPE_ZB:
                webUrl += "share.html?t=zb&s=" + shareCode;
                break;
        }
        return webUrl;
    }
}
