/*
 * Base for product order alerts: build resets the subclass, fills the phone and QQ fields from
 * saved preferences or the member record, binds the pay button and requests product details. On
 * REQUEST_PRODUCT_DETAIL, detailHandler calls the subclass refresh(), sets the server text and
 * shows the plate content unless certification is required and missing. Subclasses call
 * addAttrViews to turn productInfo attributes into inputs kept in three maps, and validateAttrs
 * copies their values into attrValues by attribute id. On REQUEST_CREATE_ORDER, orderHandler
 * refreshes and opens PayOrderAlert for the order id.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品下单弹窗基类
 */
public abstract class ProductOrderAlert extends FvBaseAlert {
    /**
     * REQUEST_PRODUCT_DETAIL is passed to httpService.submit in build and is also the case
     * detailHandler handles; REQUEST_CREATE_ORDER is the case orderHandler handles.
     */
    protected static final int REQUEST_PRODUCT_DETAIL = 20;
    protected static final int REQUEST_CREATE_ORDER = 30;

    /**
     * Static and shared by every instance. The constructor sets it true when width is less than
     * height and false otherwise.
     */
    private static boolean portrait = false;

    public int quantity = 1;
    protected String selectedAttrA = "-1";
    /**
     * selectedAttrB is replaced by the server id when detailHandler gets message 3.
     */
    protected String selectedAttrB = "-1";


    /*视图*/
    protected EditText phoneInput;
    protected EditText qqInput;
    protected TextView infoText;

    protected String productId;
    protected String productTypeId;

    /**
     * Read by RechargeClickListener for game_id and channel_id, and by detailHandler for
     * character_info, need_certified and certified, so it must be set before
     * REQUEST_PRODUCT_DETAIL is handled.
     */
    public ProductInfoModel productInfo;
    protected CreateOrderModel order;
    /**
     * addAttrViews builds nothing while this is null.
     */
    protected List<ProductInfoModel.ProductAttr> attrs;
    /**
     * When set, the text attribute with id "account" shows this value in a disabled field.
     */
    protected String account;


    // 用户填写的属性值
    Map<String, String> attrValues = new HashMap<String, String>();

    Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_PRODUCT_DETAIL:
                    // refresh() runs first, so the subclass has set up its views before infoText
                    // and the plate content are touched.
                    refresh();
                    // only the top-up layouts have the server row (infoText)
                    if (infoText != null) {
                        infoText.setText(productInfo.character_info);
                    }
                    // The attribute rows are added by refresh(), each alert in its own column.
                    // Plate content stays hidden only when certification is required and the user
                    // is not certified; in every other case it is shown.
                    if (productInfo.need_certified == 1) {
                        if (!productInfo.certified) {

                        } else {
                            plate.showContent();
                        }
                    } else {
                        plate.showContent();
                    }
                    break;
                // msg.obj must be a String[] with at least two elements: index 0 becomes
                // selectedAttrB and index 1 the shown text. infoText must be non-null here.
                case 3:
                    // the server picked in GameServerAlert: {server_id, server_name}
                    String[] server = (String[]) msg.obj;
                    selectedAttrB = server[0];
                    infoText.setText(server[1]);
                    break;
            }
        }
    };

    Handler orderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_CREATE_ORDER:
                    // refresh() runs before the pay alert opens; order must already hold the
                    // created order, since openOrderView reads order.order_id.
                    refresh();
                    openOrderView();
                    break;
            }
        }
    };


    /**
     * Read when the alert is constructed; build uses its uid for the preference keys and its
     * mobile and QQ as fallbacks.
     */
    protected MemberInfo member = SharedPrefs.getMemberInfo();

    public ProductOrderAlert(Context context, String productId, String productTypeId) {
        super(context);
        this.productId = productId;
        this.productTypeId = productTypeId;

        // 检测屏幕是否是垂直方向
        DisplayMetrics metrics = new DisplayMetrics();
        AppContext.windowManager.getDefaultDisplay().getMetrics(metrics);
        // Compared in raw pixels: 720x1280 gives true, while 1280x720 and a square display give
        // false. When true, addAttrViews stacks every row in the left column.
        portrait = metrics.widthPixels < metrics.heightPixels;
    }

    @Override
    public void build() {
        // reset() runs before the lookups below, which need the views phone, qq and fv_btn_pay to
        // be inflated by then.
        reset();
        phoneInput = (EditText) findViewById(R.id.phone);
        qqInput = (EditText) findViewById(R.id.qq);

        // 从prefs中获取默认的QQ 手机号
        String mobile = PrefsHelper.getDefaultPrefs(getContext()).getString("u" + member.getUid()
                + "mobile", null);
        String qq = PrefsHelper.getDefaultPrefs(getContext()).getString("u" + member.getUid()
                + "qq", null);
        // 填入默认手机号和qq
        if (!StringUtils.isEmpty(mobile)) {
            phoneInput.setText(mobile);
        } else {
            phoneInput.setText(member.getMobile());
        }
        if (!StringUtils.isEmpty(qq)) {
            qqInput.setText(qq);
        } else {
            qqInput.setText(member.getQq());
        }
        bindPayButton();

        // The loading layer stays until dismissLoading runs, for example through hideLoading or
        // the back key.
        showToast("获取商品详情");
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        // 封装参数
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setProduct_type_id(productTypeId);
        param.setProduct_id(productId);

        FendedexHttpService httpService = new FendedexHttpService(new ProductDetailCallback(this));

        // Uses request code REQUEST_PRODUCT_DETAIL and API method "product.get_product_detail",
        // and maps the response to ProductInfoModel.
        httpService.submit(REQUEST_PRODUCT_DETAIL, "product.get_product_detail", param, ProductInfoModel.class);

    }

    public void bindPayButton() {
        Button confirmButton = (Button) findViewById(R.id.fv_btn_pay);
        // Each build sets a new PayButtonListener, replacing any earlier listener on the button.
        confirmButton.setOnClickListener(new PayButtonListener(this));
    }

    /**
     * col only sets where the count starts. With col 0, the first attribute gets index 1, which is
     * odd and goes left, and the next gets 2 and goes right. With any other col the count starts
     * at 2, so the first goes right and the second goes left.
     */
    protected void addAttrViews(int col) {
        if (attrs != null) {
            int index = col == 0 ? 0 : 1;
            LinearLayout leftLayout = (LinearLayout) findViewById(R.id.fv_attr_layout_left);
            LinearLayout rightLayout = (LinearLayout) findViewById(R.id.fv_attr_layout_right);
            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (ProductInfoModel.ProductAttr attr : attrs) {
                // index advances for every attribute, including types matched by no branch below;
                // these add no view but still shift the left/right alternation.
                index++;
                if ("text".equals(attr.type)) {
                    View layout = inflater.inflate(R.layout.fv_dynamic_sc_attr_txt, null);
                    TextView name = (TextView) layout.findViewById(R.id.fv_attr_name);
                    EditText value = (EditText) layout.findViewById(R.id.fv_attr_value);
                    name.setText(attr.key);
                    // The prefilled account field is disabled, and no hint, length limit or input
                    // type is set on it.
                    if ("account".equals(attr.id) && account != null) {
                        value.setText(account);
                        value.setEnabled(false);
                    } else {
                        if (StringUtils.isNotEmpty(attr.value)) {
                            value.setHint(attr.value);
                        } else {
                            value.setHint("请输入" + attr.key);
                        }
                        CommonUtils.setMaxLength(value, attr.limitMax);
                        value.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    // Every text row, including a disabled account row, is registered here, so
                    // validateAttrs requires each one to be non-empty.
                    textAttrInputs.put(attr, value);

                    if (portrait) {
                        leftLayout.addView(layout);
                    } else {
                        if (index % 2 == 1) {
                            leftLayout.addView(layout);
                        } else {
                            rightLayout.addView(layout);
                        }
                    }
                } else if ("password".equals(attr.type)) {
                    View layout = inflater.inflate(R.layout.fv_dynamic_sc_attr_txt, null);
                    TextView name = (TextView) layout.findViewById(R.id.fv_attr_name);
                    EditText value = (EditText) layout.findViewById(R.id.fv_attr_value);
                    name.setText(attr.key);

                    if (StringUtils.isNotEmpty(attr.value)) {
                        value.setHint(attr.value);
                    } else {
                        value.setHint("请输入" + attr.key);
                    }
                    CommonUtils.setMaxLength(value, attr.limitMax);
                    // The password variation masks typed characters and is combined with
                    // TYPE_CLASS_TEXT, as the input type requires.
                    value.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    textAttrInputs.put(attr, value);

                    if (portrait) {
                        leftLayout.addView(layout);
                    } else {
                        if (index % 2 == 1) {
                            leftLayout.addView(layout);
                        } else {
                            rightLayout.addView(layout);
                        }
                    }
                } else if ("number".equals(attr.type)) {
                    View layout = inflater.inflate(R.layout.fv_dynamic_sc_attr_txt, null);
                    TextView name = (TextView) layout.findViewById(R.id.fv_attr_name);
                    EditText value = (EditText) layout.findViewById(R.id.fv_attr_value);
                    name.setText(attr.key);

                    if (StringUtils.isNotEmpty(attr.value)) {
                        value.setHint(attr.value);
                    } else {
                        value.setHint("请输入" + attr.key);
                    }
                    CommonUtils.setMaxLength(value, attr.limitMax);
                    // TYPE_CLASS_NUMBER brings up a numeric keyboard; validateAttrs still reads
                    // the value back as a string.
                    value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    textAttrInputs.put(attr, value);

                    if (portrait) {
                        leftLayout.addView(layout);
                    } else {
                        if (index % 2 == 1) {
                            leftLayout.addView(layout);
                        } else {
                            rightLayout.addView(layout);
                        }
                    }
                } else if ("radio".equals(attr.type)) {
                    View layout = inflater.inflate(R.layout.fv_dynamic_sc_attr_spinner, null);
                    TextView name = (TextView) layout.findViewById(R.id.fv_attr_name);
                    Spinner value = (Spinner) layout.findViewById(R.id.fv_attr_spinner);
                    value.setOnItemSelectedListener(new AttrItemSelectedListener(this));
                    // Options come from the attribute value split on backticks, so
                    // "red`green`blue" gives three spinner items; attr.value must be non-null.
                    String[] split = attr.value.split("`");
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this
                            .getContext(), android.R.layout.simple_spinner_dropdown_item, split);

                    name.setText(attr.key);
                    value.setAdapter(adapter);
                    // validateAttrs stores the text of this spinner's current selection.
                    spinnerAttrs.put(attr, value);

                    if (portrait) {
                        leftLayout.addView(layout);
                    } else {
                        if (index % 2 == 1) {
                            leftLayout.addView(layout);
                        } else {
                            rightLayout.addView(layout);
                        }
                    }

                } else if ("checkbox".equals(attr.type)) {
                    View layout = inflater.inflate(R.layout.fv_dynamic_sc_attr_checkbox, null);
                    TextView name = (TextView) layout.findViewById(R.id.fv_attr_name);

                    LinearLayout valuesLayout = (LinearLayout) layout.findViewById(R.id.fv_attr_value);
                    List<CheckBox> boxs = new ArrayList<CheckBox>();
                    // Same backtick split as the radio case: each part becomes one checkbox, so
                    // "a`b" makes two boxes.
                    String[] split = attr.value.split("`");
                    for (String value : split) {
                        CheckBox v = new CheckBox(getContext());
                        v.setPadding(10, 2, 2, 2);
                        v.setButtonDrawable(R.drawable.register_protocal_checkbox_selector);
                        v.setText(value);
                        v.setTextColor(Color.LTGRAY);
                        boxs.add(v);
                        valuesLayout.addView(v);
                    }
                    name.setText(attr.key);

                    // validateAttrs joins the labels of the checked boxes in this list.
                    this.checkboxAttrs.put(attr, boxs);

                    if (portrait) {
                        leftLayout.addView(layout);
                    } else {
                        if (index % 2 == 1) {
                            leftLayout.addView(layout);
                        } else {
                            rightLayout.addView(layout);
                        }
                    }

                }
            }
        }
    }

    /**
     * 用户提交的自定义属性
     */
    protected Map<ProductInfoModel.ProductAttr, EditText> textAttrInputs = new HashMap<ProductInfoModel.ProductAttr, EditText>();
    protected Map<ProductInfoModel.ProductAttr, Spinner> spinnerAttrs = new HashMap<ProductInfoModel.ProductAttr, Spinner>();
    protected Map<ProductInfoModel.ProductAttr, List<CheckBox>> checkboxAttrs = new HashMap<ProductInfoModel.ProductAttr, List<CheckBox>>();

    /**
     * 验证用户提交的属性
     */
    protected boolean validateAttrs() {
        // Cleared first so no values from an earlier call remain; on failure the method returns
        // false with attrValues holding only what was read before the failing field.
        attrValues.clear();
        // HashMap iteration order is unspecified, so when several fields are empty, the one
        // reported is not necessarily the first on screen.
        for (Map.Entry<ProductInfoModel.ProductAttr, EditText> entry : textAttrInputs.entrySet()) {
            ProductInfoModel.ProductAttr key = entry.getKey();
            EditText v = entry.getValue();
            String value = v.getText().toString();
            if (StringUtils.isEmpty(value)) {
                AppHelper.showToast("请输入" + key.key);
                v.requestFocus();
                return false;
            }
            attrValues.put(key.id, value);
        }
        for (Map.Entry<ProductInfoModel.ProductAttr, Spinner> entry : spinnerAttrs.entrySet()) {
            ProductInfoModel.ProductAttr key = entry.getKey();
            Spinner s = entry.getValue();
            // The selected option's text is stored; an empty option string fails with a choose
            // prompt.
            String value = s.getSelectedItem().toString();
            if (StringUtils.isEmpty(value)) {
                AppHelper.showToast("请选择" + key.key);
                return false;
            }
            attrValues.put(key.id, value);
        }
        for (Map.Entry<ProductInfoModel.ProductAttr, List<CheckBox>> entry : checkboxAttrs.entrySet()) {
            ProductInfoModel.ProductAttr attr = entry.getKey();
            List<CheckBox> boxs = entry.getValue();
            String value = "";
            for (CheckBox box : boxs) {
                if (box.isChecked()) {
                    // Each checked label is followed by a backtick, so checking "a" and "c" yields
                    // "a`c`" with the trailing separator kept; with no box checked the value stays
                    // empty and validation fails.
                    value += box.getText().toString() + "`";
                }
            }
            if (StringUtils.isEmpty(value)) {
                AppHelper.showToast("请选择" + attr.key);
                return false;
            }
            attrValues.put(attr.id, value);
        }
        return true;
    }


    public void openOrderView() {
        // order must already hold the created order; the pay alert opens as a child, so this alert
        // is hidden while it is open.
        openAlert(new PayOrderAlert(getContext(), order.order_id));
    }

    /**
     * reset runs at the start of build, and refresh runs on each handled result; subclasses
     * implement both.
     */
    public abstract void reset();

    public abstract void refresh();
}
