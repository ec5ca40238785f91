/*
 * Drives the login screen, which offers four sign-in routes: phone number plus password, phone
 * number plus an SMS or voice verification code, QQ, and WeChat. initViews wires the views to this
 * activity's onClick and to helper listener classes, and prefills the last saved mobile number.
 * Password and code logins go out through loginApi, and results come back to onSuccess or onError
 * keyed by AccountApi request codes. Each login request code that succeeds with a result funnels
 * into handleLoginSuccess, which stores the member info, records the account in local login
 * history, replays unexpired push messages and closes the screen. When the activity is opened with
 * a running_package extra naming another app, leaving it relaunches that package.
 */
package cn.fendedex.assistant.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.NewMyGameFragment;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.findpwd.IdentityCheckActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;
import cn.fendedex.assistant.entity.client.UserPushMsgBean;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.api.ClientApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.http.vo.param.user.LoginByQqParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.CookieUtil;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.util.KeyboardUtils;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.SlideToUnlockBar;

import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 登录页面
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener,
        LoginHistoryFragment.OnHistoryAccountListener, HttpCallback {

    private static final int INDEX_FIRST = 0;
    private static final int INDEX_SECOND = 1;
    private static final int INDEX_THIRD = 2;
    private static final int INDEX_FOURTH = 3;

    static final String TAG = LoginActivity.class.getSimpleName();
    private static final int DELAY_MS = 2000;
    /**
     * These values become codeMode, which loginWithPhone passes straight to requestLoginByVcode,
     * so the request carries 0 for SMS and 1 for voice.
     */
    static final int MODE_SMS = 0;
    static final int MODE_VOICE = 1;
    private static final int MODE_OTHER = 2;

    RadioGroup tabGroup;
    EditText accountEdit;
    RelativeLayout pwdLayout;
    RelativeLayout accountLayout;
    LinearLayout fastLoginLayout;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText codeEdit;

    private ImageButton backButton, clearButton, kefuButton;
    private ImageView dropdownButton;
    private Button operationButton;
    Button authCodeButton;
    /**
     * Phone number captured when a code login is sent. handleLoginSuccess prefers it over the
     * account field for the history record. Both handleLoginSuccess and onError clear it, so a
     * later password or third-party login does not reuse a stale number.
     */
    private String vcodeLoginPhone;

    private CheckBox protocolCheckBox;
    private TextView protocolButton, changeToVoiceView, changeToSmsView;
    TextView findPwdButton;

    private TextView titleView;

    View lineView;
    LinearLayout loginHistoryLayout;
    LinearLayout voiceOrSmsLayout;
    TextView voiceTipsView;
    LinearLayout protocolLayout;
    private ImageView showPwdView, qqLoginView, wechatLoginView;

    LoginHistoryFragment historyFragment;
    private FragmentManager fragmentManager;

    TranslateAnimation slideInAnimation, slideOutAnimation;

    /**
     * voiceCodeSent turns true after any code send succeeds. From then on, switching back to SMS
     * mode keeps the switch-to-voice link visible.
     */
    private boolean passwordHidden = true, voiceCodeSent; //密码默认是隐藏的，语音(发送过)
    //输密码登录和验证码登录相关
    AccountApi loginApi = new AccountApi(this);
    int codeMode = MODE_SMS; //0:短信,1:语音,默认为短信
    Animation.AnimationListener hideAnimationListener = new HideAnimationListener(this);
    Handler uiHandler = new LoginCodeHandler(this);
    private UserInfo qqUserInfo;

    private String runningPackage;
    /**
     * Recreated on every QQ tap. loginWithQq sets the token and openid on it, and onError logs its
     * session out after a failed QQ login.
     */
    public static Tencent qqTencent;
    private IWXAPI wxApi;
    private SlideToUnlockBar slideUnlockBar;

    IUiListener qqLoginListener = new QqLoginListener(this);

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent, so later getIntent calls, such as the newUser
        // check in handleLoginSuccess, read this new intent and not the one that first opened the
        // screen.
        super.onNewIntent(intent);
        setIntent(intent);
        String appId = "YOUR_WECHAT_APP_ID";
        String secret = "YOUR_WECHAT_APP_SECRET";
        String code = intent.getStringExtra("code");
        // Builds the WeChat OAuth token-exchange request from the app id, the secret and the
        // intent's code extra. String concatenation turns a missing code extra into the text null.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + secret + "&code=" + code + "&grant_type=authorization_code";
        loginWithWeChatCode(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("---LoginActivity---", "onResume");
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the activity leaves the foreground, so it does not linger
        // over the next screen.
        KeyboardUtils.hideKeyboard(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the QQ SDK so qqLoginListener receives the outcome of the login
        // started by qqTencent.login.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        // A stored token means a user is already logged in, so the activity is finished straight
        // away. The layout id is still returned so that setup can go on.
        if (!TextUtils.isEmpty(SharedPrefs.getToken())) finish();
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {

        // Package of the app that opened this screen. onDestroy and onBackPressed relaunch it when
        // it differs from this app's own package.
        runningPackage = getIntent().getStringExtra("running_package");

        fragmentManager = getSupportFragmentManager();
        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(R.string.login);

        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        qqLoginView = (ImageView) findViewById(R.id.qq_login_view);
        qqLoginView.setOnClickListener(this);
        wechatLoginView = (ImageView) findViewById(R.id.webchat_login_view);
        wechatLoginView.setOnClickListener(this);

        findPwdButton = (TextView) findViewById(R.id.find_pwd_button);
        findPwdButton.setOnClickListener(this);

        kefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
        kefuButton.setVisibility(View.GONE);


        // The title-bar action button is reused as the entry point to registration.
        operationButton = (Button) findViewById(R.id.activity_operation_btn);
        operationButton.setVisibility(View.VISIBLE);
        operationButton.setText(getString(R.string.register));
        operationButton.setOnClickListener(this);
        authCodeButton = (Button) findViewById(R.id.get_auth_code_button);
        authCodeButton.setOnClickListener(this);
        voiceTipsView = (TextView) findViewById(R.id.voice_tips_view);
        // The voice tip places the number returned by SharedPrefs.getVoiceVcodePhone between two
        // string resources.
        String voiceTip = getResources().getString(R.string.voice_code_tip_start) + SharedPrefs.getVoiceVcodePhone() + getResources().getString(R.string.voice_code_tip_end);
        voiceTipsView.setText(voiceTip);
        changeToVoiceView = (TextView) findViewById(R.id.txt_change_voice);
        changeToSmsView = (TextView) findViewById(R.id.txt_change_sms);
        voiceOrSmsLayout = (LinearLayout) findViewById(R.id.layout_voice_or_sms);
        changeToVoiceView.setOnClickListener(this);
        changeToSmsView.setOnClickListener(this);
        // When CommonUtils.isPhoneStateValid holds, voice mode is the default and the SMS link is
        // hidden. Otherwise SMS mode is chosen.
        if (CommonUtils.isPhoneStateValid()) {
            switchCodeMode(R.id.txt_change_voice);
            changeToSmsView.setVisibility(View.GONE);
        } else
            switchCodeMode(R.id.txt_change_sms);

        //输密码登录和验证码登录初始化
        accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
        fastLoginLayout = (LinearLayout) findViewById(R.id.layout_fast_login);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        codeEdit = (EditText) findViewById(R.id.edt_code);
        pwdLayout = (RelativeLayout) findViewById(R.id.pwd_layout);
        lineView = findViewById(R.id.view_line);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        tabGroup.setOnCheckedChangeListener(new LoginRadioGroupListener(this));
        accountEdit = (EditText) findViewById(R.id.account_edit);
        accountEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        pwdEdit = (EditText) findViewById(R.id.pwd_edit);
        clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        dropdownButton = (ImageView) findViewById(R.id.dropdown_button);
        dropdownButton.setOnClickListener(this);

        loginHistoryLayout = (LinearLayout) findViewById(R.id.login_history_layout);
        // The history fragment is declared in the layout. Its historyList decides whether the
        // dropdown may open.
        historyFragment = (LoginHistoryFragment) fragmentManager.findFragmentById(R.id.login_history_fragment);
        historyFragment.setListener(this);

        //下拉动画
        slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(200);

        //隐藏动画
        slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        slideOutAnimation.setDuration(200);
        slideOutAnimation.setAnimationListener(hideAnimationListener);

        showPwdView = (ImageView) findViewById(R.id.show_pwd);
        showPwdView.setOnClickListener(this);

        slideUnlockBar = (SlideToUnlockBar) findViewById(R.id.slide_to_unlock_bar);
        slideUnlockBar.setUnlockListener(new SlideUnlockListener(this));

        protocolLayout = (LinearLayout) findViewById(R.id.protocal_layout);
        protocolCheckBox = (CheckBox) findViewById(R.id.protocal_checkbox);

        protocolButton = (TextView) findViewById(R.id.protocal_button);
        protocolButton.setOnClickListener(this);

        // Caps the account field at 11 characters, matching a phone number, and the password field
        // at 16.
        CommonUtils.setMaxLength(accountEdit, 11);
        CommonUtils.setMaxLength(pwdEdit, 16);

        // Prefills both the password-login account field and the code-login phone field with the
        // saved mobile number, but only when one is stored.
        String mobile = SharedPrefs.getMemberInfo().getMobile();
        if (StringUtils.isNotEmpty(mobile)) {
            accountEdit.setText(mobile);
            phoneEdit.setText(mobile);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
    }

    /**
     * 切换验证码方式（短信或语音）
     */
    void switchCodeMode(int mode) {
        // Takes a view id, not a MODE constant. Any other id leaves codeMode unchanged but still
        // applies the phone-state check below. Example: in SMS mode the voice link shows only
        // after a code send has succeeded once (voiceCodeSent).
        switch (mode) {
            case R.id.txt_change_voice:
                codeMode = MODE_VOICE; //语音
                authCodeButton.setText(getString(R.string.jieyuyindianhua));
                voiceTipsView.setVisibility(View.VISIBLE);
                changeToSmsView.setVisibility(View.VISIBLE);
                changeToVoiceView.setVisibility(View.GONE);
                break;
            case R.id.txt_change_sms:
                codeMode = MODE_SMS; //短信
                authCodeButton.setText(getString(R.string.get_auth_code));
                voiceTipsView.setVisibility(View.GONE);
                changeToSmsView.setVisibility(View.GONE);
                changeToVoiceView.setVisibility(voiceCodeSent ? View.VISIBLE : View.GONE);
                break;
            default:
                break;

        }
        // Whenever the phone state is valid, the SMS link is hidden whatever mode was picked, so
        // the link offers no way back from voice mode.
        if (CommonUtils.isPhoneStateValid()) {
            changeToSmsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_auth_code_button:
                // The phone number is trimmed, then checked for emptiness and format. The button
                // is disabled and greyed before the request, so repeated taps cannot send twice.
                // onError re-enables it, while success hands over to the countdown.
                KeyboardUtils.hideKeyboard(this);
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                    break;
                }
                if (!PhoneUtils.isValidPhone(phone)) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                    break;
                }
                authCodeButton.setEnabled(false);
                authCodeButton.setTextColor(Color.LTGRAY);
                // The current codeMode selects the voice API or the SMS API. The SMS request is
                // tagged with the login purpose.
                if (codeMode == MODE_VOICE)
                    loginApi.requestSendVoiceCode(phone);
                else
                    loginApi.requestSendSmsCode(phone, "login");
                break;
            case R.id.show_pwd:
                togglePasswordVisibility();
                break;
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.clear_button:
                accountEdit.setText("");
                break;
            case R.id.dropdown_button:
                // Tapping again while the list is open slides it out. Opening needs more than one
                // history entry, so with exactly one saved account nothing happens.
                if (loginHistoryLayout.getVisibility() == View.VISIBLE) {
                    loginHistoryLayout.startAnimation(slideOutAnimation);
                } else {
                    if (historyFragment.historyList != null && historyFragment.historyList.size() > 1) {
                        loginHistoryLayout.setVisibility(View.VISIBLE);
                        loginHistoryLayout.startAnimation(slideInAnimation);
                    }
                }
                break;
            case R.id.txt_change_voice:
            case R.id.txt_change_sms:
                switchCodeMode(view.getId());
                break;
            case R.id.protocal_button:
                UrlLauncher.openUrlWithTitle(this,
                        SharedPrefs.getAppWebUrl() + "user/user_register_treaty.html",
                        getString(R.string.zhucexieyi));
                break;
            case R.id.webchat_login_view:
                // The WeChat API object is created and registered once per activity and then
                // reused. Each tap sends an auth request with the user-info scope.
                if (CommonUtils.hasWeChatInstalled(this)) {
                    if (null == wxApi) {
                        String appId = "YOUR_WECHAT_APP_ID";
                        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
                        wxApi.registerApp(appId);
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "webchat";
                    wxApi.sendReq(req);
                } else {
                    AppHelper.showToast("您没有安装微信");
                }
                break;
            case R.id.qq_login_view:
                // A fresh QQ instance is made on each tap. Its outcome arrives at qqLoginListener,
                // through onActivityResult.
                qqTencent = Tencent.createInstance(getString(R.string.qq_app_id), this);
                qqTencent.login(this, "all", qqLoginListener);
                break;
            case R.id.find_pwd_button:
                Intent intent = new Intent(this, IdentityCheckActivity.class);
                intent.putExtra("state", 0);
                startActivity(intent);
                break;
            case R.id.activity_operation_btn:

                Intent registerIntent = new Intent(this, RegisterActivity.class);
                registerIntent.putExtra("fromLogin", true); //代表从登录页面来的
                startActivity(registerIntent);
                break;
        }
    }

    @Override
    public void onAccountSelected(String account) {
        accountEdit.setText(account);
        loginHistoryLayout.startAnimation(slideOutAnimation);
    }

    /**
     * 输密码，登录
     */
    final void login() {
        // The account and password are read untrimmed. When validation rejects them, the slide bar
        // is reset so the user can slide again.
        String account = accountEdit.getText().toString();//账号
        String passwd = pwdEdit.getText().toString(); //密码
        if (validateCredentials(account, passwd)) {
            showLoading(getString(R.string.logining));
            loginApi.requestLogin(account, passwd); //输密码登录
        } else {
            slideUnlockBar.animateReset();
        }
    }


    /**
     * 输验证码码，登录
     */
    final void loginWithPhone() {
        // Checks run in this order: protocol checkbox, then an empty phone, then an empty code.
        // Each failure shows a toast and resets the slide bar. Here the phone is only checked for
        // emptiness, not format. The number is stored in vcodeLoginPhone before the request so the
        // history can use it.
        String phone = phoneEdit.getText().toString(); //手机号
        String code = codeEdit.getText().toString(); //验证码
        if (!protocolCheckBox.isChecked()) {
            AppHelper.showToast(R.string.tip_check_agree_protocal);
            slideUnlockBar.animateReset();
        } else if (TextUtils.isEmpty(phone)) {
            AppHelper.showToast(R.string.qingshurushoujihaoma);
            slideUnlockBar.animateReset();
        } else if (TextUtils.isEmpty(code)) {
            AppHelper.showToast(R.string.tip_input_auth_code);
            slideUnlockBar.animateReset();
        } else {
            showLoading(getString(R.string.logining));
            vcodeLoginPhone = phone;
            loginApi.requestLoginByVcode(phone, code, codeMode);
        }
    }

    /**
     * 通过QQ登录
     *
     * @param valuesObject
     */
    public void loginWithQq(JSONObject valuesObject) {
        // getString throws when a key is missing, and the catch then hides the loading dialog and
        // shows a failure toast. If any of the three values is present but empty, nothing happens
        // and no toast is shown.
        try {
            String accessToken = valuesObject.getString("access_token");
            String expires = valuesObject.getString("expires_in");
            String openid = valuesObject.getString("openid");
            Logger.info(TAG, "QQ LOGIN", "expires:" + expires);
            Logger.info(TAG, "QQ LOGIN", "openId:" + openid);
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openid)) {
                qqTencent.setAccessToken(accessToken, expires);
                qqTencent.setOpenId(openid);
                showLoading();
                LoginByQqParam param = new LoginByQqParam();
                param.setType("qq");
                LoginByQqParam.Qqparam qqParam = new LoginByQqParam.Qqparam();
                qqParam.setAccess_token(accessToken);
                qqParam.setOpenid(openid);
                param.setQq(qqParam);
                loginApi.requestLoginByQq(param);
            }
        } catch (Exception e) {
            Logger.error(TAG, "QQ LOGIN", e.toString());
            destroyLoading();
            AppHelper.showToast(R.string.login_failure);
        }
    }

    /**
     * 校验密码
     *
     * @param account 账号
     * @param passwd  密码
     */
    public boolean validateCredentials(String account, String passwd) {
        // Only the first failing check shows its toast: empty account, bad account format, empty
        // password, then bad password format.
        if (TextUtils.isEmpty(account)) {
            AppHelper.showToast(R.string.tip_input_account);
        } else if (!PhoneUtils.isValidPhone(account)) {
            AppHelper.showToast(R.string.tip_error_account_format);
        } else if (TextUtils.isEmpty(passwd)) {
            AppHelper.showToast(R.string.tip_input_password);
        } else if (!PhoneUtils.isValidPassword(passwd)) {
            AppHelper.showToast(R.string.tip_error_password_format);
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relaunches the calling app only when runningPackage is set and is not this app's own
        // package.
        if (runningPackage != null && !this.getPackageName().equals(runningPackage)) {
            Logger.debug(TAG, "onDestroy", "即将跳转回游戏: " + runningPackage);
            GameLauncher.launch(this, runningPackage);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // runningPackage is cleared after relaunching, so the onDestroy that follows the finish
        // does not launch the app a second time.
        if (runningPackage != null && !this.getPackageName().equals(runningPackage)) {
            Logger.debug(TAG, "onBackPressed", "跳转回游戏: " + runningPackage);
            GameLauncher.launch(this, runningPackage);
            runningPackage = null;
        }
    }

    /**
     * passwordHidden tracks the current state. The transformation is swapped to match, then the
     * flag is flipped and the view redrawn.
     */
    private void togglePasswordVisibility() {
        if (passwordHidden) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwdView.setImageResource(R.drawable.password_visible);
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPwdView.setImageResource(R.drawable.password_invisible);
        }
        passwordHidden = !passwordHidden;
        pwdEdit.postInvalidate();
        CommonUtils.moveCursorToEnd(pwdEdit);
    }

    @Override
    public void onRequestFinished(int reqCode, Object... caller) {
        // Hides the loading dialog once any request completes.
        destroyLoading();
    }

    @Override
    public void onSuccess(int reqCode, Object obj, Object... caller) throws Exception {
        // Null results are ignored. After a code send succeeds, voiceCodeSent is set, the voice
        // link is revealed if SMS mode is on, and the resend countdown starts.
        switch (reqCode) {
            case AccountApi.LOGIN:
            case AccountApi.LOGIN_VCODE:
                if (obj != null) handleLoginSuccess((LoginModel) obj);
                break;
            case AccountApi.LOGIN_QQ:
                if (obj != null) handleLoginSuccess((LoginModel) obj);
                break;
            case AccountApi.SEND_VCODE:
            case AccountApi.SEND_VOICE_VCODE:
                if (obj != null) {
                    SendSmsCodeModel model = (SendSmsCodeModel) obj;
                    voiceCodeSent = true;
                    if (codeMode == MODE_SMS)
                        changeToVoiceView.setVisibility(View.VISIBLE);
                    startSmsCountdown(model);
                }
                break;
            case AccountApi.LOGIN_WECHAT:
                if (obj != null) {
                    handleLoginSuccess((LoginModel) obj);
                }
                break;
        }
        destroyLoading();
    }

    private void startSmsCountdown(SendSmsCodeModel model) {
        // The countdown runs on a plain background thread that is given this activity and the send
        // result.
        new Thread(new SmsCountdownTask(this, model)).start();
    }


    @Override
    public void onError(int reqCode, Exception ex, Object... caller) {
        // vcodeLoginPhone is cleared on every failure, including failed code sends. A failed send
        // restores the button's enabled state and blue colour. A failed password or code login
        // resets the slide bar. A failed QQ login also ends any valid QQ session so the next
        // attempt starts fresh.
        vcodeLoginPhone = null;
        switch (reqCode) {
            case AccountApi.SEND_VCODE:
            case AccountApi.SEND_VOICE_VCODE:
                authCodeButton.setEnabled(true);
                authCodeButton.setTextColor(getResources().getColor(R.color.blue_text));
                AppHelper.showToast(ex.getMessage());
                break;
            case AccountApi.LOGIN:
            case AccountApi.LOGIN_VCODE:
                destroyLoading();
                slideUnlockBar.animateReset();
                AppHelper.showToast(ex.getMessage());
                break;
            case AccountApi.LOGIN_QQ:
                destroyLoading();
                if (qqTencent != null && qqTencent.isSessionValid()) {
                    qqTencent.logout(this);
                }
                AppHelper.showToast(ex.getMessage());
                break;
            case AccountApi.LOGIN_WECHAT:
                destroyLoading();
                AppHelper.showToast(ex.getMessage());
                break;
        }
    }

    /**
     * Steps run in this order: save member info, update login history, bind push, replay push
     * messages, set the refresh flag, route to a follow-up screen, set the session cookie, then
     * finish.
     */
    private void handleLoginSuccess(LoginModel info) {
        //将info 中获取的相应信息保存到sharedPrefs 中去

        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUid(info.getUid());
        memberInfo.setToken(info.getToken());
        memberInfo.setNickname(info.getNickname());
        memberInfo.setMobile(info.getMobile());
        memberInfo.setHead_img(info.getHead_img());
        memberInfo.setSetPayPassword(info.isIs_set_pay_passwd());
        memberInfo.setPasswordQuestion(info.is_set_pwd_question());
        memberInfo.setQq(info.getQq());
        memberInfo.setHas_follow_wx(info.isHas_follow_wx());
        memberInfo.setIs_black_list_user(info.is_black_list_user());
        memberInfo.setHad_auth(info.isHad_auth());
        SharedPrefs.saveMemberInfo(memberInfo);
        // For password, QQ and WeChat logins there is no vcodeLoginPhone, so the account field is
        // used. If that field is empty, no history record is written.
        final String phone = vcodeLoginPhone != null ? vcodeLoginPhone : accountEdit.getText().toString();
        vcodeLoginPhone = null;
        if (phone != null && !phone.equals("")) {
            // An existing history row for this account only gets a new timestamp. Otherwise a new
            // row is saved, so each account keeps a single row.
            List<SdkLoginHistory> histories = DataSupport.where("account = ?", phone).find(SdkLoginHistory.class);
            if (histories != null && histories.size() > 0) {
                SdkLoginHistory history = histories.get(0);
                history.setTimestamp(System.currentTimeMillis());
                history.update(history.getId());
            } else {
                SdkLoginHistory history = new SdkLoginHistory();
                history.setAccount(phone);
                history.setTimestamp(System.currentTimeMillis());
                history.save();
            }
        }
        ClientApi clientApi = new ClientApi(this);
        clientApi.requestBindJpush(true);

        //登录成功之后，重新处理未过期的推送消息
        try {
            String formatTime = DateUtil.formatDateTime(new Date());
            // Loads this user's stored push messages whose expiryTime is later than the current
            // time as formatted by DateUtil. Each message is parsed as JSON and dispatched again.
            // Any exception, such as malformed JSON, stops the loop and is only logged, and the
            // login still completes.
            List<UserPushMsgBean> userPushMsgLst = DataSupport.where("uid=? and expiryTime>?", info.getUid() + "", formatTime).find(UserPushMsgBean.class);
            if (userPushMsgLst != null && userPushMsgLst.size() > 0) {
                for (UserPushMsgBean msgData : userPushMsgLst) {
                    JSONObject chongxiaoJson = new JSONObject(msgData.getMsg());
                    PushMsgHandler.getInstance().dispatch(chongxiaoJson);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "LoginSuccess Exception", ex.toString());
        }
        NewMyGameFragment.needRefresh = true;

        // The red packet screen opens when the server asks for it. Otherwise, when the screen was
        // opened with the newUser extra and is_exist is false, a notice toast is shown.
        if (info.isSend_redenvelope()) {
            // 红包页面
            Intent registerRed = new Intent(this, RedpacketActivity.class);
            startActivity(registerRed);
        } else if (getIntent().getBooleanExtra("newUser", false) && !info.is_exist()) {
            AppHelper.showToast(R.string.notice_old_user);
        }
        // The token also becomes the session cookie.
        CookieUtil.setSessionCookie(info.getToken());

        // is_exist 为真时跳转手机绑定页面
        if (info.is_exist()) {
            Intent moblieBinding = new Intent(this, MoblieBindActivity.class);
            startActivity(moblieBinding);
        }
        AppHelper.showToast(getString(R.string.login_success));
        // The activity finishes even when it has just started the red packet or mobile-binding
        // screen.
        finish();
    }


    /**
     * 微信登录
     */
    public void loginWithWeChatCode(String url) {
        // Shows loading, runs BackgroundRequestTask with the URL and the completion source on the
        // background executor, and then runs WechatLoginContinuation on the UI thread once the
        // task completes.
        Task.TaskCompletionSource tcs = Task.create();
        showLoading("正在请求微信获取信息");
        Task.BACKGROUND_EXECUTOR.execute(new BackgroundRequestTask(this, url, tcs));
        tcs.getTask().continueWith(new WechatLoginContinuation(this), Task.UI_THREAD_EXECUTOR);
    }


}
