/*
 * Shows the About screen: app version, a new-version marker, an update check, and a hidden tap
 * gesture on the logo that reveals the push registration ID. BaseProfileActivity calls
 * getLayoutId, initViews and loadData; initViews fills the version texts from AppHelper and
 * AppContext.hasNewVersion. loadData sends the "other.about_8868" request, and its result goes to
 * AboutCallback. The site, email and phone TextViews, the aboutUsModel and appInfo fields and the
 * AboutHandler are package-visible so that those helpers can reach them. onClick sends the
 * check-update tap to UpdateThread only when AppContext.hasNewVersion is set.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.handler.UpdateListener;
import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.other.AboutUsModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * ClassName: AboutActivity <br/>
 * 版本说明<br/>
 */
public class AboutActivity extends BaseProfileActivity implements View.OnClickListener {

    private ImageButton backButton;
    private RelativeLayout checkUpdateLayout;
    private TextView versionText, versionText2, versionTextNew;
    private static final int REQUEST_CODE_UPDATE = 19;
    private static final int REQUEST_CODE_ABOUT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo:// 点击logo
                // A tap less than 1000 ms after the previous one extends the streak; a slower tap
                // starts a new streak at 1. For example, taps at 0, 400, 900, 1300 and 1700 ms
                // count 1 through 5.
                if (System.currentTimeMillis() - lastLogoClickTime < 1000) {
                    logoClickCount++;
                } else {
                    logoClickCount = 1;
                }
                lastLogoClickTime = System.currentTimeMillis();
                // The test is == rather than >=, so the toast and copy fire once per streak. A
                // sixth quick tap makes the count 6 and does nothing.
                if (logoClickCount == 5) {
                    String regId = SharedPrefs.getJpushRegId();
                    AppHelper.showToast(regId + "\n" + AppHelper.getInstallChannel());
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("data", regId);
                    // Only the registration ID goes to the clipboard. The install channel is shown
                    // in the toast only.
                    cm.setPrimaryClip(clip);
                }
                break;
            /** 检查更新 **/
            case R.id.check_update_layout:
                // The check reads the cached AppContext.hasNewVersion flag, so no network call is
                // made when it is false.
                if (!AppContext.hasNewVersion) {
                    AppHelper.showToast("程序已经是最新版本");
                    return;
                }
                AppHandler appHandler = new AppHandler(this);
                ViewResourceHandler viewResourceHandler = new ViewResourceHandler();
                UpdateListener updateListener = new UpdateListener();
                // Each tap that gets past the flag check builds new handler and listener objects
                // and starts a new UpdateThread.
                new UpdateThread(this, appHandler, viewResourceHandler, updateListener).start();
                break;
            /** 返回 */
            case R.id.activity_back_btn:
                goBack();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update_layout);
        checkUpdateLayout.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.version_text);
        versionText2 = (TextView) findViewById(R.id.version_text_2);
        versionTextNew = (TextView) findViewById(R.id.version_text_new);
        siteUrlText = (TextView) findViewById(R.id.about_site_url);
        emailText = (TextView) findViewById(R.id.about_email);
        phoneText = (TextView) findViewById(R.id.about_phone);
        String version = AppHelper.getVersionName();
        versionText.setText("V" + version);
        versionText2.setText("当前版本 V" + version);
        // The marker follows the flag as it stands when the views are built. It does not update if
        // the flag changes while the screen is open.
        if (AppContext.hasNewVersion) {
            versionTextNew.setVisibility(View.VISIBLE);
        } else {
            versionTextNew.setVisibility(View.GONE);
        }
        setTitle("关于");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        ShelveParam shelveParam = new ShelveParam();
        // The result arrives in AboutCallback, not here. aboutUsModel, appInfo and the contact
        // TextViews are left for that callback and the handler to fill in.
        new FendedexHttpService(new AboutCallback(this))
                .submit(1000, "other.about_8868", shelveParam, AboutUsModel.class);
    }

    // region 点击logo复制regId

    private long lastLogoClickTime;
    /**
     * Works with lastLogoClickTime to count quick logo taps. It resets to 1 whenever a gap of 1000
     * ms or more passes.
     */
    private int logoClickCount;

    // endregion
    TextView siteUrlText, emailText, phoneText;
    AboutUsModel aboutUsModel;
    String appInfo;
    /**
     * Created when the activity is constructed and bound to this instance, so that asynchronous
     * results can be posted back to this activity.
     */
    Handler handler = new AboutHandler(this);
}
