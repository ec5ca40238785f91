/*
 * Shows one recharge product of type "6" and leads to its buy page. onCreate binds the views, then
 * requests the detail for the product_id extra. onSuccess keeps the reply as productInfo and
 * starts a second request, answered through DcProductListCallback, for up to 100 products of the
 * same subtype sorted by price. showProduct renders one entry of productList through
 * ProductDetailViewHandler and this screen's own views, recording selectedIndex and productId. The
 * buy page and the red-envelope result rely on those two values. onActivityResult updates the
 * selected product after envelopes are taken and hands other results to the share SDK.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.buy.DcBuyActivity;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceGridAdapter2;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DcDetailActivity extends BaseActivity implements HttpCallback {
    private static final String TAG = DcDetailActivity.class.getSimpleName();

    @Bind(R.id.btn_share)
    ImageButton shareBtn;
    @Bind(R.id.gridview_jiner)
    NoScrollGridView gridViewPrice;
    @Bind(R.id.product_desc)
    TextView tvProductDesc;
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.product_sz_desc)
    TextView tvProductSzDesc;
    @Bind(R.id.product_sz_help)
    TextView tvProductSzHelp;
    @Bind(R.id.layout_liucheng_dc)
    LinearLayout layout_liucheng_dc;
    @Bind(R.id.title_liucheng_dc_shuizhu)
    TextView title_liucheng_dc_shuizhu;
    @Bind(R.id.sublayout_liucheng_dc_shuizhu)
    LinearLayout sublayout_liucheng_dc_shuizhu;
    @Bind(R.id.layout_liucheng_dc_shuizhu)
    LinearLayout layout_liucheng_dc_shuizhu;
    @Bind(R.id.money)
    LinearLayout llMoney;
    @Bind(R.id.product_tip)
    TextView tip;
    @Bind(R.id.include_product_detail)
    LinearLayout include_product_detail;
    @Bind(R.id.take_redenvelope_btn)
    TextView takeRedenvelopeBtn;
    @Bind(R.id.usable_redenvelope_tips_view)
    TextView usableRedenvelopeTipsView;
    List<String> selectedIds = new ArrayList<String>();

    List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
    List<ProductListOrder> orders = new ArrayList<ProductListOrder>();
    ProductDetailViewHandler viewHandler;

    /**
     * productInfo holds the detail reply and is null until onSuccess runs; productList and
     * selectedIndex describe the product currently shown.
     */
    ProductInfoModel productInfo;
    String productId;
    String productTitle;
    double totalAmount;
    List<ProductInfoModel> productList;
    PriceGridAdapter2 priceAdapter;
    String gamePic;
    FendedexHttpService requester;
    int selectedIndex;
    double unitAmount;


    @OnClick(value = R.id.title_liucheng_dc_shuizhu)
    public void onClick_title_liucheng_dc_shuizhu() {
        // Each tap flips the steps section: an open section closes and shows the down arrow, a
        // closed one opens and shows the up arrow, and the left icon stays the same.
        boolean isVisible = sublayout_liucheng_dc_shuizhu.getVisibility() == View.VISIBLE ? true: false;
        if (isVisible) {
            title_liucheng_dc_shuizhu.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.redpacket_ask), null,
                    getResources().getDrawable(R.drawable.dropdown_icon_normal), null);
            sublayout_liucheng_dc_shuizhu.setVisibility(View.GONE);
        } else {
            title_liucheng_dc_shuizhu.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.redpacket_ask), null,
                    getResources().getDrawable(R.drawable.dropup_icon_normal), null);
            sublayout_liucheng_dc_shuizhu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_dc);
        ButterKnife.bind(this);

        requester = new FendedexHttpService(this);

        setupViews();

        viewHandler = new ProductDetailViewHandler(this, include_product_detail, "6");

        // getExtras() is used directly, so the starting intent must carry a product_id extra.
        Bundle bundle = getIntent().getExtras();
        productId = bundle.getString("product_id");

        // The indicator shown here is cleared in onError when the detail request fails.
        showLoading();
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setProduct_type_id("6");
        param.setProduct_id(productId);
        // Only requester reports to this activity's callbacks, so onSuccess and onError see
        // request 1000 alone.
        requester.submit(1000, "product.get_product_detail", param, ProductInfoModel.class);
    }

    @OnClick({R.id.product_sz_help, R.id.product_sz_desc})
    public void loadProductSzHelpUrl(){
        // Any exception, including one from productInfo still being null before the detail
        // arrives, is logged rather than thrown.
        try {
            UrlLauncher.openVoucherHelp(this, productInfo.channel_id);
        }catch (Exception e){
            Logger.error(TAG, "loadProductSzHelpUrl", e.getMessage());
        }
    }

    /**
     * 设置标题栏和点击事件
     */
    private void setupViews() {
        TextView activityTitle = (TextView) findViewById(R.id.activity_title);
        activityTitle.setText(getString(R.string.dc_detail));

        ImageButton backBtn = (ImageButton) findViewById(R.id.activity_back_btn);
        backBtn.setOnClickListener(new BackClickListener(this));

        // The share button is hidden but still gets its listener and share text.
        shareBtn.setVisibility(View.GONE);
        String shareText = getString(R.string.chongzhi_share_text);
		shareBtn.setOnClickListener(new ShareClickListener(this, shareText));
    }

    private void loadProductList() {
        // Both lists are fields reused across calls, so they are cleared first; otherwise each
        // reload would add another subtype filter and another price order.
        conditions.clear();
        // The filter keeps only products whose product_subtype_id equals the detail's, passed as
        // text.
        ProductListCondition cond = new ProductListCondition("product_subtype_id",
                "EQ", "" + productInfo.product_subtype_id);
        conditions.add(cond);

        ProductListRequestParam param = new ProductListRequestParam();

        orders.clear();
        orders.add(new ProductListOrder("price", "ASC"));

        param.setProduct_id(productInfo.product_id);
        param.setPackage_code(null);
        param.setGame_id(productInfo.game_id);
        param.setChannel_id(productInfo.channel_id);
        param.setSeller_uid(productInfo.seller_uid);
        param.setProduct_type_id(productInfo.product_type_id);
        // One page starting at 1 with a page size of 100, so at most 100 related products are
        // requested.
        param.setStart_no(1);
        param.setPage_size(100);
        param.setSel_where(conditions);
        param.setSel_order(orders);

        // A separate service with its own callback keeps the list reply (request 2000) out of this
        // activity's onSuccess, which would otherwise cast it to a product detail.
        FendedexHttpService service = new FendedexHttpService(new DcProductListCallback(this));
        service.submit(2000, "product.get_product_list", param, ProductListModel.class);

    }

    /**
     * Compares the detail's product_id, as text, with each list entry and returns the first match;
     * e.g. id 123 against entries "100" and "123" gives 1. When nothing matches it returns 0, the
     * first entry, and productList must not be null.
     */
    protected int findProductIndex() {
        for (int i = 0; i < productList.size(); i++) {
            if (String.valueOf(productInfo.product_id).equals(productList.get(i).product_id)) return i;
        }
        return 0;
    }

    /**
     * 显示商品详情
     *
     * @param index
     */
    void showProduct(int index) {
        // selectedIndex lets onActivityResult find this product again, and productId is what
        // openBuyPage sends to the buy screen.
        selectedIndex = index;

        ProductInfoModel product = productList.get(index);
        productId = product.product_id;

        viewHandler.bindProduct(this, product);

        totalPrice.setText("￥" + StringUtils.formatNumber(product.product_price));

        // gamePic keeps the last non-null picture, so a product without one leaves the previous
        // value.
        if (product.game_pic != null) {
            this.gamePic = product.game_pic;
        }

        // Html.fromHtml(...).toString() drops the markup and keeps only the text; when
        // product_info is empty, the previous description stays in place.
        if(StringUtils.isNotEmpty((product.product_info))) {
            tvProductDesc.setText(Html.fromHtml(product.product_info).toString() );
        }

        if( StringUtils.isEmpty(product.tips)){
            tip.setVisibility(View.GONE);
        }else {
            tip.setVisibility(View.VISIBLE);
            tip.setText(product.tips);
        }
        // Second-charge products show a sentence built from voucher_num and voucher, together with
        // the help link; other products hide both.
        if (product.second_charge) {
            tvProductSzDesc.setText(getString(R.string.shimiaochongshangpin) + product.voucher_num + getString(R.string.ge) + getString(R.string.gongyou)
                    + product.voucher + getString(R.string.yuan) + getString(R.string.daijinquanzhanghao));
            tvProductSzDesc.setVisibility(View.VISIBLE);
            tvProductSzHelp.setVisibility(View.VISIBLE);
        } else {
            tvProductSzDesc.setVisibility(View.GONE);
            tvProductSzHelp.setVisibility(View.GONE);
        }
        // 红包
        // The envelope section applies only when the product enables it and a login token is
        // present.
        if (product.enable_redenvelope && !TextUtils.isEmpty(SharedPrefs.getToken())) {
            // Once an envelope is taken, the take button gives way to a tip about the first
            // envelope in the list.
            if (product.alread_take_envelope) {
                takeRedenvelopeBtn.setVisibility(View.GONE);
                usableRedenvelopeTipsView.setVisibility(View.VISIBLE);
                if (product.redenvelopes != null && product.redenvelopes.size() > 0) {
                    double red_envelope_money = product.redenvelopes.get(0).getDenomination();
                    int red_envelope_status = product.redenvelopes.get(0).getStatus();
                    String now_start_date = product.redenvelopes.get(0).getEnd_time();
                    String date_txt = "";
                    // Without an end time the tip reads 30 plus the after-minutes text. Otherwise
                    // it uses the parsed end time's day of month, hour and minute; e.g. day 5 at
                    // 14:30 gives 5, 14 and 30, each followed by its unit string.
                    if (TextUtils.isEmpty(now_start_date)){
                        date_txt = "30" + getString(R.string.after_minutes);
                    }else {
                        Date d = DateUtil.parseDate(now_start_date);
                        date_txt = d.getDate() + getString(R.string.day) + d.getHours() + getString(R.string.hour) + d.getMinutes() + getString(R.string.minute);
                    }
                    // The tip text is set only for status 1.
                    if (red_envelope_status == 1) {
                        usableRedenvelopeTipsView.setText(getString(R.string.red_pack_can_deduction) + red_envelope_money + getString(R.string.yuan) +"，" + getString(R.string.will_be)
                                + date_txt +getString(R.string.expire));
                    }
                }
            } else {
                takeRedenvelopeBtn.setVisibility(View.VISIBLE);
                usableRedenvelopeTipsView.setVisibility(View.GONE);
            }
        } else {
            takeRedenvelopeBtn.setVisibility(View.GONE);
            usableRedenvelopeTipsView.setVisibility(View.GONE);
        }

        // 交易流程说明
        if (product.trade_mode == 22 ) {
            // Trade mode 22 hides both process descriptions; other modes show exactly one of them,
            // the second-charge variant or the plain one.
            layout_liucheng_dc.setVisibility(View.GONE);
            layout_liucheng_dc_shuizhu.setVisibility(View.GONE);
        } else {
            if (product.second_charge){
                layout_liucheng_dc.setVisibility(View.GONE);
                layout_liucheng_dc_shuizhu.setVisibility(View.VISIBLE);
            }else{
                layout_liucheng_dc.setVisibility(View.VISIBLE);
                layout_liucheng_dc_shuizhu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 购买
     *
     * @param v
     */
    public void buyBtnClick(View v) {

        // The event is tracked before the token check, so it is counted even when the buy page
        // does not open.
        AppHelper.trackEvent("click_shouchonghaodetail_button");
        openBuyPage();
    }

    private void openBuyPage() {
        // Without a valid token this method does nothing more.
        if (AppHelper.isTokenValid()) {
            Intent intent = new Intent(this, DcBuyActivity.class);
            intent.putExtra("product_id", productId);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(int requestId, Object response, Object... loadParam) throws Exception {
        // The detail must be stored before loadProductList runs, since that method reads the
        // subtype, game, channel and seller ids from productInfo.
        productInfo = (ProductInfoModel) response;
        productTitle = productInfo.product_title;
        loadProductList();
    }

    @Override
    public void onRequestFinished(int requestId, Object... loadParam) {
    }

    @Override
    public void onError(int requestId, Exception e, Object... loadParam) {
        destroyLoading();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled; all other result codes are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ProductDetailViewHandler.REDPACKET_REQUEST_CODE) {
                // 获取红包返回
                List itemList = (List) intent.getExtras().get(
                        "redPacketItemList");
                // A missing or empty item list leaves the product unchanged and opens nothing.
                if (itemList != null && itemList.size() > 0) {
                    ProductInfoModel product = productList.get(selectedIndex);
                    // The product is marked as having taken its envelope, and the returned items
                    // are appended to its redenvelopes, which are created when absent. showProduct
                    // then redraws the tip from the first envelope before the buy page opens.
                    product.alread_take_envelope = true;
                    if (product != null && product.redenvelopes == null) {
                        product.redenvelopes = new ArrayList<>();
                    }
                    product.redenvelopes.addAll(itemList);

                    // 更新界面
                    showProduct(selectedIndex);
                    // 进入购买
                    openBuyPage();

                }
            } else {
                // Request codes other than the red-packet code (0) are forwarded to UMShareAPI so
                // that its share flow receives the result.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
            }
        }
    }
}
