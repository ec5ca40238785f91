/*
 * build binds the views, then loadProducts sends one product.get_product_list request for the
 * SchInfoModel's channel and seller, ordered by price ascending. onSuccess builds prices in the
 * same order as products, so a grid position is also a product index, and then shows the first
 * product. showProduct sets selectedProduct. The buy button needs a token, a selected product and
 * a seller other than the current member before opening ProductDetailAlert2. build must run first,
 * since loadProducts writes to views it looks up.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.adapter.StringGridAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.model.recharge.SchInfoModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating alert that lists one seller's products for the chosen account and opens the detail
 * alert for the selected one. It is its own HTTP callback, so every response arrives in
 * onSuccess below.
 */
public class ProductListAlert extends FvBaseAlert implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpCallback {

    /**
     * Null until showProduct runs; the buy handler does nothing while it is null.
     */
    private ProductInfoModel selectedProduct;
    SchInfoModel selectedSchInfo;
    int index;
    ChannelItem channel;
    int unitCount;
    /**
     * Tags the product list request; onSuccess only handles responses that carry this id.
     */
    final private static int PRODUCT_LIST_REQUEST_ID = 18;
    private LinearLayout noDataLayout;
    EditText inputEdit;
    Handler handler;

    /** jsonObject format for "sel_where" parameter in the method "get_product_list" */
    private List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
    /** jsonObject format for "sel_order" parameter in the method "get_product_list" */
    private List<ProductListOrder> orders = new ArrayList<ProductListOrder>();

    /**
     * The only source of channel, seller and header text for the product request.
     */
    private SchInfoModel schInfo;

    /**
     * Gridview适配器
     */
    StringGridAdapter priceAdapter;
    /**
     * Product models
     */
    private List<ProductInfoModel> products;
    /**
     * 商品标题
     */
    private TextView goodsNameView;


    /**
     * 商品服务器
     */
    private TextView serverView;
    /**
     * 商品描述
     */
    private TextView goodsDescView;
    /**
     * 商家信息
     */
    private TextView sellerView;

    /**
     * 商品价格
     */
    private TextView productPriceView;
    /**
     * 所有商品价格
     */
    private List<String> prices = new ArrayList<String>();
    /**
     * 开始查询编号
     */
    int startNo = 1;
    /**
     * 商品类型
     */
    private String productTypeId;
    /**
     * 价格layout
     */
    private LinearLayout moneyLayout;
    /**
     * 游戏icon
     */
    private SimpleDraweeView gameImageView;
    /**
     * 游戏名称和渠道名称布局
     */
    private LinearLayout gameAndTypeLayout;
    /**
     * 商品采购界面的Gridview
     */
    private NoScrollGridView priceGridView;

    List<SchInfoModel> schInfos = new ArrayList<SchInfoModel>();

    List<String> names = new ArrayList<String>();
    List<ChannelItem> channels = new ArrayList<ChannelItem>();
    List<String> optionNames = new ArrayList<String>();

    /**
     * Http请求service
     */
    FendedexHttpService requester = new FendedexHttpService(this);
    private String gameId;
    private String packageCode;
    private RelativeLayout nowPriceLayout;
    String sourceTag;

    public ProductListAlert(Context context, SchInfoModel schInfo, String packageCode, String gameId, String sourceTag) {
        super(context);
        this.schInfo = schInfo;
        this.packageCode = packageCode;
        this.gameId = gameId;
        this.sourceTag = sourceTag;
        // Every list request from this alert sends this fixed product type id.
        productTypeId = "5";
    }

    @Override
    public void build() {
        // Views must be bound before loadProducts, which writes to the header layout.
        inflateLayout(R.layout.fv_sdc_result);

        findViewById(R.id.fv_back).setOnClickListener(new BackClickListener(this));
        priceGridView = (NoScrollGridView) findViewById(R.id.fv_gridview_price);
        goodsNameView = (TextView) findViewById(R.id.goods_name);
        goodsDescView = (TextView) findViewById(R.id.goods_desc);
        sellerView = (TextView) findViewById(R.id.seller_view);
        serverView = (TextView) findViewById(R.id.server);
        productPriceView = (TextView) findViewById(R.id.fv_product_price);
        moneyLayout = (LinearLayout) findViewById(R.id.money);
        nowPriceLayout = (RelativeLayout) findViewById(R.id.fv_now_price);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);

        findViewById(R.id.fv_btn_buy).setOnClickListener(this);

        gameAndTypeLayout = (LinearLayout) findViewById(R.id.layout_game_and_type);
        gameImageView = (SimpleDraweeView) findViewById(R.id.game_image);

        showToast("正在加载数据");
        loadProducts(schInfo);
    }

    /**
     * 加载商品
     */
    private void loadProducts(SchInfoModel info) {

        ((TextView) findViewById(R.id.tv_game_and_type)).setText(info.game_name + "/" + info.channel_name + "/" + info.sc_account);
        // orders is cleared so a second load does not send the price sort twice.
        gameAndTypeLayout.setVisibility(View.VISIBLE);

        orders.clear();
        ProductListOrder order1 = new ProductListOrder("price", "ASC");
        orders.add(order1);

        showToast("加载商品列表");
        ProductListRequestParam requestParam = new ProductListRequestParam();
        requestParam.setPackage_code(packageCode);
        requestParam.setGame_id(gameId);
        requestParam.setChannel_id(info.channel_id);
        requestParam.setSeller_uid(info.seller_uid);
        requestParam.setProduct_type_id(productTypeId);
        // Asks for one page of 100 starting at 1; no later page is requested here.
        requestParam.setStart_no(1);
        requestParam.setPage_size(100);
        // conditions is sent as it stands; nothing in this class adds to it.
        requestParam.setSel_where(conditions);
        requestParam.setSel_order(orders);
        // Tagged with PRODUCT_LIST_REQUEST_ID so onSuccess can recognise the response.
        requester.submit(PRODUCT_LIST_REQUEST_ID, "product.get_product_list", requestParam,
                ProductListModel.class);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


    }

    @Override
    public void onRequestFinished(int requestId, Object... args) {
        hideLoading();
    }

    @Override
    public void onSuccess(int requestId, Object data, Object... args) throws Exception {
        hideLoading();
        switch (requestId) {
            case PRODUCT_LIST_REQUEST_ID:
                hideLoading();

                // data must be a ProductListModel; its list may be null or empty, which the branch
                // below handles.
                products = ((ProductListModel) data).getGoods_list();

                // A new adapter wraps the prices list itself, so clearing and refilling prices
                // below changes what it shows.
                priceAdapter = new StringGridAdapter(getContext(), prices);
                priceGridView.setAdapter(priceAdapter);

                prices.clear();

                // With no products the price panels are hidden and no grid listener is set, so no
                // cell can reach showProduct.
                if (products == null || products.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    moneyLayout.setVisibility(View.GONE);
                    nowPriceLayout.setVisibility(View.GONE);
                    AppHelper.showToast("商品数据为空");
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    // prices.get(i) matches products.get(i); with three products at original
                    // prices 6, 30 and 98, cell 1 shows "30.0" and opens products.get(1).
                    for (int i = 0; i < products.size(); i++) {
                        double product_original_price = products.get(i).product_original_price;
                        prices.add(String.valueOf(product_original_price));
                    }
                    moneyLayout.setVisibility(View.VISIBLE);

                    // Shows original prices in the grid, while showProduct shows product_price.
                    priceAdapter.setItems(prices);
                    priceGridView.setOnItemClickListener(new ProductItemClickListener2(this));

                    // Shows the first product returned, which under the requested ascending price
                    // order is the cheapest.
                    showProduct(0);
                }

                break;
        }
    }

    @Override
    public void onError(int requestId, Exception e, Object... args) {
        hideLoading();
        AppHelper.showToast(e.getMessage());
    }

    /**
     * position must be a valid index into products; it comes from the grid or is 0 after a
     * non-empty load.
     */
    final void showProduct(int position) {
        nowPriceLayout.setVisibility(View.VISIBLE);
        selectedProduct = products.get(position);
        goodsNameView.setText(selectedProduct.product_title);
        // An empty server_id shows the all-servers label instead of server_name.
        String serverName = TextUtils.isEmpty(selectedProduct.server_id) ? "全区服通用" : selectedProduct.server_name;
        serverView.setText(selectedProduct.product_subtype_name + "/" + serverName);
        // Html.fromHtml turns the HTML description into plain text before display.
        goodsDescView.setText(Html.fromHtml(selectedProduct.product_info).toString());
        if (StringUtils.isNotEmpty(selectedProduct.seller_shop_name)) {
            sellerView.setVisibility(View.VISIBLE);
            sellerView.setText("所属商家：" + selectedProduct.seller_shop_name);
        } else {
            sellerView.setVisibility(View.GONE);
        }
        productPriceView.setText("￥" + selectedProduct.product_price);

        // A null game_pic becomes "", so Uri.parse always gets a string.
        String picUrl = products.get(position).game_pic != null ? products.get(position).game_pic : "";
        gameImageView.setImageURI(Uri.parse(picUrl));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fv_btn_buy:
                // The event is tracked before any check, so blocked taps are counted too.
                AppHelper.trackEvent("fv_shouchonghaodetail_button");

                // With no token, a token-expired broadcast is sent, when AppContext.context
                // exists, and no alert opens.
                if (StringUtils.isEmpty(SharedPrefs.getToken())) {
                    Intent intent = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
                    if (AppContext.context != null) {
                        AppContext.context.sendBroadcast(intent);
                    }
                } else {
                    if (selectedProduct == null) {
                        break;
                    }
                    // Blocks buying one's own product by comparing the product's seller_uid with
                    // the stored member uid.
                    if(selectedProduct.seller_uid==SharedPrefs.getMemberInfo().getUid()){
                        AppHelper.showToast("不允许购买自己的商品");
                        break;
                    }
                    openAlert(new ProductDetailAlert2(getContext(), selectedProduct.product_id, sourceTag));
                }

                break;
        }

    }

}
