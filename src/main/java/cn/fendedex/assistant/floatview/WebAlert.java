/*
 * Float-window alert hosting a WebView. build inflates the layout, wires the back button and both
 * web clients, registers this object as the page's JavaScript bridge and loads the starting URL,
 * so it must run before loadUrl is used. Bridge calls arrive on a WebView thread rather than the
 * main thread. Those that touch views post runnables to AppContext.handler, while getUserInfo
 * answers directly using pageUrl, which AlertWebViewClient sets as each page starts.
 */
package cn.fendedex.assistant.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.crypto.Md5Util;
import cn.fendedex.assistant.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAlert extends FvBaseAlert {
    TextView titleView;
    TextView backView;
    ProgressBar progressBar;
    WebView webView;
    String url;
    /** The page now shown, set as each page starts; the bridge reads it on its own thread. */
    volatile String pageUrl;

    public WebAlert(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public void build(){
        inflateLayout(R.layout.fv_alert_web);
        titleView = (TextView)findViewById(R.id.fv_title);
        backView = (TextView)findViewById(R.id.fv_back);
        backView.setOnClickListener(new WebAlertBackClickListener(this));
        progressBar = (ProgressBar)findViewById(R.id.fv_progress);
        webView = (WebView)findViewById(R.id.fv_webview);
        setupWebView(webView);
        loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Every @JavascriptInterface method below becomes callable by pages in this view under
        // this name.
        webView.addJavascriptInterface(this, "FendedexFvJsInterface");
        // Set web view client
        webView.setWebViewClient(new AlertWebViewClient(WebAlert.this));
        // Set web chrome client
        webView.setWebChromeClient(new AlertWebChromeClient(WebAlert.this));
    }

    protected void loadUrl(String url){
        // Only loads made through this method get the auth parameters; links followed in
        // AlertWebViewClient load as they are.
        webView.loadUrl(UrlLauncher.appendAuthParams(url));
    }

    // javascript bridge

    @JavascriptInterface
    public void showToast2(String message) {
        AppHelper.showToast(message);
    }

    @JavascriptInterface
    public void showProgressMessage(final String message) {
        // Posted to the main handler because view work can't run on the bridge thread.
        AppContext.handler.post(new ProgressMessageRunnable(this, message));
    }

    @JavascriptInterface
    public void closeAlert() {
        AppContext.handler.post(new CloseAlertRunnable(this));
    }

    @JavascriptInterface
    public String getUserInfo(){
        // Answers with an empty string, not JSON, when the token is invalid or the current page is
        // not an app web host.
        if(!AppHelper.isTokenValid() || !UrlLauncher.isAppWebHost(pageUrl)){
            return "";
        }

        JSONObject json = new JSONObject();
        MemberInfo p = SharedPrefs.getMemberInfo();
        try {

            json.put("uid", p.getUid());
            json.put("mobile",p.getMobile());
            json.put("qq", p.getQq());
            // md5str is the MD5 of a fixed prefix, the uid and the package name joined in that
            // order.
            String str = "YOUR_SALT"+p.getUid()+"cn.fendedex.assistant";
            String md5 = Md5Util.md5(str);
            json.put("md5str",md5);

        }catch(JSONException e){
            // If a put fails, the fields added before it are still returned.
            Logger.error("FendedexClientJSBridge", "getUserInfo" , "获取用户信息异常");
        }
        return json.toString();
    }

    @JavascriptInterface
    public void openProduct(String type,String id){
        // The type and id are passed unchanged; ProductOpenRunnable decides what they mean.
        AppContext.handler.post(new ProductOpenRunnable(this,type,id));

    }

}
