/*
 * Drives the first step of publishing, editing or viewing a game-coin product in a floating alert,
 * chosen by the mode passed to the constructor. build inflates the form and requests the game's
 * coin subtypes. The subtype response adds one radio button per subtype and selects the first one;
 * in edit and detail modes it then requests the existing product, whose fields fill both the
 * inputs and the public static fields. Typing in the count, price or piece inputs re-runs
 * updateSummary, which builds the title and the coins-per-yuan ratio and checks that ratio against
 * the subtype's bounds. The static fields keep the form's values at class level, beyond this
 * instance; the next button writes the parsed numbers into them before opening the second-step
 * alert, and both the back button and view detachment reset them.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.floatview.adapter.ProductManagerAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.recharge.GameServerAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishEditModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinEditParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinSubtypeParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.InterceptView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 发布游戏币alert
 *
 */
public class CoinPublishAlert extends FvBaseAlert implements View.OnClickListener, HttpCallback {

    /**
     * Request codes passed to submit; the callbacks switch on them.
     */
    private final int requestSubtype = 0;
    /**
     * Used only to label cases in the callbacks below; build never submits a request with this
     * code.
     */
    private final int requestFilter = 1;
    private final int requestDetail = 2;

    /**
     * Set by the constructor and sent as product_id in the detail request that edit and detail
     * modes make.
     */
    public static String productId;
    public static String gameId;
    public static String gameName;
    public static String productTypeId;
    public static String subtypeName;
    public static String channelId; //客户端id
    public static String channelName;
    public static String serverId;
    public static String productTitle;
    public static int coinCount;
    public static double productPrice;
    public static int productCount;
    public static String gameAccountName;
    public static String gameRoleName;
    public static String gameUserLevel;
    public static String gameAccountPasswd;
    public static String gameSafePasswd;
    public static String gameSafeLock;
    /**
     * Filled from SharedPrefs once, when the class is first loaded, not for each alert; after back
     * or detach sets it to "", it stays empty until a detail response refills it.
     */
    public static String mobile = SharedPrefs.getMemberInfo().getMobile();
    public static String qq = SharedPrefs.getMemberInfo().getQq();
    public static String userCmd;
    public static String sellerOnlineTime;
    public static int tradeMode;
    /**
     * Defaults to 7 and is replaced by the detail response; neither the back button nor detachment
     * resets it.
     */
    public static int validityDay = 7;
    public static int MODE_PUBLISH = 0;
    public static int MODE_EDIT =1;
    public static int MODE_DETAIL = 2;

    /**
     * Compared against the three constants above in build, onSuccess and the next-step check.
     */
    private int mode=MODE_PUBLISH;  // 0=发布 1=编辑 2=详情

    private TextView titleView;

    private TextView backButton;
    private InterceptView noTouchLayout;
    private RadioGroup subtypeRadioGroup;
    private TextView goodsMessageTipView;
    private TextView inputTipsView;
    private EditText coinCountEdit;
    TextView coinUnitView;

    private EditText coinPieceEdit;
    private EditText coinPriceEdit;
    private TextView productTitleView;
    private TextView coinRatioView;
    private TextView coinSumView;
    private Button nextStepButton;
    EditText channelView;
    EditText serverView;

    private String extraText;
    /**
     * Coins-per-yuan bounds of the selected subtype; a value of 0 or below turns off the check on
     * that side in updateSummary.
     */
    double minPrice;
    double maxPrice;

    private FendedexHttpService httpService;
    private String serverName;

    /**
     * Written by updateSummary and read only by the next-step check, which enforces it in edit
     * mode alone; it starts false, so it stays false if no summary has been computed yet.
     */
    private boolean ratioValid=false;
    private ProductManagerAdapter.ActionCallback actionCallback;

    List<CoinSubtypeModel> subtypeList;
    /**
     * Stays false when GameCache has no entry for the game; it is passed unchanged to the
     * second-step alert.
     */
    private boolean supportCoinDbPublish;

    /**
     * The game and product ids go into static fields, so the alert constructed most recently
     * decides what every reader of those fields sees.
     */
    public CoinPublishAlert(Context context,String gid, String gname,int mode,String pid) {
        super(context);
        gameId = gid;
        gameName = gname;
        this.mode=mode;
        productId=pid;

        SupportPublishGame supportPublishGame = GameCache.getSupportPublishGameById(gid);
        if(supportPublishGame!=null){
            supportCoinDbPublish=supportPublishGame.isSupport_coin_db_publish();
        }

    }

    public void setCallback(ProductManagerAdapter.ActionCallback callback){
        this.actionCallback=callback;
    }

    @Override
    public void build() {
        // The views are looked up before the subtype request is submitted, because that request's
        // response writes into the radio group and the unit view.
        inflateLayout(R.layout.fv_coin_publish_step_one);

        titleView=(TextView)findViewById(R.id.ui_title_view);
        backButton = (TextView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        noTouchLayout = (InterceptView) findViewById(R.id.layout_notouch);
        subtypeRadioGroup = (RadioGroup) findViewById(R.id.sub_type_radio_group);
        subtypeRadioGroup.setOnCheckedChangeListener(new SubtypeCheckedListener(this));
        goodsMessageTipView = (TextView) findViewById(R.id.goods_message_tip_view);
        inputTipsView=(TextView)findViewById(R.id.input_tips_view);
        coinUnitView = (TextView) findViewById(R.id.coin_unit_view);

        coinCountEdit = (EditText) findViewById(R.id.coin_count_edittext);
        coinCountEdit.addTextChangedListener(inputWatcher);
        coinPriceEdit = (EditText) findViewById(R.id.coin_price_edittext);
        coinPriceEdit.addTextChangedListener(inputWatcher);
        coinPieceEdit = (EditText) findViewById(R.id.coin_piece_edittext);
        coinPieceEdit.addTextChangedListener(inputWatcher);

        productTitleView = (TextView) findViewById(R.id.product_title_view);
        coinRatioView = (TextView) findViewById(R.id.coin_ratio_view);
        coinSumView = (TextView) findViewById(R.id.coin_sum_view);

        channelView = (EditText) findViewById(R.id.coin_channel_view);
        channelView.setOnClickListener(this);
        serverView=(EditText)findViewById(R.id.coin_server_view);
        serverView.setOnClickListener(this);

        nextStepButton = (Button) findViewById(R.id.next_step_button);
        nextStepButton.setOnClickListener(this);

        httpService=new FendedexHttpService(this);

        // 通过游戏id请求游戏币子分类
        CoinSubtypeParam subtypeParam=new CoinSubtypeParam();
        subtypeParam.setGame_id(gameId);
        subtypeParam.setType("1");
        subtypeParam.setPackage_code("");
        // In edit and detail modes everything else, including the product's own values, waits on
        // this response, which submits the detail request.
        httpService.submit(requestSubtype,"product.get_product_subtype",subtypeParam,CoinSubtypeListModel.class);

        if(mode==MODE_EDIT){ // 编辑
            titleView.setText("编辑游戏币");
        }else if(mode==MODE_PUBLISH){ // 发布
            titleView.setText("发布游戏币");
        }else if(mode==MODE_DETAIL){ // 详情
            // Detail mode leaves the form view-only: the InterceptView is switched to
            // intercepting, and FOCUS_BLOCK_DESCENDANTS stops any child, including the edit texts,
            // from taking focus.
            noTouchLayout.setIntercept(true);
            titleView.setText("商品详情");
            noTouchLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }


    }

    /**
     * 更新概要信息
     */
    final void updateSummary() {

        // Works from the current text of the three inputs, not from the static fields.
        String coinCount_str = coinCountEdit.getText().toString().trim();
        String productMoney_str = coinPriceEdit.getText().toString().trim();
        String productPiece_str=coinPieceEdit.getText().toString().trim();

        // This local coinCount hides the static field of the same name, so the summary never
        // changes the stored count; a lone "." or leading dot is treated as 0.
        long coinCount =0;
        if (!TextUtils.isEmpty(coinCount_str) && !coinCount_str.startsWith(".")) {
            coinCount = Long.valueOf(coinCount_str);
        }

        double productMoney = 0;
        // A price of exactly "." counts as 0, while "5." parses to 5.0.
        if (!TextUtils.isEmpty(productMoney_str) && !".".equals(productMoney_str)) {
            productMoney = Double.valueOf(productMoney_str);
        }

        int productPiece = !TextUtils.isEmpty(productPiece_str) ? Integer.valueOf(productPiece_str) : 0;
        // The total is pieces times coins per piece, so 3 pieces of 10000 show 30000 followed by
        // the unit name.
        coinSumView.setText(productPiece * coinCount + subtypeName);

        // 输入游戏币数量和售价时更新概要信息,商品名和游戏币兑换比例
        if (!TextUtils.isEmpty(coinCount_str) && !TextUtils.isEmpty(productMoney_str)) {
            // DecimalFormat takes its grouping size from the last group, here four digits, so
            // 123456789 is formatted as "1,2345,6789"; format4 adds up to two decimal places.
            DecimalFormat format=new DecimalFormat("#,####,####");
            DecimalFormat format4=new DecimalFormat("#,####,####.##");
            String coinCount_format = format.format(coinCount);
            // A whole price drops its ".0": 10000 coins for 50.0 gives "1,0000" + unit + "=50元",
            // while 50.5 keeps "=50.5元".
            if (productMoney % 1 == 0) { // 是整数则直接把小数点去掉
                productTitleView.setText(coinCount_format + subtypeName + "=" + (int) productMoney + "元");
            } else {
                productTitleView.setText(coinCount_format + subtypeName + "=" + productMoney + "元");
            }

            // The stored title always copies the text just shown, so it follows every input
            // change.
            productTitle = productTitleView.getText().toString();

            // Coins per yuan, computed in double; a price of 0 gives Infinity (NaN when the count
            // is also 0) instead of an exception.
            double ratio = coinCount/productMoney;
            // For example 10000/50 = 200 is shown as "1元=200" plus the unit, and 10000/30 is shown
            // as "1元=3,333.33"-style text trimmed to two decimals, here "333.33".
            if (ratio %1==0){
                coinRatioView.setText("1元="+format.format((int)ratio)+subtypeName);
            }else{
                coinRatioView.setText("1元="+format4.format(ratio)+subtypeName);
            }

            // 判断输入价格是否在官方规定范围内
            if(minPrice>0){
                if(minPrice>coinCount/productMoney){
                    ratioValid=false;
                    inputTipsView.setVisibility(View.VISIBLE);
                    String tips="官方规定比例范围：不能小于1元="+minPrice+subtypeName;
                    inputTipsView.setText(tips);
                    return;
                }else{
                    ratioValid=true;
                    inputTipsView.setVisibility(View.GONE);
                }
            }else{
                ratioValid=true;
            }
            // Reached only after the minimum check has passed or was turned off, so ratioValid
            // ends up reflecting the maximum bound alone.
            if(maxPrice>0){
                if(maxPrice<coinCount/productMoney){
                    ratioValid=false;
                    inputTipsView.setVisibility(View.VISIBLE);
                    String tips="官方规定比例范围：不能大于1元="+maxPrice+subtypeName;
                    inputTipsView.setText(tips);
                }else{
                    ratioValid=true;
                    inputTipsView.setVisibility(View.GONE);
                }
            }else{
                ratioValid=true;
            }

        }
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        switch (requestCode){
            case requestSubtype:
                break;
            case requestFilter:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object responseObj, Object... args) throws Exception {
        switch (requestCode){
            case requestSubtype: // 游戏币子分类响应
                // A null response, or an empty list, leaves the radio group empty and the subtype
                // fields unset, and the detail request is never sent.
                CoinSubtypeListModel coinSubtypeListModel= (CoinSubtypeListModel) responseObj;
                if(coinSubtypeListModel!=null){
                    subtypeList=coinSubtypeListModel.getFisrt_list();
                    if(subtypeList!=null&&subtypeList.size()>0){
                        // 动态添加游戏币分类
                        for (int i = 0; i < subtypeList.size(); i++) {
                            // Each button stores its list index as a tag and has a fixed size of
                            // 70×35 dp, converted to pixels.
                            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.fv_subtype_radiobutton, null);
                            radioButton.setTag(i);
                            radioButton.setText(subtypeList.get(i).getName());
                            radioButton.setWidth(AppHelper.dpToPx(70));
                            radioButton.setHeight(AppHelper.dpToPx(35));
                            subtypeRadioGroup.addView(radioButton);
                            if (i == 0)
                                radioButton.setChecked(true);
                        }
                        // 使用第一个游戏币分类
                        productTypeId=subtypeList.get(0).getId();
                        subtypeName=subtypeList.get(0).getName();
                        minPrice=subtypeList.get(0).getMin_price();
                        maxPrice=subtypeList.get(0).getMax_price();
                        coinUnitView.setText(subtypeName); // 更新游戏币单位
                        // The detail request is sent only after the buttons exist, so its response
                        // can select the product's subtype by name.
                        if(mode==MODE_EDIT||mode==MODE_DETAIL){ // 编辑或详情时,发送商品详情请求
                            CoinEditParam coinEditParam=new CoinEditParam();
                            coinEditParam.setProduct_id(productId);
                            coinEditParam.setProduct_type("1"); // 游戏币类型
                            coinEditParam.setUid(SharedPrefs.getMemberInfo().getUid());
                            httpService.submit(requestDetail,"product.get_my_product_detail",coinEditParam,CoinPublishEditModel.class);
                        }
                    }
                }
                break;
            case requestFilter: // 发布过滤限制响应
                PublishFilterModel filterModel= (PublishFilterModel) responseObj;
                if(filterModel!=null){
                }
                break;
            case requestDetail: // 我的商品详情响应
                CoinPublishEditModel coinPublishEditModel= (CoinPublishEditModel) responseObj;
                if(coinPublishEditModel!=null){
                    // Each setText on the three edit texts fires inputWatcher while subtypeName
                    // still holds the first subtype, so those interim summaries use that name; the
                    // final updateSummary call redoes the summary after the fields below are set.
                    coinUnitView.setText(coinPublishEditModel.getProduct_subtype_name()); // 设置游戏币单位
                    coinCountEdit.setText(String.valueOf(coinPublishEditModel.getCoin_count())); // 填入游戏币数量
                    coinPriceEdit.setText(String.valueOf(coinPublishEditModel.getProduct_price())); // 填入售价
                    coinPieceEdit.setText(String.valueOf(coinPublishEditModel.getProduct_count())); // 填入件数
                    productTitleView.setText(coinPublishEditModel.getProduct_title()); // 填入标题
                    channelView.setText(coinPublishEditModel.getChannel_name()); // 填入客户端
                    serverView.setText(coinPublishEditModel.getServer_name()); // 填入区服

                    coinCount =coinPublishEditModel.getCoin_count();
                    productPrice=coinPublishEditModel.getProduct_price();
                    productCount=coinPublishEditModel.getProduct_count();
                    channelId=coinPublishEditModel.getChannel_id();
                    channelName=coinPublishEditModel.getChannel_name();
                    serverId=coinPublishEditModel.getServer_id();
                    serverName=coinPublishEditModel.getServer_name();
                    productTypeId=coinPublishEditModel.getProduct_type_id();
                    subtypeName=coinPublishEditModel.getProduct_subtype_name();
                    validityDay=coinPublishEditModel.getValidity_day();

                    // 根据subtypeName来设置默认选中的单选按钮
                    int count=subtypeRadioGroup.getChildCount();
                    for(int i=0;i<count;i++){
                        RadioButton radioButton=(RadioButton) subtypeRadioGroup.getChildAt(i);
                        // Buttons are matched by their visible text; if no name matches, the first
                        // subtype checked earlier stays selected.
                        if(subtypeName.equals(radioButton.getText())){
                            radioButton.setChecked(true);
                            break;
                        }
                    }

                    gameAccountName=coinPublishEditModel.getGame_account_name();// 填入游戏账号名
                    gameRoleName=coinPublishEditModel.getGame_role_name();
                    gameUserLevel=String.valueOf(coinPublishEditModel.getGame_user_level());
                    gameAccountPasswd=coinPublishEditModel.getGame_account_passwd();
                    gameSafePasswd=coinPublishEditModel.getGame_account_passwd();
                    gameSafeLock=coinPublishEditModel.getGame_safe_lock();
                    mobile=coinPublishEditModel.getMobile();
                    qq=coinPublishEditModel.getQq();
                    userCmd=coinPublishEditModel.getUser_cmd();
                    sellerOnlineTime=coinPublishEditModel.getSeller_online_time();
                    tradeMode=coinPublishEditModel.getTrade_mode();

                    updateSummary(); // 刷新商品总览
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception error, Object... args) {
        // Failures are not handled, so a failed subtype request leaves the form without subtypes.
        switch (requestCode){
            case requestSubtype:
                break;
            case requestFilter:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The shared form state is cleared before close(), so a following publish starts empty.
            case R.id.back_button:
                // 清空上次发布信息
                gameId="";
                gameName="";
                productTypeId="";
                channelId="";
                subtypeName="";
                channelName="";
                serverId="";
                productTitle="";
                productId="";
                gameAccountName="";
                gameRoleName="";
                gameUserLevel="";
                gameAccountPasswd="";
                gameSafePasswd="";
                gameSafeLock="";
                mobile="";
                qq="";
                userCmd="";
                sellerOnlineTime="";
                tradeMode=0;


                coinCount =0;
                productPrice=0;
                productCount=0;

                close();
                break;
            case R.id.coin_channel_view: // 选择客户端
                // Both picker alerts receive selectHandler, which holds this alert and carries
                // their choice back into the form.
                GameChannelAlert channelAlert=new GameChannelAlert(getContext(),gameId,selectHandler);
                openAlert(channelAlert);
                break;
            case R.id.coin_server_view: // 选择区服

                // Servers are listed per client, so without a chosen client a toast is shown and
                // no picker opens.
                if(TextUtils.isEmpty(channelId)){
                    AppHelper.showToast("请先选择游戏客户端");
                    return;
                }
                // 弹出区服选择对话框
                GameServerAlert gameServerAlert=new GameServerAlert(getContext(),"",gameId,channelId,selectHandler);
                openAlert(gameServerAlert);
                break;
            case R.id.next_step_button: // 下一步
                // Checks run in a fixed order: count, price, leading dot, pieces, ratio (edit mode
                // only), client, server, then parsing; the first failure shows a toast and returns
                // before any static field is written.
                String coinCountStr=coinCountEdit.getText().toString().trim();
                if(TextUtils.isEmpty(coinCountStr)){
                    AppHelper.showToast("请填写游戏币数量");
                    return;
                }
                String priceStr=coinPriceEdit.getText().toString().trim();
                if(TextUtils.isEmpty(priceStr)){
                    AppHelper.showToast("请填写售价");
                    return;
                }
                if(priceStr.startsWith(".")){
                    AppHelper.showToast("请填写正确的售价");
                    return;
                }


                String getCountStr=coinPieceEdit.getText().toString().trim();
                if(TextUtils.isEmpty(getCountStr)){
                    AppHelper.showToast("请填写件数");
                    return;
                }

                // 编辑模式且价格/比例不在官方范围内
                if(mode==MODE_EDIT&&!ratioValid){
                    AppHelper.showToast("不符合官方规定比例范围");
                    return;
                }

                if(TextUtils.isEmpty(channelId)){
                    AppHelper.showToast("请选择游戏客户端");
                    return;
                }

                if(TextUtils.isEmpty(serverId)){
                    AppHelper.showToast("请选择游戏区服");
                    return;
                }

                try{
                    // Parsed as int, so a count outside int range such as "3000000000" is rejected
                    // here even though updateSummary reads it as a long.
                    coinCount=Integer.valueOf(coinCountStr);
                }catch (Exception e){
                    AppHelper.showToast("输入的游戏币数量不合法");
                    return;
                }

                try {
                    productPrice=Double.valueOf(priceStr);
                } catch (Exception e) {
                    AppHelper.showToast("输入的售价不合法");
                    return;
                }

                try {
                    productCount=Integer.valueOf(getCountStr);
                } catch (Exception e) {
                    AppHelper.showToast("输入的件数不合法");
                    return;
                }

                // By this point the static fields hold the parsed count, price and pieces; the
                // callback set through setCallback is passed on as is and may still be null.
                CoinPublishStepTwoAlert coinPublishStepTwoAlert=new CoinPublishStepTwoAlert(getContext(),mode,supportCoinDbPublish);
                coinPublishStepTwoAlert.setChangeListener(actionCallback);
                openAlert(coinPublishStepTwoAlert);
                break;
        }
    }

    /**
     * Resets the same static fields as the back button, except tradeMode, after the base class
     * detaches the views.
     */
    @Override
    protected void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();

        // 清空上次发布信息
        gameId="";
        gameName="";
        productTypeId="";
        subtypeName="";
        channelId="";
        channelName="";
        serverId="";
        productTitle="";
        productId="";
        gameAccountName="";
        gameRoleName="";
        gameUserLevel="";
        gameAccountPasswd="";
        gameSafePasswd="";
        gameSafeLock="";
        mobile="";
        qq="";
        userCmd="";
        sellerOnlineTime="";
        coinCount =0;
        productPrice=0;
        productCount=0;
    }

    /**
     * Only onTextChanged acts, and only when both count and price are non-empty; editing the piece
     * count alone while either is empty leaves the summary as it was.
     */
    TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // 游戏币数量和售价都已填写时更新概要
            if (coinCountEdit != null && !TextUtils.isEmpty(coinCountEdit.getText().toString().trim()) && coinPriceEdit != null && !TextUtils.isEmpty(coinPriceEdit.getText().toString().trim())) {
                // 旁边的总览部分更新
                updateSummary();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 游戏币填写页面与客户端、区服选择页面通信
    Handler selectHandler = new CoinPublishHandler(this);
}
