/*
 * Runs a purchase form for one product and turns it into an order. Subclasses call initActivity
 * from their onCreate; it reads ids from the intent and requests the product detail. When that
 * response arrives, onSuccess fills product, productAttrs and productPrice, then builds one input
 * row per product attribute into three attribute-to-view maps. It then may request a past order
 * whose attribute values are written back into those same views. buyBtnClick validates contact,
 * server, count and attributes, collects them into attrValues and sends the create-order request;
 * a successful response opens the payment page. All requests share requestClient and return
 * through the HttpCallback methods, told apart by the request-code constants.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.client.CoinBuyHistory;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.UserRecentOrderAttrsModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.param.order.CreateOrderParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.order.UserRecentOrderAttrsParam;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public abstract class BaseBuyActivity extends BaseActivity implements HttpCallback {

    /**
     * These codes are passed to requestClient.submit and switched on in onSuccess and onError to
     * tell responses apart, so they must stay distinct from each other.
     */
    protected static final int productDetailRequest = 20; //商品详情
    protected static final int orderInfoRequest = 30; //订单详情
    protected static final int recentOrderRequest = 31; //最近一个订单详情
    protected static final int createOrderRequest = 40; //创建购买订单

    private String pendingTitle;
    /**
     * Created in initActivity before the first request is submitted; responses come back through
     * this activity's onSuccess and onError.
     */
    FendedexHttpService requestClient; // 数据获取服务对象

    /**
     * Read from the "sc_account" intent extra; when present, buildAttrViews shows the "account"
     * text attribute prefilled with it and disabled.
     */
    protected String scAccount; // 单充账号
    protected String productId; // 商品ID
    protected ProductInfoModel product; // 商品详细信息
    protected String orderId; // 订单号
    /**
     * Stays null until the product detail response arrives, and buildAttrViews does nothing while
     * it is null.
     */
    protected List<ProductInfoModel.ProductAttr> productAttrs; // 商品的属性列表
    protected double productPrice; // 商品单价
    protected CreateOrderModel createdOrder; // 创建成功的订单

    /**
     * Null unless the subclass's initViews assigns it; every use checks for null, and when it is
     * set buyBtnClick requires serverId to have left "-1".
     */
    protected TextView serverNameText; // 大区选择
    protected EditText phoneInput; // 手机号码
    protected EditText qqInput; // qq号码
    /**
     * Hidden in onSuccess for second-charge products or trade_mode 22, which also sets serverId to
     * "0" so the server check in buyBtnClick passes.
     */
    protected LinearLayout serverLayout; // 大区布局
    protected LinearLayout extraLayout;
    /**
     * Sent as buy_count; buyBtnClick rejects values below 1 and multiplies it by product_price for
     * the total-price cap.
     */
    protected int buyCount = 1;
    protected String groupId = "-1";
    /**
     * "-1" means no server chosen yet. It is replaced by onActivityResult, by the order-info or
     * recent-order responses, or with "0" when the server row is hidden.
     */
    protected String serverId = "-1";
    private final int defaultMode = 1;

    /**
     * Rebuilt by collectAttrValues, keyed by attribute id. This same map instance is handed to
     * CreateOrderParam.attrs in createOrder.
     */
    private Map<String, String> attrValues = new HashMap<String, String>(); // 属性文本值
    /**
     * These three maps link each attribute to its input views. buildAttrViews fills them;
     * collectAttrValues and fillAttrs walk them in HashMap order, not in the order of
     * productAttrs.
     */
    private Map<ProductInfoModel.ProductAttr, EditText> textAttrViews = new HashMap<ProductInfoModel.ProductAttr, EditText>(); // 属性文本控件
    private Map<ProductInfoModel.ProductAttr, Spinner> spinnerAttrViews = new HashMap<ProductInfoModel.ProductAttr, Spinner>(); // 属性下拉框
    private Map<ProductInfoModel.ProductAttr, List<CheckBox>> checkboxAttrViews = new HashMap<ProductInfoModel.ProductAttr, List<CheckBox>>(); // 属性多选框

    /**
     * Picks the text in showTradeTypeDialog: 1 and 2 each have a message, any other value shows an
     * empty text.
     */
    public int tradeType = 0;
    /**
     * Sent as account_trade_type with every created order; stays 1 unless a subclass calls
     * setAccountTradeType.
     */
    private int accountTradeType = 1;

    protected void setAccountTradeType(int accountTradeType) {
        this.accountTradeType = accountTradeType;
    }

    /**
     * Calls super.onCreate itself, so a subclass calls this instead of super.onCreate. initViews
     * runs first, and the content view must be in place when it returns because the findViewById
     * lookups right after it depend on it. serverNameText is also read only at the end, after
     * initViews had the chance to set it.
     */
    protected void initActivity(Bundle savedInstanceState, String productTypeId) {
        super.onCreate(savedInstanceState);

        initViews();
        phoneInput = (EditText) this.findViewById(R.id.phone);
        qqInput = (EditText) this.findViewById(R.id.qq);
        this.findViewById(R.id.activity_back_btn).setOnClickListener(new BackClickListener(this));

        // Any of these extras may be null. Without product_id no request is sent, product stays
        // null, and buyBtnClick only shows a failure toast.
        scAccount = getIntent().getStringExtra("sc_account");
        productId = getIntent().getStringExtra("product_id");
        orderId = getIntent().getStringExtra("order_id");

        requestClient = new FendedexHttpService(this);

        //如果传入商品ID，则去获取商品详情
        if (StringUtils.isNotEmpty(productId)) {
            // Dismissed by the destroyLoading call at the top of onSuccess or onError.
            showLoading();
            ProductInfoRequestParam param = new ProductInfoRequestParam();
            param.setUid(SharedPrefs.getMemberInfo().getUid());
            param.setProduct_type_id(productTypeId);
            param.setProduct_id(productId);
            // The reply arrives in onSuccess under productDetailRequest; a failure goes to
            // onError, which closes the page.
            requestClient.submit(productDetailRequest, "product.get_product_detail", param, ProductInfoModel.class);
        }
        //服务器选择
        if (serverNameText != null) {
            serverNameText.setOnClickListener(new ServerSelectClickListener(this));
        }
    }

    /**
     * Run by initActivity before any view lookup, so the subclass sets its layout here and may
     * assign serverNameText, serverLayout and extraLayout.
     */
    public abstract void initViews();

    /**
     * Called from onSuccess after product, productAttrs and productPrice are set, and before
     * fillContactInfo and buildAttrViews run.
     */
    public abstract void loadProductData();

    @Override
    protected void onResume() {
        super.onResume();
        // fillContactInfo only writes into empty fields, so text the user already typed survives
        // leaving and returning to the page.
        fillContactInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 1 are used. The returned data must carry server_id,
        // group_id and server_name, and serverNameText must be set for this path.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                serverId = data.getStringExtra("server_id");
                groupId = data.getStringExtra("group_id");
                serverNameText.setText(data.getStringExtra("server_name"));
            }
        }
    }

    /**
     * 设置标题
     */
    protected void setActivityTitle(String title) {
        ((TextView) this.findViewById(R.id.activity_title)).setText(title);
    }

    /**
     * 构建属性视图
     */
    protected void buildAttrViews() {
        // Creates one row in attrs_layout per attribute. text, password and number types become
        // EditTexts in textAttrViews, radio becomes a Spinner, checkbox becomes a list of
        // CheckBoxes. Any other type gets no view and so is neither validated nor submitted.
        if (productAttrs != null) {
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.attrs_layout);
            LayoutInflater inflater = LayoutInflater.from(this);

            for (ProductInfoModel.ProductAttr attr : productAttrs) {
                // Appends a resource string to the key of optional attributes. This changes the
                // attribute object itself, so the suffixed key also appears in row labels and in
                // collectAttrValues' toasts.
                if (!attr.necessary)
                    attr.key += getString(R.string.xuantian);
                if ("text".equals(attr.type)) {
                    // The "account" attribute has three forms. If an sc_account was passed, the
                    // field is prefilled and locked. If the product is a second charge, it gets an
                    // autocomplete field of saved accounts. Otherwise it is a plain text field.
                    if("account".equals(attr.id)){
                        if (scAccount != null) {
                            View view = inflater.inflate(R.layout.dynamic_sc_attr_txt, null);
                            TextView textView = (TextView) view.findViewById(R.id.attr_name);
                            EditText editText = (EditText) view.findViewById(R.id.attr_value);
                            textView.setText(attr.key);
                            editText.setText(scAccount);
                            // Although disabled, it is still put into textAttrViews, so its
                            // prefilled value is collected and submitted like any other text
                            // attribute.
                            editText.setEnabled(false);
                            textAttrViews.put(attr, editText);
                            contentLayout.addView(view);
                        } else if(product.second_charge){
                            View view = inflater.inflate(R.layout.dynamic_dc_attr_account, null);
                            TextView textView = (TextView) view.findViewById(R.id.attr_name);
                            AutoCompleteTextView edittext = (AutoCompleteTextView) view.findViewById(R.id.attr_value);
                            ImageView more = (ImageView) view.findViewById(R.id.img_more);
                            // Accounts saved for this product's game. When there are none, the
                            // adapter is not set and the more button is hidden.
                            List<String> accounts = LocalDataStore.getSdkAccounts(product.game_id);
                            if (accounts != null && accounts.size() > 0) {
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocompltetextview, R.id.contentTextView, accounts);
                                edittext.setAdapter(adapter);
                                edittext.setDropDownBackgroundDrawable(new AccountDropDownBackground(this));
                                more.setOnClickListener(new AccountMoreClickListener(this, edittext));
                            } else {
                                more.setVisibility(View.GONE);
                            }
                            textView.setText(attr.key);
                            // For text-like attributes attr.value serves as the placeholder; if it
                            // is empty, the hint becomes the "please input" text plus the key.
                            if (StringUtils.isNotEmpty(attr.value))
                                edittext.setHint(attr.value);
                            else
                                edittext.setHint(getString(R.string.please_input) + attr.key);
                            // Caps input length at the attribute's limitMax.
                            CommonUtils.setMaxLength(edittext, attr.limitMax);
                            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
                            textAttrViews.put(attr, edittext);
                            contentLayout.addView(view);
                        } else {
                            View view = inflater.inflate(R.layout.dynamic_sc_attr_txt, null);
                            TextView textView = (TextView) view.findViewById(R.id.attr_name);
                            EditText editText = (EditText) view.findViewById(R.id.attr_value);
                            textView.setText(attr.key);
                            if (StringUtils.isNotEmpty(attr.value))
                                editText.setHint(attr.value);
                            else
                                editText.setHint(getString(R.string.please_input) + attr.key);
                            CommonUtils.setMaxLength(editText, attr.limitMax);
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                            textAttrViews.put(attr, editText);
                            contentLayout.addView(view);
                        }
                    } else {
                        View view = inflater.inflate(R.layout.dynamic_sc_attr_txt, null);
                        TextView textView = (TextView) view.findViewById(R.id.attr_name);
                        EditText editText = (EditText) view.findViewById(R.id.attr_value);
                        textView.setText(attr.key);
                        if (StringUtils.isNotEmpty(attr.value))
                            editText.setHint(attr.value);
                        else
                            editText.setHint(getString(R.string.please_input) + attr.key);
                        CommonUtils.setMaxLength(editText, attr.limitMax);
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        textAttrViews.put(attr, editText);
                        contentLayout.addView(view);
                    }
                } else if ("password".equals(attr.type)) {
                    View view = inflater.inflate(R.layout.dynamic_sc_attr_txt, null);
                    TextView textView = (TextView) view.findViewById(R.id.attr_name);
                    EditText editText = (EditText) view.findViewById(R.id.attr_value);
                    textView.setText(attr.key);
                    if (StringUtils.isNotEmpty(attr.value))
                        editText.setHint(attr.value);
                    else
                        editText.setHint(getString(R.string.please_input) + attr.key);
                    CommonUtils.setMaxLength(editText, attr.limitMax);
                    // Masks the typed characters; fillAttrs also skips this type, so a saved
                    // password is never written back into the field.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    textAttrViews.put(attr, editText);
                    contentLayout.addView(view);
                } else if ("number".equals(attr.type)) {
                    View view = inflater.inflate(R.layout.dynamic_sc_attr_txt, null);
                    TextView textView = (TextView) view.findViewById(R.id.attr_name);
                    EditText editText = (EditText) view.findViewById(R.id.attr_value);
                    textView.setText(attr.key);
                    if (StringUtils.isNotEmpty(attr.value))
                        editText.setHint(attr.value);
                    else
                        editText.setHint(getString(R.string.please_input) + attr.key);
                    CommonUtils.setMaxLength(editText, attr.limitMax);
                    // Opens a numeric keyboard; the value is still collected and sent as text.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
                    textAttrViews.put(attr, editText);
                    contentLayout.addView(view);
                } else if ("radio".equals(attr.type)) {
                    View view = inflater.inflate(R.layout.dynamic_sc_attr_spinner, null);
                    TextView textView = (TextView) view.findViewById(R.id.attr_name);
                    Spinner spinner = (Spinner) view.findViewById(R.id.attr_spinner);
                    spinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
                    // For radio, attr.value holds the options separated by backticks, e.g. "A`B`C"
                    // gives three spinner entries. The spinner starts on the first entry, so a
                    // required radio passes validation whenever that entry is non-empty.
                    String[] values = attr.value.split("`");
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dynamic_spinner_item, values);
                    textView.setText(attr.key);
                    spinner.setAdapter(adapter);
                    spinnerAttrViews.put(attr, spinner);
                    contentLayout.addView(view);
                } else if ("checkbox".equals(attr.type)) {
                    View view = inflater.inflate(R.layout.dynamic_sc_attr_checkbox, null);
                    TextView textView = (TextView) view.findViewById(R.id.attr_name);
                    textView.setText(attr.key);

                    LinearLayout checkLayout = (LinearLayout) view.findViewById(R.id.attr_value);
                    List<CheckBox> lstCheckbox = new ArrayList<CheckBox>();
                    // Uses the same backtick-separated option list; each option becomes its own
                    // CheckBox inside the attribute's row.
                    String[] values = attr.value.split("`");
                    for (String value : values) {
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setPadding(10, 2, 2, 2);
                        checkBox.setButtonDrawable(R.drawable.register_protocal_checkbox_selector);
                        checkBox.setText(value);
                        checkBox.setTextColor(getResources().getColor(R.color.gray1));
                        lstCheckbox.add(checkBox);
                        checkLayout.addView(checkBox);
                    }
                    checkboxAttrViews.put(attr, lstCheckbox);
                    contentLayout.addView(view);
                }
            }
        }
    }

    /**
     * 收集动态属性值
     */
    protected boolean collectAttrValues() {
        // Cleared first so values from an earlier attempt do not linger. On the first required
        // field that is empty it shows a toast and returns false, leaving the map partly filled;
        // buyBtnClick only creates the order on true.
        attrValues.clear();

        for (Map.Entry<ProductInfoModel.ProductAttr, EditText> entry : textAttrViews.entrySet()) {
            ProductInfoModel.ProductAttr attr = entry.getKey();
            EditText editText = entry.getValue();
            String value = editText.getText().toString();
            if (attr.necessary && StringUtils.isEmpty(value)) {
                AppHelper.showToast(getString(R.string.please_input) + attr.key);
                // Moves focus to the offending text field; spinner and checkbox failures only show
                // the toast.
                editText.requestFocus();
                return false;
            }
            attrValues.put(attr.id, value);
        }

        for (Map.Entry<ProductInfoModel.ProductAttr, Spinner> entry : spinnerAttrViews.entrySet()) {
            ProductInfoModel.ProductAttr attr = entry.getKey();
            Spinner spinner = entry.getValue();
            // The text of the currently selected option is what gets submitted.
            String value = spinner.getSelectedItem().toString();
            if (attr.necessary && StringUtils.isEmpty(value)) {
                AppHelper.showToast(getString(R.string.please_select) + attr.key);
                return false;
            }
            attrValues.put(attr.id, value);
        }

        for (Map.Entry<ProductInfoModel.ProductAttr, List<CheckBox>> entry : checkboxAttrViews.entrySet()) {
            ProductInfoModel.ProductAttr attr = entry.getKey();
            List<CheckBox> lstCheckbox = entry.getValue();
            String value = "";
            for (CheckBox checkBox : lstCheckbox) {
                // Checked labels are joined, each followed by a backtick. With A and C checked the
                // result is "A`C`"; with none checked it is "", which fails a required attribute.
                value = checkBox.isChecked() ? value + checkBox.getText().toString() + "`" : value;
            }
            if (attr.necessary && StringUtils.isEmpty(value)) {
                AppHelper.showToast(getString(R.string.please_select) + attr.key);
                return false;
            }
            attrValues.put(attr.id, value);
        }
        return true;
    }

    /**
     * 根据订单的动态属性填充控件
     */
    protected void fillAttrs(List<OrderModel.OrderAttr> attrs) {
        //动态属性填充
        if (attrs != null && attrs.size() > 0) {
            // Only views already registered by buildAttrViews can be filled, so this must run
            // after them. Values are matched by attribute id, and empty values never overwrite a
            // field.
            for (Map.Entry<ProductInfoModel.ProductAttr, EditText> entry : textAttrViews.entrySet()) {
                ProductInfoModel.ProductAttr attr = entry.getKey();
                //密码不填充
                if ("password".equals(attr.type)) {
                    continue;
                } else if (attr.key.endsWith(getString(R.string.password))) {
                    continue;
                }
                EditText editText = entry.getValue();
                String value = findAttrValue(attrs, attr.id);
                if (!StringUtils.isEmpty(value))
                    editText.setText(value);
            }

            for (Map.Entry<ProductInfoModel.ProductAttr, Spinner> entry : spinnerAttrViews.entrySet()) {
                ProductInfoModel.ProductAttr attr = entry.getKey();
                Spinner spinner = entry.getValue();
                String value = findAttrValue(attrs, attr.id);
                if (!StringUtils.isEmpty(value)) {
                    // Selects the first adapter entry whose text equals the stored value; with no
                    // match the current selection is kept.
                    int ccount = spinner.getAdapter().getCount();
                    for (int i = 0; i < ccount; i++) {
                        if (value.equals((String) spinner.getAdapter().getItem(i))) {
                            spinner.setSelection(i);
                            break;
                        }
                    }
                }
            }

            for (Map.Entry<ProductInfoModel.ProductAttr, List<CheckBox>> entry : checkboxAttrViews.entrySet()) {
                ProductInfoModel.ProductAttr attr = entry.getKey();
                List<CheckBox> lstCheckbox = entry.getValue();
                String value = findAttrValue(attrs, attr.id);
                if (!StringUtils.isEmpty(value)) {
                    // A stored "A`C`" splits into "A" and "C", because split drops the trailing
                    // empty part, and those two boxes are checked. Boxes are only ever checked
                    // here, never unchecked.
                    String[] values = value.split("`");
                    for (CheckBox checkBox : lstCheckbox) {
                        String item = checkBox.getText().toString();
                        for (String vitem : values) {
                            if (vitem.equals(item)) {
                                checkBox.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 填充手机号，QQ号
     */
    protected void fillContactInfo() {
        // Keys are "u" plus the uid plus "mobile" or "qq", the same keys createOrder writes. A
        // locally saved value wins over the member profile value, and a field that already has
        // text is left alone.
        String localMobile = PrefsHelper.getDefaultPrefs(this.getApplicationContext()).getString("u" + SharedPrefs.getMemberInfo().getUid() + "mobile", null);
        String localQq = PrefsHelper.getDefaultPrefs(this.getApplicationContext()).getString("u" + SharedPrefs.getMemberInfo().getUid() + "qq", null);
        String userMobile = SharedPrefs.getMemberInfo().getMobile();
        String userQq = SharedPrefs.getMemberInfo().getQq();
        if (StringUtils.isEmpty(phoneInput.getText().toString())) {
            if (StringUtils.isNotEmpty(localMobile)) {
                phoneInput.setText(localMobile);
            } else if (StringUtils.isNotEmpty(userMobile)) {
                phoneInput.setText(userMobile);
            }
        }
        if (StringUtils.isEmpty(qqInput.getText().toString())) {
            if (StringUtils.isNotEmpty(localQq)) {
                qqInput.setText(localQq);
            } else if (StringUtils.isNotEmpty(userQq)) {
                qqInput.setText(userQq);
            }
        }
    }

    /**
     * 查找指定属性的值
     */
    private String findAttrValue(List<OrderModel.OrderAttr> attrs, String id) {
        // Returns the value of the first attribute with a matching id, or "" when none matches,
        // which callers treat the same as an empty value. id must be non-null.
        for (OrderModel.OrderAttr attr : attrs) {
            if (id.equals(attr.id)) {
                return attr.value;
            }
        }
        return "";
    }

    /**
     * 购买按钮点击
     */
    public void buyBtnClick(View view) {
        // The checks run in this order: token, product loaded, not the buyer's own product, phone,
        // qq, server chosen, count at least 1, total-price cap, attributes. Only then, for product
        // types 4, 5 and 6, is the shop's online time checked.
        AppHelper.trackEvent("app_pay_button");
        if (!AppHelper.isTokenValid())
            return;

        if (product == null) {
            AppHelper.showToast(R.string.product_data_get_failure);
            return;
        }
        // 不能购买自己上架的商品
        if (product.seller_uid == SharedPrefs.getMemberInfo().getUid()) {
            AppHelper.showToast(R.string.cantbuy_yourself_goods);
            return;
        }

        String phone = phoneInput.getText().toString();
        String qq = qqInput.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            AppHelper.showToast(R.string.please_input_mobile);
            return;
        }
        if (StringUtils.isEmpty(qq)) {
            AppHelper.showToast(R.string.please_input_qq);
            return;
        }

        if (serverNameText != null && "-1".equals(serverId)) {
            AppHelper.showToast(R.string.please_select_area);
            return;
        }

        if (buyCount < 1) {
            AppHelper.showToast(R.string.please_input_validate_count);
            return;
        }

        if("1".equals(product.product_type_id) || "2".equals(product.product_type_id)){
            // Applies only to types "1" and "2". For example, price 500000 × count 2 = 1000000
            // exceeds 999999 and is rejected, while × 1 passes.
            if(product.product_price * buyCount > 999999){
                AppHelper.showToast("总价超过最大限制");
                return;
            }
        }

        if (collectAttrValues()) {
            if (product.product_type_id.equals("4") || product.product_type_id.equals("6") || product.product_type_id.equals("5")) {
                if (product.shop_online_time != null && !product.shop_online_time.equals("")) {
                    // Expects "start-end"; if splitting on "-" gives fewer than two parts, the
                    // order is created without a time check.
                    String[] shop_online_time = product.shop_online_time.split("-");
                    if (shop_online_time.length > 1) {
                        // Formats the current time and keeps only the part after the space, i.e.
                        // "HH:mm:ss", which isOutsideTimeRange compares as text against the shop
                        // times.
                        String cur_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).split(" ")[1];
                        if (isOutsideTimeRange(shop_online_time[0], shop_online_time[1], cur_time)) {
                            // Outside the online window the user must confirm through the dialog;
                            // inside it the order is sent straight away.
                            showShopTimeDialog(phone, qq);
                        } else {
                            createOrder(phone, qq);
                        }
                    } else
                        createOrder(phone, qq);
                } else
                    createOrder(phone, qq);
            } else
                createOrder(phone, qq);

        }
    }

    /**
     * 当前时间不在店铺在线时间段内时返回true
     */
    private boolean isOutsideTimeRange(String startTime, String endTime, String cur_time) {
        // Compares times as strings. If start < end the window is normal: "09:00:00"-"21:00:00"
        // puts "08:30:00" outside and "12:00:00" inside, and both ends count as outside. Otherwise
        // the window crosses midnight: "22:00:00"-"06:00:00" puts "12:00:00" outside and
        // "23:00:00" inside. Equal start and end never count as outside.
        boolean timeFlag = false;
        if (startTime.compareTo(endTime) < 0) {
            if (cur_time.compareTo(startTime) <= 0 || cur_time.compareTo(endTime) >= 0)
                timeFlag = true;
        } else {
            if (cur_time.compareTo(endTime) > 0 && cur_time.compareTo(startTime) < 0)
                timeFlag = true;
        }
        return timeFlag;
    }

    private void showShopTimeDialog(final String phone, final String qq) {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View contentView = mInflater.inflate(R.layout.dialog_default_style, null);
        // setCancelable(false) stops the back key from closing the dialog, so the user has to use
        // one of its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.show();

        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText(R.string.xiadantishi);
        LinearLayout content_layout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        TextView content_text = (TextView) contentView.findViewById(R.id.content_text);
        // The message shows the raw shop_online_time string between two resource texts.
        content_text.setText(getString(R.string.shop_online_time_is) + product.shop_online_time + "，" + getString(R.string.xiadanbunengmashangfahuo));
        Button confirmBtn = (Button) contentView.findViewById(R.id.positiveButton);
        confirmBtn.setText(R.string.jixuxiadan);
        // Receives the phone and qq values read when the buy button was pressed, not values
        // re-read when the dialog is confirmed.
        confirmBtn.setOnClickListener(new ConfirmClickListener(this, dialog, phone, qq));

        Button cancelBtn = (Button) contentView.findViewById(R.id.negativeButton);
        cancelBtn.setText(R.string.wozaiguangguang);
        cancelBtn.setOnClickListener(new CancelClickListener(this, dialog));
    }

    /**
     * Sends the contact values, current serverId and buyCount, and the attrValues map from the
     * last successful collectAttrValues. The contacts are saved to preferences right after
     * submitting, before any reply, so fillContactInfo offers them next time even if order
     * creation fails.
     */
    final void createOrder(String contact_mobile, String contact_qq) {
        showLoading(getString(R.string.order_comiting));
        CreateOrderParam param = new CreateOrderParam();
        param.order_entrance = "app";
        param.uid = SharedPrefs.getMemberInfo().getUid();
        param.product_id = product.product_id;
        param.product_type_id = product.product_type_id;
        param.game_server_id = serverId;
        param.buy_count = buyCount;
        param.contact_mobile = contact_mobile;
        param.contact_qq = contact_qq;
        param.attrs = attrValues;
        param.account_trade_type = accountTradeType;
        requestClient.submit(createOrderRequest, "order.create_order", param, CreateOrderModel.class);

        PrefsHelper.getDefaultPrefs(this.getApplicationContext()).putString("u" + SharedPrefs.getMemberInfo().getUid()
                + "mobile", contact_mobile);
        PrefsHelper.getDefaultPrefs(this.getApplicationContext()).putString("u" + SharedPrefs.getMemberInfo().getUid()
                + "qq", contact_qq);
    }

    protected void openPayPage() {
        Intent intent = new Intent();
        intent.setClass(this, NewPayActivity.class);
        // Needs createdOrder and product to be set; it is only called from the createOrderRequest
        // branch, after both exist.
        intent.putExtra("order_id", createdOrder.order_id);
        // Casts the product's red-envelope list to Serializable for the intent extra.
        intent.putExtra("redPacketItemList", (Serializable) product.redenvelopes);
        startActivity(intent);
    }

    @Override
    public void onSuccess(int requestCode, Object responseObj, Object... params) throws Exception {
        // Runs before the switch, so every response, even one with an unhandled code, dismisses
        // the loading indicator.
        destroyLoading();

        switch (requestCode) {
            case productDetailRequest:
                product = (ProductInfoModel) responseObj;
                productAttrs = product.attrs;
                // product must be assigned before the calls below, since loadProductData,
                // fillContactInfo and buildAttrViews all use this data.
                productPrice = product.product_price;
                //具体页面需要的信息初始化
                loadProductData();
                //填充联系电话
                fillContactInfo();
                //动态生成属性
                buildAttrViews();

                // For these products no server is chosen, so serverId becomes "0" to get past the
                // "-1" check in buyBtnClick.
                if (serverLayout != null && (product.second_charge || product.trade_mode == 22)) {
                    serverId = "0";
                    serverLayout.setVisibility(View.GONE);
                }

                //如果有订单ID 去获取订单详情
                if (!StringUtils.isEmpty(orderId)) {
                    showLoading();
                    OrderInfoRequestParam trade_param = new OrderInfoRequestParam();
                    trade_param.setUid(SharedPrefs.getMemberInfo().getUid());
                    trade_param.setOrder_id(orderId);
                    requestClient.submit(orderInfoRequest, "order.get_order_info", trade_param, OrderModel.class);
                } else {
                    //最近一单信息
                    if (("1".equals(product.product_type_id) || "5".equals(product.product_type_id)) && !StringUtils.isEmpty(SharedPrefs.getToken())) {
                        showLoading();
                        UserRecentOrderAttrsParam param = new UserRecentOrderAttrsParam();
                        param.setUid(SharedPrefs.getUid());
                        param.setProduct_subtype_id(product.product_subtype_id);
                        param.setGame_id(product.game_id);
                        requestClient.submit(recentOrderRequest, "order.get_user_recent_order", param, UserRecentOrderAttrsModel.class);
                    }
                }
                // Only warns that stock is gone; ordering is not blocked here.
                if (product.product_stock <= 0) {
                    AppHelper.showToast(R.string.product_sold_over);
                }
                break;
            case orderInfoRequest:
                OrderModel o = (OrderModel) responseObj;
                List<OrderModel.OrderAttr> attrs = o.getAttrs();
                // Server id and name are taken from the order only when this page has a server
                // selector, and only when they are non-empty.
                if (serverNameText != null) {
                    if (!StringUtils.isEmpty(o.getGame_server_id())) {
                        serverId = o.getGame_server_id();
                    }
                    if (!StringUtils.isEmpty(o.getGame_server_name())) {
                        serverNameText.setText(o.getGame_server_name());
                    }
                }
                fillAttrs(attrs);
                break;
            case recentOrderRequest:
                UserRecentOrderAttrsModel data = (UserRecentOrderAttrsModel) responseObj;
                List<UserRecentOrderAttrsModel.RecentOrderAttrs> orders = data.getOrders();
                if (orders != null && orders.size() > 0) {
                    // Only the first recent order is used to prefill the form.
                    UserRecentOrderAttrsModel.RecentOrderAttrs recent = orders.get(0);
                    if (recent != null) {
                        if (serverNameText != null) {
                            if (!StringUtils.isEmpty(recent.getServer_id())) {
                                serverId = recent.getServer_id();
                            }
                            if (!StringUtils.isEmpty(recent.getServer_name())) {
                                serverNameText.setText(recent.getServer_name());
                            }
                        }
                        fillAttrs(recent.getOrder_attrs());
                    }
                }
                break;
            case createOrderRequest:
                // The game and buy-history writes sit in their own try, so a failure there is only
                // logged and the order result below is still handled.
                try {
                    GameCache.addRecentGame5(GameCache.getGameById(product.game_id));
                    if ("1".equals(product.product_type_id) || "2".equals(product.product_type_id)) {
                        // Looks up an existing history row for this game and type; if found it is
                        // updated in place, otherwise a new row is saved.
                        List<CoinBuyHistory> coiList = DataSupport.where("gameId=? and typeId=?", product.game_id, product.product_type_id).find(CoinBuyHistory.class);
                        if (coiList != null && coiList.size() > 0) {
                            CoinBuyHistory history = coiList.get(0);
                            history.setGameId(product.game_id);
                            history.setTypeId(product.product_type_id);
                            history.setSubTypeId(product.product_subtype_id);
                            history.setServerId(product.server_id);
                            history.setServerName(product.server_name);
                            history.update(history.getId());
                        } else {
                            CoinBuyHistory history = new CoinBuyHistory();
                            history.setGameId(product.game_id);
                            history.setTypeId(product.product_type_id);
                            history.setSubTypeId(product.product_subtype_id);
                            history.setServerId(product.server_id);
                            history.setServerName(product.server_name);
                            history.save();
                        }
                    }
                } catch (Exception ex) {
                    Logger.error("BaseBuy", "CreateOrder", "写入购买记录错误" + ex.toString());
                }
                createdOrder = (CreateOrderModel) responseObj;
                // Status 0 opens the payment page and closes this form. Status 2 starts a
                // CountdownThread. Any other status leaves the page as it is.
                if (createdOrder.order_status == 0) {
                    //打开支付页
                    openPayPage();
                    this.finish();
                } else if (createdOrder.order_status == 2) {
                    CountdownThread task = new CountdownThread(this);
                    task.start();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception exception, Object... params) {
        destroyLoading();

        switch (requestCode) {
            case productDetailRequest:
                AppHelper.showToast(exception.getMessage());
                this.finish();
                break;
            case createOrderRequest:
                AppHelper.showToast(exception.getMessage());
                break;
            default:
                AppHelper.showToast(exception.getMessage());
                break;
        }
    }

    @Override
    public void onRequestFinished(int requestCode, Object... params) {
    }

    /**
     * Used by onBackPressed, so back navigation just finishes the activity.
     */
    public void closePage() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * The dialog cannot be cancelled with the back key, and its cancel button is hidden, so the
     * confirm button is the only control; its text is chosen from tradeType.
     */
    public void showTradeTypeDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View contentView = mInflater.inflate(R.layout.dialog_recharge_first, null);
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.show();
        TextView content = (TextView) contentView.findViewById(R.id.content);
        String contentTip = "";
        if (tradeType == 1) {
            contentTip = getResources().getString(R.string.danbao_transaction);
        } else if (tradeType == 2) {
            contentTip = getResources().getString(R.string.jishou_transaction);
        }
        content.setText(contentTip);
        ImageButton cancelBtn = (ImageButton) contentView.findViewById(R.id.cancel_button);
        Button confirmBtn = (Button) contentView.findViewById(R.id.positiveButton);
        confirmBtn.setText(R.string.close);
        confirmBtn.setOnClickListener(new CloseClickListener(this, dialog));
        cancelBtn.setVisibility(View.GONE);
    }

    /**
     * Created when the activity object is constructed, with this activity passed in.
     */
    Handler handler = new CountdownHandler(this);
}
