/*
 * Shows a browser screen built on a WebView. onCreate reads the url, title, share fields and exit
 * flags from the launching Intent, wires the title-bar buttons, sets up the WebView and loads the
 * url with auth parameters appended. The activity registers itself as a JavaScript bridge, so page
 * script can call each @JavascriptInterface method. Those calls arrive on a thread other than the
 * UI thread, which is why pageUrl is volatile. The bridge methods that return user data or open
 * screens first check isAppPage against the page now shown. Back navigation walks the WebView
 * history before exiting.
 */
package cn.fendedex.assistant.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Set;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.base.ClientParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.crypto.Md5Util;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends BaseActivity {

    WebView webView;
    TextView titleView;
    ImageButton backButton;
    Button closeButton;
    ImageButton shareButton;
    ProgressBar progressBar;

    /**
     * A page's pending file-chooser callback. onActivityResult answers it for
     * FILE_CHOOSER_REQUEST, then clears it so it is answered once.
     */
    ValueCallback<Uri> fileChooserCallback;

    /**
     * Read from the "backToMain" extra. When true, exitPage starts MainActivity before finishing.
     */
    boolean backToMain;
    /**
     * Read from the "setResult" extra. It only takes effect when backToMain is false.
     */
    boolean setResultOnExit;
    /** The page now shown, set as each page starts; the bridge reads it on its own thread. */
    volatile String pageUrl;

    /**
     * Request code that onActivityResult matches to deliver a chosen file to fileChooserCallback.
     */
    static final int FILE_CHOOSER_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_simple_browser);

        titleView = (TextView)findViewById(R.id.activity_title);
        backButton = (ImageButton)findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(new BaseWebBackClickListener(this));
        closeButton = (Button)findViewById(R.id.activity_close_btn);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new BaseWebRefreshClickListener(this));

        // Hides the support button in this screen's title bar.
        findViewById(R.id.btn_title_bar_kefu).setVisibility(View.GONE);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        webView = (WebView)findViewById(R.id.activity_browser_webview);
        // Must run before loadUrl at the end of onCreate, so the bridge and clients are in place
        // for the first page.
        initWebView(webView);

        // A missing extra gives null. A null url makes loadUrl do nothing, and a null title leaves
        // the title view empty.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        backToMain = getIntent().getBooleanExtra("backToMain", false);
        setResultOnExit = getIntent().getBooleanExtra("setResult", false);

        titleView = (TextView)findViewById(R.id.activity_title);
        titleView.setText(title);

        String shareDesc = getIntent().getStringExtra("shareDesc");
        String shareLogo = getIntent().getStringExtra("shareLogo");
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        // The listener captures the values present at creation, so later changes to the page title
        // don't reach it.
        shareButton.setOnClickListener(new BaseWebShareClickListener(this, shareDesc, title, url, shareLogo));
        if(StringUtils.isNotEmpty(shareDesc)){
        }


        loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(final WebView web) {

        final WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Exposes only the @JavascriptInterface methods of this activity to each page loaded here,
        // under the name FendedexAppJsInterface.
        web.addJavascriptInterface(this, "FendedexAppJsInterface");

        web.setWebViewClient(new BaseWebViewClient(this));
        web.setDownloadListener(new WebDownloadListener(this));

        web.setWebChromeClient(new WebViewChromeClient(this));
    }

    /**
     * Reloads urls of the app's own site with auth parameters appended.
     */
    protected boolean handleSiteUrl(WebView view, String url){
        boolean handled = false;

        if (url != null && isSiteUrl(url)) {

            webView.loadUrl(UrlLauncher.appendAuthParams(url));

            handled = true;
        }

        return handled;
    }


    private static boolean isSiteUrl(String url) {
        return url.startsWith("http://") && "1.appsite.example".equals(Uri.parse(url).getHost());
    }

    /**
     * Whether the page now shown comes from one of the app's own sites. Only those pages may read
     * the user or open screens through the bridge.
     */
    boolean isAppPage() {
        // Reads the volatile field once, so both checks see the same url even if a new page starts
        // meanwhile.
        String url = pageUrl;
        return url != null && (UrlLauncher.isAppWebHost(url) || isSiteUrl(url));
    }

    /**
     * Loads the url with auth parameters appended.
     */
    protected void loadUrl(String url){
        if(url != null){
            Logger.info("BaseWebActivity", "loadUrl", url);

            webView.loadUrl(UrlLauncher.appendAuthParams(url));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //If user is not login and visit the login page, but login in success, refresh the page notify javascript;
        if(webView.getUrl() != null && webView.getUrl().contains("login.html")) {
            if (StringUtils.isNotEmpty(SharedPrefs.getToken())) {
                // Calls the page's jsiLoginSuccess function, and only when a token is stored.
                webView.loadUrl("javascript:jsiLoginSuccess()");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the share library first, so share callbacks arrive whatever the
        // request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if(requestCode == FILE_CHOOSER_REQUEST) {
            if (fileChooserCallback != null) {

                // A cancelled chooser sends null even if data carries a uri, and so does a missing
                // Intent.
                Uri uri = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                fileChooserCallback.onReceiveValue(uri);
                // Cleared so a repeated result can't call the same callback twice.
                fileChooserCallback = null;
            }
        }
    }

    @JavascriptInterface
    public void jsiShowToast(final String msg){
        AppHelper.showToast(msg);
    }

    @JavascriptInterface
    public void jsiShowLoading(final String message){
        showLoading(message);
    }

    @JavascriptInterface
    public void jsiDestroyLoading(){
        destroyLoading();
    }

    @JavascriptInterface
    public String jsiGetUserInfo(){
        // Returns an empty string, not JSON, when the token is invalid or the page is not an app
        // page. Callers must check before parsing.
        String result = "";
        if(!AppHelper.isTokenValid() || !isAppPage()) {
            return result;
        }

        // If a JSONException occurs, the fields put so far are still returned as a partial object.
        JSONObject obj = new JSONObject();
        MemberInfo memberInfo = SharedPrefs.getMemberInfo();
        try{
            obj.put("uid", memberInfo.getUid());
            obj.put("mobile", memberInfo.getMobile());
            obj.put("qq", memberInfo.getQq());
            // Hashes the concatenation of the prefix, the uid and the suffix. For uid 42 that is
            // the md5 of "APP_SALT42cn.fendedex.assistant".
            obj.put("md5str", Md5Util.md5("APP_SALT" + memberInfo.getUid() + "cn.fendedex.assistant"));
        }
        catch (JSONException ex){
            Logger.error("FendedexClientJSBridge", "getUserInfo", "获取用户信息异常");
        }

        return obj.toString();
    }

    @JavascriptInterface
    public String jsiGetAppInfo() {
        String jsonStr = "";
        try {
            ClientParam param = new ClientParam();

            // serializeNulls makes every ClientParam field appear in the JSON, with null fields
            // written as null. Any failure returns the empty string.
            Gson gson = new GsonBuilder().serializeNulls().create();
            jsonStr = gson.toJson(param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    @JavascriptInterface
    public void jsiCopy(String content){
        try {
            // Empty input is ignored. Other text is trimmed before it is copied.
            if(StringUtils.isEmpty(content)) {
                return;
            }

            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
            AppHelper.showToast(R.string.copy_success);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsiOpenUrl(final String appInfoJson){
        try {
            // getString throws when title or url is absent, and the catch below handles that. An
            // empty value is rejected by the check that follows.
            JSONObject obj = new JSONObject(appInfoJson);
            String title = obj.getString("title");
            String url = obj.getString("url");

            if(StringUtils.isEmpty(title) || StringUtils.isEmpty(url) || !isAppPage()){
                return;
            }

            UrlLauncher.openUrlWithTitle(this, url, title);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void jsiClose() {
        // Leaves through BaseActivity.finish, so the back animation plays.
        finish();
    }
    @SuppressWarnings("rawtypes")
    @JavascriptInterface
    public void jsiOpenActivity(String url) {
        try {
            Uri uri = Uri.parse(url);
            String activityName = uri.getHost();
            String scheme = uri.getScheme();

            if (!"fendedex".equals(scheme) || !isAppPage()) {
                return;
            }

            Class clazz = Class.forName("cn.fendedex.assistant.activity." + activityName);
            Intent intent = new Intent();
            intent.setClass(this, clazz);
            // 对所有参数遍历，设置为intent参数
            Set<String> paramNames = uri.getQueryParameterNames();
            for (String name : paramNames) {
                String value = uri.getQueryParameter(name);
                try {
                    // A value starting with "_" becomes an int, so "_5" gives 5. A rest that
                    // doesn't parse, such as "_a", falls to the catch and is stored as the string
                    // "_a". Other values stay strings.
                    if(value.startsWith("_")){
                        intent.putExtra(name, Integer.parseInt(value.substring(1)));
                    }else {
                        intent.putExtra(name, value);
                    }
                } catch (Exception ex) {
                    intent.putExtra(name, value);
                }
            }

            startActivity(intent);

        } catch (Exception ex) {
            Logger.error("BaseWebActivity", "jsiOpenActivity", ex.getMessage());
        }
    }

    @JavascriptInterface
    public void jsiShare(final String json){
        // Hands the work to AppContext.handler instead of running it on the bridge thread.
        AppContext.handler
                .post(new ShareRunnable(this, json));
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    final void goBackOrFinish() {
        // Goes back one history entry per press. The screen exits only once no history is left.
        if (webView.canGoBack())
            webView.goBack();
        else
            exitPage();
    }

    protected void exitPage() {
        // backToMain wins, so when both flags are set no result is set.
        if (backToMain) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (setResultOnExit) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
