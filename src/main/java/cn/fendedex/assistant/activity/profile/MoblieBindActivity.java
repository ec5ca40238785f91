/*
 * Lets the user bind a mobile number that is verified by a code sent by SMS or by voice call. When
 * a number is already stored, the user must also enter a code sent to that old number. initViews
 * reads the route and red-envelope flag from the intent, shows the stored number masked and wires
 * the clicks. onClick checks the numbers, greys the matching code button and asks AccountApi to
 * send codes or submit the binding. Replies come back through the HttpCallback methods: code
 * replies start a countdown task on a new thread, errors re-enable the greyed button, and a
 * successful binding saves the number and opens a follow-up screen chosen by the route.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.security.SetSafeQuestionActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.http.vo.model.user.UpdateMobileModel;
import cn.fendedex.assistant.service.SmsReceiver;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.KeyboardUtils;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import org.json.JSONObject;

/**
 * 绑定手机号界面
 *
 */
public class MoblieBindActivity extends BaseProfileActivity implements View.OnClickListener, cn.fendedex.assistant.http.base.HttpCallback {
    /**
     * 经过的路由
     */
    public static final String EXTRA_STATE = "state";
    /**
     * 安全提示
     */
    public static final int STATE_SECURITY = 100;
    /**
     * Each of the three route values shows the security tip in initViews; this one and
     * STATE_PAY_PWD also replace its text with the same string.
     */
    public static final int STATE_RESET_PWD = 101;
    public static final int STATE_PAY_PWD = 102;

    private static final int MODE_NONE = 0;
    private static final int MODE_THREE = 3;
    private static final int MODE_SMS = 1;
    private static final int MODE_VOICE = 2;

    private static final int MODE_FOUR = 4;
    private ImageView authSwitchButton;
    private ImageView oldAuthSwitchButton;
    private TextView voiceTipsView;
    private TextView cancelBindView;


    private SmsReceiver smsReceiver;
    private ImageButton backButton;
    EditText phoneEdit;
    EditText authCodeEdit;
    Button getAuthCodeButton;
    private EditText oldPhoneEdit;
    private EditText oldAuthCodeEdit;
    Button oldGetAuthCodeButton;
    private Button submitButton;
    LinearLayout authSwitchLayout;
    LinearLayout oldAuthSwitchLayout;
    private TextView authSwitchTextView;
    private TextView oldAuthSwitchTextView;
    private final int sendTabSms = 10;
    private final int mobileMaxLength = 11;
    /**
     * 0 requests a text-message code for the new number and 1 a voice code; the same value is sent
     * with the submit request.
     */
    private int authMode = 0;
    /**
     * Same meaning as authMode, but for the code sent to the already-stored number.
     */
    private int oldAuthMode = 0;

    private AccountApi apiClient = new AccountApi(this);
    /**
     * -1 when the intent carries no route, in which case no tip is shown and a successful binding
     * only closes the screen.
     */
    private int state = -1;
    private Boolean hasOldMobile = false;
    /**
     * When false, a successful binding skips the red-envelope screen even if the server offers
     * one.
     */
    private boolean isGetRedPackage = true;
    /**
     * Captured before any greying, so restoreCodeButton can put back the button's original colours
     * after a failed send.
     */
    private ColorStateList codeButtonTextColors;
    Handler handler = new MobileBindHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initViews() {
        // The route decides both the tip shown here and which screen onSuccess opens after
        // binding.
        state = getIntent().getIntExtra(EXTRA_STATE, -1);
        isGetRedPackage = getIntent().getBooleanExtra("is_get_redpackage", true);
        if (state == STATE_SECURITY) {
            findViewById(R.id.tv_security_tip).setVisibility(View.VISIBLE);
        } else if (state == STATE_RESET_PWD) {
            findViewById(R.id.tv_security_tip).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_security_tip)).setText(AppHelper.getContext().getString(R.string.nihaimeiyoubangdingshoujihao_xiugaidenglumima));
        } else if (state == STATE_PAY_PWD) {
            findViewById(R.id.tv_security_tip).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_security_tip)).setText(AppHelper.getContext().getString(R.string.nihaimeiyoubangdingshoujihao_xiugaidenglumima));
        }
        //判断是否有旧手机号
        if (StringUtils.isNotEmpty(SharedPrefs.getMobile())) {
            hasOldMobile = true;
        }
        if (hasOldMobile) {
            findViewById(R.id.old_mobile_text_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.old_auth_code_text_layout).setVisibility(View.VISIBLE);
            oldPhoneEdit = (EditText) findViewById(R.id.old_phone_edit);
            String oldPhone = SharedPrefs.getMobile();

            if (!StringUtils.isEmpty(oldPhone)) {
                //手机号中间5位用*号隐藏
                String str = oldPhone.substring(0, 3) + "*****" + oldPhone.substring(8, oldPhone.length());
                oldPhoneEdit.setText(str);
                // The old number only comes from preferences, so the field is display-only.
                oldPhoneEdit.setEnabled(false);
            }
            oldAuthCodeEdit = (EditText) findViewById(R.id.old_auth_code_edit);
            oldGetAuthCodeButton = (Button) findViewById(R.id.old_get_auth_code_button);
            oldGetAuthCodeButton.setOnClickListener(this);
            oldAuthSwitchLayout = (LinearLayout) findViewById(R.id.old_auth_switch_layout);
            oldAuthSwitchTextView = (TextView) findViewById(R.id.old_auth_switch_textview);
            oldAuthSwitchTextView.setOnClickListener(this);
            oldAuthSwitchButton = (ImageView) findViewById(R.id.old_auth_switch_button);
            oldAuthSwitchButton.setOnClickListener(this);
            CommonUtils.setMaxLength(oldPhoneEdit, mobileMaxLength);
            CommonUtils.setMaxLength(oldAuthCodeEdit, 6);
        }
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        getAuthCodeButton = (Button) findViewById(R.id.get_auth_code_button);
        codeButtonTextColors = getAuthCodeButton.getTextColors();
        getAuthCodeButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        cancelBindView = (TextView) findViewById(R.id.txt_cancel_bind);
        cancelBindView.setOnClickListener(this);
        voiceTipsView = (TextView) findViewById(R.id.voice_tips_view);
        authSwitchLayout = (LinearLayout) findViewById(R.id.auth_switch_layout);
        authSwitchTextView = (TextView) findViewById(R.id.auth_switch_textview);
        authSwitchTextView.setOnClickListener(this);
        authSwitchButton = (ImageView) findViewById(R.id.auth_switch_button);
        authSwitchButton.setOnClickListener(this);
        CommonUtils.setMaxLength(phoneEdit, mobileMaxLength);
        CommonUtils.setMaxLength(authCodeEdit, 6);

        // The voice tip embeds a number read from preferences; it stays hidden until a voice mode
        // is chosen.
        String voiceTip = getResources().getString(R.string.voice_code_tip_start)
                + SharedPrefs.getVoiceVcodePhone()
                + getResources().getString(R.string.voice_code_tip_end);
        voiceTipsView.setText(voiceTip);
        voiceTipsView.setVisibility(View.GONE);

        setTitle("绑定手机号");
    }


    @Override
    protected void initData() {
        // The SMS listener is only registered when there is no old number; onDestroy unregisters
        // under the same test.
        if (!hasOldMobile) {
            smsReceiver = new SmsReceiver(new MobileBindTextListener(this));
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            registerReceiver(smsReceiver, filter);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.old_get_auth_code_button:
                KeyboardUtils.hideKeyboard(this);
                // Uses the stored number rather than the masked text in oldPhoneEdit, which would
                // fail the format check.
                String oldPhone = SharedPrefs.getMobile();
                if (TextUtils.isEmpty(oldPhone)) {
                    AppHelper.showToast("旧手机号码不能为空");
                } else if (!PhoneUtils.isValidPhone(oldPhone)) {
                    AppHelper.showToast("旧手机号码格式错误");
                } else {
                    // Disabled and greyed before the request so a second tap cannot send again.
                    oldGetAuthCodeButton.setEnabled(false);
                    oldGetAuthCodeButton.setTextColor(Color.LTGRAY);
                    if (oldAuthMode == 1) {
                        // Requests for the old number carry sendTabSms (10); the reply's own "tab"
                        // value is later forwarded to the countdown task.
                        apiClient.requestSendVoiceCodeWithTab(oldPhone, sendTabSms);
                    } else {
                        apiClient.requestSendSmsCodeWithTab(oldPhone, "bindmobile", sendTabSms);
                    }
                }
                break;
            case R.id.old_auth_switch_textview:
                KeyboardUtils.hideKeyboard(this);
                // Choosing a mode through the label sends a code at once: the switch row is
                // hidden, the code button is shown greyed, and a request goes out in the selected
                // mode.
                oldPhone = SharedPrefs.getMobile();
                if (!TextUtils.isEmpty(oldPhone)) {
                    if (!PhoneUtils.isValidPhone(oldPhone)) {
                        AppHelper.showToast(R.string.tip_error_account_format);
                    } else {
                        oldAuthSwitchLayout.setVisibility(View.GONE);
                        oldGetAuthCodeButton.setVisibility(View.VISIBLE);
                        oldGetAuthCodeButton.setEnabled(false);
                        oldGetAuthCodeButton.setTextColor(Color.LTGRAY);
                        if (oldAuthMode == 1) {
                            AppHelper.showToast("语音验证");
                            apiClient.requestSendVoiceCodeWithTab(oldPhone, sendTabSms);
                        } else {
                            AppHelper.showToast("短信验证");
                            apiClient.requestSendSmsCodeWithTab(oldPhone, "bindmobile", sendTabSms);
                        }
                    }
                }
                break;
            case R.id.old_auth_switch_button:
                // voiceTipsView is shared with the new-number toggle, so whichever toggle was
                // tapped last decides whether it shows.
                if (oldAuthMode == 1) {// 当前为voice,切换短信
                    oldAuthMode = 0;
                    oldAuthSwitchTextView.setText("短信验证码");
                    voiceTipsView.setVisibility(View.GONE);
                } else {
                    oldAuthMode = 1;
                    oldAuthSwitchTextView.setText("语音验证码");
                    voiceTipsView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.get_auth_code_button:
                KeyboardUtils.hideKeyboard(this);
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                } else if (phone.equals(SharedPrefs.getMemberInfo().getMobile())) {
                    AppHelper.showToast(R.string.tip_input_different_mobile);
                } else {
                    getAuthCodeButton.setEnabled(false);
                    getAuthCodeButton.setTextColor(Color.LTGRAY);
                    if (authMode == 1) {
                        apiClient.requestSendVoiceCode(phone);
                    } else {
                        apiClient.requestSendSmsCode(phone, "bindmobile");
                    }
                }
                break;
            case R.id.auth_switch_textview:
                KeyboardUtils.hideKeyboard(this);
                phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                } else {
                    // Same pattern as the old-number label: after this tap, only the code button
                    // stays visible for further sends.
                    authSwitchLayout.setVisibility(View.GONE);
                    getAuthCodeButton.setVisibility(View.VISIBLE);
                    getAuthCodeButton.setEnabled(false);
                    getAuthCodeButton.setTextColor(Color.LTGRAY);
                    if (authMode == 1) {
                        AppHelper.showToast("语音验证");
                        apiClient.requestSendVoiceCode(phone);
                    } else {
                        AppHelper.showToast("短信验证");
                        apiClient.requestSendSmsCode(phone, "bindmobile");
                    }
                }
                break;
            case R.id.auth_switch_button:
                if (authMode == 1) {// 当前为voice,切换短信
                    authMode = 0;
                    authSwitchTextView.setText("短信验证码");
                    voiceTipsView.setVisibility(View.GONE);
                } else {
                    authMode = 1;
                    authSwitchTextView.setText("语音验证码");
                    voiceTipsView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.submit_button:
                if (hasOldMobile) {
                    String newPhone = phoneEdit.getText().toString();
                    String newVcode = authCodeEdit.getText().toString();
                    String oldVcode = oldAuthCodeEdit.getText().toString();
                    // The second call repeats the new-number checks, so its only extra effect is
                    // to require a non-empty old code. For example, a valid new number with an
                    // empty old code fails with the auth-code toast.
                    if (checkInput(newPhone, newVcode) && checkInput(newPhone, oldVcode)) {
                        showLoading();
                        // Sends both codes and both modes, old mode first, matching the argument
                        // order of the update request.
                        apiClient.requestUpdateMobileWithOldVcode(SharedPrefs.getMemberInfo().getUid(), newPhone, newVcode, oldVcode, oldAuthMode, authMode);
                    }
                } else {
                    String phoneNumber = phoneEdit.getText().toString();
                    String authCode = authCodeEdit.getText().toString();
                    if (checkInput(phoneNumber, authCode)) {
                        showLoading();
                        apiClient.requestUpdateMobile(SharedPrefs.getMemberInfo().getUid(), phoneNumber, authCode, authMode);
                    }
                }
                break;
            case R.id.txt_cancel_bind:
                finish();
                break;
            case R.id.activity_back_btn:
                goBack();
                break;
        }
    }

    /**
     * Runs the checks in order and shows a toast for the first one that fails: empty number, bad
     * format, same as the current number, empty code. It returns true only when all of them pass.
     */
    public boolean checkInput(String phoneNumber, String authCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            AppHelper.showToast(R.string.hint_input_mobile);
        } else if (!PhoneUtils.isValidPhone(phoneNumber)) {
            AppHelper.showToast(R.string.tip_error_account_format);
        } else if (phoneNumber.equals(SharedPrefs.getMemberInfo().getMobile())) {
            AppHelper.showToast(R.string.tip_input_different_mobile);
        } else if (TextUtils.isEmpty(authCode)) {
            AppHelper.showToast(R.string.tip_input_auth_code);
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the condition in initData; see smsReceiver there.
        if (!hasOldMobile) {
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onRequestFinished(int statusCode, Object... args) {
        // Loading is dismissed here as well as in onSuccess and onError.
        destroyLoading();
    }

    @Override
    public void onSuccess(int statusCode, Object apiResult, Object... args) throws Exception {
        destroyLoading();
        switch (statusCode) {
            case AccountApi.UPDATE_MOBILE:
                if (apiResult != null) {
                    UpdateMobileModel result = (UpdateMobileModel) apiResult;
                    if (result.isOk()) {
                        // Saves the number typed in the field; the reset-password branch below
                        // reads it back, so this must come first.
                        SharedPrefs.setMobile(phoneEdit.getText().toString());
                        AppHelper.showToast("手机绑定成功");
                        // The red-envelope screen takes priority over the route-based follow-up;
                        // both paths then fall through to finish.
                        if (result.isSend_redenvelope() && isGetRedPackage) {
                            // 跳转领取红包页
                            Intent intent = new Intent(this, RedpacketActivity.class);
                            startActivity(intent);
                        } else {
                            if (state == STATE_SECURITY) {
                                startActivity(new Intent(this, SetSafeQuestionActivity.class));
                            } else if (state == STATE_RESET_PWD) {
                                Intent intent = new Intent(this, FindPasswordActivity.class);
                                // SharedPrefs.getMobile() now returns the number just bound, which
                                // is passed on to the password screen.
                                intent.putExtra("account_mobile", SharedPrefs.getMobile());
                                startActivity(intent);
                            } else if (state == STATE_PAY_PWD) {
                                // On the pay-password route the user either modifies an existing
                                // pay password or sets a new one.
                                if (SharedPrefs.getMemberInfo().isSetPayPassword()) {
                                    startActivity(new Intent(this, ModifyPayPwdActivity.class));
                                } else {
                                    startActivity(new Intent(this, SetPayPwdActivity.class));
                                }
                            }
                        }

                        finish();
                    } else {
                        AppHelper.showToast("手机绑定失败");
                    }
                } else {
                    AppHelper.showToast("手机绑定失败");
                }
                break;
            case AccountApi.SEND_VCODE:
                if (apiResult != null) {
                    // SEND_VCODE and SEND_VOICE_VCODE always pass 11 as the mode. The JSON replies
                    // below forward their own tab instead.
                    sendSmsCodeAsync((SendSmsCodeModel) apiResult, 11);
                }
                break;
            case AccountApi.SEND_VOICE_VCODE:
                if (apiResult != null) {
                    sendSmsCodeAsync((SendSmsCodeModel) apiResult, 11);
                }
                break;
            case AccountApi.SEND_VOICE_VCODE_WITH_TAB:
                if (apiResult != null) {
                    // The SEND_VOICE_VCODE_WITH_TAB and SEND_VCODE_WITH_TAB replies arrive as a raw
                    // JSONObject and are repacked into the model. A missing key makes getBoolean,
                    // getString or getInt throw JSONException out of this method.
                    JSONObject object = (JSONObject) apiResult;
                    SendSmsCodeModel sendSmsCodeModel = new SendSmsCodeModel();
                    sendSmsCodeModel.setIs_send(object.getBoolean("is_send"));
                    sendSmsCodeModel.setMsg(object.getString("msg"));
                    int tab = object.getInt("tab");
                    sendSmsCodeAsync(sendSmsCodeModel, tab);
                }
                break;
            case AccountApi.SEND_VCODE_WITH_TAB:
                if (apiResult != null) {
                    JSONObject object = (JSONObject) apiResult;
                    SendSmsCodeModel sendSmsCodeModel = new SendSmsCodeModel();
                    sendSmsCodeModel.setIs_send(object.getBoolean("is_send"));
                    sendSmsCodeModel.setMsg(object.getString("msg"));
                    int tab = object.getInt("tab");
                    sendSmsCodeAsync(sendSmsCodeModel, tab);
                }
                break;
        }
    }

    private void sendSmsCodeAsync(SendSmsCodeModel result, int mode) {
        // Each call starts its own thread; a second successful send starts a second task alongside
        // the first.
        new Thread(new MobileBindCountdownTask(this, result, mode)).start();
    }

    @Override
    public void onError(int statusCode, Exception error, Object... args) {
        destroyLoading();
        switch (statusCode) {
            case AccountApi.SEND_VCODE:
                AppHelper.showToast(error.getMessage());
                // Failures of new-number sends re-enable getAuthCodeButton, and failures of the
                // tab sends re-enable oldGetAuthCodeButton; a failed binding only shows the
                // message.
                restoreCodeButton(getAuthCodeButton);
                break;
            case AccountApi.UPDATE_MOBILE:
                AppHelper.showToast(error.getMessage());
                break;
            case AccountApi.SEND_VOICE_VCODE:
                AppHelper.showToast(error.getMessage());
                restoreCodeButton(getAuthCodeButton);
                break;
            case AccountApi.SEND_VOICE_VCODE_WITH_TAB:
                AppHelper.showToast(error.getMessage());
                restoreCodeButton(oldGetAuthCodeButton);
                break;
            case AccountApi.SEND_VCODE_WITH_TAB:
                AppHelper.showToast(error.getMessage());
                restoreCodeButton(oldGetAuthCodeButton);
                break;
        }
    }

    /**
     * Re-enables the button and restores the captured colours. A null button is ignored, which
     * covers oldGetAuthCodeButton when there is no old number.
     */
    private void restoreCodeButton(Button button) {
        if (button != null) {
            button.setEnabled(true);
            if (codeButtonTextColors != null) {
                button.setTextColor(codeButtonTextColors);
            }
        }
    }

}
