/*
 * Runs a two-step form for listing game coins for sale. On creation it reads the game, channel,
 * server and account from the intent, lets values saved earlier for the same game replace them,
 * and requests the game's coin subtypes. Picking a subtype stores its ratio bounds and requests
 * filter info, which builds one input row per product or seller attribute. The fields coinCount,
 * productPrice and productCount drive the derived title, ratio and total texts and the range
 * check. Pressing submit once checks step one and shows step two; pressing it again checks the
 * account or trade-command fields and calls prepareToPublish. startPublish builds the request from
 * the values that step stored.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.activity.publish.BasePublishActivity;
import cn.fendedex.assistant.activity.publish.PublishRestrictionChecker;
import cn.fendedex.assistant.activity.publish.SelectChannelSubTypeActivity;
import cn.fendedex.assistant.activity.publish.WeixinNoticeWebActivity;
import cn.fendedex.assistant.activity.publish.coin.adapter.FilterTagAdapter;
import cn.fendedex.assistant.activity.publish.coin.adapter.MultiSelectAdapter;
import cn.fendedex.assistant.activity.publish.equip.TimePickerDialog;
import cn.fendedex.assistant.entity.client.PublishInfo;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinSubtypeParam;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.WheelView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

// 游戏币出售
public class GameCoinSoldActivity extends BasePublishActivity implements View.OnClickListener {

    private static final int MODE_DEFAULT = 0;
    private static final int MODE_ACCOUNT = 1;
    private static final int MODE_TRADE = 2;

    /**
     * Not private, so the listener classes in this package can reach it.
     */
    TextView tradeModeDesc; // 交易方式说明
    private LinearLayout productAttrContainer, accountAttrContainer; // 商品属性、用户属性
    private EditText gameAccountEdit, gamePasswordEdit, gameRoleEdit, gameRankEdit, gameLockEdit, gameQqEdit, userCmdEdit; // 游戏账号、密码、角色、等级、安全锁、QQ、交易口令
    EditText gameMobileEdit; // 手机
    private TextView onlineTimeText; // 卖家在线时间

    //初始化界面
    private TextView clientText, areaText; // 游戏客户端、游戏区服
    private TextView goodsMessageTip, accountTip, pageTip;
    private LinearLayout sizeLayout;
    private TextView sizeText; // 比例范围提示
    // vcode
    private LinearLayout codeLayout;
    private TextView codeText;
    private EditText gameCodeEdit;
    Button getCodeButton;
    // 单选弹窗选中项
    int selectedIndex;
    /**
     * Set to the preselected option each time a single-choice dialog opens.
     */
    String selectedValue;

    /**
     * Set by selectSubtype and appended to the coin sign, the title, the ratio text, the total and
     * the range tips.
     */
    String subtypeName;
    /**
     * Package-private so the subtype callbacks can bind an adapter to it.
     */
    GridView coinSubtypeGrid;
    FilterTagAdapter subtypeAdapter;

    private TextView titleText;
    TextView coinSignText;
    EditText coinCountEdit, coinPriceEdit, goodsCountEdit;
    EditText goodsTitleEdit, coinSumEdit, coinScaleEdit;
    private LayoutInflater inflater;

    private ScrollView scrollView;
    private LinearLayout stepOneLayout;
    private LinearLayout stepTwoLayout;
    private Button submitButton;
    private boolean inStepTwo;

    private LinearLayout tradeModeLayout; // 交易方式栏
    LinearLayout accountInfoLayout; // 角色信息区域
    LinearLayout dbCmdTimeLayout; // 交易口令和时间
    private RadioGroup tradeModeGroup;

    /**
     * Both request codes go to startActivityForResult and are matched again in onActivityResult.
     */
    private final int REQUEST_CHANNEL = 18;
    private final int REQUEST_SERVER = 19;

    List<String> options = new ArrayList<String>();

    /**
     * Per-item coin amount, per-item price in yuan and number of items; this class only reads
     * them, and all three start at zero.
     */
    long coinCount = 0;
    double productPrice = 0;
    int productCount = 0;

    String gameId, gameName, gameImageUrl, subtypeId;
    // 服务器信息
    private String groupId = "-1";
    private String serverId = "-1";
    private String channelId;
    private String channelName, serverName;

    /**
     * Each bean pairs an attribute id and title with the live EditText for that row, so the text
     * is read only at submit time.
     */
    private List<CoinRemoteBean> productAttrBeans = new ArrayList<CoinRemoteBean>();
    private List<CoinRemoteBean> sellerAttrBeans = new ArrayList<CoinRemoteBean>();
    /**
     * Snapshots of the trimmed attribute values, rebuilt by submitPublish and sent by
     * startPublish.
     */
    private List<CoinRemoteDataBean> productAttrData = new ArrayList<CoinRemoteDataBean>();
    private List<CoinRemoteDataBean> sellerAttrData = new ArrayList<CoinRemoteDataBean>();
    /**
     * The full server list, including subtypes with is_publish == 0, which selectSubtype must skip
     * over.
     */
    List<CoinSubtypeModel> subtypeList;
    /**
     * Bounds on coins per yuan (coinCount / productPrice); a bound of 0 is not enforced.
     */
    double minPrice, maxPrice; // 比例限制
    /**
     * Set by checkPriceRange; while true, validateInput blocks the step and shows priceRangeTip.
     */
    private boolean priceOutOfRange = false;
    private String priceRangeTip; // 比例限制提示

    private List<CoinPublishItemModel> productAttrs, userAttrs;
    /**
     * True when the member profile has no mobile number; it then requires an SMS code and sends it
     * with the listing.
     */
    private boolean needVcode = false;
    int validityDay; // 有效期
    private RadioGroup expireTimeGroup;

    /**
     * Read from the "index" intent extra.
     */
    private int sourceIndex;
    private String productTitle, accountName, passwordValue, extraValue, roleValue, levelValue,
            qqValue, mobileValue, userCmdValue, onlineTimeValue, safeLockValue;

    /**
     * Passed to prepareToPublish on submit.
     */
    int tradeMode = 2;
    /**
     * Cleared the first time the notice page opens, so it opens at most once per activity
     * instance.
     */
    private boolean showWeixinNotice = true; // 是否显示微信提示页

    private RadioGroup.OnCheckedChangeListener expireTimeListener = new TradeModeCheckListener(this);

    private TextWatcher priceWatcher = new CoinPriceWatcherForSold(this);

    /**
     * Package-private so helper classes can post to it.
     */
    Handler handler = new PriceHandler(this);

    // 供属性选择监听器打开单选弹窗
    static void openSingleChoiceDialog(GameCoinSoldActivity activity, EditText editText, List list, String title) {
        activity.showSingleChoiceDialog(editText, list, title);
    }

    // 供属性选择监听器打开多选弹窗
    static void openMultiChoiceDialog(GameCoinSoldActivity activity, EditText editText, List list, String[] selected) {
        activity.showMultiChoiceDialog(editText, list, selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The login check comes before setContentView; returning early leaves every view field
        // null, so nothing else may run after finish().
        super.onCreate(savedInstanceState);
        if (!AppHelper.isTokenValid()) {
            AppHelper.showToast("您还未登录");
            finish();
            return;
        }
        setContentView(R.layout.activity_game_coin_sold);

        inflater = LayoutInflater.from(this);

        // Intent extras are read before initViews, which uses gameId to look up DB support and
        // channelName and serverName to fill the labels.
        sourceIndex = getIntent().getIntExtra("index", 0);
        // gameId is read from the intent for every source index.
        gameId = getIntent().getStringExtra("gameId");
        gameName = getIntent().getStringExtra("gameName");
        gameImageUrl = getIntent().getStringExtra("gameImageUrl");

        channelName = getIntent().getStringExtra("subtype_name");
        channelId = getIntent().getStringExtra("subtype_id");
        serverName = getIntent().getStringExtra("game_server_name");
        serverId = getIntent().getStringExtra("game_server_id");
        accountName = getIntent().getStringExtra("game_account");

        // loadPublishInfo runs after initViews because it writes into the text views that
        // initViews looks up.
        initViews();
        loadPublishInfo();
    }

    /**
     * Binds every view, shows or hides the code and trade-mode sections, prefills contact fields,
     * wires the listeners, sets the default validity and starts the subtype request last.
     */
    private void initViews() {
        coinSubtypeGrid = (GridView) findViewById(R.id.bind_list);

        titleText = (TextView) findViewById(R.id.activity_title);
        titleText.setText("游戏币发布");

        coinSignText = (TextView) findViewById(R.id.coin_sign);
        coinCountEdit = (EditText) findViewById(R.id.coin_count);
        coinPriceEdit = (EditText) findViewById(R.id.coin_price);
        goodsCountEdit = (EditText) findViewById(R.id.goods_count);

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        stepOneLayout = (LinearLayout) findViewById(R.id.layout_step_one);
        stepTwoLayout = (LinearLayout) findViewById(R.id.layout_step_two);
        submitButton = (Button) findViewById(R.id.btn_submit);
        stepTwoLayout.setVisibility(View.GONE);

        tradeModeLayout = (LinearLayout) findViewById(R.id.layout_trade_mode);
        accountInfoLayout = (LinearLayout) findViewById(R.id.layout_user_account_info);
        dbCmdTimeLayout = (LinearLayout) findViewById(R.id.layout_db_cmd_and_time);
        tradeModeGroup = (RadioGroup) findViewById(R.id.rg_trade_mode);
        tradeModeDesc = (TextView) findViewById(R.id.tv_trade_mode_desc);

        codeLayout = (LinearLayout) findViewById(R.id.code_main);
        codeText = (TextView) findViewById(R.id.text_code);
        gameCodeEdit = (EditText) findViewById(R.id.game_code_edit);
        getCodeButton = (Button) findViewById(R.id.get_code_button);
        // An empty mobile counts as missing, so a member without a bound number must verify one by
        // SMS before publishing.
        if (SharedPrefs.getMemberInfo().getMobile() != null && !SharedPrefs.getMemberInfo().getMobile().equals("")) {
            needVcode = false;
            codeLayout.setVisibility(View.GONE);
        } else {
            needVcode = true;
            codeLayout.setVisibility(View.VISIBLE);
        }
        getCodeButton.setOnClickListener(this);

        // 处理交易方式选择
        tradeModeGroup.setOnCheckedChangeListener(new GameCoinTradeModeListener(this));

        // 游戏不支持DB发布时隐藏交易方式
        SupportPublishGame game = GameCache.getSupportPublishGameById(gameId);
        // The trade-mode bar stays hidden when the game is not in the cache as well as when it
        // lacks DB support.
        if (game != null && game.isSupport_coin_db_publish()) {
            tradeModeLayout.setVisibility(View.VISIBLE);
        } else {
            tradeModeLayout.setVisibility(View.GONE);
        }

        // 游戏账号角色等信息
        gameAccountEdit = (EditText) findViewById(R.id.game_account);
        gamePasswordEdit = (EditText) findViewById(R.id.game_pwd);
        gameRoleEdit = (EditText) findViewById(R.id.game_role);
        gameRankEdit = (EditText) findViewById(R.id.game_rank);
        gameLockEdit = (EditText) findViewById(R.id.game_lock);
        gameQqEdit = (EditText) findViewById(R.id.game_qq);
        gameMobileEdit = (EditText) findViewById(R.id.game_mobile);
        userCmdEdit = (EditText) findViewById(R.id.et_user_cmd);
        onlineTimeText = (TextView) findViewById(R.id.et_user_online_time);
        // A stored mobile is filled in and locked, so the number sent is the one already on
        // record.
        if (!TextUtils.isEmpty(SharedPrefs.getMobile())) {
            gameMobileEdit.setText(SharedPrefs.getMobile());
            gameMobileEdit.setEnabled(false);
        }
        // This reads the visibility set a few lines above, so it must stay after that branch.
        if (codeLayout.getVisibility() == View.VISIBLE) {
            gameMobileEdit.setHint(R.string.hint_publish_bindmobile);
        }
        if (SharedPrefs.getQq() != null && SharedPrefs.getQq().length() != 0) {
            gameQqEdit.setText(SharedPrefs.getMemberInfo().getQq());
        }

        //初始化
        goodsTitleEdit = (EditText) findViewById(R.id.goods_title);
        coinSumEdit = (EditText) findViewById(R.id.coin_sum);
        coinScaleEdit = (EditText) findViewById(R.id.coin_scale);
        clientText = (TextView) findViewById(R.id.text_client);
        // The layout's default label is replaced only when the intent carried a name.
        if (StringUtils.isNotEmpty(channelName))
            clientText.setText(channelName);
        areaText = (TextView) findViewById(R.id.text_area);
        if (StringUtils.isNotEmpty(serverName))
            areaText.setText(serverName);
        goodsMessageTip = (TextView) findViewById(R.id.goods_message_tip);
        accountTip = (TextView) findViewById(R.id.account_tip);
        pageTip = (TextView) findViewById(R.id.page_tips);

        productAttrContainer = (LinearLayout) findViewById(R.id.ll_add_view);
        accountAttrContainer = (LinearLayout) findViewById(R.id.ll_add_account_view);
        sizeLayout = (LinearLayout) findViewById(R.id.ll_size);
        sizeText = (TextView) findViewById(R.id.text_size);
        // The ratio tip starts hidden; only checkPriceRange shows it.
        sizeLayout.setVisibility(View.GONE);

        // 处理有效期选择
        expireTimeGroup = (RadioGroup) findViewById(R.id.expire_time_tab);
        expireTimeGroup.setOnCheckedChangeListener(expireTimeListener);

        // One watcher serves all three amount fields, so an edit to any of them runs the same
        // update.
        coinCountEdit.addTextChangedListener(priceWatcher);
        coinPriceEdit.addTextChangedListener(priceWatcher);
        goodsCountEdit.addTextChangedListener(priceWatcher);

        findViewById(R.id.activity_back_btn).setOnClickListener(new BackButtonListener(this));
        // Listings default to a 7-day validity until the expire-time group changes it.
        validityDay = identity(7);

        // Started last so every view exists before the subtype callback can touch the grid.
        loadSubtypes();
    }

    // 保存账号信息，供下次发布时回填
    private void savePublishInfo(String account, String level, String role, String safeKey) {
        PublishInfo publishInfo = new PublishInfo();
        publishInfo.setGameId(gameId);
        publishInfo.setTypeId("1");
        publishInfo.setChannelId(channelId);
        publishInfo.setChannelName(channelName);
        publishInfo.setServerId(serverId);
        publishInfo.setServerName(serverName);
        publishInfo.setAccount(account);
        publishInfo.setLevel(level);
        publishInfo.setRole(role);
        publishInfo.setSafeKey(safeKey);
        // Updates the first matching row when one exists, otherwise inserts, so repeated publishes
        // for a game keep a single saved record.
        List<PublishInfo> publishInfoList = DataSupport.where("typeId=? and gameId=?", "1", gameId).find(PublishInfo.class);
        if (publishInfoList != null && publishInfoList.size() > 0) {
            PublishInfo info = publishInfoList.get(0);
            publishInfo.update(info.getId());
        } else {
            publishInfo.save();
        }
    }

    private void loadPublishInfo() {
        // Saved channel and server override the intent extras read in onCreate. Ids and names are
        // replaced together, and the labels show the saved names.
        List<PublishInfo> publishInfoList = DataSupport.where("typeId=? and gameId=?", "1", gameId).find(PublishInfo.class);
        // An empty result leaves the intent values and the layout defaults in place.
        if (publishInfoList != null && publishInfoList.size() > 0) {
            PublishInfo info = publishInfoList.get(0);
            this.channelId = info.getChannelId();
            this.channelName = info.getChannelName();
            clientText.setText(info.getChannelName());
            this.serverId = info.getServerId();
            this.serverName = info.getServerName();
            areaText.setText(info.getServerName());
            gameAccountEdit.setText(info.getAccount());
            gameRankEdit.setText(info.getLevel());
            gameRoleEdit.setText(info.getRole());
            gameLockEdit.setText(info.getSafeKey());
        }
    }

    /**
     * Returns its argument unchanged; validityDay = identity(7) simply sets 7.
     */
    final int identity(int value) {
        return value;
    }

    private void loadSubtypes() {
        // The loading indicator is shown before the request goes out.
        showLoading("请稍等...");
        requestSubtypes();
    }

    // 获取游戏币类型
    private void requestSubtypes() {
        // Type "1" matches the typeId used for saved publish info; the package code is sent as
        // null.
        CoinSubtypeParam param = new CoinSubtypeParam();
        param.setGame_id(gameId);
        param.setType("1");
        param.setPackage_code(null);
        FendedexHttpService popularGameService = new FendedexHttpService(new CoinSubtypeLoadCallback(this));
        popularGameService.submit(3000, "product.get_product_subtype", param, CoinSubtypeListModel.class);
    }

    protected void requestFilterInfo() {
        // The grid click listener is set again on every filter request; each call replaces the
        // previous listener.
        coinSubtypeGrid.setOnItemClickListener(new SubtypeItemClickListener(this));
        PublishFilterParam param = new PublishFilterParam();
        param.setProduct_subtype_id(subtypeId);
        param.setGame_id(gameId);

        FendedexHttpService publishFilterLoadService = new FendedexHttpService(new FilterInfoCallback(this));
        publishFilterLoadService.submit(1000, "product.get_coin_product_filter_info", param, PublishFilterModel.class);
    }

    /**
     * Takes a position among the grid's items, maps it back to subtypeList, then updates the coin
     * sign, the ratio bounds and the attribute rows for that subtype.
     */
    public void selectSubtype(int position) {
        // The grid lists only publishable subtypes; skip the others to reach the tapped one.
        for (int i = 0; i <= position; i++)
            if (subtypeList.get(i).getIs_publish() == 0) position++;
        // 游戏币类型名称
        subtypeName = subtypeList.get(position).getName();
        coinSignText.setText(subtypeName);
        // This runs before minPrice and maxPrice change; the range is rechecked once they are set.
        refreshPriceText();

        subtypeId = subtypeList.get(position).getId();
        minPrice = subtypeList.get(position).getMin_price();
        maxPrice = subtypeList.get(position).getMax_price();
        checkPriceRange();
        // 以下处理不同的游戏币类型后出现的属性
        productAttrContainer.removeAllViews();
        accountAttrContainer.removeAllViews();

        productAttrBeans.clear();
        sellerAttrBeans.clear();
        requestFilterInfo();
    }

    // 检查游戏币比例范围
    final void checkPriceRange() {
        priceOutOfRange = false;
        sizeLayout.setVisibility(View.GONE);
        // The early return keeps the min tip on screen, so the max check is skipped after a min
        // failure.
        if (minPrice != 0) {
            double gameCoinMoneyScale = coinCount / productPrice;
            if (minPrice > gameCoinMoneyScale) { // 售价大于比例上限
                priceOutOfRange = true;
                sizeLayout.setVisibility(View.VISIBLE);
                priceRangeTip = "官方规定比例范围：不能小于1元=" + minPrice + subtypeName;
                sizeText.setText(priceRangeTip);
                return;
            } else {
                priceOutOfRange = false;
                sizeLayout.setVisibility(View.GONE);
            }
        }

        // When minPrice is 0 or passes, this check decides priceOutOfRange on its own. If both
        // bounds are 0, neither branch runs and the flag stays cleared.
        if (maxPrice != 0) {
            double gameCoinMoneyScale = coinCount / productPrice;

            if (maxPrice < gameCoinMoneyScale) {// 售价小于比例下限
                priceOutOfRange = true;
                sizeLayout.setVisibility(View.VISIBLE);
                priceRangeTip = "官方规定比例范围：不能大于1元=" + maxPrice + subtypeName;
                sizeText.setText(priceRangeTip);
                return;
            } else {
                priceOutOfRange = false;
                sizeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the three tip blocks, then builds one input row per product attribute and per
     * user attribute according to its type.
     */
    protected void applyFilterInfo(PublishFilterModel m) {
        // A null or empty tip hides its whole block rather than showing an empty label.
        if (m.getTips() != null && !m.getTips().equals("")) {
            findViewById(R.id.ll_product_tips).setVisibility(View.VISIBLE);
            goodsMessageTip.setText(m.getTips());
        } else {
            findViewById(R.id.ll_product_tips).setVisibility(View.GONE);
        }

        if (m.getSell_tips() != null && !m.getSell_tips().equals("")) {
            findViewById(R.id.ll_account_tips).setVisibility(View.VISIBLE);
            accountTip.setText(m.getSell_tips());
        } else {
            findViewById(R.id.ll_account_tips).setVisibility(View.GONE);
        }

        if (m.getPage_tips() != null && !m.getPage_tips().equals("")) {
            findViewById(R.id.ll_page_tips).setVisibility(View.VISIBLE);
            pageTip.setText(m.getPage_tips());
        } else {
            findViewById(R.id.ll_page_tips).setVisibility(View.GONE);
        }

        // Both lists are kept in fields; a null or empty list adds no rows.
        productAttrs = m.getProduct_attrs();
        userAttrs = m.getUser_attrs();
        if (productAttrs != null && productAttrs.size() != 0) {

            for (int i = 0; i < productAttrs.size(); i++) {
                // Inflated with a null parent; the row is attached by addView at the end of each
                // pass.
                View convertView = inflater.inflate(R.layout.game_coin_sold_view, null);
                TextView titleText = (TextView) convertView.findViewById(R.id.title);
                String keyTitle = productAttrs.get(i).getKey();
                titleText.setText(keyTitle);
                EditText editText = (EditText) convertView.findViewById(R.id.edit);
                // The bean holds the EditText itself, so validateInput and submitPublish later
                // read whatever the row holds at that moment.
                CoinRemoteBean remoteBean = new CoinRemoteBean();
                remoteBean.setId(productAttrs.get(i).getId());
                remoteBean.setKey(keyTitle);
                remoteBean.setValue(editText);
                productAttrBeans.add(remoteBean);
                // A type other than the four handled leaves a plain editable field with no hint.
                if (productAttrs.get(i).getType().equals("text")) {
                    editText.setHint("请填写" + productAttrs.get(i).getKey());
                } else if (productAttrs.get(i).getType().equals("number")) {
                    editText.setHint("请填写" + productAttrs.get(i).getKey());
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (productAttrs.get(i).getType().equals("radio")) {
                    // Choice fields are not focusable, so a tap opens the chooser instead of the
                    // keyboard.
                    editText.setFocusable(false);
                    editText.setHint("点击选择");
                    List<String> list = new ArrayList<String>();
                    // Options arrive as one backtick-separated string: "a`b`c" becomes [a, b, c].
                    String[] tmp = productAttrs.get(i).getValue().split("`");
                    for (int j = 0; j < tmp.length; j++)
                        list.add(tmp[j]);
                    editText.setOnClickListener(new LoggedSelectorClickListener(this, editText, list, keyTitle));
                } else if (productAttrs.get(i).getType().equals("checkbox")) {
                    editText.setFocusable(false);
                    editText.setHint("点击选择");
                    List<String> list = new ArrayList<String>();
                    String[] tmp = productAttrs.get(i).getValue().split("`");
                    for (int j = 0; j < tmp.length; j++)
                        list.add(tmp[j]);
                    editText.setOnClickListener(new CoinSelectorSplitAltClickListener(this, editText, list));
                }

                productAttrContainer.addView(convertView);
            }
        }

        // Seller rows mirror the product rows but use the account layout and their own listener
        // classes; validateInput does not check them, submitPublish does.
        if (userAttrs != null && userAttrs.size() != 0) {
            for (int i = 0; i < userAttrs.size(); i++) {
                View convertView = inflater.inflate(R.layout.game_coin_sold_account, null);
                TextView titleText = (TextView) convertView.findViewById(R.id.title);
                String keyTitle = userAttrs.get(i).getKey();
                titleText.setText(keyTitle);
                EditText editText = (EditText) convertView.findViewById(R.id.edit);
                CoinRemoteBean remoteBean = new CoinRemoteBean();
                remoteBean.setId(userAttrs.get(i).getId());
                remoteBean.setKey(keyTitle);
                remoteBean.setValue(editText);
                sellerAttrBeans.add(remoteBean);
                if (userAttrs.get(i).getType().equals("text")) {
                    editText.setHint("请填写" + userAttrs.get(i).getKey());
                } else if (userAttrs.get(i).getType().equals("number")) {
                    editText.setHint("请填写" + userAttrs.get(i).getKey());
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (userAttrs.get(i).getType().equals("radio")) {
                    editText.setHint("点击选择");
                    editText.setFocusable(false);
                    List<String> list = new ArrayList<String>();
                    String[] tmp = userAttrs.get(i).getValue().split("`");
                    for (int j = 0; j < tmp.length; j++)
                        list.add(tmp[j]);
                    editText.setOnClickListener(new CoinSelectorOpenClickListener(this, editText, list, keyTitle));
                } else if (userAttrs.get(i).getType().equals("checkbox")) {
                    editText.setHint("点击选择");
                    editText.setFocusable(false);
                    List<String> list = new ArrayList<String>();
                    String[] tmp = userAttrs.get(i).getValue().split("`");
                    for (int j = 0; j < tmp.length; j++)
                        list.add(tmp[j]);
                    editText.setOnClickListener(new CoinSelectorSplitClickListener(this, editText, list));
                }

                accountAttrContainer.addView(convertView);
            }
        }
    }

    /**
     * Opens a wheel picker over the given options in a non-cancelable dialog; the cancel button
     * and the positive button are its only ways out.
     */
    private void showSingleChoiceDialog(final EditText editText, List<String> list, String title) {
        final Dialog timeDialog = new Dialog(this, R.style.MyAlertDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_publish_seller_on_time, null);
        timeDialog.setCancelable(false);
        timeDialog.setContentView(view);
        timeDialog.show();
        TextView titleText = (TextView) view.findViewById(R.id.title);
        titleText.setText(title);
        ImageButton cancel = (ImageButton) view.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new CancelDialogListener(this, timeDialog));

        WheelView timePicker = (WheelView) view.findViewById(R.id.time_pv);
        // The wheel gets a copy of the options, so the caller's list is not handed to the widget.
        List<String> arrList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            arrList.add(list.get(i));
        }

        // Preselects the entry at the shared selectedIndex.
        selectedValue = list.get(selectedIndex);
        timePicker.setOffset(1);
        timePicker.setItems(arrList);
        timePicker.setSelection(selectedIndex);

        TextView positiveButton = (TextView) view.findViewById(R.id.positiveText);
        positiveButton.setOnClickListener(new TimePositiveListener(this, timePicker, editText, timeDialog));
    }

    /**
     * Opens a non-cancelable dialog with a grid of checkable options; the confirm listener
     * receives the adapter to read the chosen items.
     */
    private void showMultiChoiceDialog(final EditText editText, List<String> list, String[] selected) {

        final Dialog multiDialog = new Dialog(this, R.style.MyAlertDialog);
        View mainView = LayoutInflater.from(this).inflate(R.layout.dialog_coin_multy, null);
        multiDialog.setCancelable(false);
        multiDialog.setContentView(mainView);
        multiDialog.show();

        TextView title = (TextView) mainView.findViewById(R.id.title);
        title.setText("多选");

        ImageButton cancel = (ImageButton) mainView.findViewById(R.id.cancel_button);
        PullToRefreshGridView pull = (PullToRefreshGridView) mainView.findViewById(R.id.list);
        GridView grid = pull.getRefreshableView();
        pull.setScrollingWhileRefreshingEnabled(false);
        // Pull-to-refresh is turned off, so the grid acts as a plain scrolling list.
        pull.setMode(PullToRefreshBase.Mode.DISABLED);

        final MultiSelectAdapter adapter = new MultiSelectAdapter(this, list);
        grid.setAdapter(adapter);
        // Earlier choices are copied into a list so the adapter can show them as checked; null or
        // empty means nothing is preselected.
        if (null != selected && selected.length != 0) {
            List<String> data = new ArrayList<String>();
            for (int i = 0; i < selected.length; i++) {
                data.add(selected[i]);
            }
            adapter.setSelectedItems(data);
        }

        TextView positiveButton = (TextView) mainView.findViewById(R.id.positiveText);
        positiveButton.setOnClickListener(new MultiPositiveListener(this, multiDialog, editText, adapter));
        cancel.setOnClickListener(new MultiCancelListener(this, multiDialog));

    }

    /**
     * Rebuilds the title, ratio and total texts from the three amount fields. Example: 50000 coins
     * at 100 yuan, 2 items gives "5,0000X=100元", "1元=500X" and "100000X" for a subtype named X.
     */
    final void refreshPriceText() {
        // The last grouping interval is 4, so digits group in fours: 50000 formats as "5,0000".
        DecimalFormat df = new DecimalFormat("#,####,####");
        DecimalFormat df1 = new DecimalFormat("#,####,####.##");
        // 游戏币数量+游戏币类型+"="+价格+元
        String goodsTitle = df.format(coinCount);
        // A price with no fractional part prints without ".0"; 99.5 prints as "99.5".
        if (productPrice % 1 == 0) {// 商品价格是整数
            int price = (int) productPrice;
            String priceItem = goodsTitle + subtypeName + "=" + price + "元";
            goodsTitleEdit.setText(priceItem);
        } else {// 商品价格是小数
            String priceItem = goodsTitle + subtypeName + "=" + productPrice + "元";
            goodsTitleEdit.setText(priceItem);
        }

        // 比例
        double priceMoney = coinCount / productPrice;
        // A fractional ratio is cut to two places: 50000 / 99.5 shows as "502.51".
        if (priceMoney % 1 == 0) {// 双精度取整
            int money = (int) priceMoney;
            String coinMoneyItem = "1元=" + df.format(money) + subtypeName;
            coinScaleEdit.setText(coinMoneyItem);
        } else {
            String coinMoneyItem = "1元=" + df1.format(priceMoney) + subtypeName;
            coinScaleEdit.setText(coinMoneyItem);
        }

        // 游戏币总量
        String coinSumItem = (coinCount * productCount) + subtypeName;
        coinSumEdit.setText(coinSumItem);
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id; ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.rl_game_area: // 区服
                // The server picker needs a channel, so it is blocked until one is chosen.
                if (TextUtils.isEmpty(channelId)) {
                    AppHelper.showToast("请先选择游戏客户端");
                    return;
                }

                Intent intent1 = new Intent(this, SelectServerActivity.class);
                intent1.putExtra("type", 1);// 游戏币
                intent1.putExtra("channel_id", channelId);
                intent1.putExtra("game_id", gameId);
                // The current group and server ("-1" when none) are passed so the picker can show
                // the existing choice.
                intent1.putExtra("group_id", groupId);
                intent1.putExtra("service_id", serverId);
                startActivityForResult(intent1, REQUEST_SERVER);
                break;

            case R.id.get_code_button: // 点击获取验证码
                String phoneNumber = gameMobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    AppHelper.showToast(R.string.hint_input_mobile);
                    return;
                }

                if (!PhoneUtils.isValidPhone(phoneNumber)) {
                    AppHelper.showToast(R.string.tip_error_account_format);
                    return;
                }

                // Rejects the number already bound to the account, since this code path binds a
                // new mobile.
                if (phoneNumber.equals(SharedPrefs.getMemberInfo().getMobile())) {
                    AppHelper.showToast(R.string.tip_input_different_mobile);
                    return;
                }

                // The button is disabled and greyed before the SMS request so it can't be pressed
                // twice while waiting.
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(Color.LTGRAY);
                AccountApi accountApi = new AccountApi(new VcodeCallback(this));
                accountApi.requestSendSmsCode(phoneNumber, "bindmobile");
                break;

            case R.id.rl_user_online_time: // 卖家在线时间
                List<String> timeList = new ArrayList<String>();
                // Fixed online-time windows offered to the seller.
                timeList.add("00:00-24:00");
                timeList.add("00:00-12:00");
                timeList.add("12:00-18:00");
                timeList.add("18:00-24:00");
                TimePickerDialog.show(this, onlineTimeText, timeList, "请选择在线时间");
                break;

            case R.id.btn_submit:
                // One button drives both steps: in step one it checks and advances, in step two it
                // submits.
                if (inStepTwo) {
                    submitPublish();
                } else {
                    if (validateInput()) {
                        inStepTwo = true;
                        // Each step's scroll offset is saved on leaving and restored on return;
                        // step two starts at 0 the first time.
                        stepOneScrollY = scrollView.getScrollY();
                        stepOneLayout.setVisibility(View.GONE);
                        stepTwoLayout.setVisibility(View.VISIBLE);
                        submitButton.setText("提交");

                        scrollView.scrollTo(0, stepTwoScrollY);

                        // The notice opens only for exempt game and channel pairs, only when the
                        // user has not turned it off, and only once per instance.
                        if (PublishRestrictionChecker.isExempt(gameId, channelId)
                                && !SharedPrefs.isPublishWeixinNoNotice()) {
                            if (showWeixinNotice) {
                                showWeixinNotice = false;
                                startActivity(new Intent(GameCoinSoldActivity.this, WeixinNoticeWebActivity.class));
                            }
                        }
                    }
                }
                break;

            case R.id.rl_game_client: // 游戏客户端
                Intent intent = new Intent(this, SelectChannelSubTypeActivity.class);
                intent.putExtra("type", 1);// 游戏币
                intent.putExtra("game_id", gameId);
                // Product type "3" is sent here, while the listing itself uses type id "1".
                intent.putExtra("product_type", "3");
                startActivityForResult(intent, REQUEST_CHANNEL);
                break;
        }
    }

    /**
     * Checks the step-one fields in order and stops at the first failure with a toast. Only
     * product attributes are checked here; seller attributes wait until submitPublish.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(coinCountEdit.getText().toString().trim())) {
            AppHelper.showToast("请填写游戏币数量");
            return false;
        } else if (TextUtils.isEmpty(coinPriceEdit.getText().toString().trim())) {
            AppHelper.showToast("请填写售价");
            return false;
        } else if (coinPriceEdit.getText().toString().trim().startsWith(".")) {
            AppHelper.showToast("请输入正确的出售价格");
            return false;
        } else if (TextUtils.isEmpty(goodsCountEdit.getText().toString().trim())) {
            AppHelper.showToast("请填写件数");
            return false;
        } else if (coinCount <= 0 || productPrice <= 0 || productCount <= 0) {
            AppHelper.showToast("售价和数量不能为0");
            return false;
        } else if (priceOutOfRange) {
            AppHelper.showToast(priceRangeTip);
            return false;
        } else if (TextUtils.isEmpty(clientText.getText().toString().trim())) {
            AppHelper.showToast("请选择游戏客户端");
            return false;
        } else if (TextUtils.isEmpty(areaText.getText().toString().trim())) {
            AppHelper.showToast("请选择游戏区服");
            return false;
        }

        if (productAttrBeans != null) {
            for (int i = 0; i < productAttrBeans.size(); i++) {
                if (TextUtils.isEmpty(productAttrBeans.get(i).getValue().getText().toString().trim())) {
                    AppHelper.showToast("请填写" + productAttrBeans.get(i).getKey());
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Runs the step-one checks again, copies the step-two fields into the instance fields that
     * startPublish sends, checks them, builds the attribute snapshots and calls prepareToPublish.
     */
    private void submitPublish() {
        if (validateInput()) {
            productTitle = goodsTitleEdit.getText().toString().trim();
            accountName = gameAccountEdit.getText().toString().trim();
            passwordValue = gamePasswordEdit.getText().toString().trim();
            roleValue = gameRoleEdit.getText().toString().trim();
            levelValue = gameRankEdit.getText().toString().trim();
            safeLockValue = gameLockEdit.getText().toString().trim();
            qqValue = gameQqEdit.getText().toString().trim();
            mobileValue = gameMobileEdit.getText().toString().trim();
            userCmdValue = userCmdEdit.getText().toString().trim();
            onlineTimeValue = onlineTimeText.getText().toString().trim();
            // With the account ("js") mode checked, account, password, role and level are
            // required; any other state, including no mode checked, requires the trade command and
            // online time instead.
            if (tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
                if (TextUtils.isEmpty(accountName)) {
                    AppHelper.showToast("请填写游戏账号");
                    return;
                }
                if (TextUtils.isEmpty(passwordValue)) {
                    AppHelper.showToast("请填写游戏密码");
                    return;
                }
                if (TextUtils.isEmpty(roleValue)) {
                    AppHelper.showToast("请填写游戏角色");
                    return;
                }
                if (TextUtils.isEmpty(levelValue)) {
                    AppHelper.showToast("请填写游戏等级");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(userCmdValue)) {
                    AppHelper.showToast("请输入交易口令");
                    return;
                }
                if (StringUtils.isEmpty(onlineTimeValue)) {
                    AppHelper.showToast("请选择卖家在线时间");
                    return;
                }
            }

            // Only the length is checked here: exactly 11 characters.
            if (TextUtils.isEmpty(mobileValue) || mobileValue.length() != 11) {
                AppHelper.showToast("请填写11位长度手机号码");
                return;
            }

            // The SMS code is required only when the profile has no bound mobile.
            if (needVcode && TextUtils.isEmpty(gameCodeEdit.getText().toString().trim())) {
                AppHelper.showToast("请输入验证码");
                return;
            }

            if (TextUtils.isEmpty(qqValue) || qqValue.length() < 5) {
                AppHelper.showToast("请填写联系QQ，长度至少5位");
                return;
            }

            // The snapshot is cleared first so repeated submits do not send duplicate attributes.
            productAttrData.clear();
            if (productAttrBeans != null && productAttrBeans.size() != 0) {
                for (int i = 0; i < productAttrBeans.size(); i++) {
                    String value = productAttrBeans.get(i).getValue().getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        AppHelper.showToast("请填写" + productAttrBeans.get(i).getKey());
                        return;
                    }
                    CoinRemoteDataBean dataBean = new CoinRemoteDataBean();
                    dataBean.setId(productAttrBeans.get(i).getId());
                    dataBean.setKey(productAttrBeans.get(i).getKey());
                    dataBean.setValue(value);
                    productAttrData.add(dataBean);
                }
            }

            sellerAttrData.clear();
            if (sellerAttrBeans != null && sellerAttrBeans.size() != 0) {
                for (int i = 0; i < sellerAttrBeans.size(); i++) {
                    String value = sellerAttrBeans.get(i).getValue().getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        AppHelper.showToast("请填写" + sellerAttrBeans.get(i).getKey());
                        return;
                    }
                    CoinRemoteDataBean dataBean = new CoinRemoteDataBean();
                    dataBean.setId(sellerAttrBeans.get(i).getId());
                    dataBean.setKey(sellerAttrBeans.get(i).getKey());
                    dataBean.setValue(value);
                    sellerAttrData.add(dataBean);
                }
            }

            // The tradeMode field goes to the base class; the mode actually sent is set again in
            // startPublish from the checked radio button.
            prepareToPublish(gameId, tradeMode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored; data is read only for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHANNEL) {
                // Channel result: if the label was empty, or named a different channel, the server
                // ids go back to "-1"; only the different-channel case also clears the area label.
                // Picking the same channel keeps the server.
                if (TextUtils.isEmpty(clientText.getText().toString().trim())) {
                    channelId = data.getStringExtra("channel_id");
                    clientText.setText(data.getStringExtra("account_type"));
                    channelName = data.getStringExtra("account_type");
                    groupId = "-1";
                    serverId = "-1";
                } else {
                    if (!clientText.getText().toString().trim().equals(data.getStringExtra("account_type"))) {
                        channelId = data.getStringExtra("channel_id");
                        clientText.setText(data.getStringExtra("account_type"));
                        channelName = data.getStringExtra("account_type");
                        areaText.setText("");
                        groupId = "-1";
                        serverId = "-1";
                    } else {
                        channelId = data.getStringExtra("channel_id");
                        clientText.setText(data.getStringExtra("account_type"));
                        channelName = data.getStringExtra("account_type");
                    }
                }
            } else if (requestCode == REQUEST_SERVER) { // 处理选服务器
                // The server result replaces the server id, group id and name together.
                serverId = data.getStringExtra("server_id");
                groupId = data.getStringExtra("group_id");
                areaText.setText(data.getStringExtra("server_name"));
                serverName = data.getStringExtra("server_name");
            }
        }
    }

    /**
     * Scroll offsets kept for each step so moving between the steps restores where the user was.
     */
    private int stepOneScrollY;
    private int stepTwoScrollY;

    @Override
    public void onBackPressed() {
        // In step two, back returns to step one and keeps the form; only in step one does it close
        // the activity.
        if (inStepTwo) {
            inStepTwo = false;
            stepTwoScrollY = scrollView.getScrollY();
            stepOneLayout.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.GONE);
            submitButton.setText("下一步");

            scrollView.scrollTo(0, stepOneScrollY);
        } else {
            finish();
        }
    }

    //发布
    @Override
    public void startPublish() {
        CoinPublishParam param = new CoinPublishParam();
        param.setCoin_count(coinCount);
        param.setGame_id(gameId);
        // The profile mobile set here is replaced further down by the mobile typed in the form.
        param.setMobile(SharedPrefs.getMemberInfo().getMobile());
        param.setPackage_code("");
        param.setProduct_count(productCount);
        param.setProduct_price(productPrice);
        param.setProduct_subtype_id(subtypeId);
        param.setProduct_title(productTitle);
        param.setProduct_type_id("1");
        param.setQq(qqValue);
        param.setServer_id(serverId);
        param.setProduct_subtype_name(subtypeName);
        // The SMS code is sent only when one was required.
        if (needVcode) {
            param.setSms_vcode(gameCodeEdit.getText().toString().trim());
        }

        param.setChannel_id(channelId);
        param.setValidity_day(validityDay);
        param.setChannel_name(channelName);

        param.setMobile(mobileValue);
        param.setUid(SharedPrefs.getMemberInfo().getUid());

        // Attribute lists are sent as null when the subtype defined no attributes of that kind.
        if (productAttrBeans != null && productAttrBeans.size() != 0) {
            param.setProduct_attrs(productAttrData);
        } else {
            param.setProduct_attrs(null);
        }

        if (sellerAttrBeans != null && sellerAttrBeans.size() != 0) {
            param.setSeller_attrs(sellerAttrData);
        } else {
            param.setSeller_attrs(null);
        }

        // Account credentials or the trade command and online time are sent, depending on which
        // mode radio is checked.
        if (tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
            param.setGame_account_passwd(passwordValue);
            param.setGame_acount_name(accountName);
            param.setGame_role_name(roleValue);
            param.setGame_user_level(levelValue);
            param.setGame_safe_lock(safeLockValue);
        } else {
            param.setUser_cmd(userCmdValue);
            param.setSeller_online_time(onlineTimeValue);
        }

        // Mode codes: account mode sends 2 and DB mode sends 24; with neither checked, no trade
        // mode is set.
        switch (tradeModeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_trade_mode_js:
                param.setTrade_mode(2);
                break;
            case R.id.rb_trade_mode_db:
                param.setTrade_mode(24);
                break;
        }

        showLoading("发布中...");

        // 保存账号信息
        savePublishInfo(accountName, levelValue, roleValue, safeLockValue);

        FendedexHttpService publishService = new FendedexHttpService(new PublishResultCallback(this));
        publishService.submit(2000, "product.publish_coin_product", param, ProductPublishModel.class);
    }
}
