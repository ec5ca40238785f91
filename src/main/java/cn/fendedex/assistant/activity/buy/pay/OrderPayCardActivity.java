/*
 * Takes payment for an order with a prepaid card: the user picks a card type and a face value,
 * enters the card number and password, and submits. Intent extras give the order parameters, the
 * price due, an optional rate that replaces the default 94, and a flag shown in the success
 * dialog. Each value button shows its credited amount, which is the value times the rate over 100,
 * and is disabled when that amount is below the price. The filled parameters go to
 * AppApi.requestAllPay, whose result returns through onSuccess or onError as a success dialog, a
 * failure dialog or a toast.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择充值卡支付界面
 */
public class OrderPayCardActivity extends BaseActivity implements HttpCallback {

    // 费率
    private float feePercent = 94;
    private EditText cardCodeEdit;
    private EditText cardPassEdit;

    // 充值卡类型
    private String cardType = "SZX";
    // 充值卡面值
    private String cardAmount;
    // 待支付金额
    private double price;
    private Button cardTypeSzxButton;
    private Button cardTypeUnicomButton;
    private Button cardTypeTelecomButton;
    private Button card20Button;
    private Button card30Button;
    private Button card50Button;
    private Button card100Button;
    private Button card300Button;
    private Button card500Button;

    // 上一次选中的面值按钮
    Button lastSelectedButton;

    /**
     * The six face-value buttons. refreshCardPrices and updateCardButtonStates walk this list and
     * read each button's tag as its face value.
     */
    private List<Button> cardButtons = new ArrayList<Button>();

    /**
     * Built with this activity as the callback, so request results arrive in onSuccess, onError
     * and onRequestFinished.
     */
    private AppApi payRequester = new AppApi(this);

    /**
     * Comes from the "param" extra. payBtnClick writes the card fields into this object and sends
     * it.
     */
    OrderPayParam orderPayParam = null;

    // 是否水猪账号下单
    private boolean isShuizhu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_card);
        TextView activityTitle = (TextView) findViewById(R.id.activity_title);
        activityTitle.setText(R.string.title_order_pay_card);
        ImageButton backBtn = (ImageButton) findViewById(R.id.activity_back_btn);
        backBtn.setOnClickListener(new FinishActivityListener(this));
        orderPayParam = (OrderPayParam) getIntent().getSerializableExtra("param");
        isShuizhu = getIntent().getBooleanExtra("shuizhu", false);
        // A fee of 0 or less, which includes a missing extra, keeps the default rate of 94.
        double fee = getIntent().getDoubleExtra("fee", 0);
        if (fee > 0) {
            feePercent = (float) fee;
        }
        cardCodeEdit = (EditText) findViewById(R.id.card_code);
        cardPassEdit = (EditText) findViewById(R.id.card_pass);
        price = getIntent().getDoubleExtra("price", 0);
        // Always shows two decimals, e.g. 5 shows as 5.00 and 12.5 shows as 12.50.
        DecimalFormat format = new DecimalFormat("######0.00");
        TextView priceTextView = (TextView) findViewById(R.id.price);
        priceTextView.setText("" + format.format(price));
        // Runs last because it needs price and feePercent already set.
        initViews();
    }

    /**
     * 点击支付按钮
     */
    public void payBtnClick(View v) {
        // 检验表单
        if (StringUtils.isEmpty(cardAmount)) {
            AppHelper.showToast(getString(R.string.please_select_card_money));
            return;
        }
        // Checks run in this order: a chosen value, then the card number, then the password. The
        // first one that is empty shows a toast and stops the submit; for the two text fields it
        // also moves focus to the empty field.
        String cardCodeString = cardCodeEdit.getText().toString();
        if (StringUtils.isEmpty(cardCodeString)) {
            cardCodeEdit.requestFocus();
            AppHelper.showToast(getString(R.string.please_input_card_no));
            return;
        }
        String cardPassString = cardPassEdit.getText().toString();
        if (StringUtils.isEmpty(cardPassString)) {
            cardPassEdit.requestFocus();
            AppHelper.showToast(getString(R.string.please_input_card_pwd));
            return;
        }
        // Either onSuccess or onError clears this loading view.
        showLoading(getString(R.string.paying));
        orderPayParam.setCard_type(cardType);
        // cardAmount is a button tag, so tags must be whole numbers for parseInt, e.g. a tag of
        // "50" sends 50.
        orderPayParam.setCard_amount(Integer.parseInt(cardAmount));
        orderPayParam.setCard_no(cardCodeString);
        orderPayParam.setCard_passwd(cardPassString);
        payRequester.requestAllPay(orderPayParam);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        cardTypeSzxButton = (Button) findViewById(R.id.card_type_szx);
        cardTypeUnicomButton = (Button) findViewById(R.id.card_type_unicom);
        cardTypeTelecomButton = (Button) findViewById(R.id.card_type_telecom);
        card20Button = (Button) findViewById(R.id.card_20);
        card30Button = (Button) findViewById(R.id.card_30);
        card50Button = (Button) findViewById(R.id.card_50);
        card100Button = (Button) findViewById(R.id.card_100);
        card300Button = (Button) findViewById(R.id.card_300);
        card500Button = (Button) findViewById(R.id.card_500);
        // Compares the price with the raw rate number, e.g. with rate 94, any price above 94 hides
        // the telecom button.
        if (price > feePercent) {
            cardTypeTelecomButton.setVisibility(View.GONE);
        }

        CardTypeClickListener cardTypeClickListener = new CardTypeClickListener();
        CardAmountClickListener cardAmountClickListener = new CardAmountClickListener();

        // Starts with SZX selected to match the default cardType.
        cardTypeSzxButton.setSelected(true);
        // 注册充值卡类型选择监听
        cardTypeSzxButton.setOnClickListener(cardTypeClickListener);
        cardTypeUnicomButton.setOnClickListener(cardTypeClickListener);
        cardTypeTelecomButton.setOnClickListener(cardTypeClickListener);

        // 注册充值卡面值选择监听
        card20Button.setOnClickListener(cardAmountClickListener);
        card30Button.setOnClickListener(cardAmountClickListener);
        card50Button.setOnClickListener(cardAmountClickListener);
        card100Button.setOnClickListener(cardAmountClickListener);
        card300Button.setOnClickListener(cardAmountClickListener);
        card500Button.setOnClickListener(cardAmountClickListener);

        cardButtons.add(card20Button);
        cardButtons.add(card30Button);
        cardButtons.add(card50Button);
        cardButtons.add(card100Button);
        cardButtons.add(card300Button);
        cardButtons.add(card500Button);

        cardCodeEdit = (EditText) findViewById(R.id.card_code);
        cardPassEdit = (EditText) findViewById(R.id.card_pass);

        // Labels are set first; the state update then sets the starting enabled state for the
        // default type.
        refreshCardPrices();
        updateCardButtonStates();
    }

    /**
     * 更新充值卡面值按钮文字（根据费率显示到账金额）
     */
    private void refreshCardPrices() {
        // Example: tag 100 at rate 94 gives a credited amount of 94.0 in the label.
        for (Button button : cardButtons) {
            String value = button.getTag().toString();
            double fee = Double.parseDouble(value) * feePercent / 100;
            button.setText(value + getString(R.string.yuan) + "\n(" + getString(R.string.daozhang) + fee
                    + getString(R.string.yuan) + ")");
        }
    }

    /**
     * 选择充值卡类型
     */
    private void selectCardType(Button button) {
        // 选择新卡时，清空充值面值
        cardAmount = null;
        // Deselects the other two type buttons. Face-value highlights are cleared by
        // updateCardButtonStates, which the type listener calls right after this.
        if (button != cardTypeSzxButton) {
            setButtonSelected(cardTypeSzxButton, false);
        }
        if (button != cardTypeUnicomButton) {
            setButtonSelected(cardTypeUnicomButton, false);
        }
        if (button != cardTypeTelecomButton) {
            setButtonSelected(cardTypeTelecomButton, false);
        }
        // Type buttons' tags hold the type codes; the TELECOM rule in updateCardButtonStates
        // matches the tag text exactly.
        cardType = button.getTag().toString();
        setButtonSelected(button, true);
    }

    /**
     * 更新面值按钮在选择新卡后的状态
     */
    private void updateCardButtonStates() {
        // Clears every value selection, then enables a button only if its credited amount covers
        // the price and, for TELECOM, it is the 50 or 100 button. Example: price 60 at rate 94
        // gives 18.8, 28.2, 47 and 94, so 20, 30 and 50 are disabled and 100, 300 and 500 are
        // enabled.
        for (Button button : cardButtons) {
            // Calls setSelected directly so that disabled buttons lose their highlight too;
            // setButtonSelected would skip them.
            button.setSelected(false);
            String priceString = button.getTag().toString();
            double amount = Double.parseDouble(priceString) * feePercent / 100;
            if (amount < price) { // 低于充值金额不可选
                button.setEnabled(false);
            }
            // 电信卡只可选50元和100元
            else if ("TELECOM".equals(cardType) && (button != card50Button && button != card100Button)) {
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }
        }
    }

    /**
     * 设置按钮选中状态
     */
    private void setButtonSelected(Button button, boolean selected) {
        // Does nothing for a disabled button, so a disabled button keeps whatever selection state
        // it had.
        if (button.isEnabled()) {
            if (selected) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... objs)
            throws Exception {
        // The loader is removed before any branch, so a result of any kind clears it.
        destroyLoading();
        switch (requestCode) {
            case AppApi.ALL_PAY:
                // Status 10 or 20 shows the success dialog, and any other status shows the failure
                // dialog with the server message. A null or non-PayModel result shows nothing.
                if (result != null && result instanceof PayModel) {
                    PayModel model = (PayModel) result;
                    if (model.getPay_status() == 10
                            || model.getPay_status() == 20) {
                        showPaySuccessDialog();
                    } else {
                        showPayFailDialog(model.getMsg());
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onError(int requestCode, Exception e, Object... objs) {
        destroyLoading();
        switch (requestCode) {
            case AppApi.ALL_PAY:
                // Shows the exception message; the form keeps its input so the user can submit
                // again.
                AppHelper.showToast(e.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinished(int requestCode, Object... objs) {

    }

    private void showPaySuccessDialog() {
        Dialog alertDialog = new Dialog(this, R.style.MyAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_pay_success, null);
        // Back presses and outside taps don't close it; the order-list button carries the
        // listener.
        alertDialog.setCancelable(false);
        alertDialog.setContentView(view);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // isShuizhu comes from the "shuizhu" extra and only controls whether this text shows.
        if (isShuizhu) {
            window.findViewById(R.id.txt_is_shuizhu).setVisibility(View.VISIBLE);
        } else {
            window.findViewById(R.id.txt_is_shuizhu).setVisibility(View.GONE);
        }
        window.findViewById(R.id.btn_goto_order_list).setOnClickListener(
                new GotoOrderListListener(this));
    }

    private void showPayFailDialog(String msg) {
        Dialog alertDialog = new Dialog(this, R.style.MyAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_pay_fail, null);
        // Cancelable, so dismissing it leaves the user on the filled form.
        alertDialog.setCancelable(true);
        alertDialog.setContentView(view);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Without a message, the layout's own error text stays.
        if (StringUtils.isNotEmpty(msg)) {
            ((TextView) window.findViewById(R.id.errmsg)).setText(msg);
        }
        window.findViewById(R.id.btn_goon_pay).setOnClickListener(
                new FinishOrderPayListener(this));
    }

    /**
     * 充值卡类型选择监听
     */
    class CardTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The type is selected first, so cardType is already updated when the TELECOM rule
            // runs.
            selectCardType((Button) v);
            updateCardButtonStates();
        }
    }

    /**
     * 充值卡面值选择监听
     */
    class CardAmountClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Selects the new button before clearing the last one; clicking the same button again
            // keeps it selected because of the identity check.
            cardAmount = v.getTag().toString();
            setButtonSelected((Button) v, true);
            if (lastSelectedButton != null && lastSelectedButton != v) {
                setButtonSelected(lastSelectedButton, false);
            }
            lastSelectedButton = (Button) v;
        }
    }

}
