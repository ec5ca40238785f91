/*
 * Resets an account password by sending a voice or SMS verification code to a phone number, then
 * submitting that code with a new password. initViews reads an optional "account_mobile" extra.
 * When the extra is present, the phone field shows a masked copy and is locked, and every request
 * uses the extra instead of the field's text. The code buttons send through accountApi using
 * authType, which the switch button toggles. onSuccess hands code responses to a countdown task on
 * a new thread, onError re-enables the code button, and a successful set-password response closes
 * the screen. An SMS receiver registered in loadData and removed in onDestroy passes incoming
 * texts to FindPasswordTextListener.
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
import cn.fendedex.assistant.activity.login.BaseLoginActivity;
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

/***
 * 忘记密码, 通过短信取得安全验证，并重置密码
 */
public class FindPasswordActivity extends BaseLoginActivity implements View.OnClickListener,
		HttpCallback {
	private static final int STATE_IDLE = 0;
	private static final int STATE_SENDING = 1;
	private static final int STATE_SENT = 2;
	private static final int STATE_VERIFYING = 3;
	private static final int STATE_DONE = 4;
	private TextView titleView;
	private ImageButton backButton;
	private EditText phoneEdit;
	EditText authCodeEdit; //验证码编辑框
	private EditText newPasswordEdit;
	Button authCodeButton;
	private Button submitButton;
	private ImageView showPwdButton;
	LinearLayout authSwitchLayout;
	private TextView authSwitchText;
	private ImageView authSwitchButton;
	TextView voiceTipsView;
	/**
	 * Number used for the reset request; it is set on each submit click, before validation runs.
	 */
	private String phone;
	private SmsReceiver smsReceiver;
	private boolean passwordHidden = true;
	private String accountMobile;
	/**
	 * Chooses the code channel for both code buttons and is sent with the reset request; it starts
	 * at 1, so the first code is a voice code unless the switch button is tapped.
	 */
	private int authType = 1;	// 验证方式 1- 语音验证 0 - 短信验证

	/**
	 * AccountApi gets this activity as its callback, so every result comes back through onSuccess
	 * or onError, keyed by the request code.
	 */
	private AccountApi accountApi = new AccountApi(this);
	/**
	 * Handler bound to this activity; how it handles messages is defined in FindPasswordHandler.
	 */
	Handler handler = new FindPasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		MemberInfo memberInfo = SharedPrefs.getMemberInfo();
		// Prefill only when the field is empty, so a number already in the field is not
		// overwritten each time the screen resumes.
		if (memberInfo != null && StringUtils.isNotEmpty(memberInfo.getMobile()) && StringUtils.isEmpty(phoneEdit.getText().toString())) {
			phoneEdit.setText(memberInfo.getMobile());
			CommonUtils.moveCursorToEnd(phoneEdit);
		}

		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_password;
	}

	@Override
	protected void initViews() {
		Bundle bundle = this.getIntent().getExtras();
		// The empty default means no account number was passed in, so the phone field stays
		// editable and is the source of the number.
		accountMobile = bundle.getString("account_mobile", "");
		titleView = (TextView)findViewById(R.id.activity_title);
		titleView.setText(R.string.modify_password);
		
		backButton = (ImageButton)findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		phoneEdit = (EditText)findViewById(R.id.phone_edit);

		if (StringUtils.isNotEmpty(accountMobile)) {
			// Keeps the first three characters and everything from index 8, so "13812345678"
			// becomes "138*****678"; the masked text is only shown, because requests read
			// accountMobile whenever it is non-empty.
			String maskedMobile = accountMobile.substring(0, 3)+"*****"+accountMobile.substring(8, accountMobile.length());
			phoneEdit.setText(maskedMobile);
			phoneEdit.setEnabled(false);
		}

		authCodeEdit = (EditText)findViewById(R.id.auth_code_edit);
		newPasswordEdit = (EditText)findViewById(R.id.new_password_edit);

		authCodeButton = (Button)findViewById(R.id.get_auth_code_button);
		authCodeButton.setOnClickListener(this);

		submitButton = (Button)findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);

		showPwdButton = (ImageView)findViewById(R.id.show_pwd);
		showPwdButton.setOnClickListener(this);

		voiceTipsView = (TextView)findViewById(R.id.voice_tips_view);

		authSwitchLayout = (LinearLayout) findViewById(R.id.auth_switch_layout);
		authSwitchText = (TextView) findViewById(R.id.auth_switch_textview);
		authSwitchText.setOnClickListener(this);

		authSwitchButton = (ImageView) findViewById(R.id.auth_switch_button);
		authSwitchButton.setOnClickListener(this);

		// The voice tip wraps the number from SharedPrefs.getVoiceVcodePhone between two string
		// resources.
		String voiceTips = getResources().getString(R.string.voice_code_tip_start) + SharedPrefs.getVoiceVcodePhone()
				+ getResources().getString(R.string.voice_code_tip_end);
		voiceTipsView.setText(voiceTips);

		// Caps input at 11 characters for the mobile number, 6 for the code and 16 for the
		// password.
		CommonUtils.setMaxLength(phoneEdit, 11);
		CommonUtils.setMaxLength(authCodeEdit, 6);
		CommonUtils.setMaxLength(newPasswordEdit, 16);
	}

	@Override
	protected void loadData() {
		// Incoming SMS text goes through SmsReceiver to FindPasswordTextListener; the receiver
		// stays registered until onDestroy.
		smsReceiver = new SmsReceiver(new FindPasswordTextListener(this));
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_auth_code_button:
				KeyboardUtils.hideKeyboard(this);

				// The account number passed in wins over the field's text; the check below arrives
				// at the same value.
				String mobile = StringUtils.isNotEmpty(accountMobile) ? accountMobile : phoneEdit.getText().toString();
				if (StringUtils.isNotEmpty(accountMobile)) {
					mobile = accountMobile;
				}
				if (TextUtils.isEmpty(mobile)) {
					AppHelper.showToast(R.string.hint_input_mobile);
					return;
				}
				if (!PhoneUtils.isValidPhone(mobile)) {
					AppHelper.showToast(R.string.tip_error_account_format);
					return;
				}

				// The button stays disabled and grey until onError re-enables it; on success the
				// response goes to the countdown task instead.
				authCodeButton.setEnabled(false);
				authCodeButton.setTextColor(Color.LTGRAY);

				// authType 1 asks for a voice code; any other value asks for an SMS code with
				// purpose "findpwd".
				if (authType == 1) {
					accountApi.requestSendVoiceCode(mobile);
				} else {
					accountApi.requestSendSmsCode(mobile, "findpwd");
				}
				break;
			// Tapping the switch text sends a code through the chosen channel and also replaces
			// the switch row with the regular code button, so later codes use that button.
			case R.id.auth_switch_textview:
				KeyboardUtils.hideKeyboard(this);

				String targetPhone = StringUtils.isNotEmpty(accountMobile) ? accountMobile : phoneEdit.getText().toString();
				if (TextUtils.isEmpty(targetPhone)) {
					AppHelper.showToast(R.string.hint_input_mobile);
					return;
				}
				if (!PhoneUtils.isValidPhone(targetPhone)) {
					AppHelper.showToast(R.string.tip_error_account_format);
					return;
				}

				authSwitchLayout.setVisibility(View.GONE);
				authCodeButton.setVisibility(View.VISIBLE);

				authCodeButton.setEnabled(false);
				authCodeButton.setTextColor(Color.LTGRAY);

				if (authType == 1) {
					AppHelper.showToast("语音验证");
					accountApi.requestSendVoiceCode(targetPhone);
				} else {
					AppHelper.showToast("短信验证");
					accountApi.requestSendSmsCode(targetPhone, "findpwd");
				}

				break;
			case R.id.auth_switch_button:
				// Only flips the channel, its label and the voice tips' visibility; nothing is
				// sent here.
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
				phone = StringUtils.isNotEmpty(accountMobile) ? accountMobile : phoneEdit.getText().toString();
				String authCode = authCodeEdit.getText().toString();
				String newPassword =  newPasswordEdit.getText().toString();
				// validateInput already shows a toast for the first failing check, so a false
				// result just stops here.
				if(!this.validateInput(phone, authCode, newPassword))
					return;

				// authType is sent along with the code, telling which channel delivered it.
				accountApi.requestSetPassword(phone, authCode, newPassword, authType);
				break;
			case R.id.show_pwd:
				this.togglePasswordVisibility();
				break;
			case R.id.activity_back_btn:
				this.goBack();
				break;
		}
	}

	/**
	 * Checks run in order (empty phone, phone format, empty code, empty password, password
	 * format), and only the first failure is shown; the method returns true only when all of them
	 * pass.
	 */
	public boolean validateInput(String phone, String authCode, String newPassword) {
		if (TextUtils.isEmpty(phone)) {
			AppHelper.showToast(R.string.hint_input_mobile);
		} else if (!PhoneUtils.isValidPhone(phone)) {
			AppHelper.showToast(R.string.tip_error_account_format);
		} else if (TextUtils.isEmpty(authCode)) {
			AppHelper.showToast(R.string.tip_input_auth_code);
		} else if (TextUtils.isEmpty(newPassword)) {
			AppHelper.showToast(R.string.tip_input_password);
		} else if (!PhoneUtils.isValidPassword(newPassword)) {
			AppHelper.showToast(R.string.tip_error_password_format);
		} else {
			return true;
		}

		return false;
	}

	/**
	 * 切换密码框的显示与隐藏
	 */
	private void togglePasswordVisibility() {
		// passwordHidden starts true, so the first tap reveals the text and switches the icon to
		// the visible image.
		if (passwordHidden) {
			newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showPwdButton.setImageResource(R.drawable.password_visible);
		} else {
			newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showPwdButton.setImageResource(R.drawable.password_invisible);
		}

		passwordHidden = !passwordHidden;
		newPasswordEdit.postInvalidate();
		// Moving the cursor to the end keeps further typing after the existing text once the field
		// has been redrawn.
		CommonUtils.moveCursorToEnd(newPasswordEdit);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in loadData.
		unregisterReceiver(smsReceiver);
	}

	@Override
	public void onRequestFinished(int requestCode, Object... params) {
	}

	@Override
	public void onSuccess(int requestCode, Object responseData, Object... params) throws Exception {
		switch (requestCode) {
			case AccountApi.SET_PASSWORD:
				// A false result shows nothing and leaves the screen open.
				if((Boolean)responseData) {
					AppHelper.showToast("设置新密码成功");
					this.finish();
				}
				break;
			// SEND_VCODE and SEND_VOICE_VCODE both return a SendSmsCodeModel and are handled the
			// same way.
			case AccountApi.SEND_VCODE:
				if (responseData != null) {
					SendSmsCodeModel resp = (SendSmsCodeModel)responseData;
					processSmsCodeModel(resp);
				}

				break;
			case AccountApi.SEND_VOICE_VCODE:
				if (responseData != null) {
					SendSmsCodeModel resp = (SendSmsCodeModel)responseData;
					processSmsCodeModel(resp);
				}
				break;
		}
	}

	private void processSmsCodeModel(SendSmsCodeModel resp) {
		// Each successful code response starts a new thread that runs FindPasswordCountdownTask
		// with this activity and the response.
		new Thread(new FindPasswordCountdownTask(this, resp)).start();
	}
	
	@Override
	public void onError(int requestCode, Exception ex, Object... params) {
		switch (requestCode) {
			// The set-password request reports errors. Failures of the code requests re-enable
			// the code button so another code can be requested.
			case AccountApi.SET_PASSWORD:
				AppHelper.showToast("设置新密码失败: "+ ex.getMessage());
				break;
			case AccountApi.SEND_VCODE:
			case AccountApi.SEND_VOICE_VCODE:
				AppHelper.showToast(ex.getMessage());
				authCodeButton.setEnabled(true);
				authCodeButton.setTextColor(getResources().getColor(R.color.blue_text));
				break;
		}
	}
}
