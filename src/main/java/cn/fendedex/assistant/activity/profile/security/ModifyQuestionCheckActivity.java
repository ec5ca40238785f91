/*
 * Verifies the user with a code for the mobile number stored in member info before they can change
 * their security questions. The get-code button asks AccountApi for a voice code and greys itself
 * out. A send result starts a SendCodeTask thread, and a send error re-enables the button. An SMS
 * receiver is registered in onCreate and unregistered in onDestroy, and it feeds AuthCodeFiller,
 * which fills the code field. The next button posts the entered code for checking, and a true
 * BooleanModel opens SetSafeQuestionActivity and finishes this screen.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.service.SmsReceiver;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.KeyboardUtils;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

public class ModifyQuestionCheckActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    private static final String TAG = RegisterActivity.class.getSimpleName();
    private SmsReceiver smsReceiver;

    private String phoneNumber;
    private TextView phoneView;
    /**
     * authCodeEdit is package-private so that AuthCodeFiller, in the same package, can write a
     * received code into it.
     */
    EditText authCodeEdit;
    Button getCodeButton;
    private Button nextButton;
    TextView voiceTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_change_check);
        initViews();
        registerSmsReceiver();
    }

    protected void initViews() {
        setTitle("修改密保问题");
        findViewById(R.id.activity_back_btn).setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        String mobile = SharedPrefs.getMemberInfo().getMobile();
        if(!StringUtils.isEmpty(mobile)){
            // Masks the middle of the number for display: 13812345678 keeps indices 0 to 2 and
            // index 8 onward, giving 138*****678. The stored number needs at least 8 characters
            // for substring(8, ...) to succeed.
            mobile = mobile.substring(0,3)+"*****"+mobile.substring(8,mobile.length());
            phoneView.setText(mobile);
        }

        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        getCodeButton = (Button) findViewById(R.id.get_auth_code_button);
        getCodeButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.bt_next);
        nextButton.setOnClickListener(this);

        voiceTipsView = (TextView) findViewById(R.id.voice_tips_view);
        // The tip is built from two string resources placed around the voice code phone number
        // read from SharedPrefs.
        String voice_tips_full = getResources().getString(R.string.voice_code_tip_start) + SharedPrefs.getVoiceVcodePhone() + getResources().getString(R.string.voice_code_tip_end);
        voiceTipsView.setText(voice_tips_full);
        CommonUtils.setMaxLength(authCodeEdit, 6);
    }

    /**
     * 短信验证码自动填充
     */
    AuthCodeFiller authCodeFiller = new AuthCodeFiller(this);

    /**
     * 接收短信监听SMS Action
     */
    protected void registerSmsReceiver() {
        // 注册短信接收
        smsReceiver = new SmsReceiver(authCodeFiller);
        // authCodeFiller is a field initializer, so it already exists when onCreate calls this. The
        // receiver is unregistered in onDestroy, and the two calls must stay paired.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.get_auth_code_button:
                KeyboardUtils.hideKeyboard(ModifyQuestionCheckActivity.this);
                // The code is always requested for the stored member mobile, not for a typed
                // number. An empty or invalid number stops here with a toast and leaves the button
                // enabled.
                String phone = SharedPrefs.getMemberInfo().getMobile();
                if (TextUtils.isEmpty(phone)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                    return;
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                    return;
                }
                // The button stays disabled until onError re-enables it after a send failure. A
                // successful send does not re-enable it anywhere in this class.
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(Color.LTGRAY);

                // The result comes back through this activity's onSuccess or onError, because
                // securityApi was built with this activity.
                securityApi.requestSendVoiceCode(phone);
                break;

            case R.id.bt_next:
                String authCode = authCodeEdit.getText().toString();
                if (TextUtils.isEmpty(authCode)) {
                    AppHelper.showToast(R.string.tip_input_auth_code);
                    return;
                }
                String mobile = SharedPrefs.getMemberInfo().getMobile();

                if (TextUtils.isEmpty(mobile)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                    return;
                }
                // verifyCode calls showLoading again. The loading view is cleared by
                // onRequestFinished and, for the check result, also in onSuccess.
                showLoading();
                verifyCode(mobile, authCode);
                break;
        }
    }

    private void verifyCode(String phoneNumber, String authCode) {
        showLoading();
        securityApi.requestVoiceCheck(phoneNumber, authCode);
    }

    /**
     * Built with this activity as the HttpCallback, so its responses arrive in the onSuccess and
     * onError methods below.
     */
    private AccountApi securityApi = new AccountApi(this);
    private int countdown = 1;
    Handler countdownHandler = new CountdownHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerSmsReceiver from onCreate, so the receiver is registered only while
        // this activity is alive.
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onRequestFinished(int requestId, Object... directive) {
        // Runs for every request id and clears the loading view that the next button shows.
        destroyLoading();
    }

    @Override
    public void onSuccess(int requestId, Object obj, Object... directive) throws Exception {
        switch (requestId) {
            // SEND_VCODE and SEND_VOICE_VCODE are handled the same way, and both carry a
            // SendSmsCodeModel.
            case AccountApi.SEND_VCODE:
                if (obj != null) {
                    SendSmsCodeModel model = (SendSmsCodeModel) obj;
                    handleSendCodeResult(model);
                }
                break;
            case AccountApi.SEND_VOICE_VCODE:
                if (obj != null) {
                    SendSmsCodeModel model = (SendSmsCodeModel) obj;
                    handleSendCodeResult(model);
                }
                break;
            // CHECK_VOICE_VCODE carries a BooleanModel. Only getOk() true moves on, and a null
            // result does nothing.
            case AccountApi.CHECK_VOICE_VCODE:
                destroyLoading();

                if(obj != null){
                    BooleanModel model = (BooleanModel) obj;
                    if(model.getOk()){
                        goToSetQuestion();
                    }else{
                        AppHelper.showToast("验证码错误");
                    }
                }
                break;
        }
    }

    private void goToSetQuestion(){
        // finish removes this verification screen from the back stack, so going back from question
        // setup does not return to it.
        Intent it = new Intent(this, SetSafeQuestionActivity.class);
        startActivity(it);
        finish();
    }

    private void handleSendCodeResult(SendSmsCodeModel model) {
        // Hands the send result to SendCodeTask on a new thread, so that task runs off the UI
        // thread.
        new Thread(new SendCodeTask(this, model)).start();
    }

    @Override
    public void onError(int requestId, Exception ex, Object... directive) {
        // Only send failures re-enable and recolor the get-code button, and a failed check leaves
        // it as it is. Every error shows the exception message as a toast.
        if (requestId == AccountApi.SEND_VCODE || requestId == AccountApi.SEND_VOICE_VCODE) {
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.blue_text));
        }
        AppHelper.showToast(ex.getMessage());
    }
}
