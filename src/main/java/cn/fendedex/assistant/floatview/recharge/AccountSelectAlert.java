/*
 * Lets the user look up a game account for a game and channel, load the recharge products on offer
 * for it, choose one and a quantity, and buy. build inflates the layout, wires the views and then
 * starts the data flow: the channel list always loads, and the account lookup runs at once only
 * when account, channel and game id were all passed in; otherwise the find panel is shown. Every
 * HTTP reply returns through onSuccess or onError, keyed by request code. A successful account
 * lookup chains into the product list request, whose result picks one of four panels via
 * showPanel. ChannelPickedListener and GridItemClickListener write back into the package-visible
 * fields channels, channelIndex, channelId, channelName and gridAdapter.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceGridAdapter;
import static cn.fendedex.assistant.common.AppContext.floatMain;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.ChannelPickerAlert;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.dingdan.OrderChatView;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.model.recharge.SchInfoModel;
import cn.fendedex.assistant.http.vo.param.game.ChannelListByGameIdParam;
import cn.fendedex.assistant.http.vo.param.order.CreateOrderParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.http.vo.param.recharge.GetSchInfoParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值打折，第一步选择游戏账号
 */
public class AccountSelectAlert extends FvBaseAlert implements View.OnClickListener, HttpCallback {
    /**
     * Rebuilt each time a non-empty goods list arrives, so it stays null until then;
     * GridItemClickListener uses it to mark the tapped cell.
     */
    PriceGridAdapter gridAdapter;

    /**
     * Set both by the account lookup reply and by ChannelPickedListener.
     */
    String channelName;
    TextView channelNameView;

    private Button changeAccountButton;
    private TextView accountView;
    private TextView productDescView;
    private TextView rechargeTipView;
    private NoScrollGridView amountGrid;
    private TextView discountView;
    private Button minusButton;
    private EditText countInput;
    private Button plusButton;
    private TextView totalPriceView;
    private Button buyButton;
    private AutoCompleteTextView accountInput;
    private Button findButton;
    /**
     * Goods from the latest product list reply, cleared before each refill; grid positions and
     * showProduct indices refer to this list.
     */
    private List<ProductInfoModel> products;
    /**
     * Filled from the constructor's history and used only as autocomplete suggestions for the
     * account field.
     */
    private List<String> accountHistory = new ArrayList<>();
    private List<ProductInfoModel> promotedProducts;

    /**
     * Request codes passed to FendedexHttpService and handed back as `what` to onSuccess and
     * onError. They only need to differ from one another.
     */
    private final int REQUEST_SC_ACCOUNT_INFO = 90823495;
    private final int REQUEST_PRODUCT_LIST = 3546542;
    private final int REQUEST_CHANNEL_LIST = 325655;
    private final int REQUEST_CREATE_ORDER = 25875252;

    private TextView secondChargeTagView;
    private TextView redPacketTagView;

    private LinearLayout findLayout;
    private LinearLayout dataLayout;
    private RelativeLayout bottomLayout;

    /**
     * Panel ids for showPanel: find form, product data, no-data layout with a promoted product
     * card, and no-data layout without the card.
     */
    private final int STATE_FIND = 0;
    private final int STATE_DATA = 1;
    private final int STATE_NO_DATA = 2;
    private final int STATE_NO_PRODUCT = 3;


    private String gameId;
    private String gameAccount;
    String channelId;
    private String packageCode;
    private RelativeLayout channelLayout;
    private RelativeLayout noDataContainer;
    private SimpleDraweeView noDataGameImage;
    private SimpleDraweeView noDataChannelImage;
    private TextView noDataTitle;
    private TextView noDataPrice;
    private TextView noDataDiscount;
    private TextView noDataServer;
    private TextView noDataAfterSale;
    private ImageView backButton;

    /**
     * Null until showProduct runs, which buyBtnClick checks before buying.
     */
    private ProductInfoModel selectedProduct;

    /**
     * Always two decimals with at least one integer digit, e.g. 12.5 gives "12.50" and 0.3 gives
     * "0.30".
     */
    private DecimalFormat priceFormat;
    private LinearLayout noDataLayout;
    private LinearLayout noDataProductLayout;
    private int sellerUid;
    /**
     * Kept in the same order as channelNames, so channelIndex addresses both lists.
     */
    List<ChannelItem> channels;
    private List<String> channelNames;
    int channelIndex;
    private int productTypeId;
    /**
     * First entry of the promoted list, opened when the no-data card is tapped.
     */
    private ProductInfoModel promotedProduct;
    private Context context;
    /**
     * Last quantity read from the count field.
     */
    private int buyCount;


    /**
     * Only stores arguments and sets up empty state; views do not exist until build is called. A
     * null or empty history leaves the suggestions empty.
     */
    public AccountSelectAlert(Context context, String gameAccount, String channelId, String gameId, String packageCode, List<String> history) {
        super(context);
        priceFormat = new DecimalFormat("######0.00");
        channels = new ArrayList<>();
        channelNames = new ArrayList<>();
        channelIndex = 0;
        buyCount = 1;
        products = new ArrayList<>();
        promotedProducts = new ArrayList<>();
        this.context = context;
        this.channelId = channelId;
        this.gameAccount = gameAccount;
        this.gameId = gameId;
        this.packageCode = packageCode;
        if (history != null && history.size() > 0) {
            accountHistory.addAll(history);
        }
    }

    @Override
    public void build() {
        // initViews must run before initData, because initData and the replies it triggers write
        // to the views.
        inflateLayout(R.layout.fv_alert_find_recharge_pro);
        initViews();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        findLayout = (LinearLayout) findViewById(R.id.layout_find);
        channelLayout = (RelativeLayout) findViewById(R.id.layout_select_channel);
        channelNameView = (TextView) findViewById(R.id.txt_channel_name);
        accountInput = (AutoCompleteTextView) findViewById(R.id.edt_account);
        findButton = (Button) findViewById(R.id.btn_find_account);

        dataLayout = (LinearLayout) findViewById(R.id.layout_data);
        accountView = (TextView) findViewById(R.id.txt_account);
        changeAccountButton = (Button) findViewById(R.id.btn_change_account);
        productDescView = (TextView) findViewById(R.id.txt_product_desc);
        rechargeTipView = (TextView) findViewById(R.id.txt_chongzhi_tip);
        secondChargeTagView = (TextView) findViewById(R.id.txt_tag_miaochong);
        redPacketTagView = (TextView) findViewById(R.id.txt_tag_can_use_redpkg);
        amountGrid = (NoScrollGridView) findViewById(R.id.gridview_jiner);
        discountView = (TextView) findViewById(R.id.txt_discount);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataProductLayout = (LinearLayout) findViewById(R.id.layout_no_data_pro);
        noDataContainer = (RelativeLayout) findViewById(R.id.layout_no_data);
        noDataGameImage = (SimpleDraweeView) findViewById(R.id.no_data_game_image);
        noDataChannelImage = (SimpleDraweeView) findViewById(R.id.no_data_game_channel);
        noDataTitle = (TextView) findViewById(R.id.no_data_game_title);
        noDataServer = (TextView) findViewById(R.id.no_data_game_server);
        noDataPrice = (TextView) findViewById(R.id.no_data_price);
        noDataDiscount = (TextView) findViewById(R.id.no_data_dis);
        noDataAfterSale = (TextView) findViewById(R.id.no_data_houxu);

        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        minusButton = (Button) findViewById(R.id.btn_minus_count);
        countInput = (EditText) findViewById(R.id.edt_count);
        plusButton = (Button) findViewById(R.id.btn_plus_count);
        totalPriceView = (TextView) findViewById(R.id.txt_total_price);
        buyButton = (Button) findViewById(R.id.btn_buy);

        // All of these route into onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        channelLayout.setOnClickListener(this);
        findButton.setOnClickListener(this);
        changeAccountButton.setOnClickListener(this);
        noDataContainer.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        accountInput.setOnClickListener(this);

        if (gameAccount != null && !gameAccount.equals("")) {
            accountInput.setText(gameAccount);
        }
        // The adapter and dropdown background are set only when there is history, so an empty
        // account field has no suggestion list.
        if (accountHistory != null && accountHistory.size() > 0) {
            accountInput.setAdapter(new ArrayAdapter<>(context, R.layout.autocompltetextview,
                    R.id.contentTextView, accountHistory));
            accountInput.setDropDownBackgroundDrawable(new DropDownBackground(this));
        }
    }

    /**
     * The channel request and the account lookup run side by side; when the lookup runs, no panel
     * is chosen until its reply or error arrives.
     */
    private void initData() {
        loadChannels();
        if (!StringUtils.isEmpty(gameAccount) && !StringUtils.isEmpty(channelId) && !StringUtils.isEmpty(gameId)) {
            queryScAccount();
        } else {
            showPanel(STATE_FIND);
        }
    }

    /**
     * 显示面板
     */
    private void showPanel(int panelId) {
        // Each case sets the find, data, no-data and bottom layouts, while the inner product card
        // is toggled only in the two no-data states. The change-account button is hidden only on
        // the find panel. Any other id changes nothing.
        switch (panelId) {
            case STATE_FIND:
                findLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                changeAccountButton.setVisibility(View.GONE);
                break;
            case STATE_DATA:
                findLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                changeAccountButton.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_DATA:
                findLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataProductLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                changeAccountButton.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_PRODUCT:
                findLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataProductLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                changeAccountButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_channel:
                showChannelPicker();
                break;
            case R.id.img_back:
                close();
                break;
            case R.id.layout_no_data:
                //推荐列表中的一个商品
                openAlert(new ProductDetailAlert(context, promotedProduct.product_id));
                break;
            // Returns to the find form without clearing the account, channel or loaded products.
            case R.id.btn_change_account:
                showPanel(STATE_FIND);
                break;
            case R.id.btn_find_account:
                // The trimmed text replaces gameAccount before findAccount checks it for
                // emptiness.
                gameAccount = accountInput.getText().toString().trim();
                findAccount();
                break;
            case R.id.edt_account:
                accountInput.showDropDown();
                break;
            case R.id.btn_minus_count:
                // The count never drops below 1: "1" becomes 0 and is raised back to 1. The total
                // is price times count, e.g. 9.5 with count 3 shows "￥28.50".
                int val = readQuantity();
                val--;
                if (val <= 1) {
                    val = 1;
                }
                countInput.setText(val + "");
                totalPriceView.setText("￥" + priceFormat.format(selectedProduct.product_price * val));
                break;
            case R.id.btn_plus_count:
                // No upper bound is applied to the count here.
                val = readQuantity();
                val++;
                countInput.setText(val + "");
                totalPriceView.setText("￥" + priceFormat.format(selectedProduct.product_price * val));
                break;
            case R.id.btn_buy:
                buyBtnClick();
                break;
        }
    }

    /**
     * 计划购买
     */
    public void buyBtnClick() {
        // Without a valid token nothing happens and no message is shown here.
        if (AppHelper.isTokenValid()) {
            if (selectedProduct != null) {
                // readQuantity returns at least 1, so non-numeric or zero input buys one unit.
                buyCount = readQuantity();
                // 二充商品直接下单，非二充商品打开下单页面
                if (selectedProduct.second_charge) {
                    // 是自己的商品？
                    if (selectedProduct.seller_uid == SharedPrefs.getMemberInfo().getUid()) {
                        AppHelper.showToast(R.string.cantbuy_yourself_goods);
                        return;
                    }
                    // 购买数量小于1？
                    if (buyCount < 1) {
                        AppHelper.showToast(R.string.please_input_validate_count);
                        return;
                    }
                    submitOrder();
                } else {
                    //传递账号值参数
                    openAlert(new ProductDetailAlert2(getContext(), selectedProduct.product_id, gameAccount, buyCount));
                }
            } else {
                AppHelper.showToast(R.string.product_data_get_failure);
            }
        }
    }

    /**
     * 提交生成订单
     */
    private void submitOrder() {
        // Re-reads the count field itself: an empty or non-numeric value throws
        // NumberFormatException and becomes 1, and values below 1 are raised to 1. The reply
        // arrives in onSuccess under REQUEST_CREATE_ORDER.
        showToast(context.getString(R.string.order_comiting));
        try {
            buyCount = Integer.valueOf(countInput.getText().toString());
        } catch (NumberFormatException e) {
            buyCount = 1;
        }
        // 购买数量至少为1
        if (buyCount < 1) {
            buyCount = 1;
        }
        CreateOrderParam param = new CreateOrderParam();
        param.order_entrance = "app";
        param.uid = SharedPrefs.getMemberInfo().getUid();
        param.product_id = selectedProduct.product_id;
        param.product_type_id = selectedProduct.product_type_id;
        param.game_server_id = selectedProduct.server_id;
        param.buy_count = buyCount;
        param.setAccount(gameAccount);
        new FendedexHttpService(this).submit(REQUEST_CREATE_ORDER, "order.create_order", param, CreateOrderModel.class);
    }

    /**
     * Any parse failure, including empty text, non-digits or a number too large for int, leaves
     * the default of 1. buyCount receives the parsed value before the clamp, so "0" stores 0 in
     * buyCount but returns 1.
     */
    private int readQuantity() {
        String text = countInput.getText().toString();
        int val = 1;
        try {
            val = Integer.parseInt(text);
        } catch (Exception e) {
        }
        buyCount = val;
        if (val <= 0)
            val = 1;
        return val;
    }

    /**
     * 找到账户
     */
    private void findAccount() {
        // The channel is checked before the account, so when both are missing only the channel
        // prompt appears.
        if (StringUtils.isEmpty(channelId)) {
            AppHelper.showToast("请选择客户端");
        } else if (StringUtils.isEmpty(gameAccount)) {
            AppHelper.showToast("请输入您的游戏账号");
        } else {
            queryScAccount();
        }
    }

    /**
     * 查询账号信息
     */
    public void queryScAccount() {
        // Uses the current gameId, channelId and gameAccount; the reply is handled in onSuccess
        // under REQUEST_SC_ACCOUNT_INFO.
        showToast("正在查找您的账号");
        GetSchInfoParam param = new GetSchInfoParam();
        param.setGame_id(gameId);
        param.setChannel_id(channelId);
        param.setGame_account(gameAccount);

        new FendedexHttpService(this).submit(REQUEST_SC_ACCOUNT_INFO, "order.get_sc_account_info", param, SchInfoModel.class);
    }

    @Override
    public void onSuccess(int what, Object result, Object... args) throws Exception {
        switch (what) {
            // The server's account, channel, seller and product type replace the local values and
            // become the filters for requestProductList. A null reply ends on the no-product
            // panel. channelNameView is not updated from this reply.
            case REQUEST_SC_ACCOUNT_INFO:
                hideLoading();
                SchInfoModel response = (SchInfoModel) result;
                if (response != null) {
                    gameAccount = response.sc_account;
                    channelId = response.channel_id;
                    channelName = response.channel_name;
                    sellerUid = response.seller_uid;
                    productTypeId = response.product_type_id;
                    requestProductList();
                } else {
                    showPanel(STATE_NO_PRODUCT);
                }
                break;
            case REQUEST_PRODUCT_LIST:
                hideLoading();
                // Only when both lists are null does it go straight to the no-product panel; an
                // empty list is handled below.
                if (result == null || (((ProductListModel) result).getGoods_list() == null && ((ProductListModel) result).getPromoted_list() == null)) {
                    showPanel(STATE_NO_PRODUCT);
                    break;
                }
                // Clearing first keeps repeated lookups from piling products onto the previous
                // results.
                products.clear();
                promotedProducts.clear();
                if (((ProductListModel) result).getGoods_list() != null)
                    products.addAll(((ProductListModel) result).getGoods_list());
                if (((ProductListModel) result).getPromoted_list() != null)
                    promotedProducts.addAll(((ProductListModel) result).getPromoted_list());
                if (products == null || products.size() == 0) {
                    // When there are no goods, an out-of-stock toast is posted 3 seconds later on
                    // the current thread's looper, whichever panel is then shown.
                    new Handler().postDelayed(new OutOfStockTipTask(this), 3000);
                    //显示推荐商品
                    if (promotedProducts.size() > 0) {
                        showPanel(STATE_NO_DATA);
                        // Only the first promoted product is shown, and a tap on the card opens
                        // its detail alert.
                        ProductInfoModel model = promotedProducts.get(0);
                        promotedProduct = promotedProducts.get(0);
                        if (model.game_pic != null && !model.game_pic.equals("")) {
                            noDataGameImage.setImageURI(Uri.parse(model.game_pic));
                        }

                        if (model.channel_icon_url != null && !model.channel_icon_url.equals("")) {
                            noDataChannelImage.setImageURI(Uri.parse(model.channel_icon_url));
                        }

                        noDataTitle.setText(model.product_title);
                        noDataPrice.setText("￥" + model.product_price);

                        // The discount label appears only strictly between 0 and 10, e.g. 8.5
                        // shows "8.5折", while 0 or 10 hides it.
                        if (model.product_discount_info > 0 && model.product_discount_info < 10) {
                            noDataDiscount.setVisibility(View.VISIBLE);
                            noDataDiscount.setText(model.product_discount_info + "折");
                        } else {
                            noDataDiscount.setVisibility(View.GONE);
                        }
                        //判断区服是否为“全区服通用”
                        String fly_server_name = TextUtils.isEmpty(model.server_id) ? "全区服通用" : model.server_name;
                        noDataServer.setText(model.product_subtype_name + "/" + fly_server_name);

                        //显示后续代充
                        if (model.sdc_max_discount_info > 0 && model.sdc_max_discount_info < 10) {
                            noDataAfterSale.setVisibility(View.VISIBLE);
                            noDataAfterSale.setText("(" + FendedexApplication.getInstance().getString(R.string.houxudaichong) + model.sdc_max_discount_info + "折)");
                        } else {
                            noDataAfterSale.setVisibility(View.GONE);
                        }
                    } else {
                        showPanel(STATE_NO_PRODUCT);
                    }
                } else {
                    showPanel(STATE_DATA);
                    // A new adapter and click listener replace any from an earlier lookup.
                    // showProduct(0) selects the first item, which is the cheapest if the server
                    // keeps the ascending price order requested.
                    gridAdapter = new PriceGridAdapter(context, products);
                    amountGrid.setAdapter(gridAdapter);
                    gridAdapter.setPriceList(products);
                    amountGrid.setOnItemClickListener(new GridItemClickListener(this));
                    accountView.setText(gameAccount);
                    showProduct(0);
                }
                break;
            case REQUEST_CHANNEL_LIST:
                hideLoading();
                if (result != null) {
                    // channelNames is rebuilt in step with channels. If channelId is already set,
                    // the matching entry supplies the displayed name and the picker's starting
                    // index; with no match, channelIndex keeps its old value.
                    channels.clear();
                    channels.addAll(((ChannelListModel) result).getChannel_list());
                    if (channels.size() > 0) {
                        channelNames.clear();
                        for (int i = 0; i < channels.size(); i++) {
                            channelNames.add(channels.get(i).getChannel_name());
                        }
                        if (channelId != null && !channelId.equals("")) {
                            for (ChannelItem item :
                                    channels) {
                                if (item.getChannel_id().equals(channelId)) {
                                    channelNameView.setText(item.getChannel_name());
                                    channelIndex = channels.indexOf(item);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case REQUEST_CREATE_ORDER:
                hideLoading();
                CreateOrderModel createOrderResponse = (CreateOrderModel) result;
                // Status 0 opens the payment alert for the new order. Status 2 opens the order
                // chat view and refreshes the main float view. Any other status only hides the
                // loading indicator.
                if (createOrderResponse.order_status == 0) {
                    openAlert(new PayOrderAlert(getContext(), createOrderResponse.order_id));
                } else if (createOrderResponse.order_status == 2) {
                    hideLoading();
                    OrderModel orderModel = new OrderModel();
                    orderModel.setProduct_name(createOrderResponse.order_goods_name);
                    orderModel.setOrder_id(createOrderResponse.order_id);
                    openView(new OrderChatView(getContext(), orderModel));
                    floatMain.refresh();
                }
                break;
        }
    }

    @Override
    public void onRequestFinished(int what, Object... args) {

    }

    @Override
    public void onError(int what, Exception e, Object... args) {
        // The exception message is always toasted before the per-request handling.
        AppHelper.showToast(e.getMessage());
        switch (what) {
            case REQUEST_SC_ACCOUNT_INFO:
                hideLoading();
                // A failed account lookup returns to the find form so the user can retry with
                // other input.
                showPanel(STATE_FIND);
                break;
            case REQUEST_PRODUCT_LIST:
                hideLoading();
                showPanel(STATE_NO_PRODUCT);
                break;
            case REQUEST_CHANNEL_LIST:
                hideLoading();
                break;
            case REQUEST_CREATE_ORDER:
                hideLoading();
                break;
        }
    }

    //加载商品
    private void requestProductList() {
        // Filters by package, game, channel, seller, product type and account, and asks for the
        // first page of at most 100 products, sorted by price ascending.
        showToast("加载商品列表");
        ProductListRequestParam param = new ProductListRequestParam();
        param.setPackage_code(packageCode);
        param.setGame_id(gameId);
        param.setChannel_id(channelId);
        param.setSeller_uid(sellerUid);
        param.setProduct_type_id(String.valueOf(productTypeId));
        param.setSd_account(gameAccount);
        param.setStart_no(1);
        param.setPage_size(100);
        List<ProductListOrder> orders = new ArrayList<>();
        orders.add(new ProductListOrder("price", "ASC"));
        param.setSel_order(orders);

        new FendedexHttpService(this).submit(REQUEST_PRODUCT_LIST, "product.get_product_list", param, ProductListModel.class);
    }

    //填充商品信息到画面
    final void showProduct(int index) {
        // index must be a valid position in products. Html.fromHtml reduces the HTML description
        // to plain text. The total shows the price of one unit and does not read the count field.
        selectedProduct = products.get(index);
        accountView.setText(gameAccount);
        productDescView.setText(Html.fromHtml(selectedProduct.product_info).toString());
        totalPriceView.setText("￥" + priceFormat.format(selectedProduct.product_price));

        if (selectedProduct.second_charge) {
            secondChargeTagView.setVisibility(View.VISIBLE);
            rechargeTipView.setText(context.getString(R.string.chongzhiyidaijinquanfangshifafang));
        } else {
            secondChargeTagView.setVisibility(View.GONE);
            rechargeTipView.setText(context.getString(R.string.chongzhijianglijiangfafangdaoyishangzhanghao));
        }

        if (selectedProduct.product_discount_info > 0 && selectedProduct.product_discount_info < 10) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(selectedProduct.product_discount_info + context.getString(R.string.zhe));
        } else {
            discountView.setVisibility(View.GONE);
        }

        if (selectedProduct.red_envelope_usable) {
            redPacketTagView.setVisibility(View.VISIBLE);
        } else {
            redPacketTagView.setVisibility(View.GONE);
        }
    }

    private void showChannelPicker() {
        // With no channel names yet, the list is requested again and the picker is not opened.
        // Otherwise the picker starts at channelIndex.
        if (channelNames.size() == 0) {
            AppHelper.showToast("没有获取到客户端信息");
            loadChannels();
            return;
        }
        ChannelPickerAlert pickerAlert = new ChannelPickerAlert(getContext(), "选择首充号", channelNames, channelIndex);
        pickerAlert.setOnChannelPickedListener(new ChannelPickedListener(this));
        openAlert(pickerAlert);
    }


    private void loadChannels() {
        // Requests only while channels is empty, so calls after a successful load do not fetch
        // again.
        if (channels.size() <= 0) {
            showToast("加载客户端列表");
            ChannelListByGameIdParam param = new ChannelListByGameIdParam();
            param.setGame_id(gameId);
            param.setProduct_type_id("-1");
            new FendedexHttpService(this).submit(REQUEST_CHANNEL_LIST, "game.get_game_channel_list", param, ChannelListModel.class);
        }
    }


}
