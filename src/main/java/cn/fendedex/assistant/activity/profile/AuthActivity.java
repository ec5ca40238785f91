/*
 * Runs a bank-card real-name verification form with two alternative paths: an SMS path (send a
 * code, then confirm it) and a small-amount path (send money, then confirm the code received). The
 * form starts on the SMS path. switchToMoneyVerify sets moneyVerifyMode and rearranges the visible
 * rows, and from then on the submit button routes to confirmMoney instead of confirmSmsCode. Bank,
 * province and city choices come from the banks, provinces and cities lists through pick dialogs,
 * while the sub-bank returns from AuthSearchBankActivity as bankName and bankCode. Every request
 * goes through FendedexHttpService with a callback built on this activity, and onAuthSuccess
 * records the result and closes the screen.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.vo.model.auth.AuthInfoModel;
import cn.fendedex.assistant.http.vo.model.auth.AuthOkMsgModel;
import cn.fendedex.assistant.http.vo.model.auth.AuthSendSmsModel;
import cn.fendedex.assistant.http.vo.model.auth.BankListModel;
import cn.fendedex.assistant.http.vo.model.auth.CityModel;
import cn.fendedex.assistant.http.vo.model.auth.ProvinceModel;
import cn.fendedex.assistant.http.vo.param.auth.AuthConfirmParam;
import cn.fendedex.assistant.http.vo.param.auth.AuthInfoParam;
import cn.fendedex.assistant.http.vo.param.auth.AuthSmsCodeParam;
import cn.fendedex.assistant.http.vo.param.auth.ConfirmMoneyParam;
import cn.fendedex.assistant.http.vo.param.auth.GetCityParam;
import cn.fendedex.assistant.http.vo.param.auth.SendMoneyParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.util.List;

public class AuthActivity extends BaseActivity {
    /**
     * Sources for the pickers: each dialog takes its item labels from one of these lists, in list
     * order. The province and city pickers open only while their list is non-null and non-empty;
     * the bank picker loads its list instead.
     */
    List<CityModel.City> cities;
    List<ProvinceModel.Province> provinces;
    List<BankListModel.Bank> banks;

    /**
     * Sub-bank name and code taken from the AuthSearchBankActivity result. They are read only by
     * the small-amount requests, where bankCode is required when bankType is 2.
     */
    String bankName;


    String bankCode;


    /**
     * Must be non-null before the sub-bank search can open, and is passed to that screen as
     * city_code.
     */
    String cityCode;


    /**
     * Bank code for the SMS path. sendSmsCode and confirmSmsCode both refuse to send while it is
     * empty.
     */
    String selectedBankCode;


    // true once the form has switched from SMS verification to small-amount verification
    private boolean moneyVerifyMode = false;

    /**
     * 0 means no bank type has been chosen and blocks both small-amount requests. The value 2
     * additionally requires a sub-bank code.
     */
    int bankType = 0;


    /**
     * Request code 16, matched in onActivityResult to recognise the sub-bank search result.
     */
    private static final int REQUEST_CODE_SUB_BANK = 0x0010;


    @Bind(R.id.tv_sub_bank)
    TextView tvSubBank;


    /**
     * ButterKnife.bind must come after setContentView, because every bound view is looked up in
     * the layout just inflated. The user-info request starts right after binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth);
        ButterKnife.bind(this);

        setTitle("实名认证");

        loadAuthInfo();
    }

    /**
     * Requests the current verification info for the uid stored in SharedPrefs. The loading
     * indicator is shown first, and the reply goes to AuthInfoCallback.
     */
    private void loadAuthInfo() {
        showLoading();
        AuthInfoParam param = new AuthInfoParam();
        param.uid = SharedPrefs.getUid();
        new FendedexHttpService(new AuthInfoCallback(this)).submit(1000, "authentication.get_user_info", param, AuthInfoModel.class);
    }

    /**
     * Uses submitCached, as the province and city loads do, while the form submissions use plain
     * submit. The bank picker calls this while banks is still empty.
     */
    private void loadBankList() {
        showLoading("加载银行列表");
        new FendedexHttpService(new BankListCallback(this)).submitCached(1000, "authentication.get_bank_code_list", new BaseParam(), BankListModel.class, 600);
    }

    final  void loadProvinces() {
        showLoading("加载省列表");
        new FendedexHttpService(new ProvinceCallback(this)).submitCached(1000, "authentication.get_province", new BaseParam(), ProvinceModel.class, 600);
    }

    /**
     * The chosen province code goes into the request, so each call fetches the city list for that
     * one province.
     */
    final void loadCities(String provinceCode) {
        GetCityParam param = new GetCityParam();
        param.province = provinceCode;
        showLoading("加载城市列表");
        new FendedexHttpService(new CityCallback(this)).submitCached(1000, "authentication.get_city", param, CityModel.class, 600);
    }

    /**
     * Fields are checked in the order name, card number, ID number, mobile, then bank. The first
     * empty one shows its own hint as the toast and nothing is sent. For example, with name and
     * card filled but ID empty, the ID field's hint appears and mobile is never checked.
     */
    private void sendSmsCode() {
        String realName = etRealName.getText().toString();
        String bankCardNo = etBankCardno.getText().toString();
        String sfzNo = etSfzNo.getText().toString();
        String mobile = etMobile.getText().toString();

        if (StringUtils.isEmpty(realName)) {
            AppHelper.showToast(etRealName.getHint().toString());
        } else if (StringUtils.isEmpty(bankCardNo)) {
            AppHelper.showToast(etBankCardno.getHint().toString());
        } else if (StringUtils.isEmpty(sfzNo)) {
            AppHelper.showToast(etSfzNo.getHint().toString());
        } else if (StringUtils.isEmpty(mobile)) {
            AppHelper.showToast(etMobile.getHint().toString());
        }else if (StringUtils.isEmpty(selectedBankCode)) {
            AppHelper.showToast(tvSelBank.getHint().toString());
        } else {
            showLoading("发送中...");
            AuthSmsCodeParam param = new AuthSmsCodeParam();
            param.uid = SharedPrefs.getUid();
            param.cust_name = realName;
            param.acct_id = bankCardNo;
            param.mobile = mobile;
            param.identity_num = sfzNo;
            param.sbank_code = selectedBankCode;
            new FendedexHttpService(new SendSmsCallback(this)).submit(1000, "authentication.get_sms_code", param, AuthSendSmsModel.class);
        }
    }

    /**
     * Repeats the SMS-path checks and adds the SMS code last, so a missing code is reported only
     * once all earlier fields are filled. The code is sent together with the same identity fields
     * rather than on its own.
     */
    private void confirmSmsCode() {
        String realName = etRealName.getText().toString();
        String bankCardNo = etBankCardno.getText().toString();
        String sfzNo = etSfzNo.getText().toString();
        String mobile = etMobile.getText().toString();
        String smsCode = etSmsCode.getText().toString();

        if (StringUtils.isEmpty(realName)) {
            AppHelper.showToast(etRealName.getHint().toString());
        } else if (StringUtils.isEmpty(bankCardNo)) {
            AppHelper.showToast(etBankCardno.getHint().toString());
        } else if (StringUtils.isEmpty(sfzNo)) {
            AppHelper.showToast(etSfzNo.getHint().toString());
        } else if (StringUtils.isEmpty(mobile)) {
            AppHelper.showToast(etMobile.getHint().toString());
        }else if (StringUtils.isEmpty(selectedBankCode)) {
                AppHelper.showToast(tvSelBank.getHint().toString());
        } else if (StringUtils.isEmpty(smsCode)) {
            AppHelper.showToast(etSmsCode.getHint().toString());
        } else {
            showLoading("提交中...");
            AuthConfirmParam param = new AuthConfirmParam();
            param.uid = SharedPrefs.getUid();
            param.cust_name = realName;
            param.acct_id = bankCardNo;
            param.mobile = mobile;
            param.identity_num = sfzNo;
            param.sbank_code = selectedBankCode;
            param.sms_code = smsCode;
            new FendedexHttpService(new AuthOkMsgCallback(this)).submit(1000, "authentication.confirm", param, AuthOkMsgModel.class);
        }
    }


    /**
     * Small-amount counterpart of sendSmsCode. It checks bankType instead of the selected bank,
     * and when bankType is 2 it also needs bankCode from the sub-bank search. The parameter names
     * differ from the SMS ones (mobile_phone, id_code). bankCode and bankName are sent as they
     * stand, so they can be null for other bank types.
     */
    private void sendMoney () {
        String realName = etRealName.getText().toString();
        String bankCardNo = etBankCardno.getText().toString();
        String sfzNo = etSfzNo.getText().toString();
        String mobile = etMobile.getText().toString();

        if (StringUtils.isEmpty(realName)) {
            AppHelper.showToast(etRealName.getHint().toString());
        } else if (StringUtils.isEmpty(bankCardNo)) {
            AppHelper.showToast(etBankCardno.getHint().toString());
        } else if (StringUtils.isEmpty(sfzNo)) {
            AppHelper.showToast(etSfzNo.getHint().toString());
        } else if (StringUtils.isEmpty(mobile)) {
            AppHelper.showToast(etMobile.getHint().toString());
        } else if (bankType == 0) {
            AppHelper.showToast(tvBankType.getHint().toString());
        } else if (bankType == 2 && StringUtils.isEmpty(bankCode)) {
            AppHelper.showToast(tvSubBank.getHint().toString());
        } else {
            showLoading("发送中...");
            SendMoneyParam param = new SendMoneyParam();
            param.uid = SharedPrefs.getUid();
            param.cust_name = realName;
            param.acct_id = bankCardNo;
            param.mobile_phone = mobile;
            param.id_code = sfzNo;
            param.bank_type = bankType;
            param.bank_code = bankCode;
            param.bank_name = bankName;
            new FendedexHttpService(new SendMoneyCallback(this)).submit(1000, "authentication.send_money", param, AuthOkMsgModel.class);
        }
    }

    /**
     * Same checks as sendMoney plus the received code from etMoneyCode. That code is read into a
     * variable named smsCode and sent as message_code.
     */
    private void confirmMoney () {
        String realName = etRealName.getText().toString();
        String bankCardNo = etBankCardno.getText().toString();
        String sfzNo = etSfzNo.getText().toString();
        String mobile = etMobile.getText().toString();
        String smsCode = etMoneyCode.getText().toString();

        if (StringUtils.isEmpty(realName)) {
            AppHelper.showToast(etRealName.getHint().toString());
        } else if (StringUtils.isEmpty(bankCardNo)) {
            AppHelper.showToast(etBankCardno.getHint().toString());
        } else if (StringUtils.isEmpty(sfzNo)) {
            AppHelper.showToast(etSfzNo.getHint().toString());
        } else if (StringUtils.isEmpty(mobile)) {
            AppHelper.showToast(etMobile.getHint().toString());
        }else if (bankType == 0) {
            AppHelper.showToast(tvBankType.getHint().toString());
        } else if (bankType == 2 && StringUtils.isEmpty(bankCode)) {
            AppHelper.showToast(tvSubBank.getHint().toString());
        } else if (StringUtils.isEmpty(smsCode)) {
            AppHelper.showToast(etMoneyCode.getHint().toString());
        }else {
            showLoading("提交中...");
            ConfirmMoneyParam param = new ConfirmMoneyParam();
            param.uid = SharedPrefs.getUid();
            param.cust_name = realName;
            param.acct_id = bankCardNo;
            param.mobile_phone = mobile;
            param.id_code = sfzNo;
            param.bank_type = bankType;
            param.bank_code = bankCode;
            param.bank_name = bankName;
            param.message_code = smsCode;
            new FendedexHttpService(new AuthResultCallback(this)).submit(1000, "authentication.confirm_money", param, AuthOkMsgModel.class);
        }
    }
    @Bind(R.id.activity_back_btn)
    ImageButton activityBackBtn;
    @Bind(R.id.activity_title)
    TextView activityTitle;
    @Bind(R.id.btn_share)
    ImageButton btnShare;
    @Bind(R.id.btn_title_bar_kefu)
    ImageButton btnTitleBarKefu;
    @Bind(R.id.layout_sell)
    LinearLayout layoutSell;
    @Bind(R.id.layout_help)
    LinearLayout layoutHelp;
    @Bind(R.id.layout_report)
    LinearLayout layoutReport;
    @Bind(R.id.image_ask)
    ImageButton imageAsk;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_sel_bank)
    TextView tvSelBank;
    @Bind(R.id.ll_sel_bank)
    LinearLayout llSelBank;
    @Bind(R.id.tv_bank_type)
    TextView tvBankType;
    @Bind(R.id.ll_bank_type)
    LinearLayout llBankType;
    @Bind(R.id.tv_sel_sheng)
    TextView tvSelSheng;
    @Bind(R.id.tv_sel_shi)
    TextView tvSelShi;
    @Bind(R.id.ll_diqu)
    LinearLayout llDiqu;
    @Bind(R.id.ll_sub_bank)
    LinearLayout llSubBank;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_bank_cardno)
    EditText etBankCardno;
    @Bind(R.id.et_sfz_no)
    EditText etSfzNo;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.tv_send_code)
    TextView tvSendCode;
    @Bind(R.id.ll_sms_code)
    LinearLayout llSmsCode;
    @Bind(R.id.et_money_code)
    EditText etMoneyCode;
    @Bind(R.id.tv_send_money)
    TextView tvSendMoney;
    @Bind(R.id.ll_money_code)
    LinearLayout llMoneyCode;
    @Bind(R.id.tv_notice_top)
    TextView tvNoticeTop;
    @Bind(R.id.tv_notice_bot)
    TextView tvNoticeBot;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.ll_main)
    LinearLayout llMain;

    /**
     * When no banks are loaded yet, a tap only starts the list request and opens no dialog.
     */
    @OnClick(R.id.tv_sel_bank)
    public void onClick_selBank(View view) {
        if (banks != null && banks.size() != 0) {
            showBankDialog();
        } else {
            loadBankList();
        }
    }

    /**
     * Item i in the dialog is banks.get(i).name, so a chosen position indexes the same bank in
     * banks. Callers must ensure banks is non-null, as onClick_selBank does before calling this.
     */
    final  void showBankDialog() {
            AlertDialog.Builder dialog = new AlertDialog.Builder(AuthActivity.this, R.style.AuthAlertDialog);
            dialog.setTitle("选择银行");
            String[] items = new String[banks.size()];
            for (int i = 0; i < banks.size(); i++) {
                items[i] = banks.get(i).name;
            }

            dialog.setItems(items, new BankSelectDialogListener(this));
            dialog.show();
    }

    /**
     * Offers two fixed choices, and the listener receives the same items array the dialog shows.
     * The view argument is unused, which lets switchToMoneyVerify call this with null.
     */
    @OnClick(R.id.tv_bank_type)
    public void onClick_selBankType(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AuthAlertDialog);
        dialog.setTitle("选择银行");
        String[] items = {"平安银行", "其他银行"};
        dialog.setItems(items, new BankTypeDialogListener(this,items));
        dialog.show();
    }

    /**
     * Does nothing and shows no message while provinces is null or empty. Labels come from
     * node_nodename in list order, so a dialog position matches the list index.
     */
    @OnClick(R.id.tv_sel_sheng)
    public void onClick_selSheng(View view) {
        if (provinces  != null && provinces.size() != 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AuthAlertDialog);
            dialog.setTitle("选择省份");
            String[] items = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                items[i] = provinces.get(i).node_nodename;
            }

            dialog.setItems(items, new ProvinceDialogListener(this));
            dialog.show();
        }
    }

    /**
     * Same guard as the province picker: nothing opens while cities is null or empty. Labels come
     * from city_areaname in list order.
     */
    @OnClick(R.id.tv_sel_shi)
    public void onClick_selShi(View view) {
        if (cities!= null && cities.size() != 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AuthAlertDialog);
            dialog.setTitle("选择城市");
            String[] items = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                items[i] = cities.get(i).city_areaname;
            }
            dialog.setItems(items, new CityDialogListener(this));
            dialog.show();
        }
    }

    /**
     * Only a null cityCode is rejected here; an empty string passes. The search screen's reply
     * arrives in onActivityResult under REQUEST_CODE_SUB_BANK.
     */
    @OnClick(R.id.tv_sub_bank)
    public void onClick_selSubBank(View view) {
        if (cityCode == null) {
            AppHelper.showToast("请选择城市");
        } else {
            Intent intent = new Intent(AuthActivity.this, AuthSearchBankActivity.class);
            intent.putExtra("city_code", cityCode);
            startActivityForResult(intent, REQUEST_CODE_SUB_BANK);
        }
    }


    @OnClick(R.id.tv_send_code)
    public void onClick_sendCode(View view) {
        sendSmsCode();
    }


    @OnClick(R.id.tv_send_money)
    public void onClick_sendMoney(View view) {
        sendMoney();
    }

    /**
     * The same button confirms either path. moneyVerifyMode, which only switchToMoneyVerify sets,
     * decides which one.
     */
    @OnClick(R.id.submit)
    public void onClick_submit(View view) {
        if (moneyVerifyMode) {
            confirmMoney();
        } else {
            confirmSmsCode();
        }
    }

    /**
     * Ignores non-OK results and other request codes. If data is null, the first getStringExtra
     * throws and the exception is swallowed, so the earlier bankName and bankCode stay in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_SUB_BANK) {
                try {
                    bankName = data.getStringExtra("name");
                    bankCode = data.getStringExtra("code");
                    tvSubBank.setText(bankName);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * The dialog is non-cancelable, so the user must answer with one of the two buttons. The texts
     * are set after show() on the inflated view, which the dialog is already displaying.
     */
    final  void showSmsFailDialog() {
        final Dialog dialog = new Dialog(AuthActivity.this, R.style.MyAlertDialog);
        View view = LayoutInflater.from(AuthActivity.this).inflate(
                R.layout.dialog_default_style, null);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        ((TextView) view.findViewById(R.id.title)).setText("提示");
        ((TextView) view.findViewById(R.id.content_text)).setText("无法发送短信验证码，是否使用小额鉴权？");
        view.findViewById(R.id.positiveButton).setOnClickListener(new DismissAndSubmitListener(this, dialog));
        view.findViewById(R.id.negativeButton).setOnClickListener(new DismissDialogListener2(this, dialog));

    }

    /**
     * The flag is set first so that any later submit goes to confirmMoney. The bank-selection and
     * SMS rows are then hidden and the bank-type and money-code rows shown. Finally the bank-type
     * picker opens straight away.
     */
    final  void switchToMoneyVerify() {
        moneyVerifyMode = true;
        llSelBank.setVisibility(View.GONE);
        llBankType.setVisibility(View.VISIBLE);
        tvNoticeTop.setText("可能您的银行卡不支持短信验证码方式，您可尝试通过小金额鉴权方式完成实名认证。");
        tvNoticeBot.setVisibility(View.GONE);
        llSmsCode.setVisibility(View.GONE);
        llMoneyCode.setVisibility(View.VISIBLE);
        onClick_selBankType(null);
    }

    /**
     * Stores the verified flag before closing. A productId passed in the launching intent is
     * returned in the result intent; otherwise RESULT_OK is returned with no data.
     */
    final void onAuthSuccess() {
        SharedPrefs.setHadAuth(true);
        AppHelper.showToast("认证成功");
        String productId = getIntent().getStringExtra("productId");
        if (productId != null) {
            Intent intent = new Intent();
            intent.putExtra("productId", productId);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }

        finish();
    }
}
