/*
 * Shows a floating pay screen for one order: it loads the order by id, fills in product, price,
 * red packet, balance and third-party rows, keeps the balance, Alipay and nowpay checkboxes
 * consistent with each other, and submits a pay request. Control starts in build, which binds the
 * views and asks for the order info; onSuccess stores the order and runs the refresh chain, after
 * which the click and check-change listeners re-run parts of that chain on every user change. The
 * shared state is the loaded order, the red packet total and ids, and the two fee ratios, all read
 * by the refresh methods. Most refresh methods dereference the order and the price format, so they
 * depend on build and a successful order reply having run first. The pay reply either shows a
 * toast, refreshes the main float view, starts a chat thread or launches a transparent pay
 * activity.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import cn.fendedex.assistant.activity.buy.pay.AlipayTransparentActivity;
import cn.fendedex.assistant.activity.buy.pay.WeixinPayTransparentActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.redpacket.RedPacketSelectAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.model.order.PayRatioModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The alert is its own click, check-change and HTTP callback listener, so every bound view and
 * each API client created here reports back to this one object.
 */
public class PayOrderAlert extends FvBaseAlert implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, HttpCallback {
    /**
     * 本类实例
     */
    public static PayOrderAlert instance;
    /**
     * Text: 返回
     */
    TextView backView;
    /**
     * Text: 项目名称
     */
    TextView nameView;
    /**
     * Text: 游戏区服
     */
    TextView channelView;
    /**
     * Text: 支付价格
     */
    TextView priceView;
    /**
     * Layout: 选择红包的Layout
     */
    RelativeLayout redPacketLayout;
    /**
     * Text: 可用红包数
     */
    TextView canUseRedPacketView;
    /**
     * Text: 已选择红包数
     */
    TextView selectedNumView;
    /**
     * Layout: 选择余额
     */
    RelativeLayout balanceLayout;
    /**
     * Text: 可用余额
     */
    TextView canUseBalanceView;
    /**
     * Check: 余额
     */
    CheckBox balanceCheck;
    /**
     * Layout: 输入余额密码的Layout
     */
    RelativeLayout balancePswLayout;
    /**
     * Edit: 余额支付密码
     */
    EditText balancePswEdit;
    /**
     * Text: 忘记支付密码
     */
    TextView forgetPswView;
    /**
     * Layout: 设置余额密码的Layout
     */
    RelativeLayout setPswLayout;
    /**
     * Text: 设置支付密码的跳转按钮
     */
    TextView setPswGoView;
    /**
     * Text: 还需支付
     */
    TextView yetPayView;
    /**
     * Layout: 支付宝
     */
    RelativeLayout alipayLayout;
    /**
     * Check: 支付宝
     */
    CheckBox alipayCheck;
    /**
     * Text: 支付宝手续费
     */
    TextView alipayFeeView;
    /**
     * Layout: 现在支付
     */
    RelativeLayout nowpayLayout;
    /**
     * Check: 现在支付
     */
    CheckBox nowpayCheck;
    /**
     * Text: 现在支付手续费
     */
    TextView nowpayFeeView;
    /**
     * Button: 立即支付
     */
    Button payButton;

    /**
     * 支付请求API Client
     */
    private AppApi payRequest = new AppApi(this);
    /**
     * 获取订单信息请求码
     */
    private static final int ORDER_INFO_REQUEST_CODE = 9865;
    /**
     * 订单信息API Client
     */
    private FendedexHttpService apiClient;

    /**
     * 订单信息
     */
    private OrderModel order;
    /**
     * 选择的红包总额
     */
    private double redPacketTotal = 0;

    /**
     * 支付总额
     */
    private double payAmount = 0;

    /**
     * 商品id
     */
    private String productId = "";
    /**
     * 订单号
     */
    String orderId = "";

    /**
     * 选择的红包ID列表
     */
    private List<String> redPacketIds = new ArrayList<String>();
    /**
     * 选择的红包列表
     */
    private List<RedPacketItemModel> redPacketList;

    /**
     * 项目名称
     */
    String productName = "";

    /**
     * 支付结果处理Handler
     */
    Handler payResultHandler;
    /**
     * 订单详情Handler
     */
    private Handler orderInfoHandler;
    /**
     * 红包选择返回Handler
     */
    private Handler redPacketHandler;

    /**
     * alipay手续费比例
     */
    private double alipayFeeRatio = 0;

    /**
     * nowpay手续费比例
     */
    private double nowpayFeeRatio = 0;

    /**
     * 价格格式化实例
     */
    private DecimalFormat priceFormat;

    /**
     * Only stores state and creates the handlers; no view exists until build runs. The static
     * instance is overwritten, so it points at the most recently constructed alert.
     */
    public PayOrderAlert(Context context, String orderId) {
        super(context);
        instance = this;
        payResultHandler = new PayResultHandler(this);
        orderInfoHandler = new OrderInfoHandler(this);
        redPacketHandler = new RedPacketHandler(this);
        this.orderId = orderId;
    }

    @Override
    public void build() {
        // The layout must be inflated before bindViews, because every findViewById there reads
        // from it.
        inflateLayout(R.layout.fv_alert_pay);
        bindViews();

        // Http Client
        this.apiClient = new FendedexHttpService(this);

        // The pattern gives at least one integer digit and exactly two decimals, e.g. 5 becomes
        // "5.00" and 12.3 becomes "12.30". It must exist before requestOrderInfo, since the
        // reply's refresh chain formats prices with it.
        priceFormat = new DecimalFormat("######0.00");
        requestOrderInfo();
    }

    private void refreshPayState() {
        // Uses a fresh AppApi client whose reply is delivered to this alert's onSuccess or
        // onError.
        new AppApi(this).requestPayRatio();
    }

    /**
     * 拉取订单详情
     */
    void requestOrderInfo() {
        showToast("正在加载订单信息...");
        OrderInfoRequestParam param = new OrderInfoRequestParam();
        // The uid comes from the stored member info and the order id from the constructor.
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setOrder_id(orderId);
        // The reply comes back through onSuccess or onError under ORDER_INFO_REQUEST_CODE, parsed
        // as OrderModel.
        apiClient.submit(ORDER_INFO_REQUEST_CODE,
                "order.get_order_info", param,
                OrderModel.class);
    }

    /**
     * 绑定组件
     */
    private void bindViews() {
        // Every id looked up here must exist in fv_alert_pay, or the cast result is null and the
        // listener calls below fail.
        backView = (TextView) findViewById(R.id.txt_back);
        backView.setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.txt_name);
        channelView = (TextView) findViewById(R.id.txt_channel);
        priceView = (TextView) findViewById(R.id.txt_price);

        redPacketLayout = (RelativeLayout) findViewById(R.id.layout_select_redbag);
        canUseRedPacketView = (TextView) findViewById(R.id.txt_can_use_redbag);
        selectedNumView = (TextView) findViewById(R.id.txt_select_num);
        // Each row layout gets a click listener so tapping anywhere on the row toggles its
        // checkbox through onClick.
        redPacketLayout.setOnClickListener(this);

        balanceLayout = (RelativeLayout) findViewById(R.id.layout_select_balance);
        canUseBalanceView = (TextView) findViewById(R.id.txt_can_use_balance);
        balanceCheck = (CheckBox) findViewById(R.id.cb_balance);
        balanceLayout.setOnClickListener(this);
        // Check-change listeners fire for programmatic setChecked calls too, so every setChecked
        // elsewhere in this class re-enters onCheckedChanged.
        balanceCheck.setOnCheckedChangeListener(this);

        balancePswLayout = (RelativeLayout) findViewById(R.id.layout_enter_balance_psw);
        balancePswEdit = (EditText) findViewById(R.id.edt_balance_psw);
        forgetPswView = (TextView) findViewById(R.id.txt_forget_balance_psw);
        forgetPswView.setOnClickListener(this);

        setPswLayout = (RelativeLayout) findViewById(R.id.layout_set_balance_psw);
        setPswGoView = (TextView) findViewById(R.id.txt_set_balance_psw_go);
        setPswGoView.setOnClickListener(this);

        yetPayView = (TextView) findViewById(R.id.txt_yet_pay_num);

        alipayLayout = (RelativeLayout) findViewById(R.id.layout_alipay);
        alipayCheck = (CheckBox) findViewById(R.id.cb_alipay);
        alipayFeeView = (TextView) findViewById(R.id.txt_alipay_poundage);
        alipayLayout.setOnClickListener(this);
        alipayCheck.setOnCheckedChangeListener(this);

        nowpayLayout = (RelativeLayout) findViewById(R.id.layout_nowpay);
        nowpayCheck = (CheckBox) findViewById(R.id.cb_nowpay);
        nowpayFeeView = (TextView) findViewById(R.id.txt_nowpay_poundage);
        nowpayLayout.setOnClickListener(this);
        nowpayCheck.setOnCheckedChangeListener(this);

        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
    }

    @Override
    public void onSuccess(int requestCode, Object dataObject, Object... args)
            throws Exception {
        switch (requestCode) {
            case ORDER_INFO_REQUEST_CODE:
                if (dataObject != null && dataObject instanceof OrderModel) {
                    // The order is stored before any setChecked below, so the check-change
                    // listener these calls trigger does not return early on a null order.
                    order = (OrderModel) dataObject;
                    // A pay amount of zero means nothing is left for Alipay or nowpay, so both
                    // boxes are cleared and disabled.
                    if (order.getPay_amount() == 0) {
                        alipayCheck.setEnabled(false);
                        alipayCheck.setChecked(false);
                        nowpayCheck.setChecked(false);
                        nowpayCheck.setEnabled(false);
                    }
                    nameView.setText(order.getProduct_name());
                    channelView.setText(order.getProduct_server_info());
                    priceView.setText("￥" + order.getPay_amount());
                    ColorStateList red = ColorStateList.valueOf(0xfffe641e);
                    // With 3 usable packets the text is "可用3个"; the span runs from index 2 to the
                    // index of "个", i.e. it styles only "3".
                    String selectedStr = "可用" + order.getEnvelope_count() + "个";
                    SpannableStringBuilder selectedStyle = new SpannableStringBuilder(
                            selectedStr);
                    selectedStyle.setSpan(
                            new TextAppearanceSpan(null, 0, 0, red, null), 2,
                            selectedStr.indexOf("个"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    canUseRedPacketView.setText(selectedStyle);
                    this.productId = order.getProduct_id();
                    this.productName = order.getProduct_name();
                    // Kept separately because the red packet picker is given this amount (cast to
                    // float) when the row is tapped.
                    this.payAmount = order.getPay_amount();
                    // 免费订单默认勾选余额
                    if (order.getPay_amount() == 0)
                        balanceCheck.setChecked(true);
                    // Visibility must be refreshed before refreshBalanceState, because that method
                    // picks a default method by reading which rows are visible.
                    refreshRedPacketText();
                    setPayRatios(order.getPay_strategy());
                    refreshPayMethodVisibility();
                    refreshBalanceState();
                } else {
                    // The order stays null here, so onCheckedChanged and refreshBalanceState keep
                    // returning early.
                    hideLoading();
                }
                break;
            // 支付请求
            case AppApi.ALL_PAY:
                // Hidden first so both the success and the in-progress paths end the loading
                // state.
                hideLoading();
                if (dataObject != null && dataObject instanceof PayModel) {
                    PayModel payModel = (PayModel) dataObject;
                    // Within status 20, the second-charge flag wins over the chat flag, and the
                    // plain toast is used only when neither is set.
                    if (payModel.getPay_status() == 20) {
                        // 支付成功
                        if (payModel.isSecond_charge()) {
                            AppHelper.showToast("您的订单已支付成功，系统正在自动发货，请稍候进入游戏中去查看!");
                            AppContext.floatMain.refresh();
                        } else if (payModel.isCan_kefu_chat()) {
                            openKefuChat();
                        } else {
                            AppHelper.showToast("您的订单已支付成功，请稍候进入游戏中去查看!");
                            AppContext.floatMain.refresh();
                        }
                    } else if (payModel.getPay_status() == 10) {
                        // 正在支付中
                        if (payModel.getPay_type() == 2) {
                            // alipay
                            Intent payIntent = new Intent(getContext(),
                                    AlipayTransparentActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from AppContext.context rather than from an Activity.
                            payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle payBundle = new Bundle();
                            // Sent under the key "pay_model", so the receiving activity must read
                            // that key; putSerializable requires PayModel to be Serializable.
                            payBundle.putSerializable("pay_model", payModel);
                            payIntent.putExtras(payBundle);
                            AppContext.context.startActivity(payIntent);
                        } else if (payModel.getPay_type() == 3) {
                            // wxpay
                            Intent payIntent = new Intent(getContext(),
                                    WeixinPayTransparentActivity.class);
                            payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle payBundle = new Bundle();
                            payBundle.putSerializable("pay_model", payModel);
                            // The package of the current top task is passed along as
                            // "running_package".
                            String pName = this.getTopPackageName();
                            payIntent.putExtra("running_package", pName);
                            payIntent.putExtras(payBundle);
                            AppContext.context.startActivity(payIntent);
                        } else {
                            // Any other pay type in status 10 only gets this toast; other status
                            // values do nothing beyond hiding the loading state.
                            AppHelper.showToast("您的订单正在支付中,请稍后去订单详情查看支付情况!");
                        }
                    }

                }

                break;

            default:
                break;
        }
    }

    /**
     * Title: refresh pay views
     */
    public void refreshPayViews() {
        // Same chain as the order reply, but it does not recompute the red packet total, and it
        // dereferences the order, so it needs the order to be loaded.
        refreshRedPacketText();
        setPayRatios(order.getPay_strategy());
        refreshPayMethodVisibility();
        refreshBalanceState();
    }

    /**
     * Title: 进入客服对话界面
     */
    protected void openKefuChat() {
        // The thread is started and this method returns at once, leaving the chat work to it.
        KefuChatThread chatThread = new KefuChatThread(this);
        chatThread.start();
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        switch (requestCode) {
            case ORDER_INFO_REQUEST_CODE:
                // Failing to load the order makes the same close() call as the back button.
                hideLoading();
                // A failed order load shows the error message and closes the alert, since without
                // an order no row can be filled.
                AppHelper.showToast(e.getMessage());
                close();
                break;
            case AppApi.ALL_PAY:
                hideLoading();
                AppHelper.showToast(e.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                close();
                break;
            case R.id.layout_select_redbag:
                // The row is ignored only when the order is loaded and its order amount is zero;
                // before the order loads, tapping still opens the picker.
                if (order != null && order.getOrder_amount() == 0)
                    return;
                RedPacketSelectAlert redPacketAlert = new RedPacketSelectAlert(
                        getContext(), productId, this, redPacketIds,
                        (float) payAmount, orderId);
                openAlert(redPacketAlert);
                break;
            case R.id.layout_select_balance:
                // Toggling through setChecked lets onCheckedChanged apply its rules, which may
                // undo the change at once, e.g. for a free order.
                balanceCheck.setChecked(balanceCheck.isChecked() ? false : true);
                break;
            case R.id.txt_forget_balance_psw:
                // The forget-password link and the set-password link open the same alert.
                openAlert(new PayPasswordAlert(getContext(), this));
                break;
            case R.id.txt_set_balance_psw_go:
                openAlert(new PayPasswordAlert(getContext(), this));
                break;
            case R.id.layout_alipay:
                alipayCheck
                        .setChecked(alipayCheck.isChecked() ? false : true);
                break;
            case R.id.layout_nowpay:
                nowpayCheck.setChecked(nowpayCheck.isChecked() ? false : true);
                break;
            case R.id.btn_pay:
                // A password is only required when balance is used on an order that is not loaded
                // or costs more than zero; free orders go straight to the request.
                if (balanceCheck.isChecked() && (order == null || order.getPay_amount() > 0)) {
                    if (balancePswEdit.getText().toString() == null
                            || balancePswEdit.getText().toString().equals("")) {
                        AppHelper.showToast("请输入支付密码");
                        balancePswEdit.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) balancePswEdit
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        // When the password is missing, focus and the soft keyboard are moved to
                        // the field and the request is not sent.
                        inputManager.showSoftInput(balancePswEdit, 0);
                        break;
                    }
                }
                showToast("正在提交支付申请,请稍候...");
                OrderPayParam payParam = new OrderPayParam();
                payParam.setUid(SharedPrefs.getMemberInfo().getUid());
                payParam.setOrder_id(orderId);
                // The password text is sent even when empty; the balance flag below tells the
                // server whether balance is used.
                payParam.setPay_passwd(balancePswEdit.getText().toString());
                // The pay type is 2 for the Alipay box, 3 for the nowpay box and 0 when neither is
                // on (balance and/or red packets only). onSuccess reads the same 2 and 3 back to
                // choose which activity to open.
                int pTp = 0;
                if (alipayCheck.isChecked())
                    pTp = 2;
                else if (nowpayCheck.isChecked())
                    pTp = 3;
                payParam.setPay_type(pTp);
                payParam.setRedenvelop(this.redPacketIds);
                // Both flags use 1 for yes and -1 for no; red packets count as used whenever at
                // least one id is selected.
                payParam.setUse_balance(balanceCheck.isChecked() ? 1 : -1);
                payParam.setUse_redenvelop(redPacketIds.size() > 0 ? 1 : -1);
                // The reply comes back under AppApi.ALL_PAY in onSuccess or onError.
                payRequest.requestAllPay(payParam);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // No rule can be applied before the order is loaded, so changes made then are left as they
        // are and no fees are computed.
        if (order == null)
            return;
        switch (cb.getId()) {
            case R.id.cb_balance:
                // Each setChecked inside this switch re-enters this method for the changed box
                // before the outer call finishes; the outer call then still reaches the fee and
                // amount refresh at the end.
                ColorStateList red = ColorStateList.valueOf(0xfffe641e);

                if (isChecked) {
                    // Example: pay 30 with red packets worth 30 leaves 0, so balance is refused
                    // with a toast and unchecked again.
                    if (redPacketTotal > 0
                            && order.getPay_amount() - redPacketTotal <= 0) {
                        AppHelper.showToast("您选中的红包已足够支付订单金额,如果您需要选择其他支付方式，请先取消使用红包！");
                        balanceCheck.setChecked(false);
                        return;
                    }

                    // Members with a pay password see the password field; others see the link to
                    // set one.
                    if (SharedPrefs.getMemberInfo().isSetPayPassword()) {
                        balancePswLayout.setVisibility(View.VISIBLE);
                        setPswLayout.setVisibility(View.GONE);
                    } else {
                        balancePswLayout.setVisibility(View.GONE);
                        setPswLayout.setVisibility(View.VISIBLE);
                    }

                    refreshBalanceState();
                } else {
                    // 免费订单
                    if (order != null && order.getPay_amount() == 0) {
                        balanceCheck.setChecked(true);
                        return;
                    }
                    balancePswLayout.setVisibility(View.GONE);
                    setPswLayout.setVisibility(View.GONE);
                    // When something is still owed after red packets, the first visible
                    // third-party method is checked if none is, and the balance text goes back to
                    // the "(可用￥…)" form, e.g. 12.5 becomes "(可用￥12.50)".
                    if (order.getPay_amount() - redPacketTotal > 0) {
                        if (!alipayCheck.isChecked() && !nowpayCheck.isChecked()) {
                            if (alipayLayout.getVisibility() == View.VISIBLE)
                                alipayCheck.setChecked(true);
                            else if (nowpayLayout.getVisibility() == View.VISIBLE)
                                nowpayCheck.setChecked(true);
                        }

                        this.canUseBalanceView.setText("(可用￥"
                                + priceFormat.format(order.getUser_balance())
                                + ")");
                        ColorStateList gray = ColorStateList.valueOf(0xff646464);
                        this.canUseBalanceView.setTextColor(gray);
                    } else {
                        // Red packets cover the whole amount, so no third-party method is kept.
                        alipayCheck.setChecked(false);
                        nowpayCheck.setChecked(false);
                    }
                }
                break;
            case R.id.cb_alipay:
                if (isChecked) {
                    // A free order can never use Alipay, so the check is reverted.
                    if (order != null && order.getPay_amount() == 0) {
                        alipayCheck.setChecked(false);
                        return;
                    }
                    if (redPacketTotal > 0
                            && order.getPay_amount() - redPacketTotal <= 0) {
                        AppHelper.showToast("您选中的红包已足够支付订单金额,如果您需要选择其他支付方式，请先取消使用红包！");
                        alipayCheck.setChecked(false);
                        return;
                    }
                    // The two third-party methods exclude each other.
                    nowpayCheck.setChecked(false);
                    // Example: pay 50, balance 60, no packets gives -10, so balance alone would
                    // cover it and is unchecked while Alipay is chosen.
                    if (balanceCheck.isChecked()
                            && order.getPay_amount()
                            - order.getUser_balance() - redPacketTotal <= 0) {
                        balanceCheck.setChecked(false);
                    }
                } else {
                    // && binds tighter than ||, so Alipay is re-checked when nowpay is off and
                    // either balance plus packets fall short, or balance is off and packets fall
                    // short. Example: pay 50, balance 20, no packets, nowpay off gives 30 > 0, so
                    // unchecking is undone.
                    if (!nowpayCheck.isChecked() && order.getPay_amount()
                            - order.getUser_balance() - redPacketTotal > 0
                            || !nowpayCheck.isChecked() && !balanceCheck.isChecked()
                            && order.getPay_amount() - redPacketTotal > 0)
                        alipayCheck.setChecked(true);
                }
                break;
            case R.id.cb_nowpay:
                if (isChecked) {
                    // Same rules as the Alipay case with the two boxes swapped.
                    if (order != null && order.getPay_amount() == 0) {
                        nowpayCheck.setChecked(false);
                        return;
                    }
                    if (redPacketTotal > 0
                            && order.getPay_amount() - redPacketTotal <= 0) {
                        AppHelper.showToast("您选中的红包已足够支付订单金额,如果您需要选择其他支付方式，请先取消使用红包！");
                        nowpayCheck.setChecked(false);
                        return;
                    }
                    alipayCheck.setChecked(false);
                    if (balanceCheck.isChecked()
                            && order.getPay_amount()
                            - order.getUser_balance() - redPacketTotal <= 0) {
                        balanceCheck.setChecked(false);
                    }
                } else {
                    // Nowpay is re-checked under the mirror of the Alipay condition, with the
                    // Alipay box in place of the nowpay box.
                    if (!alipayCheck.isChecked() && order.getPay_amount()
                            - order.getUser_balance() - redPacketTotal > 0
                            || !alipayCheck.isChecked() && !balanceCheck.isChecked()
                            && order.getPay_amount() - redPacketTotal > 0)
                        nowpayCheck.setChecked(true);
                }
                break;
            default:
                break;
        }

        // Fees and the remaining amount are recomputed after every check change, whichever box
        // changed.
        refreshAlipayFee();
        refreshNowpayFee();

        refreshPayAmountText();
    }


    public void setRedPackets(List<RedPacketItemModel> selectedList) {
        // The total must be recomputed before the refreshes, because each of them reads
        // redPacketTotal; refreshPayAmountText also reads the order, so the order must be loaded
        // first.
        this.redPacketList = selectedList;
        computeRedPacketTotal();
        refreshRedPacketText();
        refreshPayAmountText();
        refreshBalanceState();

    }

    public Handler getOrderInfoHandler() {
        return orderInfoHandler;
    }

    /**
     * Title: refresh alipay fee
     */
    private void refreshAlipayFee() {
        // The fee base is what Alipay has to cover: pay amount minus packets, minus balance too
        // when balance is checked, and 0 when Alipay is off or its row is hidden. Example: pay
        // 100, packets 10 gives 90, or 60 with a balance of 30 checked.
        double balance = 0;
        if (alipayCheck.isChecked() && alipayLayout.getVisibility() == View.VISIBLE) {
            if (balanceCheck.isChecked())
                balance = order.getPay_amount() - redPacketTotal
                        - order.getUser_balance();
            else
                balance = order.getPay_amount() - redPacketTotal;
        }
        // A ratio of 0 or less gives no fee without calling CommonUtils.calcRebate.
        double fee = alipayFeeRatio > 0 ? CommonUtils.calcRebate(balance,
                alipayFeeRatio) : 0;
        alipayFeeView.setText("手续费:￥" + priceFormat.format(fee));
    }

    /**
     * Title: refresh nowpay fee
     */
    private void refreshNowpayFee() {
        // Same base rule as the Alipay fee, applied to the nowpay box and row.
        double balance = 0;
        if (nowpayCheck.isChecked() && nowpayLayout.getVisibility() == View.VISIBLE) {
            if (balanceCheck.isChecked())
                balance = order.getPay_amount() - redPacketTotal
                        - order.getUser_balance();
            else
                balance = order.getPay_amount() - redPacketTotal;
        }
        double fee = nowpayFeeRatio > 0 ? CommonUtils.calcRebate(
                balance, nowpayFeeRatio) : 0;
        nowpayFeeView.setText("手续费:￥" + priceFormat.format(fee));
    }

    /**
     * Title: refresh balance view
     */
    private void refreshBalanceState() {
        // The order is read throughout, so nothing happens until it is loaded.
        if (order == null)
            return;

        if (order.getPay_amount() - redPacketTotal > 0) {
            // If nothing is chosen and the balance row is visible, balance is checked; that fires
            // onCheckedChanged, which calls this method again with balance on.
            if (!balanceCheck.isChecked() && !alipayCheck.isChecked()
                    && !nowpayCheck.isChecked() && balanceLayout.getVisibility() == View.VISIBLE)
                balanceCheck.setChecked(true);
            else if (balanceCheck.isChecked()) {
                // Balance checked but short: a visible third-party method is added if none is on;
                // balance enough: both third-party methods are cleared.
                if (order.getPay_amount() - redPacketTotal
                        - order.getUser_balance() > 0) {
                    if (!alipayCheck.isChecked()
                            && !nowpayCheck.isChecked()) {
                        if (alipayLayout.getVisibility() == View.VISIBLE)
                            alipayCheck.setChecked(true);
                        else if (nowpayLayout.getVisibility() == View.VISIBLE)
                            nowpayCheck.setChecked(true);
                    }
                } else {
                    alipayCheck.setChecked(false);
                    nowpayCheck.setChecked(false);
                }

                if (order.getPay_amount() - redPacketTotal > 0) {
                    // The amount of balance actually used is the remaining amount when the balance
                    // exceeds it, else the whole balance. Example: pay 50, packets 10, balance 60
                    // shows "40.00元"; with balance 25 it shows "25.00元".
                    double balance2 = order.getPay_amount() - redPacketTotal
                            - order.getUser_balance() < 0 ? order
                            .getPay_amount() - redPacketTotal : order
                            .getUser_balance();
                    this.canUseBalanceView.setText(priceFormat
                            .format(balance2) + "元");
                    ColorStateList red = ColorStateList.valueOf(0xffff0000);
                    this.canUseBalanceView.setTextColor(red);
                } else {
                    this.canUseBalanceView.setText("(可用￥"
                            + priceFormat.format(order.getUser_balance())
                            + ")");
                    ColorStateList gray = ColorStateList.valueOf(0xff646464);
                    this.canUseBalanceView.setTextColor(gray);
                }
            } else {
                // Reached when balance is off and either a method is already on or the balance row
                // is hidden. It falls back to the first visible method.
                if (!alipayCheck.isChecked() && !nowpayCheck.isChecked()) {
                    if (alipayLayout.getVisibility() == View.VISIBLE)
                        alipayCheck.setChecked(true);
                    else if (nowpayLayout.getVisibility() == View.VISIBLE)
                        nowpayCheck.setChecked(true);
                }
            }
        } else {
            // 免费订单默认勾选余额
            if (order.getPay_amount() == 0)
                balanceCheck.setChecked(true);
        }

        // 计算手续费
        refreshAlipayFee();
        refreshNowpayFee();
        refreshPayAmountText();
    }

    /**
     * 刷新支付总额文字
     */
    private void refreshPayAmountText() {
        // 还需支付
        ColorStateList red = ColorStateList.valueOf(0xfffe641e);
        String yetStr = "";
        // The remaining amount is clamped at 0. Example: pay 100, packets 20, balance 50 checked
        // gives "30.00"; with balance 90 it gives "0.00".
        if (balanceCheck.isChecked()) {
            yetStr = "还需支付:￥";
            yetStr += priceFormat.format(order.getPay_amount()
                    - redPacketTotal - order.getUser_balance() > 0 ? order
                    .getPay_amount()
                    - redPacketTotal - order.getUser_balance() : 0);
            yetStr += "元";
        } else {
            yetStr = "还需支付:￥" + priceFormat.format(order.getPay_amount() - redPacketTotal > 0 ? order
                    .getPay_amount() - redPacketTotal : 0);
            yetStr += "元";
        }

        SpannableStringBuilder yetPayStyle = new SpannableStringBuilder(yetStr);
        // "还需支付:￥" has the ￥ at index 5, so the span styles from ￥ through the amount and "元".
        yetPayStyle.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), 5,
                yetStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        yetPayView.setText(yetPayStyle);
    }

    /**
     * 计算红包总额
     */
    private void computeRedPacketTotal() {
        // Resetting first keeps repeated calls from adding up, and clear() empties the same list
        // object that was handed to the red packet picker and is sent as the red packet ids.
        redPacketTotal = 0;
        redPacketIds.clear();

        // A null or empty list leaves the total at 0 and no ids; every entry is added, duplicates
        // included.
        if (redPacketList != null && redPacketList.size() > 0) {
            for (RedPacketItemModel redPacket : redPacketList) {
                redPacketIds.add(redPacket.getId());
                redPacketTotal += redPacket.getDenomination();
            }
        }

    }

    /**
     * Title: refresh red bag count text
     */
    private void refreshRedPacketText() {
        ColorStateList yellow = ColorStateList.valueOf(0xfffe641e);
        SpannableStringBuilder selectedStyle;
        // A null list counts as zero selected.
        int selectedNum = redPacketList != null ? redPacketList.size() : 0;
        if (selectedNum > 0) {
            // Example: 2 packets worth 15 gives "已选2个(抵扣￥15.00)"; the first span covers index 2 to
            // 3, the count, and the second starts after "抵扣￥" at index 8 and ends at 13, just
            // before ")".
            String selectedStr = "已选" + selectedNum + "个("
                    + "抵扣￥" + priceFormat.format(redPacketTotal) + ")";
            selectedStyle = new SpannableStringBuilder(selectedStr);
            selectedStyle.setSpan(new TextAppearanceSpan(null, 0, 0, yellow,
                    null), 2, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            selectedStyle.setSpan(new TextAppearanceSpan(null, 0, 0, yellow,
                    null), selectedStr.indexOf("抵扣￥") + "抵扣￥".length(), selectedStr
                    .indexOf("抵扣￥") + "抵扣￥".length()
                    + priceFormat.format(redPacketTotal).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            String selectedStr = "已选" + selectedNum + "个";
            selectedStyle = new SpannableStringBuilder(selectedStr);
            selectedStyle.setSpan(new TextAppearanceSpan(null, 0, 0, yellow,
                    null), 2, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        selectedNumView.setText(selectedStyle);
    }

    /**
     * 读取手续费比例
     *
     * @param pay_strategy
     *            PAYRATIO LIST
     */
    public void setPayRatios(List<PayRatioModel> pay_strategy) {
        // A null list leaves both ratios unchanged. Names must match "ALIPAY" or "NOWPAY" exactly,
        // others are skipped, and a later entry for the same name overwrites an earlier one.
        if (pay_strategy != null) {
            for (PayRatioModel payRatio : pay_strategy) {
                if (payRatio.getPay_way_name().equals("ALIPAY"))
                    alipayFeeRatio = payRatio.getPay_fee_ratio();
                else if (payRatio.getPay_way_name().equals("NOWPAY"))
                    nowpayFeeRatio = payRatio.getPay_fee_ratio();
            }

            // The fee texts are redrawn right away so they use the new ratios.
            refreshAlipayFee();
            refreshNowpayFee();
        }
    }

    /**
     * Title: refresh payment visibility
     */
    private void refreshPayMethodVisibility() {
        // The balance row is shown when the user has a balance or the order is free; its password
        // rows only appear while something is still owed after red packets.
        if (order.getUser_balance() > 0 || order.getPay_amount() == 0) {
            balanceLayout.setVisibility(View.VISIBLE);
            if (order.getPay_amount() - redPacketTotal > 0) {
                if (SharedPrefs.getMemberInfo().isSetPayPassword()) {
                    balancePswLayout.setVisibility(View.VISIBLE);
                    setPswLayout.setVisibility(View.GONE);
                } else {
                    balancePswLayout.setVisibility(View.GONE);
                    setPswLayout.setVisibility(View.VISIBLE);
                }
            } else {
                balancePswLayout.setVisibility(View.GONE);
                setPswLayout.setVisibility(View.GONE);
            }
        } else {
            balanceLayout.setVisibility(View.GONE);
            balancePswLayout.setVisibility(View.GONE);
            setPswLayout.setVisibility(View.GONE);
        }

        // Without a strategy list, the third-party rows keep whatever visibility the layout gave
        // them.
        if (order.getPay_strategy() == null || order.getPay_strategy().size() <= 0)
            return;

        // Rows are only ever made visible here, never hidden, so a method missing from the list
        // keeps its previous visibility.
        for (PayRatioModel payMethod : order.getPay_strategy()) {
            if (payMethod.getPay_way_name().equals("ALIPAY"))
                alipayLayout.setVisibility(View.VISIBLE);
            else if (payMethod.getPay_way_name().equals("NOWPAY"))
                nowpayLayout.setVisibility(View.VISIBLE);
        }
    }

    private String getTopPackageName() {
        ActivityManager.RunningTaskInfo info;
        ActivityManager manager = (ActivityManager) AppContext.context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, and its top activity's package is returned; the name is also
        // printed to standard output.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);
        info = runningTaskInfos.get(0);
        String activityName = info.topActivity.getPackageName();
        System.out.println("top package: " + activityName);
        return activityName;
    }
}
