/*
 * Runs the identity step of password recovery and of security-question setup, picking its layout
 * from the "state" intent extra. For states 0, 2 and 3 the user enters an account, which is
 * prefilled with the stored member mobile and backed by a sliding login history panel.
 * AccountNextListener then calls checkAccount, and the reply in onSuccess sends the user to
 * SelectFindPwdActivity, FindPasswordActivity, SetPayPwdActivity or MoblieBindActivity. For
 * STATE_SET_SECURITY the user enters the login password; PasswordNextListener calls
 * verifyPassword, and a positive reply opens SetSafeQuestionActivity. Both listeners read the
 * package-private edit fields, so initViews must set them first.
 */
package cn.fendedex.assistant.activity.profile.findpwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.login.LoginHistoryFragment;
import cn.fendedex.assistant.activity.profile.FindPasswordActivity;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.SetPayPwdActivity;
import cn.fendedex.assistant.activity.profile.security.SetSafeQuestionActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.CheckAccountModel;
import cn.fendedex.assistant.http.vo.param.user.AccountCheckParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

/**
 * 身份验证
 */
public class IdentityCheckActivity extends BaseActivity implements View.OnClickListener,HttpCallback  {

    /**
     * Must equal the 1231 case in onSuccess, which handles the account check reply.
     */
    private final int requestCode = 1231;
    /**
     * Intent extra key for the mode; SelectFindPwdActivity reads the same key.
     */
    public static final String STATE_KEY = "state";
    /**设置密保*/
    public static final int STATE_SET_SECURITY = 1;

    /**
     * The history panel, its animations and its fragment are set only in the account states; in
     * any other state they stay null and their handlers are never attached.
     */
    LinearLayout loginHistoryLayout;
    TranslateAnimation slideInAnimation;
    TranslateAnimation slideOutAnimation;
    LoginHistoryFragment loginHistoryFragment;
    /**
     * Stays -1 when the extra is missing; then neither init branch runs and only the back button
     * is wired.
     */
    private int state = -1;
    private final FendedexHttpService apiRequester = new FendedexHttpService(this);
    private final AccountApi userApi = new AccountApi(this);

    /**
     * When true, the next toggle reveals the password; each toggle flips it.
     */
    private boolean passwordVisible = true;

    /**
     * Package-private so the click listeners can read them. accountEdit is set only in the account
     * states, passwordEdit only in STATE_SET_SECURITY.
     */
    EditText accountEdit;
    EditText passwordEdit;
    private Button nextButton;
    private ImageView dropdownButton;
    private ImageView showPwdButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews because initViews branches on it.
        state = getIntent().getIntExtra(STATE_KEY, -1);
        setContentView(R.layout.activity_identity_check);
        initViews();
    }
    protected void initViews() {

        // States 0, 2 and 3 share the account layout and differ only in where onSuccess sends the
        // user afterwards.
        if (state== 0||
                state== 2  ||
                state== 3){
            initFindPwdViews();
        }else if (state==STATE_SET_SECURITY){
            initSetPwdViews();
        }
        findViewById(R.id.activity_back_btn).setOnClickListener(this);

    }

    private FragmentManager fragmentManager;
    /**设置密保*/
    private void initSetPwdViews(){
        ((TextView) findViewById(R.id.activity_title)).setText("设置密保问题");
        TextView textView = (TextView) findViewById(R.id.item_label);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.pwd_safe_check_tip);
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new PasswordNextListener(this));
        showPwdButton = (ImageView) findViewById(R.id.show_pwd);
        showPwdButton.setOnClickListener(this);
        // Shows the password row; the account branch shows its own account row instead, so each
        // mode shows exactly one input.
        findViewById(R.id.pwd_text_layout).setVisibility(View.VISIBLE);
        passwordEdit = (EditText) findViewById(R.id.password_edit);

        CommonUtils.setMaxLength(passwordEdit,16);

    }
    /**忘记密码*/
    private void initFindPwdViews() {
        ((TextView) findViewById(R.id.activity_title)).setText("找回密码");

        accountEdit = (EditText) findViewById(R.id.account_edit);
        // Prefills the account with the stored member's mobile; the cursor is moved to its end
        // further down.
        String mobile = SharedPrefs.getMemberInfo().getMobile();
        accountEdit.setText(mobile);
        fragmentManager = getSupportFragmentManager();
        loginHistoryLayout = (LinearLayout) findViewById(R.id.login_history_layout);
        // The fragment is declared in the layout, so it is looked up by id rather than added here.
        loginHistoryFragment = (LoginHistoryFragment) fragmentManager.findFragmentById(R.id.login_history_fragment);


        // Picking an entry replaces the account text, which fires the text watcher below and
        // slides an open panel out; close() slides it out directly.
        loginHistoryFragment.setListener(new LoginHistoryFragment.OnHistoryAccountListener() {
            @Override
            public void onAccountSelected(String selectedAccount) {
                accountEdit.setText(selectedAccount);

            }

            public void close() {
                loginHistoryLayout.startAnimation(slideOutAnimation);
            }

        });
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Slides out only when the panel is showing, so the out animation never runs on a
                // hidden panel.
                if (!hasFocus && loginHistoryLayout.getVisibility() == View.VISIBLE) {
                    loginHistoryLayout.startAnimation(slideOutAnimation);
                }
            }
        });

        accountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Any edit to an open panel's account field slides the panel away, including a
                // history pick or the clear button.
                if (loginHistoryLayout.getVisibility() == View.VISIBLE) {
                    loginHistoryLayout.startAnimation(slideOutAnimation);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dropdownButton = (ImageView) findViewById(R.id.dropdown_button);
        dropdownButton.setOnClickListener(this);
        // Slide-in moves the panel from one own height above (-1f relative Y) down into place over
        // 200 ms; slide-out runs the reverse.
        slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(200);
        slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        slideOutAnimation.setDuration(200);
        // Only slide-out gets animationListener; before slide-in, the dropdown handler sets the
        // panel VISIBLE itself.
        slideOutAnimation.setAnimationListener(animationListener);

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new AccountNextListener(this));
        findViewById(R.id.account_text_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.clear_button).setOnClickListener(this);
        CommonUtils.moveCursorToEnd(accountEdit);
        // Limits the account to 11 characters.
        CommonUtils.setMaxLength(accountEdit,11);
    }
    /**
     * This field initializer runs at construction, before onCreate, so the listener already exists
     * when initFindPwdViews attaches it.
     */
    Animation.AnimationListener animationListener = new HistoryHideAnimationListener(this);

    /**
     * If the flag is true, shows plain text with the visible icon; otherwise masks the text with
     * the invisible icon. The flag then flips, so taps alternate, and the cursor returns to the
     * end.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwdButton.setImageResource(R.drawable.password_visible);
        }else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPwdButton.setImageResource(R.drawable.password_invisible);
        }
        passwordVisible = !passwordVisible;
        passwordEdit.postInvalidate();
        CommonUtils.moveCursorToEnd(passwordEdit);
    }

    /**
     * Sends the account text as the mobile parameter. The reply arrives in onSuccess under
     * 1231.
     */
    void checkAccount(String account) {
        // The loading indicator is dismissed in onRequestFinished, onSuccess or onError.
        showLoading();
        AccountCheckParam param = new AccountCheckParam();
        param.setMobile(account);
        apiRequester.submit(requestCode, "security.login_name", param, CheckAccountModel.class);
    }

    /**
     * 验证密码
     */
    final void verifyPassword(String password){
        // Checks the password for the stored uid; the reply arrives in onSuccess under
        // AccountApi.CHECK_LOGIN_PASSWORD.
        showLoading();
        userApi.requestCheckLoginPassword(SharedPrefs.getUid(),password);
    }

    /**
     * State 3 goes to SetPayPwdActivity and every other state to FindPasswordActivity. Both
     * receive the mobile, and this screen finishes so back skips it.
     */
    private void navigateAfterCheck(String mobile) {
        if (state ==  3) {
            Intent i = new Intent(this, SetPayPwdActivity.class);
            i.putExtra("account_mobile", mobile);
            startActivity(i);
        } else {
            //忘记密码
            Intent i = new Intent(this, FindPasswordActivity.class);
            i.putExtra("account_mobile", mobile);
            startActivity(i);
        }
        finish();
    }
    /**
     * Used when state 2 or 3 finds no stored mobile: shows a toast, opens the binding screen and
     * closes this one.
     */
    private void requireMobileBind(){
        AppHelper.showToast("请先绑定手机号");
        Intent i = new Intent(this, MoblieBindActivity.class);
        startActivity(i);
        finish();
    }
    /**
     * Passes state, plus uid and mobile from the reply, to the method chooser, which forwards them
     * on.
     */
    private void openSelectFindPwd(CheckAccountModel data){
        Intent i = new Intent(this, SelectFindPwdActivity.class);
        i.putExtra("state",state);
        i.putExtra("account_uid",data.getUid());
        i.putExtra("account_mobile",data.getMobile());
        startActivity(i);
        finish();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_pwd:
                togglePasswordVisibility();
                break;
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.clear_button:
                accountEdit.setText("");
                break;
            case R.id.dropdown_button:
                // An open panel slides out. A closed one opens only when the history holds more
                // than one entry, so a single saved account shows nothing.
                if (loginHistoryLayout.getVisibility() == View.VISIBLE) {
                    loginHistoryLayout.startAnimation(slideOutAnimation);
                } else if (loginHistoryFragment.historyList != null && loginHistoryFragment.historyList.size() > 1) {
                    loginHistoryLayout.setVisibility(View.VISIBLE);
                    loginHistoryLayout.startAnimation(slideInAnimation);
                }
                break;
        }
    }

    @Override
    public void onRequestFinished(int requestCode, Object... queryParam) {
        destroyLoading();
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... queryParam) throws Exception {
        destroyLoading();
        switch (requestCode){
            // A true ok value opens SetSafeQuestionActivity and closes this screen; false keeps
            // the user here with an error toast.
            case AccountApi.CHECK_LOGIN_PASSWORD:{
                BooleanModel booleanModel = (BooleanModel)data;
                if(booleanModel.getOk()){
                    startActivity(new Intent(this, SetSafeQuestionActivity.class));
                    finish();
                }else{
                    AppHelper.showToast("密码错误");
                }
            }
                break;
            case 1231:
                CheckAccountModel checkAccountModel = (CheckAccountModel) data;
                if (checkAccountModel.isOk() ) {
                    //存在账号
                    if (checkAccountModel.isIs_set_security_question()){
                        openSelectFindPwd(checkAccountModel);
                        return;
                    }
                    // States 2 and 3 use the locally stored mobile, not the one in the reply; if
                    // it is empty, the user must bind a phone first.
                    if (state ==  2|| state ==  3) {
                        String mobile = SharedPrefs.getMobile();
                        if (StringUtils.isNotEmpty(mobile)) {
                            navigateAfterCheck(mobile);
                            return;
                        } else {
                            requireMobileBind();
                            return;
                        }
                    }
                    // State 0 uses the mobile returned for the entered account. Any other state
                    // falls through and stays on this screen.
                    if(state ==  0){
                        navigateAfterCheck(checkAccountModel.getMobile());
                    }
                } else {
                    //不存在账号
                    AppHelper.showToast("不存在该账号");
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... queryParam) {
        destroyLoading();
        // Shows the exception message as the toast.
        AppHelper.showToast(e.getMessage());
    }
}
