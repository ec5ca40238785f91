/*
 * Shows one recharge product's detail and lets the user buy it. onCreate binds the views and
 * requests the product named by the intent's product_id. The response is handled by
 * ProductInfoCallback, which receives this activity. loadProductList, findProductIndex and the
 * help link read productInfo, and showProduct and submitOrder read productList, so those fields
 * must be set before these methods run. showProduct records the drawn entry in currentIndex,
 * productId, productTitle and gamePic. submitOrder and the red envelope result then work on that
 * entry. onActivityResult handles red envelope pickup and forwards other successful results to the
 * share SDK.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.buy.ScBuyActivity;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceGridAdapter2;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.order.CreateOrderParam;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.download.DownloadHelper;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.FixGridLayout;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScDetailActivity extends BaseActivity {
    @Bind(R.id.btn_share)
    ImageButton shareBtn;
    @Bind(R.id.product_desc)
    TextView tvProductDesc;
    @Bind(R.id.product_sz_desc)
    TextView tvProductSzDesc;
    @Bind(R.id.product_sz_help)
    TextView tvProductSzHelp;
    @Bind(R.id.money)
    LinearLayout llMoney;
    @Bind(R.id.take_redenvelope_btn)
    TextView takeRedenvelopeBtn;
    @Bind(R.id.usable_redenvelope_tips_view)
    TextView usableRedenvelopeTipsView;
    @Bind(R.id.online_time_view)
    TextView onlineTimeView;
    @Bind(R.id.turn_over_view)
    TextView turnOverView;
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.rg_tab)
    RadioGroup rg_tab;
    @Bind(R.id.btn_download)
    Button download;
    @Bind(R.id.shop_credible_layout)
    LinearLayout shopCredibleLayout;
    @Bind(R.id.flags_fix_shop_credible_layout)
    FixGridLayout fixGridShopCredibleLayout;
    @Bind(R.id.layout_download)
    RelativeLayout layout_download;
    @Bind(R.id.iv_down_game_icon)
    SimpleDraweeView iv_down_game_icon;
    @Bind(R.id.tv_down_game_name)
    TextView tv_down_game_name;
    @Bind(R.id.tv_down_game_channel)
    TextView tv_down_game_channel;
    @Bind(R.id.layout_shop)
    RelativeLayout layout_shop;
    @Bind(R.id.iv_shop_icon)
    SimpleDraweeView iv_shop_icon;
    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.tv_shop_desc)
    TextView tv_shop_desc;
    @Bind(R.id.include_product_detail)
    LinearLayout include_product_detail;
    @Bind(R.id.layout_spjs)
    LinearLayout layout_spjs;
    @Bind(R.id.layout_wsxs)
    LinearLayout layout_wsxs;
    @Bind(R.id.gridview_jiner)
    NoScrollGridView gridViewPrice;

    /**
     * Created in onCreate with the bound include_product_detail and type "4". showProduct hands it
     * each item it draws.
     */
    ProductDetailViewHandler detailViewHandler;

    PriceGridAdapter2 adapter;
    List<String> strings = new ArrayList<>();
    /**
     * Starts as the intent's product_id. showProduct overwrites it with the id of the entry it
     * draws, and submitOrder passes that value to ScBuyActivity.
     */
    String productId;
    /**
     * This class only reads it, in loadProductList, findProductIndex and loadProductSzHelpUrl, so
     * it has to be assigned before those run.
     */
    ProductInfoModel productInfo;
    String productTitle;
    /**
     * Updated only from items with a non-null game_pic, so an item without a picture keeps the
     * previous value.
     */
    String gamePic;
    List<ProductInfoModel> productList;
    /**
     * Position in productList of the entry showProduct last drew. submitOrder and onActivityResult
     * read that entry back.
     */
    int currentIndex;
    /**
     * Reused by loadProductList, which clears both lists first, so each request sends exactly one
     * condition and one order.
     */
    List<ProductListCondition> conditions = new ArrayList<>();
    List<ProductListOrder> orders = new ArrayList<>();
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind come first because initTitleBar and the listeners
        // below use bound views. The ChannelOpenClickListener set here replaces the listener the
        // binder put on tvProductSzHelp. getExtras() must be non-null, and the product id must be
        // under "product_id". The detail request uses product type "4", and showLoading runs
        // before it is sent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_sc);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        initTitleBar();
        detailViewHandler = new ProductDetailViewHandler(this, include_product_detail, "4");

        tvProductSzHelp.setOnClickListener(new ChannelOpenClickListener(this));
        rg_tab.setOnCheckedChangeListener(new ProductTypeCheckListener(this));

        productId = this.getIntent().getExtras().getString("product_id");
        showLoading();
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setProduct_type_id("4");
        param.setProduct_id(productId);

        new FendedexHttpService(new ProductInfoCallback(this)).submit(1000, "product.get_product_detail", param, ProductInfoModel.class);
    }


    @OnClick({R.id.product_sz_help, R.id.product_sz_help_xs})
    public void loadProductSzHelpUrl() {
        try {
            UrlLauncher.openVoucherHelp(this, productInfo.channel_id);
        } catch (Exception e) {
            Logger.debug(simpleName, "loadProductSzHelpUrl", e.getMessage());
        }
    }

    private void initTitleBar() {
        // Reads activity_title and activity_back_btn from the content view and uses the bound
        // shareBtn, so it must run after ButterKnife.bind. The share button is hidden but still
        // gets its listener and share text.
        TextView title = (TextView) findViewById(R.id.activity_title);
        title.setText(getString(R.string.sch_detail));

        ImageButton backBtn = (ImageButton) findViewById(R.id.activity_back_btn);
        backBtn.setOnClickListener(new CloseClickListener(this));

        shareBtn.setVisibility(View.GONE);
        String shareText = getString(R.string.chongzhi_share_text);
        shareBtn.setOnClickListener(new ShareClickListener2(this, shareText));
    }

    final void loadProductList() {
        // Asks for page 1, up to 100 products, that share productInfo's product_subtype_id, sorted
        // by price ascending. The request also carries the same game, channel, seller and type.
        // The subtype id becomes a string by concatenation with "". The reply goes to
        // ScProductListCallback.
        conditions.clear();
        ProductListCondition condition = new ProductListCondition("product_subtype_id", "EQ", productInfo.product_subtype_id + "");
        conditions.add(condition);
        ProductListRequestParam param = new ProductListRequestParam();
        orders.clear();
        ProductListOrder order = new ProductListOrder("price", "ASC");
        orders.add(order);

        param.setProduct_id(productInfo.product_id);
        param.setPackage_code(null);
        param.setGame_id(productInfo.game_id);
        param.setChannel_id(productInfo.channel_id);
        param.setSeller_uid(productInfo.seller_uid);
        param.setProduct_type_id(productInfo.product_type_id);
        param.setStart_no(1);
        param.setPage_size(100);
        param.setSel_where(conditions);
        param.setSel_order(orders);

        new FendedexHttpService(new ScProductListCallback(this)).submit(2000, "product.get_product_list", param, ProductListModel.class);
    }

    protected int findProductIndex() {
        // Linear search for productInfo's id, compared as a string against each entry's
        // product_id, returning the first match. For example, entries "7", "12", "30" and
        // productInfo id 12 give 1. No match gives 0, which is the cheapest entry when the list
        // comes in the price-ascending order loadProductList requests.
        for(int i = 0; i < productList.size(); i++){
            String product_id = String.valueOf(productInfo.product_id);
            if(product_id.equals(productList.get(i).product_id)){
                return i;
            }
        }
        return 0;
    }

    void showProduct(int index) {
        // Besides redrawing, this sets currentIndex, productId and productTitle, which submitOrder
        // and sharing later read. The price is shown after a ￥ sign through
        // StringUtils.formatPrice.
        this.currentIndex = index;
        ProductInfoModel item = productList.get(index);
        productId = item.product_id;
        productTitle = item.product_title;
        detailViewHandler.bindProduct(this, item);
        totalPrice.setText("￥"+ StringUtils.formatPrice(item.product_price));
        if (item.game_pic != null) {
            gamePic = item.game_pic;
        }

        if (StringUtils.isNotEmpty(item.product_info) ) {
            // Html.fromHtml followed by toString drops the markup and leaves plain text. An empty
            // description clears the text.
            tvProductDesc.setText(Html.fromHtml(item.product_info).toString());
        } else {
            tvProductDesc.setText("");
        }

        // The second-charge description and its help link are always shown or hidden together.
        if (item.second_charge) {
            tvProductSzDesc.setVisibility(View.VISIBLE);
            tvProductSzHelp.setVisibility(View.VISIBLE);
        } else {
            tvProductSzDesc.setVisibility(View.GONE);
            tvProductSzHelp.setVisibility(View.GONE);
        }
        // The red envelope section needs both the product flag and a non-empty draw text in prefs.
        // The outer else hides both the tips view and the take button.
        if (item.enable_redenvelope && !TextUtils.isEmpty(SharedPrefs.getDrawRedenvelopesText())) {
            if (item.alread_take_envelope) {
                takeRedenvelopeBtn.setVisibility(View.GONE);
                usableRedenvelopeTipsView.setVisibility(View.VISIBLE);
                if (item.redenvelopes != null && item.redenvelopes.size() > 0) {
                    double used_price = item.redenvelopes.get(0).getDenomination();
                    int status = item.redenvelopes.get(0).getStatus();
                    String endTime = item.redenvelopes.get(0).getEnd_time();
                    String str = "";
                    // With no end_time the text is a fixed 30 followed by after_minutes. Otherwise
                    // the parsed Date supplies day of month, hour and minute with no padding. For
                    // example, an end on the 5th at 14:07 reads 5, day, 14, hour, 7, minute.
                    if (TextUtils.isEmpty(endTime)) {
                        str = "30" + getString(R.string.after_minutes);
                    } else {
                        Date date = DateUtil.parseDate(endTime);
                        str = date.getDate() + getString(R.string.day) + date.getHours() + getString(R.string.hour) + date.getMinutes() + getString(R.string.minute);
                    }
                    // Only the first envelope is read, and only status 1 sets text, so other
                    // statuses leave the tips view visible with its earlier text. A denomination
                    // of 5 is a double and prints as "5.0".
                    if (status == 1)
                        usableRedenvelopeTipsView.setText(getString(R.string.red_pack_can_deduction) + used_price + getString(R.string.yuan) + "，" + getString(R.string.will_be) + str + getString(R.string.expire));
                }
            } else {
                takeRedenvelopeBtn.setVisibility(View.VISIBLE);
                usableRedenvelopeTipsView.setVisibility(View.GONE);
            }
        } else {
            takeRedenvelopeBtn.setVisibility(View.GONE);
            usableRedenvelopeTipsView.setVisibility(View.GONE);
        }
    }

    void showDownloadAndShop(ProductInfoModel productInfo){
        //渠道
        if (SharedPrefs.getAppConfig().download_switch > 0) {
            if (StringUtils.isNotEmpty(productInfo.apk_down_url)) {
                layout_download.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(productInfo.game_pic)) {
                    iv_down_game_icon.setImageURI(Uri.parse(productInfo.game_pic));
                }
                tv_down_game_name.setText(productInfo.game_name);
                tv_down_game_channel.setText("（" + productInfo.channel_name + "）");

                download.setOnClickListener(new PurchaseClickListener(this));
            } else {
                layout_download.setVisibility(View.GONE);
            }

        } else {
            layout_download.setVisibility(View.GONE);
        }
        //店铺
        if (StringUtils.isNotEmpty(productInfo.seller_shop_name)) {
            // A missing shop icon leaves whatever image the view already shows. A missing
            // description makes tv_shop_desc INVISIBLE, so it still takes its space.
            if (StringUtils.isNotEmpty(productInfo.shop_icon)) {
                iv_shop_icon.setImageURI(Uri.parse(productInfo.shop_icon));
            }
            tv_shop_name.setText(productInfo.seller_shop_name);
            if (StringUtils.isNotEmpty(productInfo.shop_desc)) {
                tv_shop_desc.setText(productInfo.shop_desc);
            } else {
                tv_shop_desc.setVisibility(View.INVISIBLE);
            }
        } else {
            layout_shop.setVisibility(View.GONE);
        }

        //店铺信誉图标
        List<String> shop_credible_imgs = productInfo.shop_credible_imgs;
        // Icons appear only for shops that are not self shops and have at least one URL.
        // removeAllViews runs first so a repeated call replaces the icons instead of adding more.
        // Cells are 16dp wide and 14dp high, and one view is inflated per URL in list order.
        if (!productInfo.self_shop && shop_credible_imgs != null && shop_credible_imgs.size() > 0) {
            fixGridShopCredibleLayout.removeAllViews();
            fixGridShopCredibleLayout.setCellHeight(AppHelper.dpToPx(14));
            fixGridShopCredibleLayout.setCellWidth(AppHelper.dpToPx(16));
            for (int i = 0; i < shop_credible_imgs.size(); i++) {
                View imageView = inflater.inflate(R.layout.flag_shop_credible_view, null);
                ((SimpleDraweeView) imageView.findViewById(R.id.flag_shop_credible_image_view)).setImageURI(Uri.parse(shop_credible_imgs.get(i)));
                fixGridShopCredibleLayout.addView(imageView);
            }
            shopCredibleLayout.setVisibility(View.VISIBLE);
        } else {
            shopCredibleLayout.setVisibility(View.GONE);
        }

        // A null or empty online time hides the row.
        if (productInfo.shop_online_time != null && !productInfo.shop_online_time.equals("")) {
            onlineTimeView.setText(getString(R.string.yingyeshijian) + "：" + productInfo.shop_online_time);
            onlineTimeView.setVisibility(View.VISIBLE);
        } else {
            onlineTimeView.setVisibility(View.GONE);
        }
        // A turnover above 0 shows as a percent; for example, 85 gives the label followed by
        // ":85%". Exactly -1 shows no_data, and 0 or any other negative value shows the no-deal
        // text.
        if (productInfo.turnover > 0) {
            turnOverView.setText(getString(R.string.seven_day_turnover) + ":" + productInfo.turnover + "%");
        } else if (productInfo.turnover == -1){
            turnOverView.setText(getString(R.string.seven_day_turnover) + "：" + getString(R.string.no_data));
        }else{
            turnOverView.setText(getString(R.string.seven_day_no_deal));
        }
    }

    public void buyBtnClick(View view) {// 立即购买
        // Logs the click event, then hands everything to submitOrder.
        AppHelper.trackEvent("click_shouchonghaodetail_button");
        submitOrder();
    }

    final void startDownload(ProductInfoModel item){
        try{
            // On Wi-Fi the download is queued at once, and otherwise DownloadHelper shows a
            // dialog. The Wi-Fi path passes game_pic only when getImg_number() is above 0. The
            // dialog path passes it whenever it is non-null. Both paths use "" otherwise. Any
            // exception shows the add_download_fail toast.
            if(NetworkUtils.isWifiConnected(this)) {
                DownloadHelper.addDownloadTaskWithName(item.game_id, item.game_name,
                        item.getImg_number() > 0 ? item.game_pic : "", item.apk_down_url, this);
            } else {
                DownloadHelper.showWifiDownloadDialogWithPath(this, item.game_id, item.game_name,
                        item.game_pic != null ? item.game_pic : "", item.apk_down_url);
            }
        }catch (Exception e){
            AppHelper.showToast(R.string.add_download_fail);
        }
    }

    private void submitOrder() {
        // Does nothing unless the token is valid. The entry at currentIndex is used, so
        // showProduct must have run.
        if (!AppHelper.isTokenValid())
            return;
        try {
            ProductInfoModel product = productList.get(currentIndex);
            // Second-charge products post order.create_order right away, with entrance "app" and
            // the entry's server id, and CreateOrderCallback gets the product. Other products open
            // ScBuyActivity with productId. Exceptions, including a null productList, are only
            // logged under "toFormPage".
            if (product.second_charge) {
                showLoading(getString(R.string.order_comiting));
                CreateOrderParam param = new CreateOrderParam();
                param.order_entrance = "app";
                param.uid = SharedPrefs.getMemberInfo().getUid();
                param.product_id = product.product_id;
                param.product_type_id = product.product_type_id;
                param.game_server_id = product.server_id;
                new FendedexHttpService(new CreateOrderCallback(this, product)).submit(1000, "order.create_order", param, CreateOrderModel.class);
            } else {
                Intent intent = new Intent(ScDetailActivity.this, ScBuyActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            }
        } catch (Exception e) {
            Logger.debug(simpleName, "toFormPage", e.getMessage());
        }
    }

    // 处理领取红包结果
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Only RESULT_OK results go further. Any other result code stops after the superclass call
        // and never reaches the share SDK.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // REDPACKET_REQUEST_CODE is the red envelope pickup. A non-empty result marks the
            // current entry, adds the packets, redraws it and resubmits the order.
            if (requestCode == ProductDetailViewHandler.REDPACKET_REQUEST_CODE) {
                try {
                    // The extra is read as a raw List and its elements are added to
                    // item.redenvelopes unchanged. Missing extras throw into the catch below,
                    // which then falls through to UMShareAPI.
                    List redPacketItemList = (List) data.getExtras().get("redPacketItemList");
                    if (redPacketItemList != null && redPacketItemList.size() > 0) {
                        ProductInfoModel item = productList.get(currentIndex);
                        if(item != null && item.redenvelopes == null) {
                            item.redenvelopes = new ArrayList<>();
                        }
                        item.alread_take_envelope = true;
                        item.redenvelopes.addAll(redPacketItemList);
                        showProduct(currentIndex);
                        submitOrder();
                    }
                    // Reached even for an empty list, so that code goes to UMShareAPI only when an
                    // exception occurs.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Results for every other request code arrive here.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
