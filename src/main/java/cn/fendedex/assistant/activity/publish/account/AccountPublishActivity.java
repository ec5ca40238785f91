/*
 * Lets a seller publish a new game-account listing, edit an existing one when a product_id extra
 * is given, or view one read-only, as a two-step form. Step one collects screenshots, title,
 * description, price, server-defined attributes and the game server, and validateInput must pass
 * before step two shows account, contact, trade-mode, online-time and bind-info inputs. Picked
 * images live in the static ImageUtil.pathList, which onResume reconciles into uploadImages and
 * the image grid, starting an upload for each new entry. Attribute rows keep their EditText inside
 * CoinRemoteBean lists, so values are read from the widgets only at validation and submit time. A
 * new listing is checked and stored in fields by submitPublish and then sent by startPublish,
 * while an edit is built and sent in one pass by submitModify.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.activity.publish.BasePublishActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteProductItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteSellItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.model.product.TradeCostModel;
import cn.fendedex.assistant.http.vo.model.product.TradeCostParam;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductPublishParam;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.ImageUploader;
import cn.fendedex.assistant.util.ImageUtil;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.DialogUtil;
import cn.fendedex.assistant.widget.FixGridLayout;
import cn.fendedex.assistant.widget.InterceptView;
import cn.fendedex.assistant.widget.RoundProgressBar;
import cn.fendedex.assistant.widget.WheelView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener in initViews and routes every click through the view-id
 * switch in onClick.
 */
public class AccountPublishActivity extends BasePublishActivity implements
		View.OnClickListener {

	/**
	 * In read-only mode it intercepts touches and blocks focus for its descendants, so none of the
	 * form can be changed.
	 */
	private InterceptView interceptView;
	LinearLayout userPwdLayout;
	private LinearLayout userAttrsLayout;
	private LinearLayout productAttrsLayout;
	private LinearLayout codeLayout; //短信验证码布局
	/**
	 * Saved scroll offsets for the two steps, so each step reopens where it was left; onClick
	 * stores stepOneScrollY and restores stepTwoScrollY, and onBackPressed does the reverse. Both
	 * start at 0.
	 */
	private int stepOneScrollY, stepTwoScrollY;
	/**
	 * Read from the support_db extra; when false, tradeModeGroup is hidden in initViews and again
	 * each time step two opens.
	 */
	boolean supportDb; // 是否支持担保交易
	/**
	 * When true, initViews makes jtRadioGroup visible; isNoImageMode reads that group's checked
	 * button.
	 */
	boolean supportNoImage; // 是否支持无图模式
	/**
	 * True when the member's stored mobile is null or empty; it shows codeLayout, makes
	 * submitPublish require a code and makes startPublish send it.
	 */
	private boolean needSmsCode; //是否发送短信验证码
	/**
	 * Decides what the submit button does (validate and advance, or send) and what back does
	 * (return to step one, or finish).
	 */
	private boolean inStepTwo;
	/**
	 * From the read_only extra; it blocks input, makes validateInput return true without checks,
	 * and hides the submit button in step two.
	 */
	private boolean readOnly;

	private LayoutInflater inflater;
	private ScrollView scrollView;
	private LinearLayout stepOneLayout, stepTwoLayout;
	private RelativeLayout xinshouLayout;
	private Button submitButton;
	private ImageView xinshouCloseView;
	private LinearLayout tradeModeLayout;
	private RadioGroup tradeModeGroup;
	private RadioButton tradeModeJsButton;
	private RadioButton tradeModeDbButton;
	TextView tradeModeDesc;

	RadioGroup jtRadioGroup;
	TextView jtNoticeTitle;
	TextView jtNoticeDesc;

	private TextView serverNameView; // 区服
	private TextView tipProductText; // 页顶（商品信息）提示
	private TextView tipUserText; // 区域（卖家信息）提示
	private TextView tipPageText; // 页提示
	private TextView userInfoTitle; // 卖家信息标题

	private EditText productNameEdit;
	private EditText productDescEdit;
	private EditText productPriceEdit;
	private EditText gameAccountEdit;
	private EditText gamePasswordEdit;
	private EditText gameSafeKeyEdit;
	EditText mobileEdit;
	private EditText qqEdit;
	private EditText smsCodeEdit;
	Button getCodeButton;
	private EditText userCmdEdit;
	private RadioGroup validityGroup;
	String gameName;

	RelativeLayout shouxufeiLayout; // 手续费布局
	TextView shouxufeiText; // 服务费
	TextView zhekouText; // 折扣率
	TextView shijidaoText; // 实际到账
	private TextView shoufeiHelpView;

	TextView onlineTimeView;
	TextView bindInfoView;

	FixGridLayout imageGrid;

	private String serverName; // 区服名称
	String gameId; // 游戏ID
	private String productId; // 商品ID
	private String subtypeId; // 商品子类
	private String subtypeName;
	/**
	 * addAttrView, fillEditData and lockEditFields do nothing with it while it is null, so a new
	 * listing never takes the edit-mode paths.
	 */
	MyProductDetailModel productDetail; // 修改模式下商品详情数据

	/**
	 * Request code for SelectServerActivity; a RESULT_OK reply updates serverId, groupId and the
	 * displayed server name.
	 */
	private final int REQUEST_SERVER = 19;
	/**
	 * In onActivityResult, a reply with no productId extra shows the publish result, and any other
	 * reply shelves that product id.
	 */
	final int REQUEST_SHELVE = 20; // 上架requestCode

	// 上传图片列表
	List<ImageUploadEntity> uploadImages = new ArrayList<ImageUploadEntity>();

	// 属性值列表
	private static final int TYPE_PRODUCT_ATTR = 0;
	/**
	 * addAttrView prefills TYPE_PRODUCT_ATTR rows from the saved product attributes and any other
	 * type from the saved seller attributes.
	 */
	private static final int TYPE_USER_ATTR = 1;
	private static final int TYPE_THIRD = 2;
	/**
	 * Each bean holds the attribute id, its title and the live EditText; updateCustomAttrs clears
	 * and rebuilds both lists, and the submit paths read the text from the widget.
	 */
	private List<CoinRemoteBean> productAttrBeans = new ArrayList<CoinRemoteBean>();
	private List<CoinRemoteBean> userAttrBeans = new ArrayList<CoinRemoteBean>();
	/**
	 * Both start as "-1" and are passed to SelectServerActivity; initViews overwrites serverId
	 * from the game_server_id extra, and fillEditData overwrites it from the saved detail.
	 */
	private String groupId = "-1";
	private String serverId = "-1";

	// 交易方式
	int tradeMode = 4;
	TradeCostModel tradeCost;

	// 商品标题，商品描述，商品价格，游戏账号，游戏密码，安全码，绑定手机，QQ，交易暗号，卖家在线时间
	private String productTitle, productDesc, productPrice, gameAccount,
			gamePassword, gameSafeKey, mobile, qq, userCmd, onlineTimeText;

	// 发布时提交的图片及属性值
	private List<String> imageList = new ArrayList<String>();
	/**
	 * Filled by submitPublish for startPublish to send. submitModify clears both lists but builds
	 * and sends local lists of its own.
	 */
	private List<CoinRemoteDataBean> productAttrValues = new ArrayList<CoinRemoteDataBean>();
	private List<CoinRemoteDataBean> sellerAttrValues = new ArrayList<CoinRemoteDataBean>();

	// 在线时间、绑定信息列表
	private List<ProductFilterModel.ProductFilter.Item> onlineTimeItems;
	private List<ProductFilterModel.ProductFilter.Item> bindInfoItems;
	/**
	 * Names of the first online-time and bind-info items, set by loadFilterList as defaults.
	 */
	String onlineTimeName, bindInfoName;
	private String onlineTimeValue, bindInfoValue;
	/**
	 * Both default to 0, so when no picker is confirmed and no saved value matches, the submit
	 * paths send the first item's value. They also preselect the wheel rows.
	 */
	int onlineTimeIndex, bindInfoIndex;
	/**
	 * Chooses, in showPublishResult, between the result dialog and a toast followed by a jump to
	 * GoodsManagerActivity.
	 */
	boolean showPublishDialog;

	Handler handler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run first: setupImageGrid needs imageGrid, and requestTradeCost reads
		// gameId and subtypeId from the extras. loadFilterList fills the item lists that the
		// pickers and submit paths index into.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_publish);

		initViews();
		setupImageGrid();
		loadFilterList();
		requestTradeCost();
	}

	protected void initViews() {
		findViewById(R.id.activity_back_btn).setOnClickListener(
				new BackClickListener(this));
		// Pulls the ids, names and flags that decide the title, the prefilled account and server,
		// and the mode of the screen.
		if (getIntent().getExtras() != null) {
			gameId = getIntent().getExtras().getString("game_id");
			subtypeId = getIntent().getExtras().getString("subtype_id");
			subtypeName = getIntent().getExtras().getString("subtype_name");
			gameName = getIntent().getExtras().getString("game_name");
			productId = getIntent().getExtras().getString("product_id");
			readOnly = getIntent().getExtras().getBoolean("read_only");
			serverName = getIntent().getExtras().getString("game_server_name");
			serverId = getIntent().getExtras().getString("game_server_id");
			gameAccount = getIntent().getExtras().getString("game_account");
		}

		TextView titleView = (TextView) findViewById(R.id.activity_title);
		// Read-only wins over edit: with read_only true and a product_id present, the title is
		// still the view title.
		if (readOnly) {
			titleView.setText("查看发布信息");
		} else if (StringUtils.isNotEmpty(productId)) {
			titleView.setText("编辑商品");
		} else {
			titleView.setText("发布账号");
		}

		TextView qqNoticeView = (TextView) findViewById(R.id.publish_notice_qq);
		// A qq-type extra only shows the notice line, with its text from the layout.
		boolean isQQ = getIntent().getExtras().getBoolean("is_qq_type");
		if (isQQ) {
			qqNoticeView.setVisibility(View.VISIBLE);
		}
		// A second type flag replaces the notice text, choosing a variant string when
		// SharedPrefs.isWandoujiaGame reports true for this gameId, shows it, and also opens a
		// notice dialog with the same text.
		boolean is8868 = getIntent().getExtras().getBoolean("is_8868_type");
		if (is8868) {
			if (SharedPrefs.isWandoujiaGame(gameId)) {
				qqNoticeView
						.setText(R.string.account_publish_notice_8868_wandoujia);
			} else {
				qqNoticeView.setText(R.string.account_publish_notice_8868);
			}
			qqNoticeView.setVisibility(View.VISIBLE);
			DialogUtil.createNoticeDialog(this, "交易说明", qqNoticeView.getText().toString(),
					"我知道了").show();
		}

		xinshouLayout = (RelativeLayout) findViewById(R.id.layout_xinshou);
		xinshouLayout.setOnClickListener(this);
		xinshouCloseView = (ImageView) findViewById(R.id.iv_xinshou_close);
		xinshouCloseView.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollview);
		stepOneLayout = (LinearLayout) findViewById(R.id.layout_step_one);
		stepTwoLayout = (LinearLayout) findViewById(R.id.layout_step_two);
		submitButton = (Button) findViewById(R.id.btn_submit);
		stepTwoLayout.setVisibility(View.GONE);

		tradeModeLayout = (LinearLayout) findViewById(R.id.layout_trade_mode);
		userPwdLayout = (LinearLayout) findViewById(R.id.layout_user_pwd_info);
		tradeModeGroup = (RadioGroup) findViewById(R.id.rg_trade_mode);
		tradeModeDesc = (TextView) findViewById(R.id.tv_trade_mode_desc);

		// Hiding the whole group leaves whichever radio button the layout checks by default.
		supportDb = getIntent().getExtras().getBoolean("support_db");
		if (!supportDb) {
			tradeModeGroup.setVisibility(View.GONE);
		}

		jtRadioGroup = (RadioGroup) findViewById(R.id.rg_jt);
		jtNoticeTitle = (TextView) findViewById(R.id.tv_jt_notice_title);
		jtNoticeDesc = (TextView) findViewById(R.id.tv_jt_notice_desc);

		supportNoImage = getIntent().getExtras().getBoolean("support_no_image");
		if (supportNoImage) {
			jtRadioGroup.setVisibility(View.VISIBLE);
		}

		// RadioCheckedListener reacts when the jt option changes; isNoImageMode later reads the
		// same group.
		jtRadioGroup
				.setOnCheckedChangeListener(new RadioCheckedListener(this));

		codeLayout = (LinearLayout) findViewById(R.id.code_main);
		smsCodeEdit = (EditText) findViewById(R.id.game_code_edit);
		getCodeButton = (Button) findViewById(R.id.get_code_button);
		// A member without a saved mobile must bind one with an SMS code before publishing, so the
		// code row is shown only in that case.
		if (SharedPrefs.getMemberInfo().getMobile() == null || SharedPrefs.getMemberInfo().getMobile().equals("")) {
			needSmsCode = true;
			codeLayout.setVisibility(View.VISIBLE);
		} else {
			needSmsCode = false;
			codeLayout.setVisibility(View.GONE);
		}
		getCodeButton.setOnClickListener(this);

		tradeModeGroup.setOnCheckedChangeListener(new TradeModeChangeListener(
				this));
		tradeModeJsButton = (RadioButton) findViewById(R.id.rb_trade_mode_js);
		tradeModeDbButton = (RadioButton) findViewById(R.id.rb_trade_mode_db);

		interceptView = (InterceptView) findViewById(R.id.layout_notouch);
		inflater = LayoutInflater.from(this);
		imageGrid = (FixGridLayout) findViewById(R.id.fix_grid_layout);
		productNameEdit = (EditText) findViewById(R.id.et_product_name);
		productDescEdit = (EditText) findViewById(R.id.et_product_desc);
		productPriceEdit = (EditText) findViewById(R.id.et_product_price);
		gameAccountEdit = (EditText) findViewById(R.id.et_game_account);
		// Prefills the account from the game_account extra when one is passed in.
		if (StringUtils.isNotEmpty(gameAccount)) {
			gameAccountEdit.setText(gameAccount);
		}
		gamePasswordEdit = (EditText) findViewById(R.id.et_game_password);
		gameSafeKeyEdit = (EditText) findViewById(R.id.et_game_safe_key);
		mobileEdit = (EditText) findViewById(R.id.et_user_mobile);
		qqEdit = (EditText) findViewById(R.id.et_user_qq);
		userCmdEdit = (EditText) findViewById(R.id.et_user_cmd);
		onlineTimeView = (TextView) findViewById(R.id.et_user_online_time);
		bindInfoView = (TextView) findViewById(R.id.game_bind_edit);

		// Fills the mobile only when the field is empty; a non-empty saved mobile also disables
		// the field, so that number cannot be changed here.
		if (StringUtils.isEmpty(mobileEdit.getText().toString())) {
			mobileEdit.setText(SharedPrefs.getMobile());
			if (!TextUtils.isEmpty(SharedPrefs.getMobile())) {
				mobileEdit.setEnabled(false);
			}
		}
		// In bind mode the mobile hint switches to the bind-mobile prompt.
		if (codeLayout.getVisibility() == View.VISIBLE) {
			mobileEdit.setHint(R.string.hint_publish_bindmobile);
		}
		if (StringUtils.isEmpty(qqEdit.getText().toString())) {
			qqEdit.setText(SharedPrefs.getQq());
		}

		validityGroup = (RadioGroup) findViewById(R.id.rg_validity_day);
		serverNameView = (TextView) findViewById(R.id.text_area);

		tipProductText = (TextView) findViewById(R.id.tv_tip_product);
		tipUserText = (TextView) findViewById(R.id.tv_tip_user);
		tipPageText = (TextView) findViewById(R.id.tv_tip_page);
		userInfoTitle = (TextView) findViewById(R.id.tv_blocktitle_userinfo);

		shouxufeiLayout = (RelativeLayout) findViewById(R.id.rl_shouxufei);
		shouxufeiText = (TextView) findViewById(R.id.tv_shouxufei);
		zhekouText = (TextView) findViewById(R.id.tv_zhekou);
		shijidaoText = (TextView) findViewById(R.id.tv_shijidaozhang);
		shoufeiHelpView = (TextView) findViewById(R.id.tv_shoufei_help);
		shoufeiHelpView.setOnClickListener(this);
		// The fee help link opens the configured trade_cost_help_url, so it is hidden when that
		// URL is empty.
		if (StringUtils.isEmpty(SharedPrefs.getAppConfig().trade_cost_help_url)) {
			shoufeiHelpView.setVisibility(View.GONE);
		}

		productAttrsLayout = (LinearLayout) findViewById(R.id.ll_product_attrs);
		userAttrsLayout = (LinearLayout) findViewById(R.id.ll_user_attrs);

		// Read-only mode locks the whole form at once through the intercepting parent view instead
		// of disabling each field.
		if (readOnly) {
			interceptView.setIntercept(true);
			interceptView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			AppHelper.showToast("当前为查看模式，不允许修改");
		}
		// The server name from the extras is shown only when present; otherwise the view keeps its
		// layout text until a server is picked.
		if (StringUtils.isNotEmpty(serverName)) {
			serverNameView.setText(serverName);
		}
		productPriceEdit.addTextChangedListener(new PriceTextWatcher(this));
	}

	protected void setupImageGrid() {
		// Cells are square with side width/3 - 20 pixels; a 1080-pixel-wide screen gives 340-pixel
		// cells.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int minHeight = width / 3 - 20;
		imageGrid.setCellHeight(minHeight);
		imageGrid.setCellWidth(minHeight);
		// The add button is added as the last grid child, which onResume relies on when it removes
		// and re-adds it.
		addAddImageButton();
	}

	// 请求交易费用配置接口
	private void requestTradeCost() {
		// Sends the product.trade_cost request for this game and subtype; TradeCostCallback
		// receives the TradeCostModel reply.
		showLoading();
		TradeCostParam param = new TradeCostParam();
		param.game_id = gameId;
		param.product_subtype_id = subtypeId;
		new FendedexHttpService(new TradeCostCallback(this)).submit(1000,
				"product.trade_cost", param,
				TradeCostModel.class);
	}

	final void loadEditData() {
		// A non-empty productId means edit mode and loads the saved listing; otherwise only the
		// attribute definitions for a new listing are loaded.
		if (StringUtils.isNotEmpty(productId)) {
			loadProductDetail();
		} else {
			loadCoinFilter();
		}
	}

	// 在线时间、绑定信息
	private void loadFilterList() {
		// Reads the cached filter model; when it is null, both item lists stay null and the two
		// pickers do nothing.
		ProductFilterModel productFilterModel = GameCache.getProductFilter();
		if (productFilterModel != null) {
			List<ProductFilterModel.ProductFilter> list = productFilterModel.getFilter_list();
			for (int i = 0; i < list.size(); i++) {
				String str = list.get(i).getKey();
				// Only the seller_online_time and account_bind_info keys are used; if a key
				// appears twice, the later entry wins.
				if ("seller_online_time".equals(str)) {
					onlineTimeItems = list.get(i).getItem_list();
					if (onlineTimeItems != null && onlineTimeItems.size() != 0) {
						onlineTimeName = onlineTimeItems.get(0).getName();
					}

				} else if ("account_bind_info".equals(str)) {
					bindInfoItems = list.get(i).getItem_list();
					if (bindInfoItems != null && bindInfoItems.size() != 0) {
						bindInfoName = bindInfoItems.get(0).getName();
					}
				}
			}
		}
	}

	// 在线时间
	private void showOnlineTimeDialog() {
		// Does nothing when there are no online-time items. The dialog cannot be cancelled by the
		// back key, so it closes only through its own buttons.
		if (onlineTimeItems != null && onlineTimeItems.size() > 0) {
			final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView = inflater.inflate(
					R.layout.dialog_goods_publish_seller_on_time, null);
			dialog.setCancelable(false);
			dialog.setContentView(contentView);
			dialog.show();
			contentView.findViewById(R.id.cancel_button).setOnClickListener(
					new DialogDismissClickListener(this, dialog));
			final WheelView pickerView = (WheelView) contentView
					.findViewById(R.id.time_pv);

			// The wheel shows item names in list order, so a wheel position matches an index into
			// onlineTimeItems.
			List<String> onlineTimeValues = new ArrayList<String>();
			for (int i = 0; i < onlineTimeItems.size(); i++) {
				onlineTimeValues.add(onlineTimeItems.get(i).getName());
			}
			pickerView.setOffset(2);
			pickerView.setItems(onlineTimeValues);
			// Preselects the saved index, which is 0 until a choice or fillEditData changes it.
			pickerView.setSelection(onlineTimeIndex);

			TextView positiveText = (TextView) contentView
					.findViewById(R.id.positiveText);
			positiveText.setOnClickListener(new WheelConfirmClickListener(this,
					pickerView,
					dialog));
		}

	}

	// 绑定信息
	private void showBindInfoDialog() {
		// Same flow as the online-time picker and the same dialog layout, but over bindInfoItems
		// and bindInfoIndex, with its own cancel and confirm listeners.
		if (bindInfoItems != null && bindInfoItems.size() > 0) {
			final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView = inflater.inflate(
					R.layout.dialog_goods_publish_seller_on_time, null);
			dialog.setCancelable(false);
			dialog.setContentView(contentView);
			dialog.show();
			contentView.findViewById(R.id.cancel_button).setOnClickListener(new DialogCancelClickListener(this,
					dialog));
			final WheelView pickerView = (WheelView) contentView
					.findViewById(R.id.time_pv);

			List<String> bindingTimeValues = new ArrayList<String>();
			for (int i = 0; i < bindInfoItems.size(); i++) {
				bindingTimeValues.add(bindInfoItems.get(i).getName());
			}
			pickerView.setOffset(2);
			pickerView.setItems(bindingTimeValues);
			pickerView.setSelection(bindInfoIndex);

			TextView positiveText = (TextView) contentView
					.findViewById(R.id.positiveText);
			positiveText.setOnClickListener(new WheelConfirmListener(this,
					pickerView,
					dialog));
		}

	}

	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id; ids with no case are ignored.
		switch (view.getId()) {
		case R.id.layout_xinshou:
			// 进入发布指南
			UrlLauncher.openAccountReviewHelp(this);
			break;
		case R.id.iv_xinshou_close:
			// 关闭新手指南条
			xinshouLayout.setVisibility(View.GONE);
			break;
		case R.id.tv_shoufei_help:
			UrlLauncher.openUrlWithTitle(this,
					SharedPrefs.getAppConfig().trade_cost_help_url,
					"收费标准");
			break;
		case R.id.rl_game_area:
			// 选择区服
			Intent serverIntent = new Intent(this, SelectServerActivity.class);
			// type 1 and the current group and server ids go to the selector; the choice returns
			// through REQUEST_SERVER.
			serverIntent.putExtra("type", 1);
			serverIntent.putExtra("game_id", gameId);
			serverIntent.putExtra("product_subtype_id", subtypeId);
			serverIntent.putExtra("group_id", groupId);
			serverIntent.putExtra("service_id", serverId);
			startActivityForResult(serverIntent, REQUEST_SERVER);
			break;
		case R.id.get_code_button:
			//发布商品（游戏账号）页面点击获取验证码按钮
			String accountCode = mobileEdit.getText().toString().trim();
			// Checks run in order: empty, not a valid phone, then the same number as the member's
			// saved mobile; only a number passing all three triggers the request.
			if (TextUtils.isEmpty(accountCode)) {
				AppHelper.showToast(R.string.hint_input_mobile);
			} else if (!PhoneUtils.isValidPhone(accountCode)) {
				AppHelper.showToast(R.string.tip_error_account_format);
			} else if (accountCode.equals(SharedPrefs.getMemberInfo().getMobile())) {
				AppHelper.showToast(R.string.tip_input_different_mobile);
			} else {
				// The button is disabled and greyed before the request so it cannot be tapped
				// again while the code is sent.
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(0xffcccccc);
				// Asks AccountApi to send a code for the bindmobile purpose; SmsCodeCallback
				// handles the reply.
				new AccountApi(new SmsCodeCallback(this)).requestSendSmsCode(accountCode, "bindmobile");
			}
			break;
		case R.id.rl_user_online_time:
			// 选择卖家在线时间
			showOnlineTimeDialog();
			break;
		case R.id.rl_bind:
			showBindInfoDialog();
			break;
		case R.id.btn_submit:
			if (inStepTwo) {
				// 发布
				if (StringUtils.isNotEmpty(productId)) {
					submitModify();
				} else {
					submitPublish();
				}
			} else {
				// 校验第一步表单，进入第二步
				boolean isValid = StringUtils.isNotEmpty(productId) ? validateInput(true)
						: validateInput(false);
				if (isValid) {
					inStepTwo = true;
					// Saves step one's scroll position before the swap so going back restores it.
					stepOneScrollY = scrollView.getScrollY();
					stepOneLayout.setVisibility(View.GONE);
					stepTwoLayout.setVisibility(View.VISIBLE);
					submitButton.setText("提交");
					// No-image mode forces the rb_trade_mode_js option and hides the choice, so
					// submit and startPublish take that branch.
					if(isNoImageMode()) {
						tradeModeJsButton.setChecked(true);
						tradeModeGroup.setVisibility(View.GONE);
					} else {
						tradeModeGroup
								.setVisibility(supportDb ? View.VISIBLE : View.GONE);
					}

					// Read-only users may look at step two but get no submit button; onBackPressed
					// shows it again.
					if (readOnly) {
						submitButton.setVisibility(View.GONE);
					}
					scrollView.scrollTo(0, stepTwoScrollY);
				}

			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled; a cancelled picker leaves the server and publish
		// state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SERVER) {
				serverId = data.getStringExtra("server_id");
				groupId = data.getStringExtra("group_id");
				serverNameView.setText(data.getStringExtra("server_name"));
				// The name is kept in serverName as well as shown in serverNameView.
				serverName = data.getStringExtra("server_name");
			}

			if (requestCode == REQUEST_SHELVE) {
				String pid = data.getStringExtra("productId");
				if (pid == null) {
					showPublishResult();
				} else {
					shelveProduct(pid);
				}
			}
		}
	}

	// 调用上架接口
	private void shelveProduct(String productId) {
		// Shelves the id passed in, which may differ from the productId field; PublishLoadCallback
		// handles the ShelveModel reply.
		showLoading("上架中");
		ShelveParam param = new ShelveParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		new FendedexHttpService(new PublishLoadCallback(this)).submit(
				1000, "product.shelve_product", param,
				ShelveModel.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Below five images the last grid child is the add button; it is removed first so new
		// image views are appended before it and it can be re-added at the end.
		if (uploadImages.size() < 5) {
			imageGrid.removeViewAt(imageGrid.getChildCount() - 1);
		}

		// 当前ImageUploadEntity中的图片路径
		List<String> currentUploadPaths = new ArrayList<String>();
		for (int i = 0; i < uploadImages.size(); i++) {
			currentUploadPaths.add(uploadImages.get(i).getSourcePath());
		}
		// 取交集，并删除已取消选择的图片
		currentUploadPaths.retainAll(ImageUtil.pathList);
		// Grid children run parallel to uploadImages, so removing index i from both keeps them
		// aligned; i-- re-checks the entry that moved into slot i. Example: entities [a,b,c] with
		// pathList [a,c,d] drops b, then the next loop appends d, giving [a,c,d].
		for (int i = 0; i < uploadImages.size(); i++) {
			if (!currentUploadPaths.contains(uploadImages.get(i)
					.getSourcePath())) {
				uploadImages.remove(i);
				imageGrid.removeViewAt(i);
				i--;
			}
		}

		// 添加未被添加的图片
		for (int i = 0; i < ImageUtil.pathList.size(); i++) {
			if (!currentUploadPaths.contains(ImageUtil.pathList.get(i))) {
				ImageUploadEntity uploadEntity = new ImageUploadEntity();
				uploadEntity.setSourcePath(ImageUtil.pathList.get(i));
				uploadImages.add(uploadEntity);
				addImageView(uploadEntity);
			}
		}

		// Five images is the cap, so the add button returns only while fewer than five remain.
		if (uploadImages.size() < 5) {
			addAddImageButton();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clear upload image paths
		ImageUtil.pathList.clear();
		ImageUtil.urlList.clear();
	}

	// 用item_upload_image创建图片项并开始上传
	private void addImageView(ImageUploadEntity uploadImageEntity) {
		View itemImageView = LayoutInflater.from(this).inflate(
				R.layout.item_upload_image, null);
		RoundProgressBar progressBar = (RoundProgressBar) itemImageView
				.findViewById(R.id.progress_wheel);
		// The entity keeps a reference to this item's progress bar, so upload progress can be
		// shown on it.
		uploadImageEntity.setRoundProgressBar(progressBar);
		progressBar.setProgress(uploadImageEntity.getProgress());
		// 设置上传图片
		SimpleDraweeView itemImageImageView = (SimpleDraweeView) itemImageView
				.findViewById(R.id.item_grid_image);
		itemImageImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Paths under external storage are local picks and are decoded from file; any other path
		// is treated as an uploaded image and shown from its upload path, and a view with neither
		// stays blank.
		if (Environment.getExternalStorageDirectory() != null
				&& uploadImageEntity.getSourcePath().startsWith(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath())) {
			Bitmap bmp = BitmapFactory.decodeFile(uploadImageEntity
					.getSourcePath());
			itemImageImageView.setImageBitmap(bmp);
		} else if (uploadImageEntity.getUploadPath() != null
				&& !uploadImageEntity.getUploadPath().equals("")) {
			itemImageImageView.setImageURI(Uri.parse(uploadImageEntity
					.getUploadPath()));
		}

		// 删除图片
		ImageButton deleteImageButton = (ImageButton) itemImageView
				.findViewById(R.id.item_delete_view);
		deleteImageButton.setOnClickListener(new ImageRemoveListener(this,
				uploadImageEntity, itemImageView));
		imageGrid.addView(itemImageView);

		// The uploading flag keeps an image from being uploaded twice; fillEditData sets it on
		// saved images so they are shown but never re-uploaded.
		if (!uploadImageEntity.isUploading()) {
			uploadImageEntity.setUploading(true);
			ImageUploader.uploadWithTicket(SharedPrefs.getImageServerUrl(),
					uploadImageEntity, new UploadStateCallback(this));
		}
	}

	// 添加添加图片按钮
	final void addAddImageButton() {
		// Reuses the image item layout with the progress wheel and delete button hidden; tapping
		// the image opens the album through AlbumOpenListener.
		View itemImageView = LayoutInflater.from(this).inflate(
				R.layout.item_upload_image, null);
		RoundProgressBar progressBar = (RoundProgressBar) itemImageView
				.findViewById(R.id.progress_wheel);
		progressBar.setVisibility(View.GONE);
		ImageButton imageButton = (ImageButton) itemImageView
				.findViewById(R.id.item_delete_view);
		imageButton.setVisibility(View.GONE);
		ImageView itemImageImageView = (ImageView) itemImageView
				.findViewById(R.id.item_grid_image);
		itemImageImageView.setImageResource(R.drawable.add_image);
		itemImageImageView.setOnClickListener(new AlbumOpenListener(this));
		imageGrid.addView(itemImageView);
	}

	private void loadProductDetail() {

		// Requests product.get_my_product_detail for this user and product with type "3", the same
		// "3" that the publish and modify requests send as product_type_id.
		showLoading("加载商品信息");
		GoodsModifyParam gParam = new GoodsModifyParam();
		gParam.setUid(SharedPrefs.getMemberInfo().getUid());
		gParam.setProduct_id(productId);
		gParam.setType("3");
		FendedexHttpService task = new FendedexHttpService(new ProductLoadCallback(this));
		task.submit(1000,
				"product.get_my_product_detail", gParam,
				MyProductDetailModel.class);

	}

	final void loadCoinFilter() {

		// Requests product.get_coin_product_filter_info for this game and subtype;
		// PublishFilterCallback receives the attribute definitions.
		showLoading("加载自定义信息");
		PublishFilterParam filterParam = new PublishFilterParam();
		filterParam.setProduct_subtype_id(subtypeId);
		filterParam.setGame_id(gameId);
		FendedexHttpService task = new FendedexHttpService(
				new PublishFilterCallback(this));
		task.submit(1000, "product.get_coin_product_filter_info",
				filterParam, PublishFilterModel.class);
	}

	void updateCustomAttrs(PublishFilterModel data) {
		Logger.info(simpleName, "updateCustomAttrsView", "");
		// Each of the three tips is shown only when the server text is non-empty, and hidden
		// otherwise.
		if (StringUtils.isEmpty(data.getTips())) {
			tipProductText.setVisibility(View.GONE);
		} else {
			tipProductText.setText(data.getTips());
			tipProductText.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(data.getSell_tips())) {
			tipUserText.setVisibility(View.GONE);
		} else {
			tipUserText.setText(data.getSell_tips());
			tipUserText.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(data.getPage_tips())) {
			tipPageText.setVisibility(View.GONE);
		} else {
			tipPageText.setText(data.getPage_tips());
			tipPageText.setVisibility(View.VISIBLE);
		}

		// Clears old rows and beans before rebuilding, so a repeat call neither duplicates rows
		// nor leaves stale beans that validation would read.
		productAttrsLayout.removeAllViews();
		userAttrsLayout.removeAllViews();
		productAttrBeans.clear();
		userAttrBeans.clear();

		addProductAttrsView(data);
		addUserAttrsView(data);
	}

	private void addProductAttrsView(PublishFilterModel data) {
		Logger.info(simpleName, "addProductAttrsView", "product");
		List<CoinPublishItemModel> productAttrs = data.getProduct_attrs();
		// No product attributes means no rows; unlike the seller section, no title is hidden here.
		if (productAttrs == null || productAttrs.size() == 0) {
		} else {
			// 商品属性
			for (int i = 0; i < productAttrs.size(); i++) {
				addAttrView(TYPE_PRODUCT_ATTR, productAttrs.get(i),
						productAttrsLayout, productAttrBeans);
			}
		}
	}

	private void addUserAttrsView(PublishFilterModel data) {
		Logger.info(simpleName, "addProductAttrsView", "user");
		List<CoinPublishItemModel> userAttrs = data.getUser_attrs();
		// The seller-info title is hidden when the server sends no user attributes.
		if (userAttrs == null || userAttrs.size() == 0) {
			userInfoTitle.setVisibility(View.GONE);
		} else {
			userInfoTitle.setVisibility(View.VISIBLE);
			for (int i = 0; i < userAttrs.size(); i++) {
				addAttrView(TYPE_USER_ATTR, userAttrs.get(i), userAttrsLayout,
						userAttrBeans);
			}
		}
	}

	private void addAttrView(int type, CoinPublishItemModel item,
							 LinearLayout attrsLayout, List<CoinRemoteBean> beans) {
		// 添加布局
		View equipSoldView = inflater.inflate(R.layout.game_equip_sold_view,
				null);
		// 添加属性标题
		TextView textTitleView = (TextView) equipSoldView
				.findViewById(R.id.title);
		String title = item.getKey();
		textTitleView.setText(title);

		final EditText editTextView = (EditText) equipSoldView
				.findViewById(R.id.edit);

		// 添加属性值
		CoinRemoteBean coinRemoteBean = new CoinRemoteBean();
		coinRemoteBean.setId(item.getId());
		coinRemoteBean.setKey(title);
		coinRemoteBean.setValue(editTextView);
		beans.add(coinRemoteBean);

		// text and number rows use the server value as a hint, or "请输入" plus the title when that
		// value is empty; number rows also limit input to digits.
		if (item.getType().equals("text")) {
			// 文本
			editTextView.setHint(StringUtils.isNotEmpty(item
					.getValue()) ? item.getValue() : "请输入" + item.getKey());
		} else if (item.getType().equals("number")) {
			// 数字
			editTextView.setHint(StringUtils.isNotEmpty(item
					.getValue()) ? item.getValue() : "请输入" + item.getKey());
			editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (item.getType().equals("radio")) {
			// 单选
			editTextView.setFocusable(false);
			editTextView.setHint("点击选择");
			final List<String> pickValues = new ArrayList<String>();
			// Options arrive backtick-separated, so "A`B`C" becomes three picker items. The field
			// is made non-focusable, so a tap opens the picker instead of the keyboard.
			String[] values = item.getValue().split("`");
			for (int i = 0; i < values.length; i++) {
				pickValues.add(values[i]);
			}
			editTextView.setOnClickListener(new EquipPickListener(this,
					editTextView, pickValues, title));
		} else if (item.getType().equals("checkbox")) {
			// 多选
			editTextView.setFocusable(false);
			editTextView.setHint("点击选择");
			final List<String> tagList = new ArrayList<String>();
			String[] tags = item.getValue().split("`");
			for (int i = 0; i < tags.length; i++) {
				tagList.add(tags[i]);
			}
			// checkbox rows follow the same split but open TagSplitListener for a multiple choice;
			// a type matching none of the four branches stays a plain unhinted text field.
			editTextView.setOnClickListener(new TagSplitListener(this,
					editTextView, tagList));
		}
		attrsLayout.addView(equipSoldView);

		// In edit mode the row is prefilled from the saved attribute with the same id; if several
		// match, the last one wins.
		if (productDetail != null && productDetail.attrs != null) {
			if (type == TYPE_PRODUCT_ATTR) {
				if (productDetail.attrs.getProduct_attrs() != null) {
					List<CoinEditRemoteProductItem> ItemList = productDetail.attrs
							.getProduct_attrs();
					for (CoinEditRemoteProductItem param : ItemList) {
						if (param.getId().equals(item.getId())) {
							editTextView.setText(param.getValue());
						}
					}
				}

			} else {
				if (productDetail.attrs.getSell_attrs() != null) {
					List<CoinEditRemoteSellItem> ItemList = productDetail.attrs
							.getSell_attrs();
					for (CoinEditRemoteSellItem param : ItemList) {
						if (param.getId().equals(item.getId())) {
							editTextView.setText(param.getValue());
						}
					}
				}
			}

		}
	}

	// 自动填充修改信息
	final void fillEditData() {
		Logger.info(simpleName, "autoInputEditValue", "");
		// Runs only in edit mode and rebuilds the image grid from the saved image URLs, removing
		// every child including the add button.
		if (productDetail != null) {
			// 添加图片
			imageGrid.removeAllViews();
			for (int i = 0; i < productDetail.img.length; i++) {
				ImageUploadEntity uploadImageEntity = new ImageUploadEntity();
				// Progress 100 lets validation pass, and the uploading flag stops addImageView
				// from uploading again; the path is also added to ImageUtil.pathList so onResume's
				// reconciliation keeps it.
				uploadImageEntity.setProgress(100);
				uploadImageEntity.setUploading(true);
				uploadImageEntity.setUploadPath(productDetail.img[i]);
				uploadImageEntity.setSourcePath(productDetail.img[i]);
				ImageUtil.pathList.add(productDetail.img[i]);
				uploadImages.add(uploadImageEntity);
				addImageView(uploadImages.get(i));
			}
			if (uploadImages.size() < 5) {
				addAddImageButton();
			}
			// Saved trade mode 4 checks the rb_trade_mode_js button and 21 the rb_trade_mode_db
			// button; any other value leaves the group as it was.
			switch (productDetail.trade_mode) {
			case 4:
				tradeModeJsButton.setChecked(true);
				break;
			case 21:
				tradeModeDbButton.setChecked(true);
				break;
			}
			serverNameView.setText(productDetail.server_name);
			serverId = productDetail.server_id;
			productNameEdit.setText(productDetail.product_title);
			productDescEdit.setText(productDetail.product_info);
			// The price is turned into text by concatenation, so its shown form follows the saved
			// field's type.
			productPriceEdit.setText(productDetail.product_price + "");
			gameAccountEdit.setText(productDetail.game_account_name);
			gamePasswordEdit.setText(productDetail.game_account_passwd);
			gameSafeKeyEdit.setText(productDetail.game_safe_lock);
			mobileEdit.setText(productDetail.mobile);
			qqEdit.setText(productDetail.qq);
			userCmdEdit.setText(productDetail.user_cmd);
			setValidityDay(productDetail.validity_day);

			// Picks the stored values of the online-time and bind-info filters from the saved
			// detail.
			if (productDetail.filter_list != null
					&& productDetail.filter_list.size() > 0) {
				for (int i = 0; i < productDetail.filter_list.size(); i++) {
					if (productDetail.filter_list.get(i).getKey()
							.equals("seller_online_time")) {
						onlineTimeValue = productDetail.filter_list.get(i)
								.getValue();
					}
					if (productDetail.filter_list.get(i).getKey()
							.equals("account_bind_info")) {
						bindInfoValue = productDetail.filter_list.get(i)
								.getValue();
					}
				}
			}

			// Maps each stored value back to the item with the same value, showing its name and
			// setting the index, so the wheel preselects it and resubmitting sends the same value;
			// with no match, the index stays 0.
			if (onlineTimeItems != null && onlineTimeItems.size() > 0) {
				if (onlineTimeValue != null) {
					for (int i = 0; i < onlineTimeItems.size(); i++) {
						if (onlineTimeValue.equals(onlineTimeItems.get(i)
								.getValue())) {
							onlineTimeView.setText(onlineTimeItems.get(i)
									.getName());
							onlineTimeIndex = i;
							break;
						}
					}
				}
			}
			if (bindInfoItems != null && bindInfoItems.size() > 0) {
				if (bindInfoValue != null) {
					for (int i = 0; i < bindInfoItems.size(); i++) {
						if (bindInfoValue.equals(bindInfoItems.get(i)
								.getValue())) {
							bindInfoView
									.setText(bindInfoItems.get(i).getName());
							bindInfoIndex = i;
							break;
						}
					}
				}
			}
		}
	}

	// 编辑模式下禁用部分项
	final void lockEditFields() {
		// Edit mode locks the client, server, account, password and safe-key inputs; clearing the
		// row listeners stops the server picker from opening.
		if (productDetail != null) {
			RelativeLayout client = (RelativeLayout) findViewById(R.id.rl_game_client);
			client.setEnabled(false);
			client.setOnClickListener(null);
			RelativeLayout area = (RelativeLayout) findViewById(R.id.rl_game_area);
			area.setEnabled(false);
			area.setOnClickListener(null);
			serverNameView.setEnabled(false);
			gameAccountEdit.setEnabled(false);
			gamePasswordEdit.setEnabled(false);
			gameSafeKeyEdit.setEnabled(false);
		}
	}

	private int getValidityDay() {
		// Returns 15 or 30 for those buttons, and 7 for anything else, including no checked
		// button.
		switch (validityGroup.getCheckedRadioButtonId()) {
		case R.id.rb_time_15:
			return 15;
		case R.id.rb_time_30:
			return 30;
		default:
			return 7;
		}
	}

	private void setValidityDay(int day) {
		// Any day besides 15 and 30 checks the 7-day option, so a saved 10 is shown as 7.
		switch (day) {
		case 15:
			validityGroup.check(R.id.rb_time_15);
			break;
		case 30:
			validityGroup.check(R.id.rb_time_30);
			break;
		default:
			validityGroup.check(R.id.rb_time_7);
			break;
		}
	}

	private boolean validateInput(boolean isModify) {
		// Read-only mode returns true without any checks.
		if (!readOnly) {
			List<String> paths = new ArrayList<String>();
			for (int i = 0; i < uploadImages.size(); i++) {
				// Any image still below 100% progress blocks the step, even in no-image mode.
				if (uploadImages.get(i).getProgress() != 100) {
					AppHelper.showToast("正在上传图片");
					return false;
				}
				if (!TextUtils.isEmpty(uploadImages.get(i).getUploadPath())) {
					paths.add(uploadImages.get(i).getUploadPath());
				}
			}

			// Without no-image mode at least three uploaded images are required; entries with an
			// empty upload path are not counted.
			if (!isNoImageMode() && paths.size() < 3) {
				AppHelper.showToast("至少上传三张截图");
				return false;
			}
			if (StringUtils.isEmpty(productNameEdit.getText().toString().trim())) {
				AppHelper.showToast("请输入商品标题");
				return false;
			}
			if (StringUtils.isEmpty(productDescEdit.getText().toString().trim())) {
				AppHelper.showToast("请输入商品描述");
				return false;
			}
			if (StringUtils.isEmpty(productPriceEdit.getText().toString().trim())) {
				AppHelper.showToast("请输入出售价格");
				return false;
			}
			// A price with a leading dot such as ".5" is rejected, though it would parse as 0.5.
			if (productPriceEdit.getText().toString().trim().startsWith(".")) {
				AppHelper.showToast("请输入正确的出售价格");
				return false;
			}

			// Rejects zero and negative prices, so "0.00" parses to 0.0 and is refused.
			if (Float.valueOf(productPriceEdit.getText().toString().trim()) <= 0.0f) {
				AppHelper.showToast("售价不能为0");
				return false;
			}

			// Only product attributes are checked here; seller attributes are checked later in the
			// submit methods.
			if (productAttrBeans == null || productAttrBeans.size() == 0) {

			} else {
				for (int i = 0; i < productAttrBeans.size(); i++) {
					CoinRemoteBean bean = productAttrBeans.get(i);
					if (StringUtils.isEmpty(bean.getValue().getText().toString()
							.trim())) {
						AppHelper.showToast("请输入" + bean.getKey());
						return false;
					}
				}
			}
			// The server must be chosen only for a new listing, since edit mode keeps the saved
			// server.
			if (!isModify) {
				if (StringUtils.isEmpty(serverNameView.getText().toString().trim())) {
					AppHelper.showToast("请选择游戏区服");
					return false;
				}
			}

		}

		return true;
	}

	// 发布
	private void submitPublish() {
		// Re-runs the step-one checks, then copies the trimmed inputs into fields that
		// startPublish reads later.
		if (validateInput(false)) {
			productTitle = productNameEdit.getText().toString().trim();
			productDesc = productDescEdit.getText().toString().trim();
			productPrice = productPriceEdit.getText().toString().trim();
			gameAccount = gameAccountEdit.getText().toString().trim();
			gamePassword = gamePasswordEdit.getText().toString().trim();
			gameSafeKey = gameSafeKeyEdit.getText().toString().trim();
			mobile = mobileEdit.getText().toString().trim();
			qq = qqEdit.getText().toString().trim();
			userCmd = userCmdEdit.getText().toString().trim();
			onlineTimeText = onlineTimeView.getText().toString().trim();

			if (StringUtils.isEmpty(gameAccount)) {
				AppHelper.showToast("请输入游戏账号");
				return;
			}

			// Password is required for rb_trade_mode_js; any other state of the group requires the
			// user command instead.
			if (tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
				if (StringUtils.isEmpty(gamePassword)) {
					AppHelper.showToast("请输入游戏密码");
					return;
				}
			} else {
				if (StringUtils.isEmpty(userCmd)) {
					AppHelper.showToast("请输入交易暗号");
					return;
				}
			}

			if (StringUtils.isEmpty(onlineTimeText)) {
				AppHelper.showToast("请选择卖家在线时间");
				return;
			}

			// Only the length is checked: a 10-digit number is rejected and any 11-character text
			// passes. The SMS code is required only when needSmsCode is true.
			if (!StringUtils.isEmpty(mobile)) {// 手机号作验证
				if (mobile.length() != 11) {
					AppHelper.showToast("请输入11位长度手机号码");
					return;
				}
				if (needSmsCode && TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
					AppHelper.showToast("请输入验证码");
					return;
				}
			} else {
				AppHelper.showToast("请输入11位长度手机号码");
				return;
			}

			// The qq field must be at least 5 characters; "1234" is rejected.
			if (StringUtils.isEmpty(qq) || qq.length() < 5) {
				AppHelper.showToast("请输入QQ，长度至少5位");
				return;
			}
			imageList.clear();
			// Rebuilds imageList from finished uploads, skipping entries with no upload path.
			for (int i = 0; i < uploadImages.size(); i++) {
				if (uploadImages.get(i).getProgress() != 100) {
					AppHelper.showToast("正在上传图片");
					return;
				}
				if (!TextUtils.isEmpty(uploadImages.get(i).getUploadPath())) {
					imageList.add(uploadImages.get(i).getUploadPath());
				}
			}

			// Rebuilds the attribute value lists from the live fields; any empty field stops the
			// submit with a prompt naming that attribute.
			productAttrValues.clear();
			if (productAttrBeans == null || productAttrBeans.size() == 0) {

			} else {
				for (int i = 0; i < productAttrBeans.size(); i++) {
					String value;
					CoinRemoteBean coinRemoteBean = productAttrBeans.get(i);
					value = coinRemoteBean.getValue().getText().toString()
							.trim();
					if (StringUtils.isEmpty(value)) {
						AppHelper.showToast("请输入" + coinRemoteBean.getKey());
						return;
					}
					CoinRemoteDataBean remoteDataBean = new CoinRemoteDataBean();
					remoteDataBean.setId(coinRemoteBean.getId());
					remoteDataBean.setKey(coinRemoteBean.getKey());
					remoteDataBean.setValue(value);
					productAttrValues.add(remoteDataBean);
				}
			}

			sellerAttrValues.clear();
			if (userAttrBeans == null || userAttrBeans.size() == 0) {

			} else {
				for (int i = 0; i < userAttrBeans.size(); i++) {
					String value;
					CoinRemoteBean coinRemoteBean = userAttrBeans.get(i);
					value = coinRemoteBean.getValue().getText().toString()
							.trim();
					if (StringUtils.isEmpty(value)) {
						AppHelper.showToast("请输入" + coinRemoteBean.getKey());
						return;
					}
					CoinRemoteDataBean remoteDataBean = new CoinRemoteDataBean();
					remoteDataBean.setId(coinRemoteBean.getId());
					remoteDataBean.setKey(coinRemoteBean.getKey());
					remoteDataBean.setValue(value);
					sellerAttrValues.add(remoteDataBean);
				}
			}

			// Hands off to checkSubAccount rather than sending directly; startPublish then builds
			// the request from the fields stored above.
			checkSubAccount(gameId, subtypeId, tradeMode, gameAccount);
		}
	}

	// 修改
	private void submitModify() {
		// Unlike submitPublish it asks for no SMS code, checks the mobile only for emptiness and
		// not its length, and also requires a bind-info choice.
		if (validateInput(true)) {
			String productNameValue = productNameEdit.getText().toString()
					.trim();
			String productDescValue = productDescEdit.getText().toString()
					.trim();
			String productPriceValue = productPriceEdit.getText().toString()
					.trim();
			String mobileValue = mobileEdit.getText().toString().trim();
			String qqValue = qqEdit.getText().toString().trim();
			String cmdValue = userCmdEdit.getText().toString().trim();
			String onlinetime = onlineTimeView.getText().toString().trim();
			String bindInfoText = bindInfoView.getText().toString().trim();
			String gameAccountValue = gameAccountEdit.getText().toString()
					.trim();
			String gamePasswordValue = gamePasswordEdit.getText().toString()
					.trim();
			String gameSafeKeyValue = gameSafeKeyEdit.getText().toString()
					.trim();

			if (StringUtils.isEmpty(mobileValue)) {
				AppHelper.showToast("请输入11位长度手机号码");
				return;
			}
			if (StringUtils.isEmpty(qqValue) || qqValue.length() < 5) {
				AppHelper.showToast("请输入QQ，长度至少5位");
				return;
			}

			if (StringUtils.isEmpty(gameAccountValue)) {
				AppHelper.showToast("请输入游戏账号");
				return;
			}
			if (tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
				if (StringUtils.isEmpty(gamePasswordValue)) {
					AppHelper.showToast("请输入密码");
					return;
				}
			} else {
				if (StringUtils.isEmpty(cmdValue)) {
					AppHelper.showToast("请输入交易口令");
					return;
				}
			}
			if (StringUtils.isEmpty(onlinetime)) {
				AppHelper.showToast("请选择卖家在线时间");
				return;
			}
			if (StringUtils.isEmpty(bindInfoText)) {
				AppHelper.showToast("请选择绑定情况");
				return;
			}

			List<String> paths = new ArrayList<String>();
			for (int i = 0; i < uploadImages.size(); i++) {
				if (uploadImages.get(i).getProgress() != 100) {
					AppHelper.showToast("正在上传图片");
					return;
				}
				if (!TextUtils.isEmpty(uploadImages.get(i).getUploadPath())) {
					paths.add(uploadImages.get(i).getUploadPath());
				}
			}

			productAttrValues.clear();
			// Attribute values go into local lists rather than productAttrValues and
			// sellerAttrValues, which are cleared but left empty here.
			List<CoinRemoteDataBean> remoteDataBeans = new ArrayList<CoinRemoteDataBean>();
			if (productAttrBeans == null || productAttrBeans.size() == 0) {

			} else {
				for (int i = 0; i < productAttrBeans.size(); i++) {
					String value;
					CoinRemoteBean coinRemoteBean = productAttrBeans.get(i);
					value = coinRemoteBean.getValue().getText().toString()
							.trim();
					if (StringUtils.isEmpty(value)) {
						AppHelper.showToast("请输入" + coinRemoteBean.getKey());
						return;
					}
					CoinRemoteDataBean remoteDataBean = new CoinRemoteDataBean();
					remoteDataBean.setId(coinRemoteBean.getId());
					remoteDataBean.setKey(coinRemoteBean.getKey());
					remoteDataBean.setValue(value);
					remoteDataBeans.add(remoteDataBean);
				}
			}

			sellerAttrValues.clear();
			List<CoinRemoteDataBean> remoteDataBeans1 = new ArrayList<CoinRemoteDataBean>();
			if (userAttrBeans == null || userAttrBeans.size() == 0) {

			} else {
				for (int i = 0; i < userAttrBeans.size(); i++) {
					String value;
					CoinRemoteBean coinRemoteBean = userAttrBeans.get(i);
					value = coinRemoteBean.getValue().getText().toString()
							.trim();
					if (StringUtils.isEmpty(value)) {
						AppHelper.showToast("请输入" + coinRemoteBean.getKey());
						return;
					}
					CoinRemoteDataBean remoteDataBean = new CoinRemoteDataBean();
					remoteDataBean.setId(coinRemoteBean.getId());
					remoteDataBean.setKey(coinRemoteBean.getKey());
					remoteDataBean.setValue(value);
					remoteDataBeans1.add(remoteDataBean);
				}
			}

			ProductModifyParam gParam = new ProductModifyParam();
			gParam.setProduct_id(productId);
			gParam.setUid(SharedPrefs.getMemberInfo().getUid());
			gParam.setGame_id(gameId);
			gParam.setProduct_type_id("3");
			gParam.setProduct_subtype_id(subtypeId);
			gParam.setServer_id(serverId);
			gParam.setMobile(mobileValue);
			gParam.setQq(qqValue);
			gParam.setProduct_title(productNameValue);
			gParam.setProduct_info(productDescValue);
			gParam.setProduct_price(productPriceValue);
			gParam.setValidity_day(getValidityDay());
			gParam.setImage_list(paths);
			gParam.setNo_image(isNoImageMode());

			// Password and safe lock are sent only for the rb_trade_mode_js mode; with no button
			// checked, no trade mode is set.
			switch (tradeModeGroup.getCheckedRadioButtonId()) {
			case R.id.rb_trade_mode_js: {
				gParam.setTrade_mode(4);
				gParam.setGame_account_passwd(gamePasswordValue);
				gParam.setGame_safe_lock(gameSafeKeyValue);
				break;
			}
			case R.id.rb_trade_mode_db: {
				gParam.setTrade_mode(21);
				break;
			}
			}
			gParam.setGame_account_name(gameAccountValue);
			gParam.setUser_cmd(cmdValue);
			// An empty attribute section is sent as null, not as an empty list.
			if (productAttrBeans == null || productAttrBeans.size() == 0) {
				gParam.setProduct_attrs(null);
			} else {
				gParam.setProduct_attrs(remoteDataBeans);
			}
			if (userAttrBeans == null || userAttrBeans.size() == 0) {
				gParam.setSeller_attrs(null);
			} else {
				gParam.setSeller_attrs(remoteDataBeans1);
			}

			// Values come from the selected indexes, not from the shown text; an index never
			// changed sends the first item.
			onlineTimeValue = onlineTimeItems.get(onlineTimeIndex).getValue();
			bindInfoValue = bindInfoItems.get(bindInfoIndex).getValue();

			ProductListFilter productListFilter = new ProductListFilter();
			productListFilter.setKey("seller_online_time");
			productListFilter.setValue(onlineTimeValue);

			ProductListFilter productListFilter2 = new ProductListFilter();
			productListFilter2.setKey("account_bind_info");
			productListFilter2.setValue(bindInfoValue);
			List<ProductListFilter> productListFilters = new ArrayList<ProductListFilter>();
			productListFilters.add(productListFilter);
			productListFilters.add(productListFilter2);

			gParam.setFilter_list(productListFilters);

			showLoading("提交中...");
			// Sends product.modify_product; PublishResultCallback handles the ProductPublishModel
			// reply.
			new FendedexHttpService(new PublishResultCallback(this)).submit(
					2000, "product.modify_product",
					gParam, ProductPublishModel.class);
		}
	}

	@Override
	public void onBackPressed() {
		// In step two back returns to step one, saving step two's scroll and restoring step one's;
		// the submit button is shown again because read-only step two hid it.
		if (inStepTwo) {
			inStepTwo = false;
			stepTwoScrollY = scrollView.getScrollY();
			stepOneLayout.setVisibility(View.VISIBLE);
			stepTwoLayout.setVisibility(View.GONE);
			submitButton.setText("下一步");
			submitButton.setVisibility(View.VISIBLE);
			scrollView.scrollTo(0, stepOneScrollY);
		} else {
			finish();
		}
	}

	@Override
	public void startPublish() {
		// Reads the fields that submitPublish filled, so those must be set before this runs.
		ProductPublishParam ppParam = new ProductPublishParam();
		ppParam.setUid(SharedPrefs.getMemberInfo().getUid());
		ppParam.setGame_id(gameId);
		ppParam.setProduct_type_id("3");
		ppParam.setProduct_subtype_id(subtypeId);
		ppParam.setServer_id(serverId);
		ppParam.setMobile(mobile);
		ppParam.setQq(qq);
		// The code is sent only in bind mode, matching the check in submitPublish.
		if (needSmsCode) {
			ppParam.setSms_vcode(smsCodeEdit.getText().toString().trim());
		}
		ppParam.setProduct_title(productTitle);
		ppParam.setProduct_info(productDesc);
		ppParam.setProduct_price(productPrice);

		switch (tradeModeGroup.getCheckedRadioButtonId()) {
		case R.id.rb_trade_mode_js: {
			ppParam.setTrade_mode(4);
			ppParam.setGame_account_passwd(gamePassword);
			ppParam.setGame_safe_lock(gameSafeKey);
			break;
		}
		case R.id.rb_trade_mode_db: {
			ppParam.setTrade_mode(21);
			break;
		}
		}
		ppParam.setGame_account(gameAccount);
		ppParam.setUser_cmd(userCmd);
		ppParam.setValidity_day(getValidityDay());
		ppParam.setImage_list(imageList);
		ppParam.setNo_image(isNoImageMode());
		// Sends null for an attribute section with no rows, and otherwise the values collected by
		// submitPublish.
		if (productAttrBeans == null || productAttrBeans.size() == 0) {
			ppParam.setProduct_attrs(null);
		} else {
			ppParam.setProduct_attrs(productAttrValues);
		}
		if (userAttrBeans == null || userAttrBeans.size() == 0) {
			ppParam.setSeller_attrs(null);
		} else {
			ppParam.setSeller_attrs(sellerAttrValues);
		}

		// Same index-to-value mapping as submitModify: the wheel indexes choose which item values
		// are sent.
		onlineTimeValue = onlineTimeItems.get(onlineTimeIndex).getValue();
		bindInfoValue = bindInfoItems.get(bindInfoIndex).getValue();

		ProductListFilter productListFilter = new ProductListFilter();
		productListFilter.setKey("seller_online_time");
		productListFilter.setValue(onlineTimeValue);

		ProductListFilter productListFilter2 = new ProductListFilter();
		productListFilter2.setKey("account_bind_info");
		productListFilter2.setValue(bindInfoValue);
		List<ProductListFilter> productListFilters = new ArrayList<ProductListFilter>();
		productListFilters.add(productListFilter);
		productListFilters.add(productListFilter2);

		ppParam.setFilter_list(productListFilters);
		showLoading("发布中...");
		// Sends product.publish_product; PublishDoneCallback handles the ProductPublishModel
		// reply.
		new FendedexHttpService(new PublishDoneCallback(this)).submit(
				2000, "product.publish_product",
				ppParam, ProductPublishModel.class);
	}

	void showRealNameDialog(final String pid) {
		// Cannot be cancelled by back; the positive button goes through DialogManagerClickListener
		// with the dialog, and the negative one passes pid to AuthClickListener.
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		View content = LayoutInflater.from(this).inflate(
				R.layout.dialog_default_style, null);
		dialog.setCancelable(false);
		dialog.setContentView(content);
		dialog.show();
		Window window = dialog.getWindow();
		((TextView) window.findViewById(R.id.content_text))
				.setText("为保证买卖双方利益，该商品需要实名认证才能上架。");
		Button positiveButton = (Button) window
				.findViewById(R.id.positiveButton);
		positiveButton.setText("保存草稿");
		positiveButton.setOnClickListener(new DialogManagerClickListener(this, dialog));
		Button negativeButton = (Button) window
				.findViewById(R.id.negativeButton);
		negativeButton.setText("实名认证");
		negativeButton.setOnClickListener(new AuthClickListener(this, pid));
	}

	// 显示发布结果弹窗
	final void showPublishResult() {
		// The dialog path shows a notice and waits for its buttons; the other path toasts, opens
		// GoodsManagerActivity with position 4 and finishes this screen.
		if (showPublishDialog) {
			final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView = inflater.inflate(
					R.layout.dialog_goods_publish_result, null);
			dialog.setCancelable(false);
			dialog.setContentView(contentView);
			dialog.show();
			Window window = dialog.getWindow();
			TextView noticeView = (TextView) window
					.findViewById(R.id.notice_text);
			// The notice text changes only when isHas_follow_wx is false: the configured
			// publish_weixin_notice when non-empty, else the default string; otherwise the
			// layout's text stays.
			if (!SharedPrefs.getMemberInfo().isHas_follow_wx()) {
				if(StringUtils.isNotEmpty(SharedPrefs.getAppConfig().publish_weixin_notice)) {
					noticeView.setText(SharedPrefs.getAppConfig().publish_weixin_notice);
				} else {
					noticeView.setText(R.string.notice_follow_wx);
				}
			}

			Button positiveButton = (Button) window
					.findViewById(R.id.positiveButton);
			positiveButton
					.setOnClickListener(new DialogConfirmClickListener(this, dialog));

			ImageButton closeButton = (ImageButton) window
					.findViewById(R.id.cancel_button);
			closeButton.setOnClickListener(new ResultCloseClickListener(this,dialog));
		} else {
			AppHelper.showToast("发布成功");
			Bundle b = new Bundle();
			b.putInt("position", 4);
			Intent intent = new Intent(this, GoodsManagerActivity.class);
			intent.putExtras(b);
			startActivity(intent);
			finish();
		}
	}

	private boolean isNoImageMode() {
		// True only while rb_jt_kefu is checked in jtRadioGroup; validation, the trade-mode lock
		// in step two and the no_image request field all depend on it.
		return jtRadioGroup.getCheckedRadioButtonId() == R.id.rb_jt_kefu;
	}

}
