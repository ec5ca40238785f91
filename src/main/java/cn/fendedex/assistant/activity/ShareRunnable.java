/*
 * Runnable that parses a JSON share request, fills in defaults, builds a GetShareCodeParam and
 * opens the share dialog on the web activity. A ShareResultListener reports success back to the
 * page. Any parse or dialog error is logged rather than thrown.
 */
package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;

import org.json.JSONObject;

class ShareRunnable implements Runnable {

    final BaseWebActivity activity;

    final String json;

    ShareRunnable(BaseWebActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    public void run() {
        try {
            String desc;
            String title;
            String picPath;
            String link;

            JSONObject jsonObject = new JSONObject(json);
            // Each optString default applies when its key is absent: a logo path under the app web
            // URL, the app name as title, no content text, and the app web URL as the link.
            picPath = jsonObject.optString("picPath", SharedPrefs.getAppWebUrl() + "public/logo128.png");
            title = jsonObject.optString("title", activity.getString(R.string.app_name));
            desc = jsonObject.optString("content", "");
            link = jsonObject.optString("skipUrl", SharedPrefs.getAppWebUrl());

            GetShareCodeParam param = new GetShareCodeParam();
            // The param carries the same title, text, icon and link as the dialog arguments, plus
            // a fixed type of 2.
            param.setType(2);
            param.setTitle(title);
            param.setDesc(desc);
            param.setIcon(picPath);
            param.setUrl(link);

            ShareHelper.showShareDialog(activity, new ShareResultListener(ShareRunnable.this), link, desc, title, picPath, param);
        } catch (Exception e) {
            Logger.error("BaseWebActivity", "share", e.getMessage());
        }
    }
}
