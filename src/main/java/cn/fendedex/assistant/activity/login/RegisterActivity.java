/*
 * Runs the phone-number registration screen. The user requests a verification code by SMS or voice
 * call, fills in phone, code, password and an optional invite code, and submits through
 * AccountApi; results come back to onSuccess and onError, keyed by request type. An SMS receiver
 * registered in loadData passes incoming messages to AccountFillCallback, and a countdown task
 * starts on its own thread after a successful send. QQ and WeChat sign-in are offered too, and
 * when the screen was opened for another app's package, leaving it relaunches that package.
 */
package cn.fendedex.assistant.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.homepage.NewMyGameFragment;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.api.ClientApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.http.vo.model.user.RegisterModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.service.SmsReceiver;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.util.KeyboardUtils;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class RegisterActivity extends BaseLoginActivity implements View.OnClickListener, HttpCallback {
    static final String TAG = RegisterActivity.class.getSimpleName();

    private static final int TYPE_NONE = 0;
    private static final int TYPE_LOGIN = 1;
    private static final int TYPE_REGISTER = 2;
    private static final int TYPE_RESET = 3;
    private static final int TYPE_BIND = 4;

    /**
     * A new instance is created on every QQ tap and kept static; onError uses it to log out of the
     * session after a failed QQ login.
     */
    public static Tencent tencentInstance;

    private static final int REQUEST_TIMEOUT_MS = 2000;

    private IWXAPI wxApi;
    private ImageButton kefuButton;

    private TextView titleView;
    private ImageButton backButton;
    private EditText phoneEdit;
    EditText authCodeEdit;
    private EditText pwdEdit;
    private EditText inviteEdit;
    private CheckBox protocolCheckBox;
    private TextView protocolButton;
    private ImageView helpInviteView;
    private ImageView showPwdView;
    Button getAuthCodeButton;
    private ColorStateList authCodeTextColors;
    private Button registerButton;
    private ImageView qqLoginView;
    private ImageView wechatLoginView;
    private TextView changeVoiceView;
    private TextView changeSmsView;
    private TextView voiceTipsView;

    private boolean pwdHidden = true;   // 密码是否处于隐藏状态

    /**
     * Set only on a successful send and never cleared in this class; while true, SMS mode offers
     * the switch to voice.
     */
    private boolean smsCodeSent;    // 短信验证码已发送
    /**
     * LoginActivity.MODE_SMS means SMS code and MODE_VOICE means voice code. The value picks the
     * send request and is passed with the registration request.
     */
    int codeType = LoginActivity.MODE_SMS;   // 验证码类型,默认为短信验证码

    /**
     * Built with this activity, which implements HttpCallback; onSuccess and onError switch on
     * AccountApi type constants such as SEND_VCODE and REGISTER.
     */
    AccountApi apiClient = new AccountApi(this);

    Handler handler = new RegisterHandler(this);

    IUiListener qqListener = new QqLoginListener2(this);
    private String runningPackage;
    private SmsReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invisit_register;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK returns its login result through onActivityResult, and passing it to
        // Tencent.onActivityResultData is what lets qqListener receive it.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {
        // The package that opened this screen; onDestroy and onBackPressed relaunch it when it is
        // not this app's own package.
        runningPackage = getIntent().getStringExtra("running_package");

        kefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
        kefuButton.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(R.string.register);
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        pwdEdit = (EditText) findViewById(R.id.pwd_edit);
        inviteEdit = (EditText) findViewById(R.id.invisit_edit);

        // A non-empty invite text from SharedPrefs, followed by the xuantian string, becomes the
        // invite field's hint at 12dp over its whole length; otherwise the layout's own hint
        // stays.
        if(SharedPrefs.getInviteRegisterText() != null && !SharedPrefs.getInviteRegisterText().equals(""))
        {
            String text = SharedPrefs.getInviteRegisterText() + getString(R.string.xuantian);
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inviteEdit.setHint(new SpannableString(ss));

        }


        helpInviteView = (ImageView) findViewById(R.id.help_invite_code);
        helpInviteView.setOnClickListener(this);

        protocolCheckBox = (CheckBox) findViewById(R.id.protocal_checkbox);
        protocolCheckBox.setOnClickListener(this);
        protocolButton = (TextView) findViewById(R.id.protocal_button);
        protocolButton.setOnClickListener(this);
        getAuthCodeButton = (Button) findViewById(R.id.get_auth_code_button);
        getAuthCodeButton.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.register_button);
        registerButton.setOnClickListener(this);

        qqLoginView = (ImageView) findViewById(R.id.qq_login_view);
        wechatLoginView = (ImageView) findViewById(R.id.webchat_login_view);
        qqLoginView.setOnClickListener(this);
        wechatLoginView.setOnClickListener(this);


        changeVoiceView = (TextView) findViewById(R.id.txt_change_voice);
        changeSmsView = (TextView) findViewById(R.id.txt_change_sms);

        changeVoiceView.setOnClickListener(this);
        changeSmsView.setOnClickListener(this);

        LinearLayout thirdPartLoginlayout = (LinearLayout) findViewById(R.id.thirdpart_login);


        // When opened with "fromLogin" set, the QQ/WeChat row is made INVISIBLE, which still keeps
        // its space in the layout.
        if(getIntent().getBooleanExtra("fromLogin",false)){
            thirdPartLoginlayout.setVisibility(View.INVISIBLE);
        }


        showPwdView = (ImageView) findViewById(R.id.show_pwd);
        showPwdView.setOnClickListener(this);

        voiceTipsView = (TextView) findViewById(R.id.voice_tips_view);
        String tips = getResources().getString(R.string.voice_code_tip_start)
                + SharedPrefs.getVoiceVcodePhone() + getResources().getString(R.string.voice_code_tip_end);

        voiceTipsView.setText(tips);

        // 输入文本长度的控制
        CommonUtils.setMaxLength(phoneEdit, 11);
        CommonUtils.setMaxLength(authCodeEdit, 6);
        CommonUtils.setMaxLength(pwdEdit, 16);

        // When CommonUtils.isPhoneStateValid() is true, voice mode is selected and the SMS switch,
        // which updateCodeMode has just made visible, is hidden again; otherwise SMS mode starts
        // with the voice switch hidden until a code has been sent.
        if(CommonUtils.isPhoneStateValid()) {
            updateCodeMode(R.id.txt_change_voice);
            changeSmsView.setVisibility(View.GONE);
        } else {
            updateCodeMode(R.id.txt_change_sms);
        }
    }

    @Override
    protected void loadData() {
        // The receiver registered here for the SMS_RECEIVED broadcast is released in onDestroy;
        // its callback is given this activity.
        smsReceiver = new SmsReceiver(new AccountFillCallback(this));
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void initData() {
    }

    /**
     * 更换验证码获取方式
     */
    private void updateCodeMode(int viewId) {
        // Sets codeType, the code button label and which switch is offered: voice mode shows the
        // voice tip and the SMS switch, while SMS mode hides both and shows the voice switch only
        // once smsCodeSent is true. Any other id changes nothing.
        switch (viewId) {
            case R.id.txt_change_voice:
                codeType = LoginActivity.MODE_VOICE;
                getAuthCodeButton.setText(getString(R.string.jieyuyindianhua));
                voiceTipsView.setVisibility(View.VISIBLE);
                changeSmsView.setVisibility(View.VISIBLE);
                changeVoiceView.setVisibility(View.GONE);
                break;
            case R.id.txt_change_sms:
                codeType = LoginActivity.MODE_SMS;
                getAuthCodeButton.setText(getString(R.string.get_auth_code));
                voiceTipsView.setVisibility(View.GONE);
                changeSmsView.setVisibility(View.GONE);
                changeVoiceView.setVisibility(smsCodeSent ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        String phoneNum;
        String authCode;

        switch (view.getId()) {
            case R.id.get_auth_code_button: // 获取验证码
                KeyboardUtils.hideKeyboard(this);

                // The phone is checked first for emptiness, then for format; only a valid number
                // disables the button and sends a request.
                phoneNum = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                } else if (!PhoneUtils.isValidPhone(phoneNum)) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                } else {
                    // The button's current colours are saved before it is greyed out, so onError
                    // can restore them when the send fails.
                    authCodeTextColors = getAuthCodeButton.getTextColors();
                    getAuthCodeButton.setEnabled(false);
                    getAuthCodeButton.setTextColor(Color.LTGRAY);
                    // codeType picks the request: a voice call, or an SMS with the "register"
                    // purpose.
                    if(codeType == LoginActivity.MODE_VOICE) {
                        apiClient.requestSendVoiceCode(phoneNum);
                    } else {
                        apiClient.requestSendSmsCode(phoneNum, "register");
                    }
                }
                break;
            case R.id.show_pwd:
                togglePasswordVisibility();
                break;
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.help_invite_code:
                UrlLauncher.openUrlWithTitle(
                        this,
                        SharedPrefs.getAppWebUrl() + "user/invite_code_help.html",
                        getString(R.string.yaoqingma));
                break;
            case R.id.txt_change_voice:
            case R.id.txt_change_sms:
                updateCodeMode(view.getId());
                break;
            case R.id.register_button:
                phoneNum = phoneEdit.getText().toString();
                authCode = authCodeEdit.getText().toString();
                String password = pwdEdit.getText().toString();
                String invitationCode = inviteEdit.getText().toString();
                boolean isArgeeProtocal = protocolCheckBox.isChecked();
                // Only when validateInput passes is loading shown and the registration sent along
                // with codeType; the invite code is sent as typed, with no check, even when empty.
                if (validateInput(phoneNum, authCode, password, isArgeeProtocal)) {
                    showLoading();
                    apiClient.requestRegisterWithInvite(phoneNum, password, authCode, invitationCode, codeType);
                }
                break;
            case R.id.protocal_checkbox:
                // The register button is enabled, with the red background, only while the box is
                // checked; validateInput checks agreement again on submit.
                if (protocolCheckBox.isChecked()) {
                    registerButton.setEnabled(true);
                    registerButton.setBackgroundResource(R.drawable.btn_default_red_selector);
                } else {
                    registerButton.setEnabled(false);
                    registerButton.setBackgroundResource(R.drawable.btn_dark_gray_pressed_shape);
                }
                break;
            case R.id.protocal_button:
                UrlLauncher.openUrlWithTitle(
                        this,
                        SharedPrefs.getAppWebUrl() + "user/user_register_treaty.html",
                        getString(R.string.zhucexieyi));
                break;
            case R.id.qq_login_view:
                // A session that is still valid shows the already-logged-in toast instead of
                // starting a new QQ login.
                tencentInstance = Tencent.createInstance(getString(R.string.qq_app_id), this);
                if (!tencentInstance.isSessionValid()) {
                    tencentInstance.login(this, "all", qqListener);
                } else {
                    AppHelper.showToast(R.string.logined);
                }
                break;
            case R.id.webchat_login_view:
                // Same WeChat sign-in as the login screen; WeChat hands its code to LoginActivity.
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in loadData.
        unregisterReceiver(smsReceiver);

        // 跳转回游戏
        if(runningPackage != null && ! getPackageName().equals(runningPackage)){
            Logger.debug(TAG, "onDestroy", "即将跳转回游戏: " + runningPackage);
            GameLauncher.launch(this, runningPackage);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // 跳转回游戏
        if(runningPackage != null && ! getPackageName().equals(runningPackage)){
            Logger.debug(TAG, "onBackPressed", "跳转回游戏: " + runningPackage);
            GameLauncher.launch(this, runningPackage);
            // Clearing runningPackage after the relaunch keeps onDestroy, which runs once the back
            // press has finished the screen, from launching the game a second time.
            runningPackage = null;
        }
    }

    public boolean validateInput(String phoneNum,
                                 String authCode,
                                 String password,
                                 boolean isArgeeProtocal) {
        // Checks run in a fixed order, and only the first failure is toasted: phone empty, phone
        // format, code empty, password empty, password format, agreement. For example, an empty
        // phone with the box unchecked shows only the mobile prompt and returns false.
        boolean result = false;
        if (TextUtils.isEmpty(phoneNum)) {
            AppHelper.showToast(R.string.hint_input_mobile);
        } else if (!PhoneUtils.isValidPhone(phoneNum)) {
            AppHelper.showToast(R.string.tip_error_account_format);
        } else if (TextUtils.isEmpty(authCode)) {
            AppHelper.showToast(R.string.tip_input_auth_code);
        } else if (TextUtils.isEmpty(password)) {
            AppHelper.showToast(R.string.tip_input_password);
        } else if (! PhoneUtils.isValidPassword(password)) {
            AppHelper.showToast(R.string.tip_error_password_format);
        } else if (!isArgeeProtocal) {
            AppHelper.showToast(R.string.tip_check_agree_protocal);
        }else {
            result = true;
        }
        return result;
    }

    /**
     * 显示/隐藏密码
     */
    private void togglePasswordVisibility() {
        // pwdHidden starts true, so the first tap shows the password as plain text and switches
        // the icon to visible.
        if (pwdHidden) { // 显示
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwdView.setImageResource(R.drawable.password_visible);
        } else { // 隐藏
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPwdView.setImageResource(R.drawable.password_invisible);
        }

        // 标志取反
        pwdHidden = !pwdHidden;

        // 重绘
        pwdEdit.postInvalidate();

        // 光标移动到末尾
        CommonUtils.moveCursorToEnd(pwdEdit);

    }

    @Override
    public void onRequestFinished(int type, Object... extendParams) {
        switch (type) {
            case 1008:
                destroyLoading();
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object result, Object... extendParams) throws Exception {
        switch (type) {
            case AccountApi.SEND_VOICE_VCODE:
            case AccountApi.SEND_VCODE:  // 验证码发送成功
                // A successful send by SMS or voice marks the code as sent, offers the voice
                // switch if still in SMS mode and starts the countdown with the returned model; a
                // null result skips all of this and the button stays disabled.
                if (result != null) {
                    SendSmsCodeModel model = (SendSmsCodeModel) result;
                    smsCodeSent = true;

                    if(codeType == LoginActivity.MODE_SMS) {
                        changeVoiceView.setVisibility(View.VISIBLE);
                    }

                    startSmsCodeTask(model);
                }
                break;
            case AccountApi.REGISTER:  // 用户注册成功
                // Loading is dismissed before the result is handled, because handleRegisterResult
                // finishes the activity.
                destroyLoading();
                if (result != null) {
                    RegisterModel model = (RegisterModel) result;
                    handleRegisterResult(model);
                }
                break;
            case AccountApi.LOGIN_QQ:  // 第三方QQ登录成功
                if (result != null) {
                    LoginModel loginModel = (LoginModel) result;
                    // A QQ sign-in from this screen ends in handleLoginResult rather than in the
                    // registration path.
                    handleLoginResult(loginModel);
                }
                break;
        }
    }
    private void startSmsCodeTask(SendSmsCodeModel sms) {
        // The countdown runs on a new thread and is given this activity and the send result.
        new Thread(new RegisterSmsCountdownTask(this, sms)).start();
    }

    @Override
    public void onError(int type, Exception e, Object... extendParams) {
        switch (type) {
            case AccountApi.SEND_VOICE_VCODE:
            case AccountApi.SEND_VCODE:  // 验证码发送失败
                // A failed send re-enables the button with the colours saved at click time and
                // toasts the exception message.
                getAuthCodeButton.setEnabled(true);
                getAuthCodeButton.setTextColor(authCodeTextColors);
                AppHelper.showToast(e.getMessage());
                break;
            case AccountApi.REGISTER:  // 用户注册失败
                destroyLoading();
                AppHelper.showToast(e.getMessage());
                break;
            case AccountApi.LOGIN_QQ:  // 用户登录失败
                destroyLoading();
                // Logging out of a still-valid Tencent session means the next QQ tap starts a
                // fresh login instead of showing the already-logged-in toast.
                if (tencentInstance != null && tencentInstance.isSessionValid())
                    tencentInstance.logout(this);
                AppHelper.showToast(e.getMessage());
                break;
        }
    }

    private void handleRegisterResult(RegisterModel model) {
        // Saves the registration, toasts success and any red envelope message, and binds push; it
        // then opens RedpacketActivity when the model says a red envelope was sent, or
        // MainActivity with the game list flagged for refresh, and in both cases finishes this
        // screen.
        SharedPrefs.saveRegisterInfo(model);

        String red_envelope_msg = model.getRed_envelope_msg();
        AppHelper.showToast(getString(R.string.register_success));
        if(!TextUtils.isEmpty(red_envelope_msg))
            AppHelper.showToast(red_envelope_msg);

        new ClientApi(this).requestBindJpush(true);

        if(model.isSend_redenvelope()){
            // 有红包
            startActivity(new Intent(this, RedpacketActivity.class));
        } else {
            NewMyGameFragment.needRefresh = true;
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void handleLoginResult(LoginModel model) {
        // Copies uid, token, nickname, mobile and the pay-password flag into a MemberInfo before
        // saving it; unlike registration, this path opens no new screen and only finishes.
        MemberInfo loginInfo = new MemberInfo();
        loginInfo.setUid(model.getUid());
        loginInfo.setToken(model.getToken());
        loginInfo.setNickname(model.getNickname());
        loginInfo.setMobile(model.getMobile());
        loginInfo.setSetPayPassword(model.isIs_set_pay_passwd());
        SharedPrefs.saveMemberInfo(loginInfo);

        new ClientApi(this).requestBindJpush(true);

        NewMyGameFragment.needRefresh = true;

        AppHelper.showToast(getString(R.string.login_success));
        finish();
    }
}
