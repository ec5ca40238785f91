/*
 * Screen for changing an existing payment password: the user types the old and new password, which
 * are checked locally and then sent in one request, and the result comes back through the
 * HttpCallback methods. onClick routes each tap to a visibility toggle, the forgotten-password
 * hand-off or the submit path. On submit, validateInput gates the request, and the showLoading
 * call before it is balanced by destroyLoading in whichever SET_PAY_PASSWORD callback arrives. The
 * two hidden flags keep each field's masking state between taps, and a successful response marks
 * the pay password as set in SharedPrefs and closes the screen.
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

public class ModifyPayPwdActivity extends BaseProfileActivity implements
        View.OnClickListener, HttpCallback {
    private final static int REQUEST_CODE_ONE = 1;
    private final static int REQUEST_CODE_TWO = 2;

    private ImageButton backButton;
    private Button confirmButton;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private TextView forgetPwdText;
    private ImageView showOldPwdView;
    private ImageView showNewPwdView;

    /**
     * True means the matching field currently shows dots; each toggle method reads its flag to
     * pick the other transformation, then inverts it.
     */
    private boolean oldPwdHidden = true;
    private boolean newPwdHidden = true;
    // 网络请求
    private AccountApi requestHelper = new AccountApi(this);
    Handler handler = new ModifyPayPwdHandler(this);

    // 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 填充视图
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_password;
    }

    // 绑定视图
    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        oldPwdEdit = (EditText) findViewById(R.id.old_password_edit);
        newPwdEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);

        forgetPwdText = (TextView) findViewById(R.id.forget_pwd_text);
        forgetPwdText.setOnClickListener(this);

        // 最大长度
        CommonUtils.setMaxLength(oldPwdEdit, 16);
        CommonUtils.setMaxLength(newPwdEdit, 16);

        showOldPwdView = (ImageView) findViewById(R.id.show_old_pwd);
        showOldPwdView.setOnClickListener(this);
        showNewPwdView = (ImageView) findViewById(R.id.show_new_pwd);
        showNewPwdView.setOnClickListener(this);

        setTitle("修改支付密码");
    }

    @Override
    protected void initData() {
    }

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
                Intent intent = new Intent(ModifyPayPwdActivity.this,
                        IdentityCheckActivity.class);
                intent.putExtra("state", 3);
                startActivity(intent);
                // Finishing right after starting the identity check removes this screen from the
                // back stack, so going back from there does not return here.
                finish();
                break;
            case R.id.confirm_button:
                // 校验通过后提交旧密码和新密码
                String oldPwd = oldPwdEdit.getText().toString();
                String newPwd = newPwdEdit.getText().toString();
                if (validateInput(oldPwd, newPwd)) {
                    // The loading view is removed by onRequestFinished, onSuccess or onError for
                    // SET_PAY_PASSWORD.
                    showLoading();
                    // The second argument 1 and the trailing "", "" and -1 differ from
                    // SetPayPwdActivity, which passes 0 and an empty old password, and puts the
                    // phone number, code and auth type in those last three positions; the uid
                    // comes from the cached member info.
                    requestHelper.requestSetPayPassword(SharedPrefs.getMemberInfo().getUid(), 1, oldPwd, newPwd, "", "", -1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验输入的旧密码和新密码
     */
    public boolean validateInput(String oldPwd, String newPwd) {
        // Checks run in order and stop at the first failure, so only one toast appears; for
        // example, two strings that both pass the format check but are equal fall through to the
        // last branch and show the different-password hint.
        boolean success = false;
        if (TextUtils.isEmpty(oldPwd)) {
            AppHelper.showToast(R.string.tip_input_old_password);
        } else if (!PhoneUtils.isValidPassword(oldPwd)) {
            AppHelper.showToast(R.string.tip_error_password_format);
        } else if (TextUtils.isEmpty(newPwd)) {
            AppHelper.showToast(R.string.tip_input_new_password);
        } else if (!PhoneUtils.isValidPassword(newPwd)) {
            AppHelper.showToast(R.string.tip_error_password_format);
        } else if (newPwd.equals(oldPwd)) {
            AppHelper.showToast(R.string.tip_input_different_pay_password);
        } else {
            success = true;
        }
        return success;
    }

    /**
     * 打开或隐藏旧密码
     */
    private void toggleOldPwdVisibility() {
        if (oldPwdHidden) {// 当前为隐藏密码
            oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showOldPwdView.setImageResource(R.drawable.password_visible);
        } else { // 当前为显示密码
            oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showOldPwdView.setImageResource(R.drawable.password_invisible);
        }
        // The flag is flipped only after both the transformation and the icon are set, so
        // afterwards it describes what the field now shows.
        oldPwdHidden = !oldPwdHidden;
        oldPwdEdit.postInvalidate();
        // 切换后将EditText光标置于末尾
        CommonUtils.moveCursorToEnd(oldPwdEdit);
    }

    /**
     * 打开或隐藏新密码
     */
    private void toggleNewPwdVisibility() {
        // Same steps as toggleOldPwdVisibility, using its own flag, field and icon.
        if (newPwdHidden) {// 当前为隐藏密码
            newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showNewPwdView.setImageResource(R.drawable.password_visible);
        } else { // 当前为显示密码
            newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showNewPwdView.setImageResource(R.drawable.password_invisible);
        }
        newPwdHidden = !newPwdHidden;
        newPwdEdit.postInvalidate();
        CommonUtils.moveCursorToEnd(newPwdEdit);
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        switch (requestCode) {
            // Only SET_PAY_PASSWORD hides the loading view here. Other request codes are ignored.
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
                // The response data is cast to Boolean; when it is false the loading view is
                // removed but no toast is shown, and the screen stays open for another try.
                if ((Boolean) data) {
                    SharedPrefs.setPayPasswordSet(true);
                    AppHelper.showToast("修改支付密码成功");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        switch (requestCode) {
            case AccountApi.SET_PAY_PASSWORD:
                destroyLoading();
                // The exception message is appended to the failure text, so the user sees the
                // reason reported by the request layer.
                AppHelper.showToast("修改支付密码失败: " + e.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {

    }
}
