/*
 * Resets a login or payment password by answering one security question. onCreate reads state and
 * account_uid, then fetches the account's questions. Their arrival fills the questions list, shows
 * the first question and enables submit. The change button cycles through questions via
 * questionIndex. Submit validates the inputs and sends the answer to the question on screen
 * together with the new password. The reply's ok value picks the toast and, for states 0, 2 and 3,
 * where the user goes next.
 */
package cn.fendedex.assistant.activity.profile.findpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.QuestionModel;
import cn.fendedex.assistant.http.vo.model.user.SafeQuestionListModel;
import cn.fendedex.assistant.http.vo.param.user.AnswerParam;
import cn.fendedex.assistant.http.vo.param.user.SecurityModifyPwdParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 密保问题
 *
 */

public class PwdQuestionCheckActivity extends BaseActivity implements
        View.OnClickListener,HttpCallback {

    TextView questionText;
    TextView changeQuestionButton;
    Button submitButton;
    EditText answerEdit;

    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    /**
     * Despite the names, showOldPwdButton toggles the new password field and showNewPwdButton
     * toggles the confirm field.
     */
    private ImageView showOldPwdButton;
    private ImageView showNewPwdButton;
    /**
     * Stays -1 if the extra is missing; it is the uid for both the question fetch and the reset.
     */
    private int accountUid;

    private FendedexHttpService apiRequester;
    private AccountApi userApi;
    /**
     * Must equal the 123 case in onSuccess. The GET_SECURITY_QUESTIONS case handles the question
     * list.
     */
    private final int requestCode = 123;
    /**
     * Selects the reset endpoint and the screen opened after success; values other than 0, 2 and 3
     * send no reset request.
     */
    private int state = -1;
    /**
     * When true, the next tap reveals that field.
     */
    private boolean newPasswordVisible = true;
    private boolean confirmPasswordVisible = true;

    /**
     * Filled by the question reply; if the account has no questions it stays empty and submit
     * stays disabled.
     */
    private List<QuestionModel> questions = new ArrayList<QuestionModel>();
    /**
     * Index of the question on screen; the answer is sent with this question's id.
     */
    private int questionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_question_check);
        userApi = new AccountApi(this);
        apiRequester = new FendedexHttpService(this);
        state = getIntent().getIntExtra("state", -1);
        accountUid = getIntent().getIntExtra("account_uid", -1);
        // Views are bound before the request so the reply can write to questionText and
        // submitButton.
        initViews();

        requestSafeQuestions();
    }

    private void requestSafeQuestions() {
        showLoading();
        userApi.requestSecurityQuestions(accountUid);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.activity_title)).setText("找回密码");
        findViewById(R.id.activity_back_btn).setOnClickListener(this);
        questionText = (TextView) findViewById(R.id.tv_question);

        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.rp_password_edit);

        showOldPwdButton = (ImageView) findViewById(R.id.show_old_pwd);
        showOldPwdButton.setOnClickListener(this);
        showNewPwdButton = (ImageView) findViewById(R.id.show_new_pwd);
        showNewPwdButton.setOnClickListener(this);

        changeQuestionButton = (TextView) findViewById(R.id.tv_change);
        changeQuestionButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.bt_submit);
        // Stays disabled until at least one question arrives.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        answerEdit = (EditText) findViewById(R.id.et_answer);

        // Both password fields are capped at 16 characters.
        CommonUtils.setMaxLength(newPasswordEdit,16);
        CommonUtils.setMaxLength(confirmPasswordEdit,16);
    }

    private void showNextQuestion() {
        // With no questions the index resets to 0 and the screen stays as it is.
        if (questions == null || questions.size() == 0) {
        	questionIndex = 0;
            return;
        } else {
        	// Advances with wrap-around: with 3 questions the index goes 0, 1, 2, 0. The answer
        	// field is cleared because it belonged to the previous question.
        	questionIndex++;
        	if(questionIndex >= questions.size()) questionIndex = 0;
            questionText.setText(questions.get(questionIndex).getContent());
            answerEdit.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.show_old_pwd:
                toggleNewPasswordVisibility();
                break;
            case R.id.show_new_pwd:
                toggleConfirmPasswordVisibility();
                break;
            case R.id.tv_change:
                showNextQuestion();
                break;
            case R.id.bt_submit:
                // An empty answer returns here before the passwords are read; validateInputs
                // repeats the check.
                String answer = answerEdit.getText().toString();
                if(TextUtils.isEmpty(answer)){
                    AppHelper.showToast(R.string.tip_input_answer);
                    return;
                }
                String confirmPassword = confirmPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                if (validateInputs(answer, newPassword, confirmPassword)) {
                    submitPasswordReset(answer, newPassword, confirmPassword);
                }
                break;
        }
    }

    /**
     * Checks in order and stops at the first failure, focusing the offending field: answer, new
     * password, confirm, the format of each via PhoneUtils.isValidPassword, then equality. Two
     * well-formed but different passwords pass every step except the last.
     */
    private Boolean validateInputs(String answer, String newPassword, String confirmPassword) {
        Boolean valid = true;
        if (TextUtils.isEmpty(answer)) {
            AppHelper.showToast(R.string.tip_input_answer);
            answerEdit.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            AppHelper.showToast("请输入新密码");
            newPasswordEdit.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            AppHelper.showToast("请确认新密码");
            confirmPasswordEdit.requestFocus();
            return false;
        }
        if (!PhoneUtils.isValidPassword(newPassword)) {
            AppHelper.showToast("密码格式不正确");
            newPasswordEdit.requestFocus();
            return false;
        }
        if (!PhoneUtils.isValidPassword(confirmPassword)) {
            AppHelper.showToast("密码格式不正确");
            confirmPasswordEdit.requestFocus();
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            AppHelper.showToast("两次密码不一致");
            confirmPasswordEdit.requestFocus();
            return false;
        }
        return valid ;
    }

    /**
     * Reveals the new password when the flag is true and masks it otherwise, swapping the icon on
     * showOldPwdButton. It then flips the flag and moves the cursor to the end.
     */
    private void toggleNewPasswordVisibility() {
        if (newPasswordVisible) {
            newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showOldPwdButton.setImageResource(R.drawable.password_visible);
        }else {
            newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showOldPwdButton.setImageResource(R.drawable.password_invisible);
        }
        newPasswordVisible = !newPasswordVisible;
        newPasswordEdit.postInvalidate();
        CommonUtils.moveCursorToEnd(newPasswordEdit);
    }

    /**
     * Does the same for the confirm field, using showNewPwdButton.
     */
    private void toggleConfirmPasswordVisibility() {
        if (confirmPasswordVisible) {
            confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showNewPwdButton.setImageResource(R.drawable.password_visible);
        }else {
            confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showNewPwdButton.setImageResource(R.drawable.password_invisible);
        }
        confirmPasswordVisible = !confirmPasswordVisible;
        confirmPasswordEdit.postInvalidate();
        CommonUtils.moveCursorToEnd(confirmPasswordEdit);
    }

    private void gotoSettings() {
        Intent i = new Intent(this, SettingsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing SettingsActivity in the
        // task, this screen among them.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void gotoLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        // Same clear-top routing, back to LoginActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

	private void submitPasswordReset(String answerContent, String newPassword, String confirmPassword) {

        
        showLoading();

        
        	// Builds the request from the uid, both passwords, and a one-entry security list
        	// holding the shown question's id and its answer.
        	SecurityModifyPwdParam param = new SecurityModifyPwdParam();
        	param.setUid(accountUid);
        	param.setNew_password(newPassword);
        	param.setRe_password(confirmPassword);

            AnswerParam a1 = new AnswerParam();
            // Nothing is sent when no questions were loaded.
            if (questions != null && questions.size() != 0) {
            QuestionModel q1 = questions.get(questionIndex);
            a1.setId(q1.getId());
            a1.setAnswer(answerContent);
        	List<AnswerParam> qArr = new ArrayList<AnswerParam>();
        	qArr.add(a1);
        	param.setSecurity(qArr);
        // State 3 uses the payment-password endpoint and states 0 and 2 the login-password one;
        // both replies come back under requestCode.
        if(state==3) {
            apiRequester.submit(requestCode, "account.update_paypasswd_by_user_security", param, BooleanModel.class);
        }else  if(state==0 ||state == 2 ){
            apiRequester.submit(requestCode, "account.update_passwd_by_user_security", param, BooleanModel.class);
        }
            }
    }

	@Override
	public void onRequestFinished(int requestCode, Object... queryParam) {
		destroyLoading();
	}

	@Override
	public void onSuccess(int requestCode, Object data, Object... queryParam) throws Exception {

		destroyLoading();
		switch (requestCode) {
		case AccountApi.GET_SECURITY_QUESTIONS:
			SafeQuestionListModel model = (SafeQuestionListModel) data;
            // Appends rather than replaces; showing element 0 matches the initial questionIndex of
            // 0.
            questions.addAll(model.getQuestions());

			if (questions.size() > 0) {
				questionText.setText(questions.get(0).getContent());
				submitButton.setEnabled(true);
			}

			break;
		// Reset reply: on success, state 0 returns to login and states 2 and 3 to settings; on
		// failure the user stays here to retry.
		case 123:
			BooleanModel result = (BooleanModel) data;
			String message = "";
			if (result.getOk()) {
				message = "设置完成";
				AppHelper.showToast(message);
				if (state == 0) {
					// 回登录界面
					gotoLogin();
				} else if (state == 2) {
					// 回设置界面
					gotoSettings();
				} else if( state ==3){
				    //找回支付密码
                    gotoSettings();
                }
			} else {
				message = "设置失败";
				AppHelper.showToast(message);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onError(int requestCode, Exception e, Object... queryParam) {
		destroyLoading();
        // Shows the exception message as the toast.
        AppHelper.showToast(  e.getMessage());
	}
}
