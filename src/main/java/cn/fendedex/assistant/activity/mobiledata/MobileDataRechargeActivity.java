/*
 * Runs the mobile-data recharge screen. The user types or picks a number, which is saved to a
 * history capped at five entries. Product types, products and coupon counts are then fetched in
 * turn through FendedexHttpService callbacks, and an order is created for the chosen product. The
 * fields mobile, productId, price and couponId hold the current selection: a new number clears
 * productId, and a new category or product clears couponId. Results from the contact picker
 * (request 17) and the coupon picker (request 18) come back through onActivityResult.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.mobiledata.adapter.PhoneHistoryAdapter;
import cn.fendedex.assistant.activity.mobiledata.adapter.ProductInfoAdapter;
import cn.fendedex.assistant.activity.mobiledata.adapter.ProductTypeAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataCouponCountModel;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataCreateOrderModel;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataProductInfo;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataProductListModel;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataProductTypeModel;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataCouponCountParam;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataCreateOrderParam;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataProductListParam;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataProductTypeParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.KeyboardUtils;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.ExpandListView;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MobileDataRechargeActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate assigns these fields, and the view binder's unbind sets them to
     * null, so they must not be used before bind or after unbind.
     */
    @Bind(R.id.banner)
    SimpleDraweeView banner;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_mobile_zone)
    TextView tvMobileZone;
    @Bind(R.id.rl_mobile_edit)
    RelativeLayout rlMobileEdit;
    @Bind(R.id.ll_category)
    LinearLayout llCategory;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_sale)
    TextView tvSale;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.gridview_category)
    NoScrollGridView nsgvCategory;
    @Bind(R.id.elv_product)
    ExpandListView elvPruduct;
    @Bind(R.id.elv_history)
    ExpandListView elvHistory;
    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.iv_to_contacts)
    ImageView ivToContacts;
    @Bind(R.id.iv_clear_et)
    ImageView ivClearEt;

    // 产品分类
    ProductTypeAdapter categoryAdapter;

    // 产品详情
    ProductInfoAdapter productAdapter;

    // 历史记录适配器
    PhoneHistoryAdapter historyAdapter;
    List<String> historyList = new ArrayList<String>();

    // 选中的产品信息
    private String productId;
    /**
     * Price of the selected product, set by showProduct; onActivityResult uses it as the base when
     * a coupon deduction is applied.
     */
    private double price;
    /**
     * Number whose products are on screen. Only loadProductTypes assigns it, and it is sent with
     * the product and order requests.
     */
    private String mobile;
    private String couponId; // 当前选中的优惠券id,null为未选优惠券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_data_recharge);
        // Binding must come before the adapter and listener setup below, because that setup
        // dereferences the bound views.
        ButterKnife.bind(this);

        // 绑定适配器
        categoryAdapter = new ProductTypeAdapter(this, null);
        nsgvCategory.setAdapter(categoryAdapter);
        productAdapter = new ProductInfoAdapter(this, null);
        elvPruduct.setAdapter(productAdapter);
        historyAdapter = new PhoneHistoryAdapter(this, historyList);
        elvHistory.setAdapter(historyAdapter);

        // 初始化控件事件
        nsgvCategory.setOnItemClickListener(new TypeClickListener(this));
        elvPruduct.setOnItemClickListener(new ProductClickListener(this));
        elvHistory.setOnItemClickListener(new PhoneHistoryClickListener(this));
        etMobile.addTextChangedListener(new MobileTextWatcher(this));
        etMobile.setOnFocusChangeListener(new ClearIconFocusListener(this));

        // 填写号码，查询结果
        String phone = getIntent().getStringExtra("phone");
        // The number is chosen in this order: the "phone" intent extra, then the newest history
        // entry (index 0, since saveHistory puts the latest first), then the account's own number
        // from SharedPrefs.
        if (phone != null) {
            etMobile.setText(phone);
        } else {
            List<String> historyMobiles = loadHistory();
            if (historyMobiles != null && historyMobiles.size() > 0) {
                etMobile.setText(historyMobiles.get(0));
            } else {
                etMobile.setText(SharedPrefs.getMobile());
            }
        }

        loadUserData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, a missing "phone" extra leaves the current number unchanged and does
        // not fall back to history.
        String phone = intent.getStringExtra("phone");
        if (phone != null) {
            etMobile.setText(phone);
        }
    }

    /**
     * Starts a lookup for a number. It records the number as current, drops the previous product
     * choice, moves the number to the front of the history, hides the category, product and bottom
     * sections, labels the number and requests product types. mobile must be non-null, because
     * equals is called on it.
     */
    void loadProductTypes(String mobile) {
        this.mobile = mobile;
        this.productId = null;

        saveHistory(mobile);

        llCategory.setVisibility(View.GONE);
        elvPruduct.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);

        // The account's own number gets a fixed bound-number label; any other number is labelled
        // with the matching contact name, if one is found.
        if (mobile.equals(SharedPrefs.getMobile())) {
            tvUserName.setText("已绑号码");
        } else {
            String contactName = CommonUtils.findContactName(this, etMobile.getText().toString());
            tvUserName.setText(contactName);
        }
        tvUserName.setVisibility(View.VISIBLE);
        tvMobileZone.setVisibility(View.GONE);

        showLoading();

        DataProductTypeParam param = new DataProductTypeParam();
        param.mobile = this.mobile;

        // The product-type response goes to ProductTypeCallback, which holds this activity.
        FendedexHttpService service = new FendedexHttpService(new ProductTypeCallback(this));
        service.submit(1000, "mobile_data.get_product_type", param, DataProductTypeModel.class);
    }

    private void loadProducts(String mobile, String typeId) {
        showLoading();

        DataProductListParam param = new DataProductListParam();
        param.mobile = mobile;
        param.type_id = typeId;

        FendedexHttpService service = new FendedexHttpService(new ProductListCallback(this));
        service.submit(1000, "mobile_data.get_product_detail", param, DataProductListModel.class);
    }

    /**
     * Changing category invalidates the chosen product and coupon, so neither carries over into
     * the new product list.
     */
    final void onCategorySelected(String typeId) {
        productId = null;
        couponId = null;
        loadProducts(mobile, typeId);
    }

    /**
     * Stores the chosen product's id and price. It clears any coupon picked for an earlier
     * product, which would otherwise be sent with create_order. It shows the base price with the
     * discount note hidden, then requests the coupon count.
     */
    void showProduct(DataProductInfo productInfo) {
        productId = productInfo.product_id;
        price = productInfo.price;
        couponId = null;

        tvMoney.setText("优惠价：￥" + StringUtils.format(price));
        tvSale.setVisibility(View.GONE);
        loadCouponCount(productId);
        llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 加载优惠劵数量
     *
     * @param productId
     */
    private void loadCouponCount(String productId) {
        // The coupon count is asked per user and product, and the reply goes to
        // CouponCountCallback.
        DataCouponCountParam param = new DataCouponCountParam();
        param.uid = SharedPrefs.getUid();
        param.product_id = productId;

        FendedexHttpService service = new FendedexHttpService(new CouponCountCallback(this));
        service.submit(1000, "mobile_data.get_coupon_count", param, DataCouponCountModel.class);
    }

    private void loadUserData() {
        AppApi service = new AppApi(new BannerCallback(this));
        service.requestMobileDataHeadBanner();
    }

    @OnClick(R.id.iv_to_contacts)
    public void onClick() {
        try {
            // Contacts are queried first as an access check. Zero rows or an exception is treated
            // as access being disabled.
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            // A null cursor shows no toast and opens nothing.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // Request code 17 is handled in onActivityResult, which reads the picked
                    // contact's name and number.
                    startActivityForResult(intent, 17);
                } else {
                    AppHelper.showToast("读取联系人权限被禁用");
                }
                cursor.close();
            }
        } catch (Exception e) {
            AppHelper.showToast("读取联系人权限被禁用");
        }
    }

    /**
     * 提交
     */
    @OnClick(R.id.btn_submit)
    public void click_submit() {
        // Does nothing without a valid login token. Otherwise it sends the current selection, and
        // the reply goes to OrderCreateCallback.
        if (AppHelper.isTokenValid()) {
            showLoading();
            DataCreateOrderParam param = new DataCreateOrderParam();
            param.product_id = productId;
            param.recharge_mobile = mobile;
            param.coupon_id = couponId;
            param.uid = SharedPrefs.getUid();

            FendedexHttpService service = new FendedexHttpService(new OrderCreateCallback(this));
            service.submit(1000, "mobile_data.create_order", param, DataCreateOrderModel.class);
        }
    }

    /**
     * 选择优惠劵
     */
    @OnClick(R.id.rl_coupon)
    public void click_coupon() {
        if (AppHelper.isTokenValid()) {
            Intent intent = new Intent(this, DataCouponActivity.class);
            // productId travels as the "product_id" extra; the chosen coupon comes back under
            // request code 18 in onActivityResult.
            intent.putExtra("product_id", productId);
            startActivityForResult(intent, 18);
        }
    }

    /**
     * 充值记录
     */
    @OnClick(R.id.tv_to_orders)
    public void click_toOrders() {
        if (AppHelper.isTokenValid()) {
            Intent intent = new Intent(this, DataOrdersActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 清空历史
     */
    @OnClick(R.id.tv_clear_history)
    public void click_clear() {
        clearHistory();
        llHistory.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_clear_et)
    public void click_mobile_et() {
        // setText("") counts as an edit, so etMobile's text watcher fires as it would for typed
        // input.
        KeyboardUtils.hideKeyboard(this);
        etMobile.setText("");
    }

    @OnClick(R.id.activity_back_btn)
    public void click_back() {
        KeyboardUtils.hideKeyboard(this);
        this.finish();
    }

    /**
     * Opens the payment screen for a created order, passing its id as "order_id". This activity
     * stays on the back stack below it.
     */
    final void openPay(String orderId) {
        Intent intent = new Intent(this, MobileDataPayActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, leaves the screen unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 17:
                    try {
                        //读取联系人
                        String[] contact = CommonUtils.readContact(this, data.getData());
                        if (contact != null) {
                            // contact[1] is used as the number and contact[0] as the display name.
                            String phone = contact[1];
                            // 去掉+86,-,空格
                            phone = phone.replaceAll("(\\+86)|\\-|\\s", "");
                            // For example, "+86 100-0000 0000" becomes "10000000000" before it is
                            // put in the field.
                            etMobile.setText(phone);
                            tvUserName.setText(contact[0]);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 18:
                    try {
                        // The picker returns "coupon_id", "title" and "price"; a missing price
                        // reads as 0, which means no deduction.
                        String couponId = data.getStringExtra("coupon_id");
                        String couponName = data.getStringExtra("title");
                        double deductPrice = data.getDoubleExtra("price", 0);

                        this.couponId = couponId;

                        this.tvCoupon.setText(couponName);
                        this.tvCoupon.setTextColor(0xffff0000);

                        // 抵扣>售价
                        if (deductPrice > this.price) {
                            // The note never claims more than the product price: with a price of
                            // 10 and a deduction of 15, it shows 10.0.
                            this.tvSale.setText("(已优惠" + this.price + "元)");
                        } else {
                            this.tvSale.setText("(已优惠" + deductPrice + "元)");
                        }
                        this.tvSale.setVisibility(View.VISIBLE);

                        // 场景-已选择优惠劵
                        double curPrice = this.price - deductPrice;
                        // Clamped at zero: a price of 10 minus a deduction of 15 gives -5, which
                        // is shown as 0.
                        if (curPrice < 0) {
                            curPrice = 0;
                        }
                        this.tvMoney.setText("优惠价：￥" + StringUtils.format(curPrice));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * Moves mobile to the front and removes any older copy, so no number appears twice, then trims
     * the list to five. For example, saving F onto [A,B,C,D,E] gives [F,A,B,C,D], while saving C
     * gives [C,A,B,D,E]. The list is stored as JSON under "list" in the "mobile_data_history"
     * preferences; on any error the trace is printed and nothing is saved.
     */
    private void saveHistory(String mobile) {
        try {
            List<String> historyMobiles = loadHistory();

            // 把当前的号码加入到第一个,超出5个去掉末尾
            if (historyMobiles.contains(mobile)) {
                // 把当前输入的号码,置于第1位
                historyMobiles.remove(mobile);
            }
            historyMobiles.add(0, mobile);
            if (historyMobiles.size() > 5) {
                historyMobiles.remove(5);
            }
            PrefsHelper.getPrefs(this, "mobile_data_history").putString("list", new Gson().toJson(historyMobiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to "[]" when nothing is stored. If reading or parsing throws, the empty list
     * created first is returned. HistoryListTypeToken supplies the generic type that Gson parses
     * into.
     */
    final List<String> loadHistory() {
        List<String> historyMobiles = new ArrayList<>();
        try {
            String json = PrefsHelper.getPrefs(this, "mobile_data_history").getString("list", "[]");
            historyMobiles = new Gson().fromJson(json, new HistoryListTypeToken(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyMobiles;
    }

    /**
     * Writes an empty JSON array instead of removing the key, so the next loadHistory returns an
     * empty list.
     */
    private void clearHistory() {
        try {
            PrefsHelper.getPrefs(this, "mobile_data_history").putString("list", "[]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the UI thread. The scroll runs about 50 ms later.
     */
    final void scrollToContent() {
        new Handler().postDelayed(new ScrollToMobileRunnable(this), 50);
    }
}
