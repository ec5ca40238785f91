/*
 * Changes the login password. The old and new passwords are checked locally, then AccountApi is
 * asked to reset the password for the current uid, and the screen closes on success. Eye icons
 * toggle each field between masked and plain text. The forgot-password link opens
 * IdentityCheckActivity with state STATE_CONFIRM and closes this screen.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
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
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.findpwd.IdentityCheckActivity;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * 修改登录密码界面
 *
 */
public class ModifyLoginPwdActivity extends BaseProfileActivity implements View.OnClickListener, cn.fendedex.assistant.http.base.HttpCallback {
    private static final int STATE_FORGET = 1;
    private static final int STATE_CONFIRM = 2;

    private ImageButton backButton;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private Button confirmButton;
    private TextView forgetPwdText;
    private ImageView showOldPwdView;
    private ImageView showNewPwdView;
    /**
     * True while the field shows masked text; each toggle flips it after swapping the
     * transformation and icon.
     */
    private boolean isOldPwdHidden = true;
    private boolean isNewPwdHidden = true;

    private AccountApi apiClient = new AccountApi(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_login_password;
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        forgetPwdText = (TextView) findViewById(R.id.forget_pwd_text);
        forgetPwdText.setOnClickListener(this);

        // Both password fields accept at most 16 characters.
        CommonUtils.setMaxLength(oldPasswordEdit, 16);
        CommonUtils.setMaxLength(newPasswordEdit, 16);
        showOldPwdView = (ImageView) findViewById(R.id.show_old_pwd);
        showOldPwdView.setOnClickListener(this);
        showNewPwdView = (ImageView) findViewById(R.id.show_new_pwd);
        showNewPwdView.setOnClickListener(this);
        setTitle("修改密码");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    Handler handler = new ModifyLoginPwdHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.show_old_pwd:
                toggleOldPwdVisibility();
                break;
            case R.id.show_new_pwd:
                toggleNewPwdVisibility();
                break;
            case R.id.forget_pwd_text:
                Intent forgetPwdIntent = new Intent(this, IdentityCheckActivity.class);
                // Passes STATE_CONFIRM (2) under the key "state" to the identity check screen.
                forgetPwdIntent.putExtra("state", STATE_CONFIRM);
                startActivity(forgetPwdIntent);
                finish();
                break;
            case R.id.confirm_button:
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();

                if (checkInput(oldPassword, newPassword)) {
                    showLoading();
                    // The loading indicator shown here is dismissed in onSuccess or onError;
                    // onRequestFinished does nothing.
                    apiClient.requestResetPassword(SharedPrefs.getMemberInfo().getUid(), oldPassword, newPassword);
                }
                break;

        }
    }

    /**
     * Checks in order and stops at the first failure with a toast: empty old, bad old format,
     * empty new, bad new format, new equal to old. For example, entering the same valid password
     * twice fails only at the last check.
     */
    public boolean checkInput(String oldPassword, String newPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            AppHelper.showToast(R.string.tip_input_old_password);
            return false;
        } else if (!PhoneUtils.isValidPassword(oldPassword)) {
            AppHelper.showToast(R.string.tip_error_password_format);
            return false;
        } else if (TextUtils.isEmpty(newPassword)) {
            AppHelper.showToast(R.string.tip_input_new_password);
            return false;
        } else if (!PhoneUtils.isValidPassword(newPassword)) {
            AppHelper.showToast(R.string.tip_error_password_format);
            return false;
        } else if (newPassword.equals(oldPassword)) {
            AppHelper.showToast(R.string.tip_input_different_password);
            return false;
        }
        return true;
    }

    /**
     * 切换旧密码可见状态
     */
    private void toggleOldPwdVisibility() {
        if (isOldPwdHidden) {
            // HideReturnsTransformationMethod shows the characters as typed, and
            // PasswordTransformationMethod masks them again.
            oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showOldPwdView.setImageResource(R.drawable.password_visible);
        } else {
            oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showOldPwdView.setImageResource(R.drawable.password_invisible);
        }
        isOldPwdHidden = !isOldPwdHidden;
        oldPasswordEdit.postInvalidate();
        // Places the cursor after the last character once the transformation has been swapped.
        CommonUtils.moveCursorToEnd(oldPasswordEdit);
    }

    /**
     * 切换新密码可见状态
     */
    private void toggleNewPwdVisibility() {
        if (isNewPwdHidden) {
            newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showNewPwdView.setImageResource(R.drawable.password_visible);
        } else {
            newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showNewPwdView.setImageResource(R.drawable.password_invisible);
        }
        isNewPwdHidden = !isNewPwdHidden;
        newPasswordEdit.postInvalidate();
        CommonUtils.moveCursorToEnd(newPasswordEdit);
    }

    @Override
    public void onRequestFinished(int statusCode, Object... args) {

    }

    @Override
    public void onSuccess(int statusCode, Object apiResult, Object... args) throws Exception {
        destroyLoading();
        switch (statusCode) {
            case AccountApi.RESET_PASSWORD:
                // The reset reply is unboxed as a Boolean; when it is false, nothing is shown and
                // the screen stays open.
                boolean isSuccess = (Boolean) apiResult;
                if (isSuccess) {
                    AppHelper.showToast("修改密码成功");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onError(int statusCode, Exception error, Object... args) {
        destroyLoading();
        switch (statusCode) {
            case AccountApi.RESET_PASSWORD:
                // The server's error message is appended to the failure prefix.
                AppHelper.showToast("修改密码失败: "+error.getMessage());
                break;
        }
    }
}
