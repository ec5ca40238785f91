/*
 * Collects a new pay password, a phone number and a verification code, then asks the server to set
 * the pay password. The dialog is the click listener for its views and the HttpCallback for
 * code-sending requests. A reply to a send starts SmsCountdownTask on a new thread, whose messages
 * reach CountdownHandler2 through handler; a send error posts STATE_FAILED to the same handler.
 * authType carries the chosen channel from the send step into the set request, whose reply goes to
 * SetPayPasswordCallback. onCreate must run before any click or callback, because it looks up the
 * views used everywhere else.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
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
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.mobiledata.VoidCallback;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.util.KeyboardUtils;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;

// 设置支付密码的dialog
public class SetPayPasswordDialog extends Dialog implements View.OnClickListener,
        HttpCallback {

    /**
     * Package-private so ShowKeyboardTask can reach it.
     */
    EditText payPasswordEdit;
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private ImageButton lookPasswordButton;
    private TextView authSwitchText;
    /**
     * getAuthCodeButton and authSwitchLayout are package-private because CountdownHandler2
     * relabels, enables, shows and hides them.
     */
    Button getAuthCodeButton;
    LinearLayout authSwitchLayout;
    private ImageView authSwitchButton;
    private TextView voiceTipText;

    private Button confirmButton;
    private Button cancelButton;

    private final int STATE_INIT = 0;
    /**
     * Handler message codes; each must differ from 0, which CountdownHandler2 reads as a countdown
     * tick.
     */
    static final int STATE_SENT = 1;
    static final int STATE_FAILED = 2;
    static final int STATE_DONE = 3;

    /**
     * Stays -1 until a send or the switch sets it. requestSetPayPassword receives it unchanged, so
     * confirming before either of those submits -1.
     */
    private int authType = -1; // 0-短信 1-语音
    private boolean passwordVisible = false;
    /**
     * Created during construction, so the no-argument Handler binds to that thread's Looper.
     * SmsCountdownTask posts from its worker thread, and the view changes run on the constructing
     * thread.
     */
    Handler handler = new CountdownHandler2(this);
    /**
     * Must be a BaseActivity: the confirm path and SetPayPasswordCallback cast it to show and hide
     * the loading indicator.
     */
    Context context;
    /**
     * Each constructor sets only one of these two; SetPayPasswordCallback checks callback first
     * and falls back to mobileDataCallback.
     */
    PayPasswordCallback callback;
    VoidCallback mobileDataCallback;


    public SetPayPasswordDialog(Context context, int theme, PayPasswordCallback callback) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
    }

    public SetPayPasswordDialog(Context context, int theme, VoidCallback mobileDataCallback) {
        super(context, theme);
        this.context = context;
        this.mobileDataCallback = mobileDataCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pay_pwd_set);

        payPasswordEdit = (EditText) findViewById(R.id.pay_password);
        phoneEdit = (EditText) findViewById(R.id.phone);
        // Filled in from stored member info. The user may edit it, and both send paths and the
        // confirm button read the edited text.
        phoneEdit.setText(SharedPrefs.getMemberInfo().getMobile()); // 设置手机号码
        authCodeEdit = (EditText) findViewById(R.id.yzm);
        lookPasswordButton = (ImageButton) findViewById(R.id.btn_look_pwd);
        authSwitchText = (TextView) findViewById(R.id.auth_switch_textview);
        getAuthCodeButton = (Button) findViewById(R.id.get_auth_code_button);
        authSwitchLayout = (LinearLayout) findViewById(R.id.auth_switch_layout);
        authSwitchButton = (ImageView) findViewById(R.id.auth_switch_button);
        voiceTipText = (TextView) findViewById(R.id.txt_voice_tip);

        confirmButton = (Button) findViewById(R.id.positiveButton);
        cancelButton = (Button) findViewById(R.id.negativeButton);

        authSwitchText.setOnClickListener(this);
        getAuthCodeButton.setOnClickListener(this);
        authSwitchButton.setOnClickListener(this);

        lookPasswordButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The voice tip puts the stored voice-code phone number between two string resources.
        // auth_switch_button shows the tip when voice is selected and hides it for SMS.
        String voiceTip = context.getResources().getString(R.string.voice_code_tip_start) + SharedPrefs.getVoiceVcodePhone() + context.getResources().getString(R.string.voice_code_tip_end);
        voiceTipText.setText(voiceTip);
    }

    @Override
    public void onRequestFinished(int op, Object... extras) {

    }

    /**
     * Any non-null reply, from either the SMS or the voice request, is cast to SendSmsCodeModel,
     * and SmsCountdownTask decides from it whether a code was sent. A null reply starts nothing.
     */
    @Override
    public void onSuccess(int op, Object rtObject, Object... extras) throws Exception {
        if (rtObject != null) { // 开启60s倒计时
            new Thread(new SmsCountdownTask(this,
                    (SendSmsCodeModel) rtObject)).start();
        }
    }

    /**
     * The toast shows the exception's message; STATE_FAILED then brings back the switch layout and
     * re-enables the code button that onClick disabled.
     */
    @Override
    public void onError(int op, Exception e, Object... extras) {
        AppHelper.showToast(e.getMessage());
        handler.sendEmptyMessage(STATE_FAILED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_auth_code_button: { // 获取验证码
                // An empty field, or a number that PhoneUtils rejects, stops here with its own
                // toast before any request is sent.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                } else if (!PhoneUtils.isValidPhone(phoneEdit.getText().toString())) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                } else {
                    // The button stays grey and disabled until CountdownHandler2 enables it again
                    // at the last tick, on completion or on failure.
                    authSwitchLayout.setVisibility(View.GONE);
                    getAuthCodeButton.setVisibility(View.VISIBLE);
                    getAuthCodeButton.setEnabled(false);
                    getAuthCodeButton.setTextColor(Color.LTGRAY);
                    // This button always asks for a voice code and records authType 1, whatever
                    // the switch label currently shows.
                    authType = 1;
                    new AccountApi(this).requestSendVoiceCode(phoneEdit.getText().toString());
                }
                break;
            }
            // Sends by the current authType. While it is still -1, an SMS code is sent.
            case R.id.auth_switch_textview: {// 按所选方式获取验证码
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                } else if (!PhoneUtils.isValidPhone(phoneEdit.getText().toString())) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                } else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    AppHelper.showToast(getContext().getString(
                            R.string.tip_input_password));
                } else {
                    authSwitchLayout.setVisibility(View.GONE);
                    getAuthCodeButton.setVisibility(View.VISIBLE);
                    getAuthCodeButton.setEnabled(false);
                    getAuthCodeButton.setTextColor(Color.LTGRAY);
                    if (authType == 1) { // 语音
                        new AccountApi(this).requestSendVoiceCode(phoneEdit.getText().toString());
                    } else { // 短信
                        authType = 0;
                        // The SMS request also carries the fixed string "paypwd"; the voice
                        // request takes only the phone number.
                        new AccountApi(this).requestSendSmsCode(phoneEdit.getText().toString(), "paypwd");
                    }
                }
                break;
            }
            // Only flips authType, the label and the voice tip; nothing is sent until
            // auth_switch_textview is tapped. Starting from -1, the first tap selects voice and
            // the next selects SMS.
            case R.id.auth_switch_button: { //切换验证方式
                if (authType == 1) { //短信
                    authType = 0;
                    authSwitchText.setText(R.string.duanxinyanzenma);
                    voiceTipText.setVisibility(View.GONE);
                } else { //语音
                    authType = 1;
                    authSwitchText.setText(R.string.yuyinyanzhengma);
                    voiceTipText.setVisibility(View.VISIBLE);
                }
                break;
            }
            // The checks run in order and stop at the first failure: empty password, then the
            // phone, then an empty code.
            case R.id.positiveButton: {
                String payPassword = payPasswordEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String authCode = authCodeEdit.getText().toString();

                if (payPassword.equals("")) {
                    AppHelper.showToast(getContext().getString(
                            R.string.tip_input_pay_password));
                    break;
                }

                // Only the trimmed length is checked here, not PhoneUtils. Text with surrounding
                // spaces whose trimmed length is 11 passes, and the untrimmed text is what gets
                // sent.
                if (phone.equals("") || phone.trim().length() != 11) {
                    AppHelper.showToast(getContext().getString(
                            R.string.please_input_right_phone_no));
                    break;
                }
                if (authCode.equals("")) {
                    AppHelper.showToast(getContext().getString(
                            R.string.tip_input_auth_code));
                    break;
                }
                // 设置支付密码
                ((BaseActivity) context).showLoading(getContext().getString(R.string.is_setting));
                // The uid comes from stored member info, and the next two arguments are fixed.
                // authType passes the selected channel: 0 for SMS or 1 for voice.
                new AccountApi(new SetPayPasswordCallback(this)).requestSetPayPassword(
                        SharedPrefs.getMemberInfo().getUid(),
                        0,
                        "",
                        payPassword, phone, authCode, authType
                );
                break;
            }
            // Closes without a request, first hiding the soft keyboard through the activity
            // context.
            case R.id.negativeButton: {
                KeyboardUtils.hideKeyboard(context);
                passwordVisible = false;
                dismiss();
                break;
            }
            // Switches between masked and plain input; after the input type changes, setSelection
            // puts the cursor back after the last character.
            case R.id.btn_look_pwd: {
                if (passwordVisible) {
                    payPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    lookPasswordButton
                            .setImageResource(R.drawable.password_invisible);
                    passwordVisible = false;
                } else {
                    payPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    lookPasswordButton
                            .setImageResource(R.drawable.password_visible);
                    passwordVisible = true;
                }
                payPasswordEdit.setSelection(payPasswordEdit.getText().length());
                break;
            }
        }
    }

    /**
     * 延迟执行可以显示软键盘
     */
    public void showKeyboardDelayed() {
        // Waits 300 ms so the view exists before the keyboard is requested. The task is posted to
        // handler.
        handler.postDelayed(new ShowKeyboardTask(this), 300L);
    }
}
