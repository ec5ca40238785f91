/*
 * Shows an existing game-coin listing so the seller can edit and resubmit it, or only view it when
 * the caller asks for read-only mode. Startup loads the coin subtypes first; the filter info and
 * the product detail are requested through the service calls here, and their callbacks hand data
 * back to showFilterTips and fillFormFromModel. The form has two steps in one scroll view: step
 * one holds price and attributes and is checked by validateInput, step two holds account and
 * contact data. submitPublish checks both steps again and posts the change. Price fields, the
 * ratio check and the generated title all share the cached coin, price and piece-count values.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.activity.publish.SelectChannelSubTypeActivity;
import cn.fendedex.assistant.activity.publish.coin.adapter.FilterTagAdapter;
import cn.fendedex.assistant.activity.publish.coin.adapter.MultiSelectAdapter;
import cn.fendedex.assistant.activity.publish.equip.TimePickerDialog;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteProductItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteSellItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishEditModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinEditParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinSubtypeParam;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.InterceptView;
import cn.fendedex.assistant.widget.WheelView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 卖家出售游戏币编辑界面
 */
public class GameCoinSoldEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 修改容器
     */
    private LinearLayout ll_add_view;
    /**
     * Holds the seller-attribute rows that showFilterTips inflates; ll_add_view holds the
     * product-attribute rows. onSubtypeSelected empties both before attributes are reloaded.
     */
    private LinearLayout ll_add_account_view;
    /**
     * 修改-游戏账号、密码、角色名称、角色等级、安全锁
     */
    private EditText et_game_account, et_game_pwd, et_game_role, et_game_rank, et_game_lock;
    /**
     * submitPublish accepts a mobile of exactly 11 characters and a QQ of at least 5 characters;
     * only length is checked, not digits.
     */
    private EditText et_game_qq, et_game_mobile;
    /**
     * Command text is sent only when the direct-trade radio button is not checked.
     */
    private EditText et_user_cmd;
    /**
     * A TextView rather than an EditText, because TimePickerDialog fills it from a fixed list of
     * time ranges.
     */
    private TextView et_user_online_time;
    /**
     * 修改-出售天数
     */

    private RadioButton  radio_button_7, radio_button_15,
            radio_button_30;
    /**
     * 修改-游戏客户端
     */
    private TextView text_client;
    /**
     * 修改-游戏区服
     */
    private TextView text_area;

    /**
     * 商品信息、商家信息、说明的横幅
     */
    private TextView goods_tip_view, account_tip_view, page_tip_view;

    /**
     * 比例超出官方规定范围时的提示
     */
    private LinearLayout ll_size;
    /**
     * Shows priceNotice while the ratio is outside the subtype's allowed bounds.
     */
    private TextView text_size;

    /**
     * 游戏客户端返回编码
     */
    private String channelId;

    /**
     * Sent with channelId on submit, and replaced whenever a client is picked in onActivityResult.
     */
    private String channelName;
    /**
     * 分组ID
     */
    private String serverGroupId = "-1";
    /**
     * 区服ID
     */
    private String serverId = "-1";

    // 比例是否超出范围
    private boolean priceOutOfRange = false;
    /**
     * Last out-of-range message built by checkPriceRange; validateInput shows it again as a toast
     * when submission is blocked.
     */
    private String priceNotice;

    /**
     * A value of 0 turns that bound off in checkPriceRange. Both bounds are copied from the chosen
     * entry of coinSubtypeList.
     */
    private double minPrice;// 比例需大于等于此值
    private double maxPrice;// 比例需小于等于此值

    /**
     * Only 7, 15 and 30 map to a radio button; other values from the server leave the expiry group
     * unchecked.
     */
    int validityDay;// 商品有效期
    private String productId;
    /**
     * Must be set before fillFormFromModel runs, which reads every field of it without null
     * checks.
     */
    CoinPublishEditModel coinPublishEditModel;
    GridView gridView;
    /**
     * 游戏id
     */
    private String gameId, gameName;
    private TextView titleView;
    /**
     * Text fields for coins per piece, price per piece and piece count; the price watcher is
     * registered on all three.
     */
    EditText et_coinCout, et_price, et_goodsCout;
    EditText sellTitleView;
    EditText et_coin_sum;
    /**
     * Read-only output showing how many coins one yuan buys, written by refreshPriceText.
     */
    EditText scaleView;
    private TextView coinSellTypeView = null; //商品子类型


    private LayoutInflater inflater;

    private ScrollView scrollView;
    private LinearLayout layout_step_one, layout_step_two;
    private Button btn_submit;

    /**
     * onClick saves the step-one scroll position on entering step two and onBackPressed saves the
     * step-two one, so each step reopens where the user left it; both start at 0.
     */
    private int scroll_y1, scroll_y2;// 第一步、第二步界面的滚动条位置
    // 主布局容器-暨防止事件穿透的容器
    private InterceptView layout_notouch;

    // 交易方式
    private LinearLayout layout_trade_mode;// 交易方式模块
    /**
     * These two blocks are the account fields used for one trade mode and the command and
     * online-time fields used for the other.
     */
    LinearLayout layout_user_account_info, layout_db_cmd_and_time;// 用户账号信息模块，指令和在线时间模块
    // 交易方式描述
    TextView tv_trade_mode_desc;
    private RadioGroup rg_trade_mode;// 交易方式相应按钮
    // 两个交易方式按钮
    RadioButton rb_trade_mode_js;
    RadioButton rb_trade_mode_db;

    /**
     * Only used to tell the two onActivityResult replies apart.
     */
    private final int RequestCode_SelectChannel = 18;
    private final int RequestCode_SelectServer = 19;

    /**
     * Names of the publishable subtypes only, in grid order; positions here differ from
     * coinSubtypeList once a non-publishable entry comes before them.
     */
    List<String> subtypeNames = new ArrayList<String>();
    /**
     * Parsed copies of the three price fields, read by checkPriceRange, refreshPriceText,
     * validateInput and submitPublish instead of parsing the text again.
     */
    long et_coinCout_value_long = 0;
    double et_price_value_double = 0.00;
    int et_goodsCout_value = 0;

    /**
     * 当前游戏币类型名称
     */
    private String subtypeName;
    /**
     * 当前游戏币类型id
     */
    String subtypeId;

    //进入编辑界面时的商品子类型name
    private String editSubtypeName;
    //是否处于第二步
    private boolean inStepTwo;

    /**
     * Full subtype list including entries with is_publish 0; grid positions are mapped onto it by
     * skipping those entries.
     */
    List<CoinSubtypeModel> coinSubtypeList;

    private List<CoinPublishItemModel> product_attrs;//商品属性
    private List<CoinPublishItemModel> seller_attrs;//商家信息

    private RadioGroup expire_time_tab;
    /**
     * Each bean pairs an attribute id and key with its live EditText, so values are read at submit
     * time in the same order the rows were built.
     */
    private List<CoinRemoteBean> dynamicViews_productAttr = new ArrayList<CoinRemoteBean>();//保存动态添加的商品属性View，用来提交的时候做校验
    private List<CoinRemoteBean> dynamicViews_seller_attr = new ArrayList<CoinRemoteBean>();//保存动态添加的商家属性View，用来提交的时候做校验
    private List<CoinRemoteDataBean> coin_remote_productAttr_data = new ArrayList<CoinRemoteDataBean>();//保存填写后的商品属性数据，用来提交
    private List<CoinRemoteDataBean> coin_remote_selectAttr_data = new ArrayList<CoinRemoteDataBean>();//保存填写后的商家属性数据，用来提交


    /**
     * Once the user has picked a subtype, fillFormFromModel keeps that pick instead of restoring
     * the listing's original subtype.
     */
    private boolean fromSubtypeSelect = false;//是否是重新加载商品子类型

    /**
     * Taken from the isIntercept extra; it blocks touch and focus in the form and makes
     * validateInput pass without checks.
     */
    private boolean viewOnly = false;

    /**
     * Its selected position is set to the listing's original subtype when the form is first
     * filled.
     */
    FilterTagAdapter subtypeAdapter;

    /**
     * 有效期选择监听
     */
    private RadioGroup.OnCheckedChangeListener expireListener = new ExpireTimeCheckedListener(this);

    /**
     * Requires the launching intent to carry extras, since getExtras() is used directly; a missing
     * isIntercept flag reads as false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_coin_sold);
        inflater = LayoutInflater.from(this);
        gameId = getIntent().getExtras().getString("game_id");
        productId = getIntent().getExtras().getString("product_id");

        // View-only mode must be known before initViews, which uses it to lock the layout.
        viewOnly = getIntent().getExtras().getBoolean("isIntercept");
        gameName = getIntent().getExtras().getString("game_name");
        initViews();

    }

    final int identity(int a) {
        return a;
    }

    /**
     * Binds all views and listeners, then starts the subtype request at the end so the data
     * callbacks always find every view ready.
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.bind_list);
        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText("编辑游戏币");

        coinSellTypeView = (TextView) findViewById(R.id.coin_sign);//游戏币类型，作为游戏币的单位
        et_coinCout = (EditText) findViewById(R.id.coin_count);
        et_price = (EditText) findViewById(R.id.coin_price);
        et_goodsCout = (EditText) findViewById(R.id.goods_count);
        et_game_account = (EditText) findViewById(R.id.game_account);
        et_game_pwd = (EditText) findViewById(R.id.game_pwd);
        et_game_role = (EditText) findViewById(R.id.game_role);
        et_game_rank = (EditText) findViewById(R.id.game_rank);
        et_game_lock = (EditText) findViewById(R.id.game_lock);
        et_game_qq = (EditText) findViewById(R.id.game_qq);
        et_game_mobile = (EditText) findViewById(R.id.game_mobile);
        et_user_cmd = (EditText) findViewById(R.id.et_user_cmd);
        et_user_online_time = (TextView) findViewById(R.id.et_user_online_time);
        sellTitleView = (EditText) findViewById(R.id.goods_title);
        et_coin_sum = (EditText) findViewById(R.id.coin_sum);
        scaleView = (EditText) findViewById(R.id.coin_scale);
        ll_add_view = (LinearLayout) findViewById(R.id.ll_add_view);
        text_client = (TextView) findViewById(R.id.text_client);
        text_area = (TextView) findViewById(R.id.text_area);

        goods_tip_view = (TextView) findViewById(R.id.goods_message_tip);
        account_tip_view = (TextView) findViewById(R.id.account_tip);
        page_tip_view = (TextView) findViewById(R.id.page_tips);

        ll_add_account_view = (LinearLayout) findViewById(R.id.ll_add_account_view);
        radio_button_7 = (RadioButton) findViewById(R.id.radio_button1);
        radio_button_15 = (RadioButton) findViewById(R.id.radio_button2);
        radio_button_30 = (RadioButton) findViewById(R.id.radio_button3);

        ll_size = (LinearLayout) findViewById(R.id.ll_size);
        text_size = (TextView) findViewById(R.id.text_size);
        // Hidden until checkPriceRange finds the ratio outside its bounds.
        ll_size.setVisibility(View.GONE);

        expire_time_tab = (RadioGroup) findViewById(R.id.expire_time_tab);
        // Registered before any data arrives, so the checked change made later by
        // selectValidityRadio also reaches this listener.
        expire_time_tab.setOnCheckedChangeListener(expireListener);

        // 注册价格变动价格变动监听
        et_coinCout.addTextChangedListener(priceChangadListener);
        // One watcher serves all three fields, so a change to any of them goes through the same
        // price handling.
        et_price.addTextChangedListener(priceChangadListener);
        et_goodsCout.addTextChangedListener(priceChangadListener);

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        layout_step_one = (LinearLayout) findViewById(R.id.layout_step_one);
        layout_step_two = (LinearLayout) findViewById(R.id.layout_step_two);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The form opens on step one; the button handler switches to step two only after
        // validateInput passes.
        layout_step_two.setVisibility(View.GONE);


        // 交易方式
        layout_trade_mode = (LinearLayout) findViewById(R.id.layout_trade_mode);
        layout_user_account_info = (LinearLayout) findViewById(R.id.layout_user_account_info);
        layout_db_cmd_and_time = (LinearLayout) findViewById(R.id.layout_db_cmd_and_time);
        rg_trade_mode = (RadioGroup) findViewById(R.id.rg_trade_mode);
        tv_trade_mode_desc = (TextView) findViewById(R.id.tv_trade_mode_desc);
        // The trade-mode buttons below are made unclickable, so the user cannot change the checked
        // mode by tapping them.
        rg_trade_mode.setOnCheckedChangeListener(new CoinEditTradeModeListener(this));

        rb_trade_mode_js = (RadioButton) findViewById(R.id.rb_trade_mode_js);
        rb_trade_mode_db = (RadioButton) findViewById(R.id.rb_trade_mode_db);
        rb_trade_mode_js.setClickable(false);
        rb_trade_mode_db.setClickable(false);

        // 交易方式按钮控制，
        SupportPublishGame publishGame = GameCache.getSupportPublishGameById(gameId);
        // Trade-mode choice appears only for a game found in GameCache that supports this publish
        // type; otherwise the block stays hidden.
        if (publishGame != null && publishGame.isSupport_coin_db_publish()) {
            layout_trade_mode.setVisibility(View.VISIBLE);
        } else {
            layout_trade_mode.setVisibility(View.GONE);
        }


        layout_notouch = (InterceptView) findViewById(R.id.layout_notouch);
        // In view-only mode the container is set to intercept and its children cannot take focus,
        // so fields show values but cannot be edited.
        if (viewOnly) {
            layout_notouch.setIntercept(true);
            titleView.setText("商品详情");
            //查看模式下拦截子控件的焦点
            layout_notouch.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            AppHelper.showToast("当前为查看模式，不允许修改");
        }

        findViewById(R.id.activity_back_btn).setOnClickListener(new BackClickListener(this));
        // Starts the chain of requests that fills the form; it runs last so every view is bound
        // first.
        loadData();


    }


    /**
     * 加载商品子类型
     */
    private void loadSubtypes() {
        // Subtype type "1" and a null package code are sent; the callback receives a
        // CoinSubtypeListModel.
        CoinSubtypeParam param = new CoinSubtypeParam();
        param.setGame_id(gameId);
        param.setType("1");
        param.setPackage_code(null);
        new FendedexHttpService(new CoinSubtypeListCallback(this))
                .submit(3000, "product.get_product_subtype", param,
                        CoinSubtypeListModel.class);
    }


    /**
     * 加载商品过滤信息（提示和动态属性）
     */
    protected void loadFilterInfo() {
        // 设置GridView子项的点击监听
        gridView.setOnItemClickListener(new CoinEditSubtypeItemClickListener(this));
        // Uses the current subtypeId, so it must run after a subtype has been resolved.
        PublishFilterParam publishFilterParam = new PublishFilterParam();
        publishFilterParam.setProduct_subtype_id(subtypeId);
        publishFilterParam.setGame_id(gameId);
        new FendedexHttpService(new FilterInfoLoadCallback(this))
                .submit(1000, "product.get_coin_product_filter_info",
                        publishFilterParam, PublishFilterModel.class);
    }


    /**
     * 加载数据完成，将数据填到每个字段里面
     */
    protected void fillFormFromModel() {
        // Calling setText on these three fields fires the registered price watcher for each one.
        et_goodsCout.setText(coinPublishEditModel.getProduct_count() + "");
        et_coinCout.setText(coinPublishEditModel.getCoin_count() + "");
        // String.valueOf prints a double such as 5.0 as "5.0" in the price field.
        String priceString = String.valueOf(coinPublishEditModel.getProduct_price());
        et_price.setText(priceString);

        // Channel, group and server ids are copied as well, so the area picker and the submit call
        // start from the saved listing.
        channelId = coinPublishEditModel.getChannel_id();
        channelName = coinPublishEditModel.getChannel_name();
        serverGroupId = coinPublishEditModel.getServer_group_id();
        serverId = coinPublishEditModel.getServer_id();
        validityDay = coinPublishEditModel.getValidity_day();
        // Setting validityDay first lets selectValidityRadio check the matching expiry button.
        selectValidityRadio();

        text_client.setText(coinPublishEditModel.getChannel_name());
        Log.e("XX", "XXXXXXXXXX:" + coinPublishEditModel.getChannel_name());
        text_area.setText(coinPublishEditModel.getServer_name());
        et_game_account.setText(coinPublishEditModel.getGame_account_name());
        et_game_pwd.setText(coinPublishEditModel.getGame_account_passwd());
        et_game_role.setText(coinPublishEditModel.getGame_role_name());
        et_game_rank.setText(coinPublishEditModel.getGame_user_level() + "");
        // The safe-lock field is left as it is when the listing has no lock value.
        if (!TextUtils.isEmpty(coinPublishEditModel.getGame_safe_lock()))
            et_game_lock.setText(coinPublishEditModel.getGame_safe_lock() + "");
        et_game_qq.setText(coinPublishEditModel.getQq());
        et_game_mobile.setText(coinPublishEditModel.getMobile());

        //商品子类型名称
        if (!fromSubtypeSelect) {
            editSubtypeName = coinPublishEditModel.getProduct_subtype_name();
            // 选中商品原来的子类型
            int editSubtypePosition = 0;
            // Needs subtypeNames, coinSubtypeList and subtypeAdapter already filled; subtypeNames
            // holds only the publishable entries of coinSubtypeList. With no match it falls back to
            // position 0. With duplicate names the last match wins. An empty list throws.
            for (int i = 0; i < subtypeNames.size(); i++) {
                if (subtypeNames.get(i).equals(editSubtypeName))
                    editSubtypePosition = i;
            }
            subtypeAdapter.setSelectedPosition(editSubtypePosition);
            subtypeName = subtypeNames.get(editSubtypePosition);
            // Maps the grid position onto coinSubtypeList. Example: list [unpublished, A, B] and
            // grid position 1 (B): i=0 is unpublished so listIndex becomes 2, then i=1 and i=2 are
            // published, so the loop ends at index 2, which is B.
            int listIndex = editSubtypePosition;
            for (int i = 0; i <= listIndex; i++)
                if (coinSubtypeList.get(i).getIs_publish() == 0) listIndex++;
            subtypeId = coinSubtypeList.get(listIndex).getId();
            minPrice = coinSubtypeList.get(listIndex).getMin_price();
            maxPrice = coinSubtypeList.get(listIndex).getMax_price();
            coinSellTypeView.setText(subtypeName);
            refreshPriceText();
        }

        et_user_cmd.setText(coinPublishEditModel.getUser_cmd());
        et_user_online_time.setText(coinPublishEditModel.getSeller_online_time());

        // Restores the saved attribute values into the rows built from the filter info.
        CoinEditRemoteModel coinEditRemoteModel = coinPublishEditModel.getAttrs();
        List<CoinEditRemoteSellItem> sell_attrs = coinEditRemoteModel.getSell_attrs();
        List<CoinEditRemoteProductItem> product_attrs = coinEditRemoteModel.getProduct_attrs();

        // 填充动态属性
        for (int i = 0; i < dynamicViews_productAttr.size(); i++) {
            // Matches rows to saved values by position alone; a saved list shorter than the built
            // rows throws, and the order must match the filter info.
            dynamicViews_productAttr.get(i).getValue().setText(product_attrs.get(i).getValue());
        }
        for (int i = 0; i < dynamicViews_seller_attr.size(); i++) {
            dynamicViews_seller_attr.get(i).getValue().setText(sell_attrs.get(i).getValue());
        }
    }


    /**
     * 选中radio
     */
    private void selectValidityRadio() {
        // Any validity other than 7, 15 or 30 changes no button.
        switch (validityDay) {
            case 7:
                radio_button_7.setChecked(true);
                break;
            case 15:
                radio_button_15.setChecked(true);
                break;
            case 30:
                radio_button_30.setChecked(true);
                break;
            default:
                break;
        }

    }

    /**
     * 显示发布页面的提示横幅，并生成动态属性输入项
     */
    protected void showFilterTips(PublishFilterModel filterModel) {
        // Each of the three banners appears only for a non-null, non-empty tip string and is
        // hidden otherwise.
        if ((filterModel.getTips() != null) && (!filterModel.getTips().equals(""))) {
            findViewById(R.id.ll_product_tips).setVisibility(View.VISIBLE);
            goods_tip_view.setText(filterModel.getTips());
        } else
            findViewById(R.id.ll_product_tips).setVisibility(View.GONE);

        if ((filterModel.getSell_tips() != null) && (!filterModel.getSell_tips().equals(""))) {
            findViewById(R.id.ll_account_tips).setVisibility(View.VISIBLE);
            account_tip_view.setText(filterModel.getSell_tips());
        } else
            findViewById(R.id.ll_account_tips).setVisibility(View.GONE);

        if ((filterModel.getPage_tips() != null) && (!filterModel.getPage_tips().equals(""))) {
            findViewById(R.id.ll_page_tips).setVisibility(View.VISIBLE);
            page_tip_view.setText(filterModel.getPage_tips());
        } else
            findViewById(R.id.ll_page_tips).setVisibility(View.GONE);
        // Both lists are stored in fields; the rows built below are only appended, so callers must
        // clear the containers and bean lists before building again.
        product_attrs = filterModel.getProduct_attrs();

        seller_attrs = filterModel.getUser_attrs();

        if (product_attrs != null && product_attrs.size() != 0) {
            for (int i = 0; i < product_attrs.size(); i++) {

                // One row per product attribute; its EditText is kept in a bean so validation and
                // submit can read it later.
                final View coinSold = inflater.inflate(R.layout.game_coin_sold_view, null);
                TextView title = (TextView) coinSold.findViewById(R.id.title);
                String propKeyName = product_attrs.get(i).getKey();
                title.setText(propKeyName);
                EditText edit = (EditText) coinSold.findViewById(R.id.edit);

                CoinRemoteBean bean = new CoinRemoteBean();
                bean.setId(product_attrs.get(i).getId());
                bean.setKey(propKeyName);
                bean.setValue(edit);
                dynamicViews_productAttr.add(bean);

                // The key is the default hint, and the four known types replace it; any other type
                // keeps the key as hint and gets no click handler.
                edit.setHint(product_attrs.get(i).getKey());
                if (product_attrs.get(i).getType().equals("text")) {// type:text
                    edit.setHint(product_attrs.get(i).getValue());
                } else if (product_attrs.get(i).getType().equals("number")) {// type:number
                    edit.setHint(product_attrs.get(i).getValue());
                    edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (product_attrs.get(i).getType().equals("radio")) {//type:radio
                    edit.setHint("点击选择");
                    edit.setFocusable(false);
                    // 选项以 ` 分隔
                    List<String> strings = new ArrayList<String>();
                    // Options are separated by backticks; split drops trailing empty parts, so
                    // "A`B`" yields [A, B].
                    String[] spString = product_attrs.get(i).getValue().split("`");
                    for (int radio_i = 0; radio_i < spString.length; radio_i++) {
                        strings.add(spString[radio_i]);
                    }
                    edit.setOnClickListener(new SelectorOpenClickListener(this, edit, strings, propKeyName));
                } else if (product_attrs.get(i).getType().equals("checkbox")) {
                    edit.setHint("点击选择");
                    edit.setFocusable(false);
                    List<String> strings = new ArrayList<String>();
                    String[] spString = product_attrs.get(i).getValue().split("`");
                    for (int radio_i = 0; radio_i < spString.length; radio_i++) {
                        strings.add(spString[radio_i]);
                    }
                    // Checkbox rows, like radio rows, are made non-focusable so a tap reaches the
                    // click listener instead of opening the keyboard.
                    edit.setOnClickListener(new SelectorSplitClickListener(this, edit, strings));
                }
                ll_add_view.addView(coinSold);
            }
        }

        //商家信息生成
        if (seller_attrs != null && seller_attrs.size() != 0) {
            for (int i = 0; i < seller_attrs.size(); i++) {
                // Seller rows are built the same way but get no default hint, so an unknown type
                // leaves the field without one.
                final View coinSold = inflater.inflate(R.layout.game_coin_sold_account, null);
                TextView title = (TextView) coinSold.findViewById(R.id.title);
                String sellerKey = seller_attrs.get(i).getKey();
                title.setText(sellerKey);
                EditText edit = (EditText) coinSold.findViewById(R.id.edit);
                CoinRemoteBean bean = new CoinRemoteBean();
                bean.setId(seller_attrs.get(i).getId());
                bean.setKey(sellerKey);
                bean.setValue(edit);
                dynamicViews_seller_attr.add(bean);

                // Only text and number rows take typed input; number rows also switch the keyboard
                // to digits.
                if (seller_attrs.get(i).getType().equals("text")) {// type:text
                    edit.setHint(seller_attrs.get(i).getValue());
                } else if (seller_attrs.get(i).getType().equals("number")) {// type:number
                    edit.setHint(seller_attrs.get(i).getValue());
                    edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (seller_attrs.get(i).getType().equals("radio")) {//type:radio
                    edit.setHint("点击选择");
                    edit.setFocusable(false);
                    List<String> strings = new ArrayList<String>();
                    String[] spString = seller_attrs.get(i).getValue().split("`");
                    for (int radio_i = 0; radio_i < spString.length; radio_i++) {
                        strings.add(spString[radio_i]);
                    }
                    edit.setOnClickListener(new SelectorOpenAltClickListener(this, edit, strings, sellerKey));
                } else if (seller_attrs.get(i).getType().equals("checkbox")) {//type:checkbox
                    edit.setHint("点击选择");
                    edit.setFocusable(false);
                    List<String> strings = new ArrayList<String>();
                    String[] spString = seller_attrs.get(i).getValue().split("`");
                    for (int radio_i = 0; radio_i < spString.length; radio_i++) {
                        strings.add(spString[radio_i]);
                    }
                    edit.setOnClickListener(new CoinSoldSubmitListener(this, edit, strings));
                }
                ll_add_account_view.addView(coinSold);
            }
        }
    }

    /**
     * 子类型多选数据填写
     *
     * @param edit
     * @param results  将所有项加载进去
     * @param exitsArr 先前已经勾选的数组
     */
    void showMultiChoiceDialog(final EditText edit, final List<String> results, String[] exitsArr) {
        // The dialog uses a grid of all options with multi-select, and restores earlier choices
        // when any are given.
        final Dialog dialog = new Dialog(GameCoinSoldEditActivity.this, R.style.MyAlertDialog);
        View dialogView = LayoutInflater.from(GameCoinSoldEditActivity.this).inflate(R.layout.dialog_coin_multy, null);
        // Not cancelable, so it closes only through the confirm and cancel listeners, which are
        // given the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
        ((TextView) dialogView.findViewById(R.id.title)).setText("多选");
        ImageButton imageBtn = (ImageButton) dialogView.findViewById(R.id.cancel_button);
        PullToRefreshGridView mPullToRefreshGridView = (PullToRefreshGridView) dialogView.findViewById(R.id.list);
        final GridView gridView = mPullToRefreshGridView.getRefreshableView();
        //设置禁用下拉刷新
        mPullToRefreshGridView.setScrollingWhileRefreshingEnabled(false);
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        final MultiSelectAdapter adapter = new MultiSelectAdapter(GameCoinSoldEditActivity.this, results);
        gridView.setAdapter(adapter);
        //恢复先前已勾选的项
        if (exitsArr != null && !(exitsArr.length == 0)) {
            List<String> exitList = new ArrayList<String>();
            for (int i = 0; i < exitsArr.length; i++) {
                exitList.add(exitsArr[i]);
            }
            adapter.setSelectedItems(exitList);
        }
        TextView positive = (TextView) dialogView.findViewById(R.id.positiveText);
        // The confirm listener gets the target field and the adapter, so it can read the checked
        // items when tapped.
        positive.setOnClickListener(new MultiSelectConfirmListener(this, dialog, edit, adapter));

        imageBtn.setOnClickListener(new MultiSelectCancelListener(this, dialog));

    }

    /**
     * selectedIndex starts at 0 and decides which entry the wheel shows first; selectedTime holds
     * the entry at that index.
     */
    int selectedIndex;
    String selectedTime;

    void showTimeDialog(final EditText edit, final List<String> results, String tips) {
        final Dialog dialog = new Dialog(GameCoinSoldEditActivity.this, R.style.MyAlertDialog);
        View dialogView = LayoutInflater.from(GameCoinSoldEditActivity.this).inflate(R.layout.dialog_goods_publish_seller_on_time, null);
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
        ((TextView) dialogView.findViewById(R.id.title)).setText(tips);
        ImageButton imageBtn = (ImageButton) dialogView.findViewById(R.id.cancel_button);
        imageBtn.setOnClickListener(new WheelCancelListener(this, dialog));
        WheelView wv = (WheelView) dialogView.findViewById(R.id.time_pv);
        List<String> data = new ArrayList<String>();
        for (int x = 0; x < results.size(); x++) {
            data.add(results.get(x));
        }
        // selectedIndex must be a valid index into results; an empty list throws here.
        selectedTime = results.get(selectedIndex);
        // The wheel gets a copy of results, so changes to the caller's list after this point do
        // not reach it.
        wv.setOffset(1);
        wv.setItems(data);
        wv.setSelection(selectedIndex);
        TextView positive = (TextView) dialogView.findViewById(R.id.positiveText);
        positive.setOnClickListener(new WheelConfirmListener(this, wv, edit, dialog));

    }

    //加载数据
    private void loadData() {
        // The loading indicator starts before the first request of the chain.
        showLoading("数据加载中...");
        loadSubtypes();
    }

    /**
     * 加载待编辑商品详情
     *
     * @param isJump
     */
    void loadProductDetail(boolean isJump) {
        // Product type "1" and the signed-in member's uid are sent with the product id; isJump is
        // passed through to the callback unchanged.
        CoinEditParam editParam = new CoinEditParam();
        editParam.setProduct_id(productId);
        editParam.setProduct_type("1");
        editParam.setUid(SharedPrefs.getMemberInfo().getUid());
        FendedexHttpService fendedexHttpService = new FendedexHttpService(new CoinEditModelCallback(this, isJump));
        fendedexHttpService.submit(4000, "product.get_my_product_detail", editParam, CoinPublishEditModel.class);
    }

    /**
     * 检查比例是否在官方规定范围内
     */
    final void checkPriceRange() {
        // Ratio = coins / price as a double. Example: 10000 coins for 5 yuan gives 2000; with
        // minPrice 1500 and maxPrice 1800 the min check passes and the max check flags it.
        if (minPrice != 0) {
            double rebate = et_coinCout_value_long / et_price_value_double;//计算提交的比例
            if (minPrice > rebate) {
                // 超出
                priceOutOfRange = true;
                ll_size.setVisibility(View.VISIBLE);
                priceNotice = "官方规定比例范围：不能小于1元=" + minPrice + subtypeName;
                text_size.setText(priceNotice);
                // Returning here skips the max check, so the min message is not overwritten by a
                // passing max check. With both bounds 0 the flag keeps its earlier value.
                return;
            } else {
                // 在范围内
                priceOutOfRange = false;
                ll_size.setVisibility(View.GONE);
            }
        }

        // Runs only when the min check passed or was off, so a passing max check here also clears
        // the flag.
        if (maxPrice != 0) {
            double rebate = et_coinCout_value_long / et_price_value_double;//计算提交的比例
            if (maxPrice < rebate) {
                // 超出
                priceOutOfRange = true;
                ll_size.setVisibility(View.VISIBLE);
                priceNotice = "官方规定比例范围：不能大于1元=" + maxPrice + subtypeName;
                text_size.setText(priceNotice);
            } else {
                // 在范围内
                priceOutOfRange = false;
                ll_size.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 游戏币价格变动监听
     */
    private TextWatcher priceChangadListener = new CoinPriceTextWatcher(this);

    /**
     * 赋值刷新界面控件
     */
    final void refreshPriceText() {

        String sum;
        double scaleDegree;
        // 格式化数字，每四位分组，小数最多保留两位
        DecimalFormat df = new DecimalFormat("#,####,####");
        // The last grouping interval sets the group size, so both formats group every four digits:
        // 12345678 becomes "1234,5678"; df2 also keeps up to two decimals.
        DecimalFormat df2 = new DecimalFormat("#,####,####.##");
        sum = df.format(et_coinCout_value_long);

        // A whole price prints without ".0": 10000 coins at 5.0 gives "10000<subtype>=5元", while
        // 5.5 stays "5.5".
        if (et_price_value_double % 1 == 0) {
            int value = (int) et_price_value_double;
            sellTitleView.setText(sum + subtypeName + "=" + value + "元");
        } else {
            sellTitleView.setText(sum + subtypeName + "=" + et_price_value_double + "元");
        }
        // Example: 10000 / 3 = 3333.33..., which is not whole, so df2 shows "1元=3333.33"; 10000 /
        // 5 = 2000 uses the integer path.
        scaleDegree = et_coinCout_value_long / et_price_value_double;

        if (scaleDegree % 1 == 0) {
            int value = (int) scaleDegree;
            scaleView.setText("1元=" + df.format(value) + subtypeName);
        } else {

            scaleView.setText("1元=" + df2.format(scaleDegree) + subtypeName);
        }

        // Coins per piece times piece count as a long, e.g. 10000 × 3 = 30000; this total is not
        // grouped with df.
        et_coin_sum.setText(et_coinCout_value_long * et_goodsCout_value + subtypeName);//总数量 = 每件数量 * 件数


    }

    /**
     * Handles a tap on the subtype grid by resolving the real list entry, updating the unit, id
     * and bounds, and then reloading the attributes and product detail.
     */
    public void onSubtypeSelected(int position2) {
        // The grid lists only publishable subtypes; skip the others to reach the tapped one.
        for (int i = 0; i <= position2; i++)
            if (coinSubtypeList.get(i).getIs_publish() == 0) position2++;
        subtypeName = coinSubtypeList.get(position2).getName();


        //子类型名称作为游戏币的单位
        coinSellTypeView.setText(subtypeName);

        // Runs before minPrice and maxPrice change, and this method does not call checkPriceRange.
        refreshPriceText();

        subtypeId = coinSubtypeList.get(position2).getId();

        minPrice = coinSubtypeList.get(position2).getMin_price();
        maxPrice = coinSubtypeList.get(position2).getMax_price();

        // Set before the reload so fillFormFromModel keeps this pick instead of restoring the
        // original subtype.
        fromSubtypeSelect = true;
        // 先清空动态添加的属性，再根据子类型重新获取对应的属性
        ll_add_view.removeAllViews();
        ll_add_account_view.removeAllViews();
        dynamicViews_productAttr.clear();
        dynamicViews_seller_attr.clear();
        // Views and bean lists are cleared first because the rows are rebuilt from scratch and
        // fillFormFromModel matches them to values by position.
        loadProductDetail(false);
    }


    @Override
    public void onClick(View arg0) {
        // Handles clicks on the views whose ids appear here: client and area pickers, online-time
        // chooser and the step/submit button.
        switch (arg0.getId()) {
            case R.id.rl_game_client:
                Intent intent = new Intent(GameCoinSoldEditActivity.this, SelectChannelSubTypeActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("game_id", gameId);
                intent.putExtra("product_type", "3");
                startActivityForResult(intent, RequestCode_SelectChannel);
                break;
            case R.id.rl_game_area:
                // The server picker needs a channel id, so the client must be chosen first.
                if (TextUtils.isEmpty(channelId)) {
                    AppHelper.showToast("请先选择游戏客户端");
                    return;
                }

                Intent intent_game_area = new Intent(GameCoinSoldEditActivity.this, SelectServerActivity.class);
                intent_game_area.putExtra("type", 1);
                intent_game_area.putExtra("channel_id", channelId);
                intent_game_area.putExtra("game_id", gameId);
                intent_game_area.putExtra("group_id", serverGroupId);
                intent_game_area.putExtra("service_id", serverId);
                startActivityForResult(intent_game_area, RequestCode_SelectServer);
                break;

            case R.id.rl_user_online_time:
                List<String> times = new ArrayList<String>();
                times.add("00:00-24:00");
                times.add("00:00-12:00");
                times.add("12:00-18:00");
                times.add("18:00-24:00");
                // The time list is fixed in this method; the chosen range is written into
                // et_user_online_time.
                TimePickerDialog.show(GameCoinSoldEditActivity.this, et_user_online_time, times, "请选择在线时间");
                break;
            case R.id.btn_submit:
                //提交：先验证合格再上传
                if (inStepTwo) {
                    submitPublish();
                } else {
                    // The same button moves from step one to step two and then submits; inStepTwo
                    // tells which action it does.
                    if (validateInput()) {
                        // 进入第二步
                        inStepTwo = true;
                        // Step one's scroll position is saved before it is hidden, so going back
                        // can restore it.
                        scroll_y1 = scrollView.getScrollY();
                        layout_step_one.setVisibility(View.GONE);
                        layout_step_two.setVisibility(View.VISIBLE);
                        btn_submit.setText("提交");
                        if (viewOnly) {
                            // 如果用户在查看模式下，不显示底部按钮
                            btn_submit.setVisibility(View.GONE);
                        }
                        // 恢复第二步的滚动位置
                        scrollView.scrollTo(0, scroll_y2);
                    }
                }
                break;


            default:
                break;
        }

    }

    /**
     * 验证用户输入是否合格，遍历每一个必填字段予以判断
     */
    private boolean validateInput() {
        // 校验第一步
        // 查看模式直接通过
        if (viewOnly)
            return true;

        // Checks stop at the first failure and show one toast: coin text, price text, leading dot,
        // piece text, parsed values, ratio, client, area, then product attributes. Seller
        // attributes are checked only in submitPublish.
        if (TextUtils.isEmpty(et_coinCout.getText().toString().trim())) {
            AppHelper.showToast("请填写游戏币数量");
            return false;
        }

        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            AppHelper.showToast("请填写售价");
            return false;
        }

        // A price such as ".5" is refused even though it is non-empty.
        if (et_price.getText().toString().trim().startsWith(".")) {
            AppHelper.showToast("请输入正确的出售价格");
            return false;
        }

        if (TextUtils.isEmpty(et_goodsCout.getText().toString().trim())) {// 件数
            AppHelper.showToast("请填写件数");
            return false;
        }

        // Uses the cached parsed values, so text like "0" passes the empty checks but fails here.
        if (et_coinCout_value_long <= 0 || et_price_value_double <= 0 || et_goodsCout_value <= 0) {
            AppHelper.showToast("售价和数量不能为0");
            return false;
        } else if (priceOutOfRange) {
            AppHelper.showToast(priceNotice);
            return false;
        }

        if (TextUtils.isEmpty(text_client.getText().toString().trim())) {
            AppHelper.showToast("请选择游戏客户端");
            return false;
        }

        if (TextUtils.isEmpty(text_area.getText().toString().trim())) {
            AppHelper.showToast("请选择游戏区服");
            return false;
        }

        // Every product-attribute row must be non-empty, whatever its type.
        if (dynamicViews_productAttr != null && dynamicViews_productAttr.size() != 0) {
            for (int i = 0; i < dynamicViews_productAttr.size(); i++) {
                if (TextUtils.isEmpty(dynamicViews_productAttr.get(i).getValue().getText().toString().trim())) {
                    AppHelper.showToast("请填写" + dynamicViews_productAttr.get(i).getKey());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 验证二次提交信息
     */
    private void submitPublish() {
        // 先校验第一步输入，再校验第二步并提交修改
        // Step one is checked again so a submit never skips it.
        if (!validateInput()) {
            return;
        }

        // The title comes from the generated text in sellTitleView, not from separate user input.
        final String subject = sellTitleView.getText().toString().trim();
        String account = et_game_account.getText().toString().trim();
        String password = et_game_pwd.getText().toString().trim();
        String role = et_game_role.getText().toString().trim();
        String level = et_game_rank.getText().toString().trim();
        String safeLock = et_game_lock.getText().toString().trim();
        String textQQ = et_game_qq.getText().toString().trim();
        String mobile = et_game_mobile.getText().toString().trim();
        String userCmd = et_user_cmd.getText().toString().trim();
        String onlineTime = et_user_online_time.getText().toString().trim();

        // Account, password, role and level are required only when the direct-trade button is
        // checked; in any other state, including none checked, the online time is required
        // instead.
        if (rg_trade_mode.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
            if (TextUtils.isEmpty(account)) {
                AppHelper.showToast("请填写游戏账号");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                AppHelper.showToast("请填写游戏密码");
                return;
            }
            if (TextUtils.isEmpty(role)) {
                AppHelper.showToast("请填写游戏角色");
                return;
            }
            if (TextUtils.isEmpty(level)) {
                AppHelper.showToast("请填写游戏等级");
                return;
            }
        } else {
            // Both checks read the same field and show the same message.
            if (StringUtils.isEmpty(onlineTime)) {
                AppHelper.showToast("请选择卖家在线时间");
                return;
            }
            if (StringUtils.isEmpty(onlineTime)) {
                AppHelper.showToast("请选择卖家在线时间");
                return;
            }
        }

        //校验电话和QQ
        boolean bool_mobile;
        boolean bool_qq;

        //电话号码须为11位
        bool_mobile = !TextUtils.isEmpty(mobile) && mobile.length() == 11;

        // Only the length is checked: an 11-character value passes and anything else stops the
        // submit.
        if (!bool_mobile) {
            AppHelper.showToast("请填写11位长度手机号码");
            return;
        }
        ////检查QQ号码合理性
        bool_qq = (!TextUtils.isEmpty(textQQ)) && (textQQ.length() >= 5);
        // The QQ must be non-empty and at least 5 characters long.
        if (!bool_qq) {
            AppHelper.showToast("请填写联系QQ，长度至少5位");
            return;
        }
        // 收集商品属性
        coin_remote_productAttr_data.clear();
        // The data lists are cleared and refilled from the live rows on each attempt, so a failed
        // attempt leaves no stale entries.
        if (dynamicViews_productAttr != null && dynamicViews_productAttr.size() != 0) {
            for (int i = 0; i < dynamicViews_productAttr.size(); i++) {
                String prop_value = dynamicViews_productAttr.get(i).getValue().getText().toString().trim();
                if (TextUtils.isEmpty(prop_value)) {
                    AppHelper.showToast("请填写" + dynamicViews_productAttr.get(i).getKey());
                    return;
                } else {
                    CoinRemoteDataBean bean = new CoinRemoteDataBean();
                    bean.setId(dynamicViews_productAttr.get(i).getId());
                    bean.setKey(dynamicViews_productAttr.get(i).getKey());
                    bean.setValue(prop_value);
                    coin_remote_productAttr_data.add(bean);
                }
            }
        }
        //收集商家信息
        coin_remote_selectAttr_data.clear();
        if (dynamicViews_seller_attr != null && dynamicViews_seller_attr.size() != 0) {
            for (int i = 0; i < dynamicViews_seller_attr.size(); i++) {
                String prop_value = dynamicViews_seller_attr.get(i).getValue().getText().toString().trim();
                if (TextUtils.isEmpty(prop_value)) {
                    AppHelper.showToast("请填写" + dynamicViews_seller_attr.get(i).getKey());
                    return;
                } else {
                    CoinRemoteDataBean sellerAttr = new CoinRemoteDataBean();
                    sellerAttr.setId(dynamicViews_seller_attr.get(i).getId());
                    sellerAttr.setKey(dynamicViews_seller_attr.get(i).getKey());
                    sellerAttr.setValue(prop_value);
                    coin_remote_selectAttr_data.add(sellerAttr);
                }
            }
        }

        // Built only after every check passes; product type id "1" and an empty package code are
        // fixed.
        CoinPublishParam param = new CoinPublishParam();//提交编辑游戏币参数
        param.setProduct_id(productId);
        param.setCoin_count(et_coinCout_value_long);//设置游戏币数量
        param.setGame_id(gameId);
        param.setMobile(SharedPrefs.getMemberInfo().getMobile());
        param.setPackage_code("");//游戏包号
        param.setProduct_count(et_goodsCout_value);
        param.setProduct_price(et_price_value_double);
        param.setProduct_subtype_id(subtypeId);
        param.setProduct_title(subject);
        param.setProduct_type_id("1");//产品类型：游戏币
        param.setQq(textQQ);
        param.setServer_id(serverId);
        param.setProduct_subtype_name(subtypeName);
        param.setChannel_id(channelId);
        param.setValidity_day(validityDay);//有效期
        param.setChannel_name(channelName);
        param.setMobile(mobile);
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        // Only one group of trade fields is sent, matching the mode checked above; the other group
        // is left unset on the param.
        if (rg_trade_mode.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
            param.setGame_acount_name(account);
            param.setGame_account_passwd(password);
            param.setGame_role_name(role);
            param.setGame_user_level(level);
            param.setGame_safe_lock(safeLock);
        } else {
            param.setUser_cmd(userCmd);
            param.setSeller_online_time(onlineTime);
        }

        //没有属性时传null
        if (dynamicViews_productAttr != null && dynamicViews_productAttr.size() != 0) {
            // The collected list goes out only when rows exist; with no rows the attributes are
            // sent as null.
            param.setProduct_attrs(coin_remote_productAttr_data);
        } else {
            param.setProduct_attrs(null);
        }
        if (dynamicViews_seller_attr != null && dynamicViews_seller_attr.size() != 0) {
            param.setSeller_attrs(coin_remote_selectAttr_data);
        } else {
            param.setSeller_attrs(null);
        }

        // Loading is shown just before the network call; no further checks follow.
        showLoading("发布中...");
        // 提交修改
        FendedexHttpService httpService = new FendedexHttpService(new PublishSubmitCallback(this));
        // The change goes to product.modify_coin_product, and the callback receives a
        // ProductPublishModel.
        httpService.submit(2000, "product.modify_coin_product", param, ProductPublishModel.class);

    }

    /**
     * Results are read only on RESULT_OK, since data may be null otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择游戏客户端返回
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == RequestCode_SelectChannel) {// 选择请求码
                // First choice: store the client and mark group and server as "-1"; the area text
                // is left as it is.
                if (TextUtils.isEmpty(text_client.getText().toString().trim())) {
                    channelId = data.getStringExtra("channel_id");
                    text_client.setText(data.getStringExtra("account_type"));
                    channelName = data.getStringExtra("account_type");
                    serverGroupId = "-1";//清空GroupID和ServerID
                    serverId = "-1";
                } else if (!text_client.getText().toString().trim().equals(data.getStringExtra("account_type"))) {// 如果客户端发生变化，则同时清空服务器地址
                    channelId = data.getStringExtra("channel_id");
                    text_client.setText(data.getStringExtra("account_type"));
                    channelName = data.getStringExtra("account_type");
                    text_area.setText("");
                    serverGroupId = "-1";
                    serverId = "-1";
                } else {
                    // Same client name as before: channel fields are refreshed and the server
                    // choice is kept.
                    channelId = data.getStringExtra("channel_id");
                    text_client.setText(data.getStringExtra("account_type"));
                    channelName = data.getStringExtra("account_type");
                }
            } else if (requestCode == RequestCode_SelectServer) {
                // The server id, group id and name all come from the picker's reply.
                serverId = data.getStringExtra("server_id");
                serverGroupId = data.getStringExtra("group_id");
                text_area.setText(data.getStringExtra("server_name"));
            }
    }

    /**
     * Back first returns from step two to step one and closes the screen only from step one.
     */
    @Override
    public void onBackPressed() {
        // The step-two scroll position is saved so the next move forward reopens at the same
        // place.
        if (inStepTwo) {
            inStepTwo = false;
            scroll_y2 = scrollView.getScrollY();

            layout_step_one.setVisibility(View.VISIBLE);
            layout_step_two.setVisibility(View.GONE);
            btn_submit.setText("下一步");
            // Shows the button again in case view-only mode hid it on entering step two.
            btn_submit.setVisibility(View.VISIBLE);
            scrollView.scrollTo(0, scroll_y1);
        } else {
            finish();
        }
    }

}
