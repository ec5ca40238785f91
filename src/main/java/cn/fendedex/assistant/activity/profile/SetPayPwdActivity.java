/*
 * Sets a payment password after the phone number is confirmed with a voice or SMS code. The phone
 * number comes from the cached member or, when the "account_mobile" extra is present, from that
 * extra, which is shown masked and used for every request instead of the field text. Tapping a
 * code control checks the number, disables the code button and sends the code by the current
 * authType. A successful send hands the result to a countdown task on a new thread, while a failed
 * one restores the controls. Submit checks phone, code and password and sends them with authType;
 * an SMS receiver is registered in initData and unregistered in onDestroy.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.service.SmsReceiver;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.KeyboardUtils;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

public class SetPayPwdActivity extends BaseProfileActivity implements View.OnClickListener, HttpCallback {
    private static final int STEP_ONE = 0;
    private static final int STEP_TWO = 1;
    private static final int STEP_THREE = 2;
    private static final int STEP_FOUR = 3;
    private static final int STEP_FIVE = 4;
    private ImageButton backButton;
    private EditText phoneEdit;
    EditText authCodeEdit;
    private EditText payPwdEdit;
    Button getAuthCodeButton;
    private Button submitButton;
    private ImageView showPwdView;
    private boolean pwdHidden = true;
    // 网络请求
    private AccountApi requestHelper = new AccountApi(this);
    Handler handler = new SetPayPwdHandler(this);
    // 接收短信广播
    private SmsReceiver smsReceiver;

    LinearLayout authSwitchLayout;
    /**
     * Tapping this text sends a code, while authSwitchButton only flips the channel.
     */
    private TextView authSwitchText;//语音验证
    private ImageView authSwitchButton;
    /**
     * Starts at 1, so the voice path is taken until auth_switch_button is tapped; each tap flips
     * it between 1 and 0.
     */
    private int authType = 1;//0短信 1语音

    private String accountMobile;

    private TextView voiceTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void initViews() {
        accountMobile = getIntent().getStringExtra("account_mobile");
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        MemberInfo memberInfo = SharedPrefs.getMemberInfo();
        // The cached mobile is shown first, and a non-empty accountMobile then overwrites it with
        // a masked form.
        if (memberInfo != null && StringUtils.isNotEmpty(memberInfo.getMobile())) {
            phoneEdit.setText(memberInfo.getMobile());
        }
        if (StringUtils.isNotEmpty(accountMobile)) {
            // Keeps the first three characters, replaces indices 3 to 7 with five stars and keeps
            // the rest, so an 11-character number shows as three characters, five stars and its
            // last three; substring(8) needs at least eight characters.
            String show_phone = accountMobile.substring(0, 3) + "*****" + accountMobile.substring(8, accountMobile.length());
            phoneEdit.setText(show_phone);
        }
        // The field is read-only, so the number can only come from the member cache or the intent.
        phoneEdit.setEnabled(false);
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        payPwdEdit = (EditText) findViewById(R.id.pay_pwd_edit);
        getAuthCodeButton = (Button) findViewById(R.id.get_auth_code_button);
        getAuthCodeButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        showPwdView = (ImageView) findViewById(R.id.show_pwd);
        showPwdView.setOnClickListener(this);

        this.voiceTipsView = (TextView) findViewById(R.id.voice_tips_view);
        authSwitchLayout = (LinearLayout) findViewById(R.id.auth_switch_layout);
        authSwitchText = (TextView) findViewById(R.id.auth_switch_textview);
        authSwitchText.setOnClickListener(this);

        authSwitchButton = (ImageView) findViewById(R.id.auth_switch_button);
        authSwitchButton.setOnClickListener(this);

        // The voice tip places the number from SharedPrefs.getVoiceVcodePhone between two string
        // resources.
        String hintText = getResources().getString(R.string.voice_code_tip_start)
                + SharedPrefs.getVoiceVcodePhone()
                + getResources().getString(R.string.voice_code_tip_end);
        this.voiceTipsView.setText(hintText);

        setTitle("设置支付密码");
        // 最大长度
        CommonUtils.setMaxLength(authCodeEdit, 6);
        CommonUtils.setMaxLength(phoneEdit, 11);
        CommonUtils.setMaxLength(payPwdEdit, 16);
    }

    @Override
    protected void initData() {
        // The receiver is built around a SetPayPwdTextListener that holds this activity.
        smsReceiver = new SmsReceiver(new SetPayPwdTextListener(this));
        // The filter names the system SMS-received action, so only those broadcasts reach
        // smsReceiver.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_auth_code_button:
                // 发送验证码
                KeyboardUtils.hideKeyboard(this);
                String phoneNum = phoneEdit.getText().toString();
                // The masked text in phoneEdit would fail isValidPhone, so accountMobile takes
                // its place whenever it is set.
                if (StringUtils.isNotEmpty(accountMobile)) {
                    phoneNum = accountMobile;
                }
                if (StringUtils.isNotEmpty(accountMobile)) {
                    phoneNum = accountMobile;
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    AppHelper.showToast(getString(R.string.hint_input_mobile));
                    break;
                }
                if (!PhoneUtils.isValidPhone(phoneNum)) {
                    AppHelper.showToast(getString(R.string.tip_error_account_format));
                    break;
                }
                // The button is disabled and greyed before the request, which blocks a second send
                // while one is pending; onError for either send code turns it back on.
                getAuthCodeButton.setEnabled(false);
                getAuthCodeButton.setTextColor(Color.LTGRAY);
                // The code goes by the chosen authType, which submit passes along.
                if (authType == 1) {
                    requestHelper.requestSendVoiceCode(phoneNum);
                } else {
                    requestHelper.requestSendSmsCode(phoneNum, "paypwd");
                }
                break;
            // 切换语音 或 短信
            case R.id.auth_switch_textview:
                KeyboardUtils.hideKeyboard(this);
                // Reuses the phoneNum declared in the get_auth_code_button case, because all cases
                // of a switch share one scope.
                phoneNum = phoneEdit.getText().toString();
                if (StringUtils.isNotEmpty(accountMobile)) {
                    phoneNum = accountMobile;
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                    break;
                }
                if (!PhoneUtils.isValidPhone(phoneNum)) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                    break;
                }

                // Unlike get_auth_code_button, this path also hides the switch row, shows the code
                // button and shows a toast naming the chosen channel.
                authSwitchLayout.setVisibility(View.GONE);
                getAuthCodeButton.setVisibility(View.VISIBLE);

                getAuthCodeButton.setEnabled(false);
                getAuthCodeButton.setTextColor(Color.LTGRAY);

                if (authType == 1) {
                    AppHelper.showToast("语音验证");
                    requestHelper.requestSendVoiceCode(phoneNum);
                } else {
                    AppHelper.showToast("短信验证");
                    requestHelper.requestSendSmsCode(phoneNum, "paypwd");
                }
                break;
            // 切换语音 或 短信
            case R.id.auth_switch_button:
                // Only flips the channel and its labels, and nothing is sent until a code control
                // is tapped; the voice tips are visible only for the voice channel.
                if (authType == 1) {
                    authType = 0;
                    authSwitchText.setText("短信验证码");
                    voiceTipsView.setVisibility(View.GONE);
                } else {
                    authType = 1;
                    authSwitchText.setText("语音验证码");
                    voiceTipsView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.submit_button:
                // 提交设置支付密码
                phoneNum = phoneEdit.getText().toString();
                if (StringUtils.isNotEmpty(accountMobile)) {
                    phoneNum = accountMobile;
                }
                // Code and password are read untrimmed, so spaces count toward the checks.
                String authCode = authCodeEdit.getText().toString();
                String payPwd = payPwdEdit.getText().toString();
                if (validateInput(phoneNum, authCode, payPwd)) {
                    showLoading();
                    // Mode 0 with an empty old password, unlike ModifyPayPwdActivity, which passes
                    // 1 and the old password; here the phone number, code and authType fill the
                    // positions that the change flow leaves as "", "" and -1.
                    requestHelper.requestSetPayPassword(SharedPrefs.getMemberInfo().getUid(), 0, "", payPwd, phoneNum, authCode, authType);
                }
                break;
            case R.id.show_pwd:
                // 明暗文切换
                togglePwdVisibility();
                break;
            case R.id.activity_back_btn:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * 校验手机号、验证码和支付密码
     */
    public boolean validateInput(String phoneNum, String authCode,
                                 String payPassword) {
        // Checks stop at the first failure and show one toast; the code is only checked for being
        // non-empty, while the phone and password also go through PhoneUtils format checks.
        boolean success = false;
        if (TextUtils.isEmpty(phoneNum)) {
            AppHelper.showToast(getString(R.string.hint_input_mobile));
        } else if (!PhoneUtils.isValidPhone(phoneNum)) {
            AppHelper.showToast(getString(R.string.tip_error_account_format));
        } else if (TextUtils.isEmpty(authCode)) {
            AppHelper.showToast(getString(R.string.tip_input_auth_code));
        } else if (TextUtils.isEmpty(payPassword)) {
            AppHelper.showToast(getString(R.string.tip_input_pay_password));
        } else if (!PhoneUtils.isValidPassword(payPassword)) {
            AppHelper.showToast(getString(R.string.tip_error_pay_password_format));
        } else {
            success = true;
        }
        return success;
    }

    /**
     * 打开或隐藏密码
     */
    private void togglePwdVisibility() {
        // pwdHidden holds the current masking; the transformation and icon are swapped first, and
        // the flag is flipped after.
        if (pwdHidden) {// 当前为隐藏密码
            payPwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            showPwdView.setImageResource(R.drawable.password_visible);
        } else { // 当前为显示密码
            payPwdEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            showPwdView.setImageResource(R.drawable.password_invisible);
        }
        pwdHidden = !pwdHidden;
        payPwdEdit.postInvalidate();
        // 切换后将EditText光标置于末尾
        CommonUtils.moveCursorToEnd(payPwdEdit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        switch (requestCode) {
            // Only SET_PAY_PASSWORD hides the loading view. The code-sending requests never showed
            // it.
            case AccountApi.SET_PAY_PASSWORD:
                destroyLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... args)
            throws Exception {
        switch (requestCode) {
            case AccountApi.SET_PAY_PASSWORD:
                destroyLoading();
                // When the cast data is false, the loading view is removed but the screen stays
                // open with no toast.
                if ((Boolean) data) {
                    SharedPrefs.setPayPasswordSet(true);
                    AppHelper.showToast("设置支付密码成功");
                    finish();
                }
                break;
            // Results of both code-sending requests, SEND_VCODE and SEND_VOICE_VCODE, go to the
            // same countdown handling.
            case AccountApi.SEND_VCODE:
                // A null result is ignored, which leaves the code button disabled and greyed with
                // no countdown started.
                if (null != data) {
                    handleSmsCode((SendSmsCodeModel) data);
                }
                break;
            case AccountApi.SEND_VOICE_VCODE:
                if (null != data) {
                    handleSmsCode((SendSmsCodeModel) data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理验证码发送结果
     */
    private void handleSmsCode(SendSmsCodeModel model) {
        // 在子线程中处理发送结果
        Thread countdownThread = new Thread(new SetPayPwdCountdownTask(this, model));
        // Each successful send starts its own thread, and the task is given this activity and the
        // send result.
        countdownThread.start();
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        switch (requestCode) {
            case AccountApi.SET_PAY_PASSWORD:
                destroyLoading();
                AppHelper.showToast("设置支付密码失败: " + e.getMessage());
                break;
            case AccountApi.SEND_VCODE:
            case AccountApi.SEND_VOICE_VCODE:
                // Back to the switch row, as at the end of a countdown.
                authSwitchLayout.setVisibility(View.VISIBLE);
                // Hiding the code button and showing the switch row lets the user pick a channel
                // again and resend through auth_switch_textview.
                getAuthCodeButton.setVisibility(View.GONE);
                getAuthCodeButton.setTextColor(getResources().getColor(R.color.blue_text));
                getAuthCodeButton.setEnabled(true);
                AppHelper.showToast(e.getMessage());
                break;
            default:
                break;
        }
    }
}
