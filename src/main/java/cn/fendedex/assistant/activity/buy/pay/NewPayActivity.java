package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.redpacket.RedPacketSelectActivity;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.http.api.AlipayHelper;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.api.WechatPayHelper;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.model.order.PayRatioModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.service.DownLoadReciver;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The same instance is the click listener for every clickable row and the check-change listener
 * for all five checkboxes, so both dispatch on view ids in onClick and onCheckedChanged.
 */
public class NewPayActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PayPasswordCallback {

    // 自定义控件定义
    // 窗口顶部头部的控件定义
    private ImageButton backButton;
    private TextView titleText;
    // 中间主要展示订单信息的控件定义
    private TextView productNameText;
    private TextView gameNameText;
    private TextView channelText;
    private TextView priceText;
    private TextView fkdbPriceText;
    private TextView timeTipText;
    // 游戏图标
    private SimpleDraweeView gameIcon;
    private TextView originalPriceText;
    private TextView discountText;
    private TextView discountTipText;
    private TextView serverText;
    private TextView roleNameText;
    // 抵扣信息详情
    private RelativeLayout redBagLayout;
    private TextView canUseRedBagNum;
    private TextView selectedRedBagNum;
    private RelativeLayout balanceLayout;
    private TextView canUseBalanceText;
    /**
     * Its checked state decides whether the balance is subtracted in every amount calculation;
     * unchecking it through setChecked also runs the cb_use_balance branch of onCheckedChanged.
     */
    private CheckBox useBalanceCheck;
    private RelativeLayout passwordLayout;
    /**
     * Its text is sent as pay_passwd by both pay branches in onClick, whether or not balance is in
     * use.
     */
    private EditText payPasswordInput;
    private TextView forgetPayPasswordText;
    private RelativeLayout setPayPasswordLayout;
    private LinearLayout fkdbLayout;
    private CheckBox fkdbCheck;
    private TextView fkdbTitleText;
    private TextView fkdbTipText;
    private LinearLayout fkdbCheckLayout;
    // 支付方式选择
    private TextView payableText;
    private TextView redBagText;
    private TextView balanceText;
    private TextView payPriceText;
    private TextView otherPayWayText;
    private RelativeLayout nowPayLayout;
    /**
     * nowPayCheck, alipayCheck and cardPayCheck form one group: checking any of them in
     * onCheckedChanged unchecks the other two, so at most one external pay way stays selected.
     */
    private CheckBox nowPayCheck;
    private TextView nowPayPoundageText;
    private RelativeLayout alipayLayout;
    private CheckBox alipayCheck;
    private TextView alipayPoundageText;
    private RelativeLayout cardPayLayout;
    private CheckBox cardPayCheck;
    private TextView cardPayPoundageText;
    private Button payButton;
    
    /** 最终选中的红包列表 */
    private List<RedPacketItemModel> redPackets;
    
    /** 拆分的所有红包金额的总和 */
    private double redPacketTotal = 0.0d;
    /** 拆分的红包的id集合 */
    private List<String> redPacketIds = new ArrayList<String>();
    
    
    /** 当前页面使用的是订单模型 */
    OrderModel order;
    /**
     * Filled from the ORDER_ID_EXTRA extra in initData; getStringExtra gives null when the extra
     * is absent. It is used for every order reload and sent as order_id in the pay parameters.
     */
    String orderId = "";
    
    /** 实际需要支付的金额 */
    private double orderTotal;

    // 定义高亮显示的颜色
    private ColorStateList highlightColor;
    /**
     * Replaced by the NOCARD pay_fee_ratio in applyPayRatios and passed to OrderPayCardActivity as
     * the "fee" extra.
     */
    private double cardFee = 94.0d;
    /**
     * Zero or below means no Alipay fee: refreshAlipayPoundage then shows 0 without calling
     * CommonUtils.calcRebate.
     */
    private double alipayFeeRatio = 0.0d;
    /**
     * Same rule as alipayFeeRatio, applied by refreshNowPayPoundage.
     */
    private double nowPayFeeRatio = 0.0d;
    
    /**
     * Assigned in the constructor, so it always refers to the most recently constructed instance;
     * being weak, it does not keep that activity from being garbage collected.
     */
    public static WeakReference<Activity> activityRef;

    public static DownLoadReciver downLoadReciver;
    /**
     * Stays empty until canLaunchGame finds a package for the game, then is passed to every
     * CoinPaySuccessDialog this activity opens.
     */
    private String packageCode = "";
    
    public static final int REQUEST_CODE_NONE = 1;
    public static final int REQUEST_CODE_PAY = 2;

    /**
     * Key read in initData; callers put the order id under it.
     */
    public static final String ORDER_ID_EXTRA = "order_id";

    Handler handler;
    /**
     * Passed to AlipayHelper.payByAlipay in submitPayModel.
     */
    protected Handler callbackHandler;
    /**
     * Passed to WechatPayHelper.startPay in submitPayModelByResult.
     */
    private ReceivePayResult payResultCallback;
    /**
     * Created in initData, so it is null until onCreate has run; all order reloads and pay
     * requests go through it.
     */
    OrderPayPresenter orderPresenter;

    /**
     * All three handlers are built at construction, before onCreate, and each receives this
     * activity.
     */
    public NewPayActivity() {
        activityRef = new WeakReference(this);
        handler = new PayStatusHandler(this);
        callbackHandler = new AlipayResultHandler(this);
        payResultCallback = new WeixinPayResultHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        initViews();
        initData();
    }

    /**
     * Looks up views and attaches listeners. The fkdb row's click listener is attached later, in
     * bindOrderInfo, and only when the order has fkdb info.
     */
    private void initViews() {
        // 定义窗口的头部定义的控件
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        titleText = (TextView) findViewById(R.id.activity_title);

        backButton.setOnClickListener(this);
        titleText.setText(R.string.pay_order);
        // 定义窗口中主要展示订单的信息
        productNameText = (TextView) findViewById(R.id.txt_pro_name);
        gameNameText = (TextView) findViewById(R.id.txt_game_name);
        channelText = (TextView) findViewById(R.id.txt_game_channle);
        priceText = (TextView) findViewById(R.id.txt_pro_price);
        fkdbLayout = (LinearLayout) findViewById(R.id.layout_yyg);
        fkdbCheck = (CheckBox) findViewById(R.id.cb_yyg);
        fkdbTitleText = (TextView) findViewById(R.id.txt_yyg_desc);
        fkdbCheckLayout = (LinearLayout) findViewById(R.id.layout_check_yyg);
        // Attached before bindOrderInfo sets the box, so that setChecked call already runs the
        // cb_yyg branch of onCheckedChanged.
        fkdbCheck.setOnCheckedChangeListener(this);

        fkdbTipText = (TextView) findViewById(R.id.txt_yyg_tip);
        fkdbTipText.setOnClickListener(this);
        fkdbPriceText = (TextView) findViewById(R.id.txt_fkdb_price);
        timeTipText = (TextView) findViewById(R.id.txt_time_tip);

        redBagLayout = (RelativeLayout) findViewById(R.id.layout_redbag);
        canUseRedBagNum = (TextView) findViewById(R.id.txt_can_use_num);
        selectedRedBagNum = (TextView) findViewById(R.id.txt_select_num);
        redBagLayout.setOnClickListener(this);
        balanceLayout = (RelativeLayout) findViewById(R.id.layout_balance);
        canUseBalanceText = (TextView) findViewById(R.id.txt_can_use_balance);
        useBalanceCheck = (CheckBox) findViewById(R.id.cb_use_balance);

        balanceLayout.setOnClickListener(this);
        useBalanceCheck.setOnCheckedChangeListener(this);

        passwordLayout = (RelativeLayout) findViewById(R.id.layout_enter_password);
        payPasswordInput = (EditText) findViewById(R.id.edt_pay_psw);
        forgetPayPasswordText = (TextView) findViewById(R.id.txt_forget_pay_psw);
        forgetPayPasswordText.setOnClickListener(this);

        setPayPasswordLayout = (RelativeLayout) findViewById(R.id.layout_set_pay_psw);
        setPayPasswordLayout.setOnClickListener(this);

        payPriceText = (TextView) findViewById(R.id.txt_pay_price);
        otherPayWayText = (TextView) findViewById(R.id.txt_other_pay_way);
        nowPayLayout = (RelativeLayout) findViewById(R.id.layout_nowpay);
        nowPayCheck = (CheckBox) findViewById(R.id.cb_nowpay);
        nowPayPoundageText = (TextView) findViewById(R.id.txt_nowpay_poundage);

        nowPayLayout.setOnClickListener(this);
        nowPayCheck.setOnCheckedChangeListener(this);
        
        
        alipayLayout = (RelativeLayout) findViewById(R.id.layout_alipay);
        alipayCheck = (CheckBox) findViewById(R.id.cb_alipay);
        alipayPoundageText = (TextView) findViewById(R.id.txt_alipay_poundage);
        
        alipayLayout.setOnClickListener(this);
        alipayCheck.setOnCheckedChangeListener(this);
        
        cardPayLayout = (RelativeLayout) findViewById(R.id.layout_card_pay);
        cardPayCheck = (CheckBox) findViewById(R.id.cb_card_pay);
        cardPayPoundageText = (TextView) findViewById(R.id.txt_card_pay_poundage);

        cardPayLayout.setOnClickListener(this);
        cardPayCheck.setOnCheckedChangeListener(this);
        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        // 游戏的图标
        gameIcon = (SimpleDraweeView) findViewById(R.id.img_game_icon);
        originalPriceText = (TextView) findViewById(R.id.txt_org_price);
        serverText = (TextView) findViewById(R.id.txt_game_service);
        roleNameText = (TextView) findViewById(R.id.txt_game_acter);
        discountText = (TextView) findViewById(R.id.txt_dis);
        discountTipText = (TextView) findViewById(R.id.txt_dis_tip);
        payableText = (TextView) findViewById(R.id.txt_yingfu);
        redBagText = (TextView) findViewById(R.id.txt_hongbao);
        balanceText = (TextView) findViewById(R.id.txt_yue);
    }

    private void initData() {
        // 设置高亮
        highlightColor = ColorStateList.valueOf(-105442);
        // 首先获取从其他页面跳来的订单id
        orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
        
        // 另外也可能包含选择好的红包item
        redPackets = (List<RedPacketItemModel>) getIntent().getSerializableExtra("redPacketItemList");
        // Summed before the order loads, so red packets preselected under "redPacketItemList"
        // already count when bindOrderInfo and the refresh methods first compute amounts. A
        // missing extra leaves redPackets null and the totals at zero.
        sumRedPackets();
        
        orderPresenter = new OrderPayPresenter(this);
        showLoading(NewPayActivity.this.getString(R.string.order_loading_please_wait));
        // destroyLoading in onOrderLoaded, and in each code onPayError handles, hides the
        // indicator shown just before this.
        orderPresenter.requestOrderInfo(orderId);
    }

    /**
     * Rebuilds redPacketTotal and redPacketIds from redPackets, clearing them first so repeated
     * calls never double count. Example: packets with ids a and b and denominations 5 and 10 give
     * redPacketTotal 15 and ids [a, b]; a null or empty list gives 0 and no ids.
     */
    private void sumRedPackets() {
        redPacketTotal = 0.0d;
        redPacketIds.clear();
        if (redPackets != null && redPackets.size() > 0) {
            for (RedPacketItemModel red : redPackets) {
                redPacketIds.add(red.getId());
                redPacketTotal += red.getDenomination();
            }
        }
    }

    /**
     * CheckBox的点击事件中定义
     */
    
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // A setChecked call inside a branch runs this method again for that box before the outer
        // call continues. Any branch that does not return early ends with the fee and price
        // refreshes after the switch.
        switch (view.getId()) {
        case R.id.cb_use_balance:
            ColorStateList red = ColorStateList.valueOf(-105442);

            if (isChecked) {
                // Balance is refused when red packets alone cover the total. Example: orderTotal
                // 20 and redPacketTotal 25 give 20 - 25 = -5 <= 0, so a toast appears and the box
                // is unchecked. The zero-total case is handled by the unchecked branch instead,
                // because this test requires orderTotal > 0.
                if (redPacketTotal > 0 && orderTotal > 0 && orderTotal - redPacketTotal <= 0) {
                    AppHelper.showToast(getString(R.string.redpack_enough_choose_other_pay_way));
                    useBalanceCheck.setChecked(false);
                    return;
                }

                // Balance can be used only once a pay password is set. Otherwise the box is
                // unchecked and the set-password row is offered.
                if (SharedPrefs.getMemberInfo().isSetPayPassword()) {
                    passwordLayout.setVisibility(View.VISIBLE);
                    setPayPasswordLayout.setVisibility(View.GONE);
                } else {
                    passwordLayout.setVisibility(View.GONE);
                    useBalanceCheck.setChecked(false);
                    // Set after the setChecked(false) above, because that nested call hides this
                    // row in the unchecked branch; this order leaves the row visible.
                    setPayPasswordLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Decides whether an external pay way is still needed for what the balance leaves
                // over, and refreshes fees and prices.
                refreshBalancePayState();

            } else {
                // A zero total cannot be paid without balance, so unchecking is undone: the box is
                // rechecked, and the nested call does the refreshing before this call returns.
                if (order != null && orderTotal == 0) {
                    useBalanceCheck.setChecked(true);
                    return;
                }

                passwordLayout.setVisibility(View.GONE);
                setPayPasswordLayout.setVisibility(View.GONE);
                // If anything remains after red packets and no external way is chosen, the first
                // visible way is picked, in the order Alipay, nowpay, card. If nothing remains,
                // all three are cleared.
                if ((orderTotal - redPacketTotal) > 0) {
                    if (!alipayCheck.isChecked() && !cardPayCheck.isChecked() && !nowPayCheck.isChecked()) {
                        if (alipayLayout.getVisibility() == View.VISIBLE) {
                            alipayCheck.setChecked(true);
                        } else if (nowPayLayout.getVisibility() == View.VISIBLE) {
                            nowPayCheck.setChecked(true);
                        } else if (cardPayLayout.getVisibility() == View.VISIBLE) {
                            cardPayCheck.setChecked(true);
                        }
                    }
                } else {
                    alipayCheck.setChecked(false);
                    cardPayCheck.setChecked(false);
                    nowPayCheck.setChecked(false);
                }

                // Switching balance off shows the full available balance again, in place of the
                // deducted amount that refreshBalancePayState writes in red.
                canUseBalanceText
                        .setText("(" + getString(R.string.can_use) + "￥" + StringUtils.formatAmount(order.getUser_balance()) + ")");
                canUseBalanceText.setTextColor(ColorStateList.valueOf(-10197916));
            }
            break;
        case R.id.cb_yyg:
            if (isChecked) {
                if (order != null) {
                    
                    if (order.getFkdb_info() != null) {
                        // When isClick_fkdb is true, refreshPriceText treats pay_amount as already
                        // holding the fkdb price, so the price is not added a second time.
                        if (order.isClick_fkdb()) {
                            orderTotal = order.getPay_amount();
                        } else {
                            // The add-on is refused when red packets exceed pay_amount. Example:
                            // pay_amount 30 and redPacketTotal 35 give 5 > 0, so the box is
                            // unchecked, and the nested call sets orderTotal back to pay_amount.
                            // Equal amounts are allowed.
                            if ((redPacketTotal - order.getPay_amount()) > 0) {
                                AppHelper.showToast(getString(R.string.hongbaobunengzhifuduobao));
                                fkdbCheck.setChecked(false);
                            } else {
                                orderTotal = order.getPay_amount() + order.getFkdb_info().getPrice();
                            }
                        }
                    } else {
                        orderTotal = order.getPay_amount();
                    }
                }
            } else {
                // When isClick_fkdb is true the add-on cannot be removed: the box is rechecked and
                // the method returns before the refreshes.
                if (order != null && order.isClick_fkdb()) {
                    fkdbCheck.setChecked(true);
                    AppHelper.showToast(getString(R.string.order_comited_cant_modify_product));
                    return;
                } else {
                    AppHelper.showToast(getString(R.string.you_cancel_buy_cheap_product));
                    if (order != null) {
                        orderTotal = order.getPay_amount();
                    }
                }
            }

            refreshBalancePayState();
            break;
        case R.id.cb_nowpay:
            if (isChecked) {
                // A zero total needs no external payment, so checking is undone at once.
                if (order != null && orderTotal == 0) {
                    nowPayCheck.setChecked(false);
                    return;
                }

                // Red packets covering the whole total make an external pay way pointless.
                // Example: orderTotal 40 and redPacketTotal 40 give 0 <= 0, which is refused.
                if (redPacketTotal > 0 && orderTotal - redPacketTotal <= 0) {
                    AppHelper.showToast(getString(R.string.redpack_enough_choose_other_pay_way));
                    nowPayCheck.setChecked(false);
                    return;

                }

                // These calls enforce the one-way-only rule; each of them re-enters this method
                // for the box it unchecks.
                cardPayCheck.setChecked(false);
                alipayCheck.setChecked(false);

                // If balance plus red packets already cover the total, balance is dropped in
                // favour of the way just chosen. Example: orderTotal 50, balance 40 and red
                // packets 10 give 0 <= 0, so balance is unchecked.
                if (useBalanceCheck.isChecked()) {
                    if ((orderTotal - order.getUser_balance() - redPacketTotal) <= 0) {
                        useBalanceCheck.setChecked(false);
                    }
                }

            } else {
                if (order == null) {
                    return;
                }
                // Unchecking is undone when nothing else would pay the rest: no other external way
                // is checked and either balance plus red packets leave a positive amount, or
                // balance is unchecked and red packets leave a positive amount. Example:
                // orderTotal 50, balance 20 and no red packets give 30 > 0, so the box is
                // rechecked.
                if ((!cardPayCheck.isChecked() && !alipayCheck.isChecked())
                        && (orderTotal - order.getUser_balance() - redPacketTotal) > 0
                        || (!cardPayCheck.isChecked() && !alipayCheck.isChecked()
                                && !useBalanceCheck.isChecked() && (orderTotal - redPacketTotal) > 0)) {
                    nowPayCheck.setChecked(true);
                }

            }
            break;
        // Follows the same rules as the cb_nowpay branch, with Alipay as the way being checked or
        // unchecked.
        case R.id.cb_alipay:
            if (isChecked) {
                if (order != null && orderTotal == 0) {
                    alipayCheck.setChecked(false);
                    return;
                }

                if (redPacketTotal > 0 && orderTotal - redPacketTotal <= 0) {
                    AppHelper.showToast(getString(R.string.redpack_enough_choose_other_pay_way));
                    alipayCheck.setChecked(false);
                    return;
                }

                cardPayCheck.setChecked(false);
                nowPayCheck.setChecked(false);
                if (useBalanceCheck.isChecked()) {
                    if ((orderTotal - order.getUser_balance() - redPacketTotal) <= 0) {
                        useBalanceCheck.setChecked(false);
                    }
                }

            } else {
                if ((!cardPayCheck.isChecked() && !nowPayCheck.isChecked())
                        && (orderTotal - order.getUser_balance() - redPacketTotal) > 0
                        || (!cardPayCheck.isChecked() && !nowPayCheck.isChecked()
                                && !useBalanceCheck.isChecked() && (orderTotal - redPacketTotal) > 0))
                    alipayCheck.setChecked(true);
            }
            break;
        // Follows the same rules as the cb_nowpay branch, with card pay as the way being checked
        // or unchecked.
        case R.id.cb_card_pay:
            if (isChecked) {
                if (order != null && orderTotal == 0) {
                    cardPayCheck.setChecked(false);
                    return;
                }

                if (redPacketTotal > 0 && orderTotal - redPacketTotal <= 0) {
                    AppHelper.showToast(getString(R.string.redpack_enough_choose_other_pay_way));
                    cardPayCheck.setChecked(false);
                    return;
                }

                alipayCheck.setChecked(false);
                nowPayCheck.setChecked(false);
                if (useBalanceCheck.isChecked()) {
                    if ((orderTotal - order.getUser_balance() - redPacketTotal) <= 0) {
                        useBalanceCheck.setChecked(false);
                    }
                }
            } else {
                if ((!alipayCheck.isChecked() && !nowPayCheck.isChecked())
                        && (orderTotal - order.getUser_balance() - redPacketTotal) > 0
                        || (!alipayCheck.isChecked() && !nowPayCheck.isChecked() && !useBalanceCheck.isChecked()
                                && (orderTotal - redPacketTotal) > 0))
                    cardPayCheck.setChecked(true);
            }
            break;
        }

        // The fees depend on which way is checked and on the remaining amount, so both fees and
        // the price summary are redrawn after any change.
        refreshAlipayPoundage();
        refreshNowPayPoundage();
        refreshPriceText();
    }

    /**
     * 一些其他的点击事件
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
        case R.id.activity_back_btn:
            finish();
            break;
        // An order not yet loaded, or one with order_amount 0, is reloaded instead. Otherwise
        // RedPacketSelectActivity opens with request code 0, and onActivityResult matches that
        // code when the result comes back.
        case R.id.layout_redbag:
            // 需要先获取这个订单
            if (order == null || order.getOrder_amount() == 0) {
                showLoading(NewPayActivity.this.getString(R.string.order_loading_please_wait));
                orderPresenter.requestOrderInfo(orderId);
            } else {
                // 开启选择红包的页面，等待返回
                intent = new Intent();
                intent.setClass(NewPayActivity.this, RedPacketSelectActivity.class);
                intent.putExtra("product_id", order.getProduct_id());
                // Passed as a float, and it includes the fkdb price when the add-on is newly
                // chosen.
                intent.putExtra("order_pay", (float) orderTotal);
                intent.putExtra("order_id", orderId);
                
                Bundle bundle = new Bundle();
                bundle.putSerializable("red_packet_list", (Serializable) redPacketIds);
                intent.putExtras(bundle);
                
                startActivityForResult(intent, 0);
            }
            break;
        // The layout rows toggle their checkbox once the order exists, so every guard in
        // onCheckedChanged still applies. Before that, a tap only reloads the order.
        case R.id.layout_balance:
            if (order == null) {
                showLoading(NewPayActivity.this.getString(R.string.order_loading_please_wait));
                orderPresenter.requestOrderInfo(orderId);
            } else {
                useBalanceCheck.setChecked(!useBalanceCheck.isChecked());
            }
            break;
        case R.id.layout_alipay:
            if (order == null) {
                showLoading(NewPayActivity.this.getString(R.string.order_loading_please_wait));
                orderPresenter.requestOrderInfo(orderId);
            } else {
                alipayCheck.setChecked(!alipayCheck.isChecked());
            }
            break;
        case R.id.layout_nowpay:
            if (order == null) {
                showLoading(NewPayActivity.this.getString(R.string.order_loading_please_wait));
                orderPresenter.requestOrderInfo(orderId);
            } else {
                nowPayCheck.setChecked(!nowPayCheck.isChecked());
            }
            break;
        case R.id.layout_card_pay:
            if (order == null) {
                showLoading(NewPayActivity.this.getString(R.string.order_loading_please_wait));
                orderPresenter.requestOrderInfo(orderId);
            } else {
                cardPayCheck.setChecked(!cardPayCheck.isChecked());
            }
            break;
        // A pay password can only be set or reset once a mobile number is bound, so without one
        // the user is sent to MoblieBindActivity first.
        case R.id.txt_forget_pay_psw:
            if (StringUtils.isEmpty(SharedPrefs.getMobile())) {
                startActivity(new Intent(this, MoblieBindActivity.class));
            } else {
                SetPayPasswordDialog dialog = new SetPayPasswordDialog(NewPayActivity.this, R.style.MyAlertDialog, this);
                dialog.show();
                // Called after show(), so the dialog exists when the keyboard is asked for.
                dialog.showKeyboardDelayed();
            }
            break;
        case R.id.layout_set_pay_psw:
            if (StringUtils.isEmpty(SharedPrefs.getMobile())) {
                startActivity(new Intent(this, MoblieBindActivity.class));
            } else {
                SetPayPasswordDialog dialog = new SetPayPasswordDialog(NewPayActivity.this, R.style.MyAlertDialog, this);
                dialog.show();
                dialog.showKeyboardDelayed();
            }
            break;
        // The whole fkdb row toggles the box; this listener is attached in bindOrderInfo.
        case R.id.layout_check_yyg:
            fkdbCheck.setChecked(!fkdbCheck.isChecked());
            break;
        case R.id.txt_yyg_tip:
            showFkdbTipDialog();
            break;
        case R.id.btn_pay:
            if (order == null) {
                showLoading(NewPayActivity.this.getString(R.string.order_loading_please_wait));
                orderPresenter.requestOrderInfo(orderId);
            } else {
                // An empty password while the password row is visible and balance is checked stops
                // the payment: the field takes focus and the soft keyboard opens.
                if (passwordLayout.getVisibility() == View.VISIBLE && useBalanceCheck.isChecked()
                        && (payPasswordInput.getText().toString() == null
                        || payPasswordInput.getText().toString().equals(""))) {
                    AppHelper.showToast(getString(R.string.tip_input_pay_password));
                    payPasswordInput.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) payPasswordInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(payPasswordInput, 0);

                } else {
                    // Card pay does not call the presenter. It builds the parameters with pay_type
                    // 1 and hands them to OrderPayCardActivity, and unlike the other branch it
                    // sets no third_action_id.
                    if (cardPayCheck.isChecked()) {
                        OrderPayParam param = new OrderPayParam();
                        param.setUid(SharedPrefs.getMemberInfo().getUid());
                        param.setOrder_id(orderId);
                        param.setPay_passwd(payPasswordInput.getText().toString());
                        param.setPay_type(1);
                        param.setRedenvelop(redPacketIds);
                        // The flags use 1 for yes and -1 for no; red packets count as used when at
                        // least one id is selected.
                        param.setUse_balance(useBalanceCheck.isChecked() ? 1 : -1);
                        param.setUse_redenvelop(redPacketIds.size() > 0 ? 1 : -1);
                        param.setHas_buy_fkdb_code(fkdbCheck.isChecked());

                        intent = new Intent(this, OrderPayCardActivity.class);
                        intent.putExtra("param", param);
                        intent.putExtra("fee", cardFee);
                        intent.putExtra("shuizhu", order.isSecond_charge());
                        // The amount left for the card. Example: orderTotal 100, red packets 10
                        // and a checked balance of 30 give 60; with balance unchecked it would be
                        // 90.
                        intent.putExtra("price", useBalanceCheck.isChecked()
                                ? (orderTotal - redPacketTotal - order.getUser_balance()) : (orderTotal - redPacketTotal));
                        
                        startActivity(intent);

                    } else {
                        showLoading(getString(R.string.request_order_pay_please_wait));
                        OrderPayParam param = new OrderPayParam();
                        param.setUid(SharedPrefs.getMemberInfo().getUid());
                        param.setOrder_id(orderId);
                        param.setPay_passwd(payPasswordInput.getText().toString());
                        // pay_type is 2 for Alipay, 3 for nowpay and 0 when neither is checked,
                        // meaning balance and red packets pay everything.
                        param.setPay_type(alipayCheck.isChecked() ? 2 : (nowPayCheck.isChecked() ? 3 : 0));
                        param.setRedenvelop(redPacketIds);
                        param.setHas_buy_fkdb_code(fkdbCheck.isChecked());
                        param.setUse_balance(useBalanceCheck.isChecked() ? 1 : -1);
                        param.setUse_redenvelop(redPacketIds.size() > 0 ? 1 : -1);
                        // Set whenever the order has fkdb info, whether or not the box is checked;
                        // the box state itself goes in has_buy_fkdb_code.
                        if (order.getFkdb_info() != null) {
                            param.setThird_action_id(order.getFkdb_info().getId());
                        }
                        
                        // destroyLoading in onPayStart, onPayDismissed and onPayError hides the
                        // indicator shown at the start of this branch.
                        orderPresenter.requestPay(param);
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    private void showFkdbTipDialog() {
        // The dialog is shown, given the dialog_fkdb_tip layout, and only then are its views
        // looked up through its window, so they come from that layout.
        AlertDialog alertDialog = new AlertDialog.Builder(NewPayActivity.this, R.style.MyAlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.setContentView(R.layout.dialog_fkdb_tip);

        alertDialog.getWindow().findViewById(R.id.ibt_close).setOnClickListener(new DismissDialogListener(this, alertDialog));

        TextView firstTitle = (TextView) alertDialog.getWindow().findViewById(R.id.txt_first_title);
        TextView firstContent = (TextView) alertDialog.getWindow().findViewById(R.id.txt_first_content);
        TextView secondTitle = (TextView) alertDialog.getWindow().findViewById(R.id.txt_second_title);
        TextView secondContent = (TextView) alertDialog.getWindow().findViewById(R.id.txt_second_content);

        // With no description list the dialog still stays open, with only the close button wired
        // and the layout's own texts.
        if (order == null || order.getFkdb_info() == null || order.getFkdb_info().getDesc() == null
                || order.getFkdb_info().getDesc().size() <= 0) {
            return;
        }

        // Only the first two entries are used, numbered 1 and 2. The loop returns after the
        // second, and a single entry fills only the first pair.
        int index = 0;
        for (OrderModel.FkdbDesc desc : order.getFkdb_info().getDesc()) {
            if (index == 0) {
                firstTitle.setText("1、" + desc.getTitle());
                firstContent.setText(desc.getContent());
                index++;
                continue;
            }

            if (index == 1) {
                secondTitle.setText("2、" + desc.getTitle());
                secondContent.setText(desc.getContent());
                return;
            }
        }
    }

    /**
     * The order of steps matters. bindOrderInfo sets orderTotal and the fkdb box.
     * refreshPayVisibility shows rows before refreshBalancePayState checks their visibility to
     * pick pay ways. applyPayRatios comes last, so the fee texts are recomputed with the server
     * ratios.
     */
    @Override
    public void onOrderLoaded(OrderModel _order) {
        this.destroyLoading();
        this.order = _order;
        bindOrderInfo();
        refreshRedPacketText();

        refreshPayVisibility();
        refreshBalancePayState();
        applyPayRatios(order.getPay_strategy());
    }

    /**
     * Each handled code hides the loading indicator. OrderPayPresenter.REQ_ORDER_INFO also closes
     * the page, and OrderPayPresenter.REQ_ORDER_INFO_DETAIL moves to the order list.
     */
    @Override
    public void onPayError(Exception ex, int code) {
        // Codes other than these three are ignored.
        switch (code) {
        case AppApi.ALL_PAY:
            this.destroyLoading();
            AppHelper.showToast(ex.getMessage());
            break;
        case OrderPayPresenter.REQ_ORDER_INFO:
            this.destroyLoading();
            AppHelper.showToast(ex.getMessage());
            finish();
            break;
        case OrderPayPresenter.REQ_ORDER_INFO_DETAIL:
            this.destroyLoading();
            // 跳转到订单列表
            startActivity(new Intent(NewPayActivity.this, OrderActivity.class));
            finish();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the red packet selection started from onClick; a cancelled result keeps the
        // previous selection.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            redPackets = (List<RedPacketItemModel>) data.getSerializableExtra("red_packet_list");// 获取用户选中的红包
            sumRedPackets();

            // With the add-on checked, a selection worth more than pay_amount is discarded.
            // Example: pay_amount 30, packets worth 35 and the add-on checked give 5 > 0, so the
            // list is cleared and summed again to 0.
            if ((redPacketTotal - order.getPay_amount()) > 0 && fkdbCheck.isChecked()) {
                AppHelper.showToast(getString(R.string.hongbaobunengzhifuduobao));
                redPackets.clear();
                sumRedPackets();
            }
            
            refreshRedPacketText();
            refreshPriceText();
            // Runs last because the new redPacketTotal can change whether balance or an external
            // way is still needed.
            refreshBalancePayState();
        }
    }

    private void refreshRedPacketText() {
        // A null list counts as zero packets, which still shows the selected-count text.
        int redPacketCount = redPackets != null ? redPackets.size() : 0;

        String content;
        if (redPacketCount > 0) {
            content = getString(R.string.already_selected) + redPacketCount + getString(R.string.ge)
                    + "(" + getString(R.string.dikou) + "￥" + StringUtils.formatAmount(redPacketTotal) + ")";
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Highlights the single character at offsets 2 to 3 of the text.
            builder.setSpan(new TextAppearanceSpan(null, 0, 0, highlightColor, null), 2, 3,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Highlights exactly the formatted amount that follows the dikou label and the
            // currency sign. Its start is where that marker ends, and its length is the length of
            // StringUtils.formatAmount(redPacketTotal).
            builder.setSpan(new TextAppearanceSpan(null, 0, 0, highlightColor, null),
                    content.indexOf(getString(R.string.dikou) + "￥")
                            + (getString(R.string.dikou) + "￥").length(),
                    content.indexOf(getString(R.string.dikou) + "￥")
                            + (getString(R.string.dikou) + "￥").length()
                            + StringUtils.formatAmount(redPacketTotal).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            selectedRedBagNum.setText(builder);

        } else {
            content = getString(R.string.already_selected) + redPacketCount
                    + getString(R.string.ge);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new TextAppearanceSpan(null, 0, 0, highlightColor, null), 2, 3,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            selectedRedBagNum.setText(builder);
        }
    }

    /**
     * Names are matched exactly against ALIPAY, NOWPAY and NOCARD, and any other name is ignored.
     * A null list changes nothing and skips the fee refresh.
     */
    public void applyPayRatios(List<PayRatioModel> poundages) {
        if (poundages != null) {
            for (PayRatioModel pound : poundages) {
                if (pound.getPay_way_name().equals("ALIPAY")) {
                    alipayFeeRatio = pound.getPay_fee_ratio();
                } else if (pound.getPay_way_name().equals("NOWPAY")) {
                    nowPayFeeRatio = pound.getPay_fee_ratio();
                } else if (pound.getPay_way_name().equals("NOCARD")) {
                    // A whole-number ratio is shown without a fraction. Example: 95.0 shows
                    // "100:95", while 95.5 shows "100:95.5".
                    if (pound.getPay_fee_ratio() % 1 == 0) {
                        long money = (long) pound.getPay_fee_ratio();
                        cardPayPoundageText.setText("100:" + money + getString(R.string.daozhang));
                    } else {
                        cardPayPoundageText.setText("100:" + pound.getPay_fee_ratio() + getString(R.string.daozhang));
                    }
                    cardFee = pound.getPay_fee_ratio();
                }
            }
            
            refreshAlipayPoundage();
            refreshNowPayPoundage();
        }
    }
    
    private void refreshAlipayPoundage() {
        double alipayFee = 0.0d;
        // The fee base is the amount the external way still pays, and it is counted only when
        // Alipay is both checked and visible. Example: orderTotal 100, red packets 10 and a
        // checked balance of 30 give a base of 60; otherwise the base is 0.
        alipayFee = (alipayCheck.isChecked() && (alipayLayout.getVisibility() == View.VISIBLE))
                ? (useBalanceCheck.isChecked()
                    ? (orderTotal - redPacketTotal - order.getUser_balance())
                            : (orderTotal - redPacketTotal))
                : 0.0d;
        // The displayed fee comes from CommonUtils.calcRebate on that base; a ratio of 0 or less
        // shows 0.
        alipayFee = alipayFeeRatio > 0 ? CommonUtils.calcRebate(alipayFee, alipayFeeRatio) : 0.0D;
        alipayPoundageText.setText(getString(R.string.shouxufei) + ":￥" + StringUtils.formatAmount(alipayFee));
    }
    
    private void refreshNowPayPoundage() {
        double nowPayFee = 0.0d;
        // Same base as refreshAlipayPoundage, but for nowpay: checked and visible, minus red
        // packets, minus the balance when it is checked.
        nowPayFee = nowPayCheck.isChecked() && (nowPayLayout.getVisibility() == View.VISIBLE)
                ? (useBalanceCheck.isChecked()
                        ? (orderTotal - redPacketTotal - order.getUser_balance())
                            : (orderTotal - redPacketTotal)) : 0.0d;
        nowPayFee = nowPayFeeRatio > 0 ? CommonUtils.calcRebate(nowPayFee, nowPayFeeRatio) : 0.0D;
        nowPayPoundageText.setText(getString(R.string.shouxufei) + ":￥" + StringUtils.formatAmount(nowPayFee));
    }
    
    /**
     * 根据余额抵扣状态刷新支付方式的选择
     */
    private void refreshBalancePayState() {
        // Three cases depend on what remains after red packets: a positive remainder, orderTotal
        // exactly 0, and red packets covering everything. With a positive remainder and nothing
        // chosen, balance is checked first if its row is visible. That setChecked re-enters
        // onCheckedChanged, which can call this method again before this call finishes.
        if (orderTotal - redPacketTotal > 0) {
            if (!useBalanceCheck.isChecked() && (!alipayCheck.isChecked() && !cardPayCheck.isChecked()
                    && !nowPayCheck.isChecked()) && balanceLayout.getVisibility() == View.VISIBLE) {
                useBalanceCheck.setChecked(true);
            } else {
                if (useBalanceCheck.isChecked()) {
                    // Example: remaining 60 and balance 30 leave 30 > 0, so an external way is
                    // picked in the order Alipay, nowpay, card. A balance of 100 covers the rest,
                    // so all external ways are cleared.
                    if (orderTotal - redPacketTotal - order.getUser_balance() > 0) {
                        if (!alipayCheck.isChecked() && (!cardPayCheck.isChecked() && !nowPayCheck.isChecked())) {
                            if (alipayLayout.getVisibility() == View.VISIBLE) {
                                alipayCheck.setChecked(true);
                            } else if (nowPayLayout.getVisibility() == View.VISIBLE) {
                                nowPayCheck.setChecked(true);
                            } else if (cardPayLayout.getVisibility() == View.VISIBLE) {
                                cardPayCheck.setChecked(true);
                            }
                        }
                    } else {
                        alipayCheck.setChecked(false);
                        cardPayCheck.setChecked(false);
                        nowPayCheck.setChecked(false);
                    }

                    if (orderTotal - redPacketTotal > 0) {
                        // Shows what the balance actually deducts, the smaller of balance and
                        // remainder. Example: remaining 60 with balance 100 shows 60; with balance
                        // 30 it shows 30.
                        canUseBalanceText
                                .setText(
                                        StringUtils.formatAmount(orderTotal - redPacketTotal - order.getUser_balance() < 0
                                        ? orderTotal - redPacketTotal : order.getUser_balance())
                                        + (getString(R.string.yuan)));
                        canUseBalanceText.setTextColor(ColorStateList.valueOf(Color.RED));
                    } else {
                        canUseBalanceText.setText(
                                "(" + getString(R.string.can_use) + "￥"
                                        + StringUtils.formatAmount(order.getUser_balance()) + ")");
                        canUseBalanceText.setTextColor(ColorStateList.valueOf(-10197916));
                    }
                } else if (!alipayCheck.isChecked() && !cardPayCheck.isChecked() && !nowPayCheck.isChecked()) {
                    alipayCheck.setChecked(true);
                }
            }
        } else if (orderTotal == 0 && balanceLayout.getVisibility() == View.VISIBLE) {
            useBalanceCheck.setChecked(true);
        } else {
            useBalanceCheck.setChecked(false);
            alipayCheck.setChecked(false);
            nowPayCheck.setChecked(false);
            cardPayCheck.setChecked(false);
        }
        refreshAlipayPoundage();
        refreshNowPayPoundage();
        refreshPriceText();
    }

    /**
     * 刷新支付信息文本框内容
     */
    private void refreshPriceText() {
        // Nothing is drawn until the order is loaded. With the add-on checked, the payable text
        // shows the base and the add-on price separately. Example: when isClick_fkdb is true, a
        // pay_amount of 110 with price 10 is shown as 100 + 10, because pay_amount already
        // includes the add-on.
        if (order != null) {
            String priceString;
            if (order.getFkdb_info() != null && fkdbCheck.isChecked()) {
                if (order.isClick_fkdb()) {
                    priceString = "￥" + StringUtils.formatAmount(order.getPay_amount() - order.getFkdb_info().getPrice()) + "+"
                            + StringUtils.formatAmount(order.getFkdb_info().getPrice());
                    payableText.setText(priceString);

                } else {
                    priceString = "￥" + StringUtils.formatAmount(order.getPay_amount()) + "+"
                            + StringUtils.formatAmount(order.getFkdb_info().getPrice());
                    payableText.setText(priceString);

                }
            } else {
                priceString = "￥" + StringUtils.formatAmount(order.getPay_amount());
                payableText.setText(priceString);
            }

            redBagText.setText("-￥" + StringUtils.formatAmount(redPacketTotal));

            // The balance deduction is the smaller of balance and remainder, and the final price
            // is never below 0. Example: orderTotal 100, red packets 10 and balance 30 give a
            // deduction of 30 and a price of 60; with balance 200 they give 90 and 0.
            if (useBalanceCheck.isChecked()) {
                double dikouAmount = 0.0D;
                if (orderTotal - redPacketTotal > 0) {
                    dikouAmount = orderTotal - redPacketTotal - order.getUser_balance() > 0 ? order.getUser_balance()
                            : (orderTotal - redPacketTotal);
                } else {
                    dikouAmount = 0;
                }
                balanceText.setText("-￥" + StringUtils.formatAmount(dikouAmount));
                priceString = "￥" + StringUtils.formatAmount(
                        (orderTotal - redPacketTotal - dikouAmount) > 0 ? (orderTotal - redPacketTotal - dikouAmount) : 0);
                payPriceText.setText(priceString);
            } else {
                balanceText.setText("-￥0.00");
                priceString = "￥" + StringUtils.formatAmount(orderTotal - redPacketTotal > 0 ? orderTotal - redPacketTotal : 0);
                payPriceText.setText(priceString);
            }
        }
    }

    private void bindOrderInfo() {
        ColorStateList orange = ColorStateList.valueOf(-105442);

        // 商品信息
        productNameText.setText(order.getProduct_name());
        gameNameText.setText(getString(R.string.game) + ":" + order.getGame_name());
        gameIcon = (SimpleDraweeView) findViewById(R.id.img_game_icon);
        // Product type ids "1", "2" and "3" hide the original price and discount rows. Other types
        // show the original price times the product count, struck through.
        if (order.getProduct_type_id().equals("2") || order.getProduct_type_id().equals("1") || order.getProduct_type_id().equals("3")) {
            originalPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            discountTipText.setVisibility(View.GONE);
        } else {
            originalPriceText.setVisibility(View.VISIBLE);
            String priceString = getString(R.string.original_price) + ":￥"
                    + StringUtils.formatAmount(order.getProduct_original_price() * order.getProduct_count());
            originalPriceText.setText(priceString);
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // A discount is shown only when it lies strictly between 0 and 10.
            if (order.getDiscount() > 0 && order.getDiscount() < 10) {
                discountText.setVisibility(View.VISIBLE);
                String disStr = "";
                disStr = getString(R.string.zhekou) + ":" + StringUtils.formatAmount(order.getDiscount())
                        + getString(R.string.zhe);
                SpannableStringBuilder builder = new SpannableStringBuilder(disStr);
                builder.setSpan(new TextAppearanceSpan(null, 0, 0, orange, null), 3, disStr.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                discountText.setText(builder);
            } else {
                discountText.setVisibility(View.GONE);
            }

            if (order.getSdc_discount_info() > 0) {
                discountTipText
                        .setText("(" + getString(R.string.houxudaichong)
                                + StringUtils.formatAmount(order.getSdc_discount_info())
                                + getString(R.string.zhe_qi));
                discountTipText.setVisibility(View.VISIBLE);
            } else {
                // With no tip, the row stays visible with a single space as its text.
                discountTipText.setText(" ");
                discountTipText.setVisibility(View.VISIBLE);
            }
        }

        String priceString;
        // 区服
        serverText.setText(getString(R.string.area) + ":" + order.getGame_server_name());
        // INVISIBLE keeps the row's space in the layout while hiding the empty server name.
        if (StringUtils.isEmpty(order.getGame_server_name())) {
            serverText.setVisibility(View.INVISIBLE);
        }
        // 可用的红包数量
        canUseRedBagNum.setText(getString(R.string.can_use) + order.getEnvelope_count() + getString(R.string.ge));
        // 设置角色名
        if (order.getGame_role_name() != null && !order.getGame_role_name().equals("")) {
            roleNameText.setText(getString(R.string.role_name) + ":" + order.getGame_role_name());
            roleNameText.setVisibility(View.VISIBLE);
        } else {
            roleNameText.setVisibility(View.GONE);
        }
        gameIcon.setImageURI(Uri.parse(order.getGame_pic()));
        // 设置当前价格
        priceString = getString(R.string.current_price) + ":￥" + StringUtils.formatAmount(order.getOrder_amount());
        SpannableStringBuilder builder = new SpannableStringBuilder(priceString);
        // 从第4个字符起到末尾设为橙色
        builder.setSpan(new TextAppearanceSpan(null, 0, 0, orange, null), 3, priceString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        priceText.setText(builder);
        // 设置渠道
        channelText.setText(getString(R.string.qudao) + ":" + order.getChannel_name());
        // The fkdb section and its row click listener exist only for orders that carry fkdb info;
        // otherwise the total is just pay_amount.
        if (order.getFkdb_info() != null) {
            fkdbLayout.setVisibility(View.VISIBLE);
            fkdbCheckLayout.setOnClickListener(this);
            fkdbTitleText.setText(order.getFkdb_info().getTitle());
            fkdbPriceText.setText(order.getFkdb_info().getPrice() + getString(R.string.yuan));

            if (order.isClick_fkdb()) {
                // This setChecked runs the cb_yyg branch of onCheckedChanged, including
                // refreshBalancePayState, before onOrderLoaded reaches refreshPayVisibility.
                fkdbCheck.setChecked(true);
                orderTotal = order.getPay_amount();

            } else {
                fkdbCheck.setChecked(order.getFkdb_info().is_selected());

                // isChecked() is read after setChecked. If the nested handler refused the add-on
                // because red packets exceed pay_amount, the total falls back to pay_amount.
                orderTotal = fkdbCheck.isChecked()
                        ? (order.getPay_amount() + order.getFkdb_info().getPrice())
                        : order.getPay_amount();
            }

        } else {
            fkdbLayout.setVisibility(View.GONE);
            orderTotal = order.getPay_amount();
        }

        try {
            // The deadline is creation time plus 1,800,000 ms (30 minutes). Example: created at
            // 14:45:00, the tip shows 15:15, and a minute value below 10 is zero-padded, as in
            // 9:05. If create_time cannot be parsed, the exception is caught and the tip keeps its
            // previous text.
            Date orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.getCreate_time());
            orderTime = new Date(orderTime.getTime() + 30 * 60 * 1000);
            String tip = getString(R.string.please_at) + "(" + orderTime.getHours() + ":"
                    + (orderTime.getMinutes() < 10 ? ("0" + orderTime.getMinutes()) : orderTime.getMinutes()) + ")"
                    + getString(R.string.pay_before_that_or_auto_cancel_order);
            timeTipText.setText(tip);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same order as onOrderLoaded: row visibility first, then pay-way selection.
     */
    @Override
    public void onPayStateChanged() {
        refreshPayVisibility();
        refreshBalancePayState();
    }

    @Override
    public void onPayStart() {
        this.destroyLoading();
        // Hides the loading indicator before starting PayStartThread with this activity.
        new PayStartThread(this).start();
    }

    @Override
    public void showPasswordDialog() {
        // Opens ShuizhuFirstChargeDialog with this as callback and the current order.
        new ShuizhuFirstChargeDialog(this, R.style.MyAlertDialog, this, order).show();
    }

    @Override
    public void showCardPayDialog() {
        // Opens PayVoucherDialog with this as callback and the current order.
        new PayVoucherDialog(this, R.style.MyAlertDialog, this, order).show();
    }

    @Override
    public void returnToOrderList() {
        startActivity(new Intent(this, OrderActivity.class));
        finish();
    }

    @Override
    public void showRefundDialog() {
        new SendGoodsFailDialog(this, order).show();
    }

    @Override
    public void submitPayModel(PayModel payParams) {
        // Hands the server's PayModel and callbackHandler to AlipayHelper.
        AlipayHelper.payByAlipay(this, callbackHandler, payParams);
    }

    final void goToOrderList() {
        startActivity(new Intent(this, OrderActivity.class));
        finish();
    }

    final void launchGame() {
        // The game dialogs appear only when CommonUtils reports this activity class as resolvable
        // in cn.fendedex.assistant.
        if (CommonUtils.isActivityResolvable("cn.fendedex.assistant", getClass().getName())) {
            // canLaunchGame also stores packageCode, which showGameDialog passes on, so it must
            // run before the dialog is chosen.
            if (this.canLaunchGame()) {
                this.showGameDialog(1);
            } else {
                this.showDownloadDialog();
            }
        }
    }

    private void showDownloadDialog() {
        (new PaySuccessDialog(this, R.style.MyAlertDialog, order.isSecond_charge(), order.getDownload_url(),
                order.getGame_name(), order.getGame_pic())).show();
    }

    private void showGameDialog(int code) {
        (new CoinPaySuccessDialog(this, R.style.MyAlertDialog, order, packageCode, code, this)).show();
    }

    private boolean canLaunchGame() {
        boolean canLaunch = false;
        // Applies to orders that are not second charges, and to second charges whose product type
        // is not "4", "5" or "6".
        if (order != null && (!order.isSecond_charge()
                || (!order.getProduct_type_id().equals("4") && !order.getProduct_type_id().equals("5") && !order.getProduct_type_id().equals("6")))) {
            String pkgCode = order.getPackage_code();

            // An empty package code on the order falls back to the first installed package known
            // for the game.
            if (pkgCode == null || pkgCode.equals("")) {
                pkgCode = findInstalledPackage();
            }

            if (pkgCode != null && !pkgCode.equals("")) {
                // packageCode is stored even when the result stays false. The result is true only
                // for product type "1" when GameCache.isCoinToFvGame accepts the game id.
                packageCode = pkgCode;
                if (order.getProduct_type_id().equals("1") && GameCache.isCoinToFvGame(order.getGame_id())) {
                    canLaunch = true;
                }
            }
        }

        return canLaunch;
    }

    private String findInstalledPackage() {
        // Returns the first listed package that PackageManager knows; a NameNotFoundException logs
        // and moves on. An empty string means none was found.
        for (String pkg : LocalDataStore.getPackageNamesByGameId(order.getGame_id())) {
            try {
                PackageManager pm = getPackageManager();
                PackageInfo info = pm.getPackageInfo(pkg, 0);
                if (info == null) {
                    continue;
                }
                
            } catch (PackageManager.NameNotFoundException ex) {
                Logger.info("++++++++++", ex.getMessage() + "+++++++++++++", pkg);
                continue;
            }
            return pkg;
        }
        
        return "";
    }

    @Override
    public void contactService() {
        // Starts ContactServiceThread with this activity.
        new ContactServiceThread(this).start();
    }
    
    @Override
    public void onRetryClicked() {
        // Tried in order: the game dialog with code 2 when the game can be launched; otherwise the
        // order detail page when customer chat is not allowed; otherwise contact service. A null
        // order skips the detail page.
        if (this.canLaunchGame()) {
            this.showGameDialog(2);
        } else if (order != null && !order.isCan_kefu_chat()) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("order_id", order.getOrder_id());
            startActivity(intent);
            finish();
        } else {
            this.contactService();
        }
    }

    private void refreshPayVisibility() {
        // The balance row appears when there is a balance or the total is 0. The password row
        // appears only when something remains after red packets and a pay password is set.
        if (order.getUser_balance() > 0 || orderTotal == 0) {
            this.balanceLayout.setVisibility(View.VISIBLE);
            if (orderTotal - redPacketTotal > 0) {
                if (SharedPrefs.getMemberInfo().isSetPayPassword()) {
                    passwordLayout.setVisibility(View.VISIBLE);
                    setPayPasswordLayout.setVisibility(View.GONE);
                } else {
                    passwordLayout.setVisibility(View.GONE);
                    // Unchecking re-enters onCheckedChanged, whose unchecked branch hides the
                    // set-password row, so making it visible must come after.
                    useBalanceCheck.setChecked(false);
                    setPayPasswordLayout.setVisibility(View.VISIBLE);
                }
            } else {
                passwordLayout.setVisibility(View.GONE);
                useBalanceCheck.setChecked(false);
                setPayPasswordLayout.setVisibility(View.GONE);
            }
        } else {
            balanceLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            useBalanceCheck.setChecked(false);
            setPayPasswordLayout.setVisibility(View.GONE);
        }
        // Pay-way rows are only ever made visible here, one for each strategy named ALIPAY, NOCARD
        // or NOWPAY.
        if (order.getPay_strategy() != null && order.getPay_strategy().size() > 0) {
            otherPayWayText.setVisibility(View.VISIBLE);
            for (PayRatioModel pay : order.getPay_strategy()) {
                if (pay.getPay_way_name().equals("ALIPAY")) {
                    alipayLayout.setVisibility(View.VISIBLE);
                } else if (pay.getPay_way_name().equals("NOCARD")) {
                    cardPayLayout.setVisibility(View.VISIBLE);
                } else if (pay.getPay_way_name().equals("NOWPAY")) {
                    nowPayLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void submitPayModelByResult(PayModel payParams) {
        // Passes the PayModel and the WeixinPayResultHandler built in the constructor to
        // WechatPayHelper.
        WechatPayHelper.startPay(this, payResultCallback, payParams);
    }

    @Override
    public void onPayDismissed() {
        // Only hides the loading indicator; the selection and the order stay unchanged.
        this.destroyLoading();
    }

    @Override
    public void setOrder(OrderModel order) {
        // Replaces the order without rebinding views or recomputing orderTotal; later reads, such
        // as the balance and dialogs, see the new model.
        this.order = order;
    }

    @Override
    public void showGameDialogForCode(int serverResultCode) {
        // Same as showGameDialog, but the result code comes from the caller.
        new CoinPaySuccessDialog(this, R.style.MyAlertDialog, order, packageCode, serverResultCode, this).show();
    }
}
