/*
 * Drives the payment page for a mobile-data order: it loads the order detail, lays out the
 * balance, pay-password and third-party payment rows, keeps the three payment checkboxes
 * consistent, and submits the payment. onCreate binds the views and asks MobileDataApi for the
 * order detail. The result comes back through onSuccess, which fills the page and applies the
 * default selections. After that, each checkbox change runs through onCheckedChanged, which
 * adjusts the other boxes and recomputes fees and amounts from the shared fields amount,
 * orderModel and the two fee ratios. Pressing pay sends a DataPayParam, and the PAY response
 * either leaves for the order list or starts the Alipay or WeChat flow.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.buy.pay.SetPayPasswordDialog;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.http.api.AlipayHelper;
import cn.fendedex.assistant.http.api.MobileDataApi;
import cn.fendedex.assistant.http.api.WechatPayHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataOrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.model.order.PayRatioModel;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataPayParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click, checkbox, HTTP and VoidCallback listener, so every response and
 * user action arrives in one of the overridden methods below.
 */
public class MobileDataPayActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, VoidCallback, HttpCallback {
    /**
     * Stays null until the ORDER_DETAIL response arrives; click handlers check it before toggling
     * anything.
     */
    private DataOrderModel orderModel;
    /**
     * Copied from orderModel in showOrderInfo and zero before that, which is also the value the
     * "nothing to pay" checks look for.
     */
    private double amount;// 订单金额
    private ColorStateList accentColors;

    private TextView title;
    private TextView phoneText;
    private TextView proPriceText;
    private RelativeLayout layoutBalance;// 使用余额layout
    private CheckBox cbUseBalance;// 是否使用余额
    private RelativeLayout layoutEnterPassword;// 输入支付密码layout
    private EditText payPasswordInput;
    private TextView forgetPasswordText;
    private TextView canUseBalanceText;
    private RelativeLayout layoutSetPayPassword;// 设置支付密码layout
    private TextView payableText;
    private TextView balanceDeductText;
    private TextView payPriceText;
    private RelativeLayout layoutNowPay;
    private CheckBox cbNowPay;
    private TextView nowPayFeeText;
    private RelativeLayout layoutAlipay;
    private CheckBox cbAlipay;
    private TextView alipayFeeText;
    private Button payButton;
    private TextView timeTipText;

    private String orderId = "";
    /**
     * Both ratios stay 0 unless the order's pay strategy names the matching way, and a ratio of 0
     * keeps the shown fee at 0.00.
     */
    private double alipayFeeRatio = 0d;
    private double nowPayFeeRatio = 0d;
    /**
     * Built with this activity as callback, so both detail and pay responses land in onSuccess or
     * onError, keyed by the api constant.
     */
    private MobileDataApi orderRequest = new MobileDataApi(this);
    /**
     * Handed to WechatPayHelper when the server picks pay type 3, while the handler below goes to
     * AlipayHelper for type 2.
     */
    private ReceivePayResult payResultReceiver = new PayResultListener(this);
    protected Handler handler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobiledata_pay);

        setTitle(getString(R.string.pay_order));
        bindViews();
        loadOrder();
    }

    /**
     * The order id comes from the "order_id" extra; the detail request answers through onSuccess.
     */
    private void loadOrder() {
        accentColors = ColorStateList.valueOf(0xfffe641e);
        // The order id must come in the "order_id" intent extra; the same id is reused later in
        // the pay request.
        orderId = getIntent().getStringExtra("order_id");
        showLoading();
        orderRequest.getOrderDetail(orderId);
    }

    private void bindViews() {
        title = (TextView) findViewById(R.id.txt_title);
        phoneText = (TextView) findViewById(R.id.txt_phone);
        proPriceText = (TextView) findViewById(R.id.txt_pro_price);
        layoutBalance = (RelativeLayout) findViewById(R.id.layout_balance);
        cbUseBalance = (CheckBox) findViewById(R.id.cb_use_balance);
        layoutEnterPassword = (RelativeLayout) findViewById(R.id.layout_enter_password);
        payPasswordInput = (EditText) findViewById(R.id.edt_pay_psw);
        forgetPasswordText = (TextView) findViewById(R.id.txt_forget_pay_psw);

        layoutBalance.setOnClickListener(this);
        cbUseBalance.setOnCheckedChangeListener(this);
        forgetPasswordText.setOnClickListener(this);
        canUseBalanceText = (TextView) findViewById(R.id.txt_can_use_balance);
        layoutSetPayPassword = (RelativeLayout) findViewById(R.id.layout_set_pay_psw);
        layoutSetPayPassword.setOnClickListener(this);
        payableText = (TextView) findViewById(R.id.txt_yingfu);
        balanceDeductText = (TextView) findViewById(R.id.txt_yue);
        payPriceText = (TextView) findViewById(R.id.txt_pay_price);
        layoutNowPay = (RelativeLayout) findViewById(R.id.layout_nowpay);
        cbNowPay = (CheckBox) findViewById(R.id.cb_nowpay);
        nowPayFeeText = (TextView) findViewById(R.id.txt_nowpay_poundage);
        layoutAlipay = (RelativeLayout) findViewById(R.id.layout_alipay);
        cbAlipay = (CheckBox) findViewById(R.id.cb_alipay);
        alipayFeeText = (TextView) findViewById(R.id.txt_alipay_poundage);
        payButton = (Button) findViewById(R.id.btn_pay);
        timeTipText = (TextView) findViewById(R.id.txt_time_tip);

        layoutNowPay.setOnClickListener(this);
        cbNowPay.setOnCheckedChangeListener(this);
        layoutAlipay.setOnClickListener(this);
        cbAlipay.setOnCheckedChangeListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int api, Object result, Object... inputParams) throws Exception {
        // The loading indicator is dismissed for every api before branching, so a PAY status other
        // than 10 or 20 simply leaves the user on this page.
        destroyLoading();
        switch (api) {
            case MobileDataApi.ORDER_DETAIL:
                // The order matters here: showOrderInfo sets amount, the visibility pass must run
                // before refreshCheckboxes because that reads row visibility, and applyPayStrategy
                // runs last so the fees shown by refreshCheckboxes with zero ratios are recomputed
                // with the real ones.
                if (result != null && result instanceof DataOrderModel) {
                    orderModel = (DataOrderModel) result;
                    showOrderInfo();
                    updatePayOptionVisibility();
                    refreshCheckboxes();
                    applyPayStrategy();
                } else {
                    // A missing or unexpected detail result sends the user to the data order list
                    // instead of showing an empty page.
                    startActivity(new Intent(this, DataOrdersActivity.class));
                    finish();
                }
                break;

            case MobileDataApi.PAY:
                if (result != null && result instanceof PayModel) {
                    PayModel payModel = (PayModel) result;
                    // Status 20 goes straight to the order list, and status 10 hands off to a
                    // third-party flow chosen by the returned pay type; any other status does
                    // nothing.
                    if (payModel.getPay_status() == 20) {
                        gotoOrderList();
                    } else if (payModel.getPay_status() == 10) {

                        // Type 2 and 3 match the pay_type values sent from onClick for the Alipay
                        // and NOWPAY boxes; any other type with status 10 also goes to the order
                        // list.
                        if (payModel.getPay_type() == 2) {
                            AlipayHelper.payByAlipay(this, handler, payModel);

                        } else if (payModel.getPay_type() == 3) {
                            WechatPayHelper.startPay(this, payResultReceiver, payModel);

                        } else {
                            gotoOrderList();
                        }
                    }
                }
                break;
        }
    }

    final void gotoOrderList() {
        startActivity(new Intent(this, DataOrdersActivity.class));
        finish();
    }

    final void backToOrderList() {
        startActivity(new Intent(this, DataOrdersActivity.class));
        finish();
    }

    /**
     * 获取支付策略
     */
    private void applyPayStrategy() {
        // Only the exact names "ALIPAY" and "NOWPAY" are used, and other names are ignored; if a
        // name repeats, the last entry's ratio wins. Fees are only recomputed when the list is
        // non-empty.
        if (orderModel.getPay_strategy() != null && orderModel.getPay_strategy().size() > 0) {
            for (PayRatioModel payRatioModel : orderModel.getPay_strategy()) {
                if (payRatioModel.getPay_way_name().equals("ALIPAY")) {
                    alipayFeeRatio = payRatioModel.getPay_fee_ratio();
                } else if (payRatioModel.getPay_way_name().equals("NOWPAY")) {
                    nowPayFeeRatio = payRatioModel.getPay_fee_ratio();
                }
            }
            updateAlipayFee();
            updateNowPayFee();
        }
    }

    /**
     * 修改支付方式复选框默认状态
     */
    private void refreshCheckboxes() {
        // Picks defaults. If nothing is selected and the balance row is visible with a pay
        // password set, balance is checked. That setChecked re-enters onCheckedChanged, which
        // calls this method again before the current call continues.
        if (!cbUseBalance.isChecked() && !cbAlipay.isChecked()
                && !cbNowPay.isChecked()
                && layoutBalance.getVisibility() == View.VISIBLE
                && SharedPrefs.getMemberInfo().isSetPayPassword()) {
            // 默认选中余额支付

            cbUseBalance.setChecked(true);

        } else if (cbUseBalance.isChecked()) {

            // Example: amount 50 and balance 30 leave 20 to pay, so a visible third-party way is
            // added, Alipay before NOWPAY. With balance 80 the balance covers everything, so both
            // third-party boxes are cleared.
            if (amount - orderModel.getUser_balance() > 0) {// 余额不够支付完整订单
                //如果还没选择非平台支付方式，默认选一个可用的

                if (!cbAlipay.isChecked() && !cbNowPay.isChecked()) {
                    if (layoutAlipay.getVisibility() == View.VISIBLE) {
                        cbAlipay.setChecked(true);

                    } else if (layoutNowPay.getVisibility() == View.VISIBLE) {
                        cbNowPay.setChecked(true);
                    }
                }

            } else {
                //余额足够支付完整订单，不需要其他支付方式
                cbAlipay.setChecked(false);
                cbNowPay.setChecked(false);
            }

            // Shows the amount the balance will actually cover, which is the smaller of order
            // amount and balance: amount 50 with balance 80 shows 50.00, and amount 50 with
            // balance 30 shows 30.00.
            canUseBalanceText.setText(StringUtils.formatPrice(
                    amount - orderModel.getUser_balance() < 0 ? amount
                            : orderModel.getUser_balance())
                    + getString(R.string.yuan));
            canUseBalanceText.setTextColor(ColorStateList.valueOf(0xffff0000));

        } else if (!cbAlipay.isChecked() && !cbNowPay.isChecked()) {

            // When the balance is not in use and no way is selected, Alipay becomes the fallback
            // choice.
            cbAlipay.setChecked(true);
        }

        // Each checkbox change above has already triggered onCheckedChanged, and this final pass
        // makes sure fees and totals match the end state.
        updateAlipayFee();
        updateNowPayFee();
        updatePayAmounts();
    }


    /**
     * 刷新应付款、支付金额等金额显示
     */
    private void updatePayAmounts() {
// 应付款
        payableText.setText("￥" + StringUtils.formatPrice(orderModel.getAmount()));
        if (cbUseBalance.isChecked()) {
            // 余额抵扣
            double deduct = amount - orderModel.getUser_balance() > 0 ? orderModel.getUser_balance() : amount;
            balanceDeductText.setText("-￥" + StringUtils.formatPrice(deduct));

            // 三方支付金额（支付 = 应付 - 抵扣）
            payPriceText.setText("￥" + StringUtils.formatPrice(amount - deduct > 0 ? amount - deduct : 0));

        } else {
            balanceDeductText.setText("-￥0.00");

            payPriceText.setText("￥" + StringUtils.formatPrice(amount));
        }
    }

    /**
     * 根据是否选择余额支付修改NOWPAY支付手续费值
     */
    private void updateNowPayFee() {
        double fee = 0d;
        double tmpAmount = 0d;
        // The fee base is only non-zero when NOWPAY is both checked and visible. With the balance
        // in use, the base is what the balance leaves over: amount 50 and balance 30 give a base
        // of 20.
        if (cbNowPay.isChecked() && layoutNowPay.getVisibility() == View.VISIBLE) {
            if (cbUseBalance.isChecked()) {
                tmpAmount = amount - orderModel.getUser_balance();
            } else {
                tmpAmount = amount;
            }
        }

        // CommonUtils.calcRebate is only called with a positive ratio; otherwise the label shows
        // 0.00.
        if (nowPayFeeRatio > 0) {
            fee = CommonUtils.calcRebate(tmpAmount, nowPayFeeRatio);
        }

        nowPayFeeText.setText(getString(R.string.shouxufei) + ":" + "￥"
                + StringUtils.formatPrice(fee));
    }

    /**
     * 根据是否选择余额支付修改支付宝手续费值
     */
    private void updateAlipayFee() {
        double fee = 0d;
        double tmpAmount = 0d;
        // Same rule as the NOWPAY fee: the base is the full amount without the balance, or amount
        // minus balance with it, and 0 when Alipay is unchecked or hidden.
        if (cbAlipay.isChecked() && layoutAlipay.getVisibility() == View.VISIBLE) {
            if (cbUseBalance.isChecked()) {
                tmpAmount = amount - orderModel.getUser_balance();
            } else {
                tmpAmount = amount;
            }
        }

        if (alipayFeeRatio > 0) {
            fee = CommonUtils.calcRebate(tmpAmount, alipayFeeRatio);
        }

        alipayFeeText.setText(getString(R.string.shouxufei) + ":" + "￥"
                + StringUtils.formatPrice(fee));
    }

    /**
     * 有账户余额且设置过密码才会显示输入支付密码界面
     */
    private void updatePayOptionVisibility() {
        // A zero or negative balance hides all balance and password rows and forces the balance
        // box off.
        if (orderModel.getUser_balance() > 0) { // 有可用余额

            layoutBalance.setVisibility(View.VISIBLE);

            // With a balance but no pay password set, the user sees the "set pay password" row
            // instead of the password field, and the balance cannot stay checked.
            if (SharedPrefs.getMemberInfo().isSetPayPassword()) {
                layoutEnterPassword.setVisibility(View.VISIBLE);
                layoutSetPayPassword.setVisibility(View.GONE);
            } else {
                layoutEnterPassword.setVisibility(View.GONE);
                cbUseBalance.setChecked(false);
                layoutSetPayPassword.setVisibility(View.VISIBLE);
            }

        } else { // 没有余额
            layoutBalance.setVisibility(View.GONE);
            layoutEnterPassword.setVisibility(View.GONE);
            cbUseBalance.setChecked(false);

            layoutSetPayPassword.setVisibility(View.GONE);
        }

        // Payment rows are only ever made visible here, one for each strategy entry named ALIPAY
        // or NOWPAY; rows for other ways keep whatever visibility the layout gives them.
        if (orderModel.getPay_strategy() != null
                && orderModel.getPay_strategy().size() > 0) {

            for (PayRatioModel payRatioModel : orderModel.getPay_strategy()) {
                if (payRatioModel.getPay_way_name().equals("ALIPAY")) {
                    layoutAlipay.setVisibility(View.VISIBLE);

                } else if (payRatioModel.getPay_way_name().equals("NOWPAY")) {
                    layoutNowPay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showOrderInfo() {
        // Caches the order amount that every fee, deduction and "nothing to pay" check below
        // reads.
        amount = orderModel.getAmount();

        ColorStateList proPriceColors = ColorStateList.valueOf(0xfffe641e);
        title.setText(orderModel.getOrder_goods_name());
        phoneText.setText(getString(R.string.shoujihao_m) + orderModel.getRecharge_mobile());

        String priceForShow = getString(R.string.yingfu_m) + "￥" + StringUtils.formatPrice(orderModel.getAmount());
        SpannableStringBuilder ssb = new SpannableStringBuilder(
                priceForShow);

        // Colors the text from offset 3 to the end, so the label from R.string.yingfu_m is
        // expected to take exactly the first three characters.
        ssb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0,
                        proPriceColors, null), 3, priceForShow.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        proPriceText.setText(ssb);
        try {
            // create_time must match yyyy-MM-dd HH:mm:ss. The deadline is 30 minutes after it.
            Date createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(orderModel.getCreate_time());
            // 下单 30 分钟后自动取消
            Date expirationTime = new Date(createTime.getTime() + 30 * 60 * 1000);
            // Minutes are zero-padded but hours are not: an order created at 08:40:00 shows 9:10.
            String tip = getString(R.string.please_at) + "(" + expirationTime.getHours()
                    + ":"
                    + (expirationTime.getMinutes() < 10 ? "0" + expirationTime.getMinutes() : expirationTime.getMinutes())
                    + ")" + getString(R.string.pay_before_that_or_auto_cancel_order);

            timeTipText.setText(tip);
        } catch (Exception e) {
            // A missing or malformed create_time only skips the deadline tip; the rest of the page
            // is already filled.
            e.printStackTrace();
        }


    }

    @Override
    public void onError(int api, Exception exception, Object... inputParams) {
        destroyLoading();

        // Any failed request, detail or pay, shows the error message and leaves for the order
        // list.
        AppHelper.showToast(exception.getMessage());
        startActivity(new Intent(this, DataOrdersActivity.class));
        finish();
    }

    @Override
    public void onRequestFinished(int api, Object... progressValues) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_balance://使用余额layout点击
                if (orderModel != null) {
                    // Tapping the row toggles its checkbox, which then goes through the same
                    // onCheckedChanged rules as a direct tap.
                    cbUseBalance.setChecked(cbUseBalance.isChecked() ? false : true);
                }
                break;

            case R.id.txt_forget_pay_psw:
                // Setting a pay password needs a bound mobile number, so users without one are
                // sent to bind it first. Otherwise the dialog gets this activity as its
                // VoidCallback.
                if (StringUtils.isEmpty(SharedPrefs.getMobile())) {
                    Intent intent = new Intent(this,
                            MoblieBindActivity.class);
                    startActivity(intent);
                } else {
                    SetPayPasswordDialog dialog = new SetPayPasswordDialog(this,
                            R.style.MyAlertDialog, this);
                    dialog.show();
                    dialog.showKeyboardDelayed();
                }
                break;

            case R.id.layout_set_pay_psw:
                if (StringUtils.isEmpty(SharedPrefs.getMobile())) {
                    Intent intent = new Intent(this,
                            MoblieBindActivity.class);

                    startActivity(intent);
                } else {
                    SetPayPasswordDialog dialog = new SetPayPasswordDialog(
                            this, R.style.MyAlertDialog, this);
                    dialog.show();
                    dialog.showKeyboardDelayed();
                }
                break;
            case R.id.layout_alipay://支付宝支付layout点击
                if (orderModel != null) {
                    cbAlipay.setChecked(cbAlipay.isChecked() ? false : true);
                }
                break;
            case R.id.layout_nowpay://NOWPAY支付layout点击
                if (orderModel != null) {
                    cbNowPay.setChecked(cbNowPay.isChecked() ? false : true);
                }
                break;
            case R.id.btn_pay:
                // The password is required only when its row is visible and the balance is
                // checked; an empty field stops here with a toast, focus and keyboard, before any
                // loading is shown.
                if (orderModel != null) {
                    //判断是否勾选使用余额预存款
                    if (this.layoutEnterPassword.getVisibility() == View.VISIBLE
                            && cbUseBalance.isChecked()
                            && (payPasswordInput.getText().toString() == null || payPasswordInput
                            .getText().toString().equals(""))) {
                        AppHelper.showToast(getString(R.string.tip_input_pay_password));
                        payPasswordInput.requestFocus();
                        InputMethodManager m = (InputMethodManager) payPasswordInput
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        m.showSoftInput(payPasswordInput, 0);
                        return;
                    }
                    showLoading(getString(R.string.request_order_pay_please_wait));
                    DataPayParam payParam = new DataPayParam();
                    payParam.setUid(SharedPrefs.getMemberInfo().getUid());
                    payParam.setOrder_id(orderId);
                    payParam.setPay_passwd(payPasswordInput.getText().toString()
                            .trim());
                    // pay_type stays 0 when neither third-party box is checked, which is the
                    // balance-only case; Alipay is tested first, though onCheckedChanged keeps the
                    // two boxes exclusive.
                    int pay_type = 0;
                    if (cbAlipay.isChecked()) {
                        pay_type = 2;
                    } else if (cbNowPay.isChecked()) {
                        pay_type = 3;
                    }
                    payParam.setPay_type(pay_type);
                    // Balance use is sent as 1 or -1, not as a boolean.
                    payParam.setUse_balance(cbUseBalance.isChecked() ? 1 : -1);
                    orderRequest.pay(payParam);
                }
                break;


            default:
                break;
        }
    }

    /**
     * 支付方式状态改变
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.cb_use_balance:
                ColorStateList accentColors = ColorStateList.valueOf(0xfffe641e);

                if (isChecked) {//选中

                    // Checking the balance without a pay password set is undone at once, and the
                    // set-password row is shown instead.
                    if (SharedPrefs.getMemberInfo().isSetPayPassword()) {
                        layoutEnterPassword.setVisibility(View.VISIBLE);
                        layoutSetPayPassword.setVisibility(View.GONE);
                    } else {
                        layoutEnterPassword.setVisibility(View.GONE);
                        cbUseBalance.setChecked(false);

                        layoutSetPayPassword.setVisibility(View.VISIBLE);
                    }

                    // Re-applies the third-party defaults now that the balance is selected, for
                    // example adding Alipay when the balance only covers part of the amount.
                    refreshCheckboxes();

                } else { //取消勾选

                    // A zero-amount order is paid wholly by balance, so unchecking is undone. The
                    // return skips the fee refresh, because the re-check already re-entered this
                    // method through the checked branch.
                    if(orderModel != null && amount == 0){ //无需支付，不能取消勾选
                        cbUseBalance.setChecked(true);
                        return;
                    }

                    layoutEnterPassword.setVisibility(View.GONE);
                    cbUseBalance.setChecked(false);

                    layoutSetPayPassword.setVisibility(View.GONE);

                    // Without the balance, some third-party way must pay, so a visible one is
                    // chosen, Alipay first.
                    if (!cbAlipay.isChecked() && !cbNowPay.isChecked()) {
                        if (layoutAlipay.getVisibility() == View.VISIBLE) {
                            cbAlipay.setChecked(true);
                        } else if (layoutNowPay.getVisibility() == View.VISIBLE) {
                            cbNowPay.setChecked(true);
                        }
                    }
                    // With the balance off, the label switches back from the covered amount to the
                    // full available balance, e.g. "(可用￥80.00)".
                    canUseBalanceText.setText("("
                            + getString(R.string.can_use) + "￥"
                            + StringUtils.formatPrice(orderModel.getUser_balance())
                            + ")");
                    canUseBalanceText.setTextColor(ColorStateList
                            .valueOf(0xff646464));
                }
                break;
            case R.id.cb_alipay:
                if (isChecked) {//选中
                    // A zero amount needs no third-party payment, so the check is reverted.
                    if (orderModel != null && amount == 0) {
                        cbAlipay.setChecked(false);

                        return;

                    } else {

                        // Alipay and NOWPAY are exclusive. When the checked balance already covers
                        // the order, for example amount 50 with balance 80, the balance is
                        // unchecked so the chosen third-party way pays the whole order.
                        cbNowPay.setChecked(false);
                        if (cbUseBalance.isChecked() && amount - orderModel.getUser_balance() <= 0) {
                            cbUseBalance.setChecked(false);
                        }
                        break;
                    }
                } else { //取消勾选
                    // This reduces to: stay unchecked if NOWPAY is checked, or if the balance is
                    // checked and covers the amount. Otherwise Alipay is re-checked, for example
                    // amount 50 with balance 30 and no NOWPAY, so the remainder still has a payer.
                    if ((cbNowPay.isChecked() || amount - orderModel.getUser_balance() <= 0)
                            && (cbNowPay.isChecked() || cbUseBalance.isChecked())) {
                        break;

                    } else {
                        cbAlipay.setChecked(true);
                        break;
                    }
                }
            case R.id.cb_nowpay:
                if (isChecked) {//选中
                    // Mirrors the Alipay rules: a zero amount reverts the check, Alipay is
                    // cleared, and a fully covering balance is unchecked.
                    if (orderModel != null && amount == 0) {
                        cbNowPay.setChecked(false);

                        return;

                    } else {
                        cbAlipay.setChecked(false);
                        if (cbUseBalance.isChecked() && amount - orderModel.getUser_balance() <= 0) {
                            cbUseBalance.setChecked(false);
                        }
                        break;
                    }
                } else { //取消勾选
                    if (orderModel != null) {
                        // Stays unchecked only if Alipay is checked, or if the balance is checked
                        // and covers the amount; otherwise NOWPAY is re-checked.
                        if ((cbAlipay.isChecked() || amount - orderModel.getUser_balance() <= 0)
                                && (cbAlipay.isChecked() || cbUseBalance.isChecked())) {
                            break;

                        } else {
                            cbNowPay.setChecked(true);
                            break;
                        }
                    }
                    // Reached only when orderModel is still null, and it skips the fee refresh,
                    // which needs the order.
                    return;
                }

            default:
                break;
        }

        // Every path that falls out of the switch ends by recomputing both fee labels and the
        // totals from the final checkbox states.
        updateAlipayFee();
        updateNowPayFee();
        updatePayAmounts();
    }

    @Override
    public void execute() {
        // Re-derives the balance and password rows from the current member info, then re-applies
        // default selections, fees and totals, so this page reflects any change to the
        // pay-password state.
        updatePayOptionVisibility();
        refreshCheckboxes();
    }
}
