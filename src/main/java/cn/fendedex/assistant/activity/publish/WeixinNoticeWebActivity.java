/*
 * Shows a web notice page that the back key and back button cannot close. Only the page's script
 * calling jsiWeixinNoticeClose finishes the screen, and it can first save a "don't show again"
 * flag.
 */
package cn.fendedex.assistant.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseWebActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import org.json.JSONObject;

public class WeixinNoticeWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButton backBtn = (ImageButton) findViewById(R.id.activity_back_btn);
        // Back button hidden so the page's own close is the only exit.
        backBtn.setVisibility(View.INVISIBLE);
        loadUrl(SharedPrefs.getAppWebUrl()+"public/weixin_notice/index.html");
    }

    @Override
    public void onBackPressed() {

    }

    @JavascriptInterface
    public void jsiWeixinNoticeClose(String json){
        try {
            JSONObject o = new JSONObject(json);
            // optBoolean yields false when "noMore" is missing, so only an explicit value sets the
            // flag.
            if (o.optBoolean("noMore")) {
                SharedPrefs.setPublishWeixinNoNotice(true);
            }
            // Not reached when the JSON fails to parse, so a malformed argument leaves the screen
            // open.
            finish();
        } catch (Exception e) {
        }
    }
}
