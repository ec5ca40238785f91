package cn.fendedex.assistant.floatview.dingdan;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * Float-view alert that sets the pay password from a phone number, a verification code and the new
 * password. Code-send results come back through this class's own HttpCallback.
 */
public class PayPasswordAlert extends FvBaseAlert implements android.view.View.OnClickListener,
        HttpCallback {

    /**
     * This value is passed as the last argument of requestSetPayPassword, so the request records
     * which channel delivered the code.
     */
    private static final int VALCODE_MODE_SMS = 0;
    private static final int VALCODE_MODE_VOICE = 1;

    EditText phoneEdit;
    TextView getCodeText;
    LinearLayout switchLayout;

    private EditText codeEdit, payPwdEdit;
    private TextView backText, switchText, voiceTipsText;
    private Button payButton;
    private ImageView switchButton;
    PayOrderAlert callback;

    /**
     * This instance reports to this alert, so code-send responses reach onSuccess below. The
     * password submit uses a separate callback object.
     */
    private AccountApi requestHelper = new AccountApi(this);
    /**
     * Voice is the starting mode. The switch button toggles between the two values and the
     * matching label and tip.
     */
    private int codeMode = VALCODE_MODE_VOICE;

    public PayPasswordAlert(Context context, PayOrderAlert callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void build() {
        inflateLayout(R.layout.fv_alert_set_balance_password);
        initViews();
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.txt_back);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        codeEdit = (EditText) findViewById(R.id.edt_yanzhengma);
        getCodeText = (TextView) findViewById(R.id.txt_get_code);
        payPwdEdit = (EditText) findViewById(R.id.edt_zhifumima);
        payButton = (Button) findViewById(R.id.fv_btn_pay);
        voiceTipsText = (TextView)findViewById(R.id.voice_tips_view);
        // The tip is built from the start string, then the phone from
        // SharedPrefs.getVoiceVcodePhone(), then the end string.
        String tips = getResources().getString(R.string.voice_code_tip_start) +
                SharedPrefs.getVoiceVcodePhone() +
                getResources().getString(R.string.voice_code_tip_end);
        voiceTipsText.setText(tips);

        switchLayout = (LinearLayout) findViewById(R.id.auth_switch_layout);
        switchText = (TextView) findViewById(R.id.auth_switch_textview);
        switchText.setOnClickListener(this);
        switchButton = (ImageView) findViewById(R.id.auth_switch_button);
        switchButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // The phone field is prefilled with the member's stored mobile.
        phoneEdit.setText(SharedPrefs.getMemberInfo().getMobile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_switch_textview:
                // Tapping the switch label checks the phone first: empty input or an invalid
                // format shows a toast and sends nothing.
                String phoneNo = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNo)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                    break;
                }
                if (!PhoneUtils.isValidPhone(phoneNo)) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                    break;
                }
                switchLayout.setVisibility(View.GONE);
                getCodeText.setVisibility(View.VISIBLE);
                // The get-code text is disabled before the request so repeated taps cannot send a
                // second code. The countdown handler re-enables it.
                getCodeText.setEnabled(false);
                getCodeText.setTextColor(Color.LTGRAY);
                // send verify code
                if (codeMode == VALCODE_MODE_SMS) {
                    AppHelper.showToast("短信验证");
                    requestHelper.requestSendSmsCode(phoneNo, "paypwd");
                } else {
                    AppHelper.showToast("语音验证");
                    requestHelper.requestSendVoiceCode(phoneNo);
                }
                break;
            case R.id.auth_switch_button:
                if (codeMode == VALCODE_MODE_VOICE) {
                    codeMode = VALCODE_MODE_SMS;
                    switchText.setText("短信验证码");
                    voiceTipsText.setVisibility(View.GONE);
                } else {
                    codeMode = VALCODE_MODE_VOICE;
                    switchText.setText("语音验证码");
                    voiceTipsText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fv_btn_pay:
                submitPayPassword();
                break;
            case R.id.txt_back:
                close();
                break;
            case R.id.txt_get_code:
                requestSmsCode();
                break;
        }
    }

    /**
     * 提交支付密码
     */
    private void submitPayPassword() {
        // Inputs are checked in order (password, phone, code). The first one that fails shows its
        // toast and stops the submit.
        String pwd = payPwdEdit.getText().toString();
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString();

        if (pwd.equals("")) {
            AppHelper.showToast("请输入支付密码");
            return;
        }

        // After trimming, the phone must be exactly 11 characters. For example, "138 0000 0000" is
        // 13 and is rejected. The trimmed text is what gets sent.
        if (phone.equals("") || phone.trim().length() != 11) {
            AppHelper.showToast("请输入正确的手机号码");
            return;
        }

        if (code.equals("")) {
            AppHelper.showToast("请输入验证码");
            return;
        }
        // PayPasswordCallback calls hideLoading() on both success and error, which ends this
        // in-progress state.
        showToast("设置中...");
        // The result goes to PayPasswordCallback, not to this alert, so onSuccess below never
        // sees the set-password response.
        AccountApi api = new AccountApi(new PayPasswordCallback(this));
        // The arguments are uid, then fixed 0 and "", then password, phone, code and the current
        // codeMode.
        api.requestSetPayPassword(SharedPrefs.getMemberInfo().getUid(), 0, "", pwd, phone, code,
                codeMode);
    }

    /**
     * This requests through the channel that matches the current codeMode.
     */
    private void requestSmsCode() {
        String phoneNo = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            AppHelper.showToast(R.string.hint_input_mobile);
            return;
        }
        if (!PhoneUtils.isValidPhone(phoneNo)) {
            AppHelper.showToast(R.string.tip_error_account_format);
            return;
        }
        getCodeText.setEnabled(false);
        getCodeText.setTextColor(Color.LTGRAY);
        if (codeMode == VALCODE_MODE_SMS) {
            requestHelper.requestSendSmsCode(phoneNo, "paypwd");
        } else {
            requestHelper.requestSendVoiceCode(phoneNo);
        }
    }

    /**
     * This overload is left empty; responses are handled in the overload that takes a result.
     */
    @Override
    public void onRequestFinished(int type, Object... params) {
    }

    @Override
    public void onSuccess(int type, Object result, Object... extra) throws Exception {
        // SEND_VCODE and SEND_VOICE_VCODE both carry a SendSmsCodeModel. A null result starts no
        // countdown.
        switch (type) {
            case AccountApi.SEND_VCODE:
            case AccountApi.SEND_VOICE_VCODE: {
                if (result != null) {
                    handleSmsCode((SendSmsCodeModel) result);
                }
                break;
            }
        }
    }

    @Override
    public void onError(int type, Exception exception, Object... extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppHelper.showToast("获取验证码失败");
            }
        });
        handler.sendEmptyMessage(1);
    }

    /**
     * Updates the get-code button while the countdown runs
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0: {
                    getCodeText.setEnabled(false);
                    getCodeText.setTextColor(Color.LTGRAY);
                    getCodeText.setText("成功" + msg.arg1 + "s");
                    break;
                }
                case 1: {
                    getCodeText.setEnabled(true);
                    getCodeText.setTextColor(Color.BLACK);
                    getCodeText.setText("获取验证码");
                    break;
                }
                case 2: {
                    getCodeText.setEnabled(true);
                    getCodeText.setTextColor(Color.BLACK);
                    getCodeText.setText("获取验证码");
                    break;
                }
                case 3: {
                    getCodeText.setEnabled(true);
                    getCodeText.setTextColor(Color.BLACK);
                    getCodeText.setText("获取验证码");
                    break;
                }
            }
        }
    };

    /**
     * The countdown thread sends 2, then 0 with arg1 60, then one 0 message per second with 59
     * down to 0, then 3, then 1.
     */
    private void handleSmsCode(final SendSmsCodeModel smsCode) {
        // start timer
        new Thread(new Runnable() {
            private int s = 60;

            @Override
            public void run() {
                handler.sendEmptyMessage(2);
                while (s > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = s;
                    // Only the first pass sends before sleeping, so 60 appears at once and each
                    // later value appears after its one-second sleep.
                    if (s == 60)
                        handler.sendMessage(msg);
                    s--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    msg = new Message();
                    msg.what = 0;
                    msg.arg1 = s;
                    handler.sendMessage(msg);
                }
                if (s == 0) {
                    // time out
                    handler.sendEmptyMessage(3);
                }
                // complete
                handler.sendEmptyMessage(1);
            }
        }).start();
    }
}
