/*
 * Shows the signed-in member's profile and lets them edit nickname, QQ and birthday. Opening the
 * screen shows a loading message and requests the user info; onSuccess for GET_USER_INFO then
 * fills the fields, the registration line and the login name. The operation button works as a
 * two-state switch held in editing: the first tap unlocks the inputs, and the second checks the
 * nickname and submits all three values. A successful UPDATE_USER_INFO copies the submitted values
 * into the cached MemberInfo, saves it and closes the screen, while the birthday field opens a
 * date dialog seeded from its own text.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.StandardModel;
import cn.fendedex.assistant.http.vo.model.user.UserInfoModel;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

public class ModifyProfileActivity extends BaseProfileActivity implements View.OnClickListener, HttpCallback {
    private static final int REQUEST_CODE_USER_INFO = 18;
    private static final int REQUEST_CODE_SUBMIT = 19;
    private static final int REQUEST_CODE_BIRTHDAY = 20;
    private static final int REQUEST_CODE_SAVE = 21;

    private ImageButton backButton;
    private Button operationButton;
    private TextView loginNameText;
    private EditText nicknameEdit;
    private EditText qqEdit;
    TextView birthdayText;
    private TextView regFromText;
    private DatePickerDialog datePicker;
    private String originalBirthday;
    private MemberInfo memberInfo;

    /**
     * Birth date parts that seed the dialog, with the month zero-based as DatePickerDialog
     * expects; these defaults stay in effect when the birthday text has fewer than three parts,
     * and after a parse the last parsed values carry over to the next one.
     */
    private int birthYear = 1970;
    private int birthMonth = 0;
    private int birthDay = 1;
    // 网络请求
    private AccountApi requestHelper = new AccountApi(this);
    // 是否正在编辑
    private boolean editing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_profile;
    }

    // 控件初始化，为控件设置监听器
    @Override
    protected void initViews() {
        // 请求数据，具体数据显示在onSuccess方法中，这里先显示“正在加载个人信息”的提示
        showLoading("正在加载个人信息");
        // onSuccess for GET_USER_INFO writes into the views bound below, so the response has to
        // arrive after this method has returned.
        requestUserInfo();

        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        operationButton = (Button) findViewById(R.id.activity_operation_btn);
        operationButton.setText("编辑");
        operationButton.setVisibility(View.VISIBLE);
        operationButton.setOnClickListener(this);
        loginNameText = (TextView) findViewById(R.id.login_name_text);
        nicknameEdit = (EditText) findViewById(R.id.nickname_text);
        qqEdit = (EditText) findViewById(R.id.qq_text);
        birthdayText = (TextView) findViewById(R.id.birthday_text);
        birthdayText.setOnClickListener(this);
        regFromText = (TextView) findViewById(R.id.reg_from);

        // 初始状态，所有输入控件不可编辑
        nicknameEdit.setEnabled(false);
        // The inputs start disabled so their text cannot change until edit mode; a disabled
        // birthdayText also gets no click callback, so the date dialog cannot open yet.
        qqEdit.setEnabled(false);
        birthdayText.setEnabled(false);

        setTitle("修改个人资料");
    }

    // 数据初始化
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.birthday_text:
                showDatePicker();
                break;
            case R.id.activity_operation_btn:
                // The same button both enters edit mode and submits, and its label changes from 编辑
                // to 完成 in between.
                if (!editing) {
                    enterEditMode();
                } else {
                    submitProfile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始编辑
     */
    private void enterEditMode() {

        operationButton.setText("完成");
        // Only this method sets editing, and nothing shown sets it back, because a successful
        // submit finishes the screen.
        editing = true;

        nicknameEdit.setEnabled(true);
        nicknameEdit.setTextColor(Color.DKGRAY);
        qqEdit.setEnabled(true);
        qqEdit.setTextColor(Color.DKGRAY);
        birthdayText.setEnabled(true);
        birthdayText.setTextColor(Color.DKGRAY);
    }

    /**
     * 提交资料
     */
    private void submitProfile() {
        // The nickname is trimmed before the empty check, so one made of spaces counts as empty;
        // the toast then shows and edit mode stays on.
        String nickname = nicknameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            AppHelper.showToast("请输入您的昵称");
        } else {
            showLoading("正在提交数据");
            // QQ and birthday are trimmed but not checked here; only the nickname is required.
            requestHelper.requestUpdateUserInfo(
                    SharedPrefs.getMemberInfo().getUid(),
                    nickname, qqEdit.getText().toString().trim(),
                    birthdayText.getText().toString().trim(),
                    null);
        }
    }

    // 初始化时间选择控件
    private void initDatePicker() {
        // Parts of the birthday text split on "-" fill year, month and day in that order; a middle
        // part of 5 becomes birthMonth 4, and any part after the third is ignored.
        String[] dateValues = StringUtils.split(String.valueOf(birthdayText.getText()), "-");
        int i = 0;
        int valuesLength = dateValues.length;
        while (i < valuesLength) {
            switch (i) {
                case 0:
                    birthYear = Integer.valueOf(dateValues[i]);
                    break;
                case 1:
                    birthMonth = Integer.valueOf(dateValues[i]) - 1;// 月份减一
                    break;
                case 2:
                    birthDay = Integer.valueOf(dateValues[i]);
                    break;
                default:
                    break;
            }
            i++;
        }
        // 选择事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On Honeycomb and later the dialog uses the holo dark theme; both branches use the
            // same seed values and differ only in theme and listener class.
            datePicker = new DatePickerDialog(this,
                    AlertDialog.THEME_HOLO_DARK,
                    new ModifyProfileDateListener(this), birthYear, birthMonth,
                    birthDay);
        } else {
            datePicker = new DatePickerDialog(this,
                    new ModifyProfileBirthdayListener(this), birthYear, birthMonth,
                    birthDay);
        }
    }

    private void requestUserInfo() {
        requestHelper.requestUserInfo(
                SharedPrefs.getMemberInfo().getUid());
    }

    // 修改生日
    private void showDatePicker() {
        // The dialog is rebuilt on every tap, so it is seeded from whatever birthdayText shows at
        // that moment.
        initDatePicker();
        datePicker.show();
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        // Runs for every request code, so the loading view goes away whichever request ends; the
        // onSuccess and onError branches also call destroyLoading.
        destroyLoading();
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... args)
            throws Exception {
        switch (requestCode) {
            case AccountApi.GET_USER_INFO: {
                destroyLoading();
                if (null != data) {
                    UserInfoModel userInfo = (UserInfoModel) data;
                    nicknameEdit.setText(userInfo.getNickname());
                    qqEdit.setText(userInfo.getQq());
                    // A birthday containing a space keeps only the part before the first space, so
                    // a value of the form date, space, time shows just the date; a null birthday
                    // takes the else branch.
                    if (userInfo.getBirthday() != null && userInfo.getBirthday().contains(" ")) {
                        birthdayText.setText(userInfo.getBirthday().split(" ")[0]);
                    } else {
                        birthdayText.setText(userInfo.getBirthday());
                    }
                    SharedPrefs.setQq(userInfo.getQq());
                    String regTime = userInfo.getReg_time();
                    String regPlatform = userInfo.getReg_platform();
                    if (regPlatform != null) {
                        // Platform values starting with "app" or "APP" are all shown as "app";
                        // other values are shown as given.
                        if (regPlatform.startsWith("app") || regPlatform.startsWith("APP")) {
                            regPlatform = "app";
                        }
                        // A null regTime makes split throw inside the try; the exception is
                        // swallowed, regTime stays null, and the isNotEmpty check below leaves
                        // regFromText unchanged.
                        try {
                            regTime = regTime.split(" ")[0];
                        } catch (Exception e) {
                        }
                        if (StringUtils.isNotEmpty(regTime) && StringUtils.isNotEmpty(regPlatform)) {
                            regFromText.setText(regTime + "注册于" + regPlatform);
                        }
                    }
                    String loginName = userInfo.getLogin_name();
                    if (StringUtils.isNotEmpty(loginName)) {
                        // The longer marker is removed first; removing the shorter one first would
                        // leave "QQ_" in front of the name.
                        loginName = loginName.replace("&$@_QQ_", "").replace("&$@_", "");
                        loginNameText.setText(loginName);
                    }
                }
                break;
            }
            case AccountApi.UPDATE_USER_INFO: {
                destroyLoading();
                if (data != null) {
                    StandardModel model = (StandardModel) data;
                    if (model.isOk()) {
                        // The cached member is updated from the field text, trimmed as in
                        // submitProfile, so it matches what was sent.
                        MemberInfo memberInfo = SharedPrefs.getMemberInfo();
                        memberInfo.setNickname(nicknameEdit.getText().toString().trim());
                        memberInfo.setQq(qqEdit.getText().toString().trim());
                        memberInfo.setBirthday(birthdayText.getText().toString().trim());
                        SharedPrefs.saveMemberInfo(memberInfo);
                        AppHelper.showToast("修改成功");
                        finish();
                    } else {
                        // A response that is not ok keeps the screen in edit mode and shows the
                        // message carried by the model.
                        AppHelper.showToast(model.getMsg());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        switch (requestCode) {
            case AccountApi.GET_USER_INFO: {
                destroyLoading();
                AppHelper.showToast(e.getMessage());
                break;
            }
            case AccountApi.UPDATE_USER_INFO: {
                destroyLoading();
                AppHelper.showToast(e.getMessage());
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
    }
}
