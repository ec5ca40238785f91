/*
 * Collects the second step of a product publish in a floating view and sends it to the server.
 * build() inflates the form, restores unfinished entries from a named preference store, takes the
 * online-time and bind options from the cached product filter, and attaches helper listeners that
 * read and write this class's package-private fields. The publish button validates inputs in a
 * fixed order, then sends a publish or a modify request chosen by publishType. The back button
 * saves the entries first. Code requests report to the shared handler or to onSuccess and onError.
 * build() must run before any click, since the handlers read the views it finds.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.floatview.adapter.ProductManagerAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.youxibi.CoinPublishAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel.ProductFilter;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel.ProductFilter.Item;
import cn.fendedex.assistant.http.vo.model.product.ProductModifyModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductPublishParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.InterceptView;

import java.util.ArrayList;
import java.util.List;

public class GoodsPublishNextView extends FvBaseView implements
		OnClickListener, HttpCallback {
	/**
	 * Package-private so GetCodeClickListener and the code callbacks can disable it. onError here
	 * re-enables it.
	 */
	Button getCodeButton;
	/**
	 * The button's original text colors, captured in build() before any greying, so onError can
	 * put them back after a failed request.
	 */
	private ColorStateList codeButtonColors;
	private TextView backButton;
	TextView explainText;
	private RadioGroup mainTabGroup; // 交易类型
	/**
	 * Both rows are shown or hidden together, by build() and by TradeModeListener, in step with
	 * needGameAccount.
	 */
	LinearLayout gameIdsLayout, passwordLayout; // 包括游戏账号、游戏密码
	EditText mobileEdit;
	private EditText gameAccountEdit, passwordEdit, qqEdit, codeEdit, secretCodeEdit;// 设置密码,QQ号码输入框
	private LinearLayout codeLayout;

	EditText timeEdit, bindEdit;
	private Button publishButton;
	ProgressBar progressBar;
	ScrollView scrollView;
	private InterceptView interceptView;

	LinearLayout authSwitchLayout;
	private TextView authSwitchText;
	private ImageView authSwitchButton;
	private TextView voiceTipsView;

	ProductManagerAdapter.ActionCallback publishCallback;

	/**
	 * Option lists for the two filter keys, taken from GameCache in build(). Both stay null when
	 * the cache holds no filter model, and then every name and value mapping below is skipped.
	 */
	private List<Item> onlineTimeItems, bindItems;

	/**
	 * Restored from preferences. build() forces any value other than 21 or 120 to 4, and
	 * TradeModeListener only ever sets 4 or 21.
	 */
	int tradeMode; // 4:集售，21、120:担保
	/**
	 * Handed to OnlineTimeAlert as its starting selection. Nothing in this class updates it.
	 */
	int onlineTimeIndex; // 在线时间索引
	int bindIndex; // 绑定情况索引

	/**
	 * After build() these hold the saved option values; after readInputs() they hold the displayed
	 * option names, which updateFilterSelections() maps back to values.
	 */
	String selectTime, selectBind;
	private final int TYPE_A = 3, TYPE_B = 4, TYPE_C = 5;

	/**
	 * Decides whether the account and password are demanded and sent. It follows the chosen trade
	 * tab.
	 */
	boolean needGameAccount = true;
	/**
	 * True only when the member has no mobile on record. It then makes the code both required and
	 * sent.
	 */
	private boolean needSmsCode = true;
	private String gameAccount = "", gamePassword = "";
	private String mobile, qq, code, secretCode; // 手机号,QQ号码,验证码,暗号
	/**
	 * Server-side values of the chosen options. They go into filter_list and are saved under the
	 * selectTime and selectBind keys.
	 */
	private String onlineTimeValue, bindValue;

	/**
	 * Named store that keeps unfinished form entries between openings of this view.
	 */
	private PrefsHelper prefs;
	/**
	 * Toggled by auth_switch_button and sent as vcode_type on publish.
	 */
	private int verifyMode = 1;// 0:短信验证码；1:语音验证码；

	private static final int MODE_NONE = 0;
	private static final int MODE_SMS = 1;
	private static final int MODE_VOICE = 2;

	private static final int MODE_STATE_A = 0;
	private static final int MODE_STATE_B = 1;
	private static final int MODE_STATE_C = 2;

	/**
	 * Requests sent through this instance report to this view's own onSuccess and onError. Those
	 * from GetCodeClickListener go to SendSmsCallback instead.
	 */
	private AccountApi smsCodeRequest = new AccountApi(this);

	/**
	 * Values handed over by the caller for the product. Most are copied unchanged into the publish
	 * or modify request.
	 */
	private String gameName;
	String gameId;
	private String subtypeId;
	private String serverId;
	private String expireTime;
	private int validityDay;
	private String productTitle;
	private String productInfo;
	private String productPrice;
	private List<String> imageList;
	String extraA;
	String extraB;
	/**
	 * Chooses the button label and read-only mode in build(), and which request the publish button
	 * sends.
	 */
	private int publishType;

	/**
	 * Only stores the arguments. Views are looked up later, in build().
	 */
	public GoodsPublishNextView(Context context, String gameName, String gameId,
			String subtypeId, String serverId, String expireTime,
			int validityDay, String productTitle, String productInfo,
			String productPrice,	List<String> imageList, String extraA,
			String extraB, int publishType) {
		super(context);
		this.gameName = gameName;
		this.gameId = gameId;
		this.subtypeId = subtypeId;

		this.serverId = serverId;
		this.expireTime = expireTime;

		this.validityDay = validityDay;

		this.productTitle = productTitle;
		this.productInfo = productInfo;
		this.productPrice = productPrice;
		this.imageList = imageList;

		this.extraA = extraA;
		this.extraB = extraB;

		this.publishType = publishType;
	}

	public void setPublishCallback(ProductManagerAdapter.ActionCallback callback) {
		this.publishCallback = callback;
	}

	/**
	 * Order matters here: views are found first, saved entries are restored next, and the trade
	 * tab is checked before tradeModeListener is attached.
	 */
	@Override
	public void build() {
		inflateLayout(R.layout.fv_goods_publish_step_next);
		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		interceptView = (InterceptView) findViewById(R.id.layout_notouch);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		explainText = (TextView) findViewById(R.id.explain_text);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		gameAccountEdit = (EditText) findViewById(R.id.game_account_edit);
		passwordEdit = (EditText) findViewById(R.id.game_password_edit);
		mobileEdit = (EditText) findViewById(R.id.game_mobile_edit);
		qqEdit = (EditText) findViewById(R.id.game_qq_edit);
		// This stored QQ is replaced further down by the form's own saved QQ when that is
		// non-empty.
		qqEdit.setText(SharedPrefs.getQq());

		publishButton = (Button) findViewById(R.id.publish_button);
		timeEdit = (EditText) findViewById(R.id.game_time_edit);
		bindEdit = (EditText) findViewById(R.id.game_bind_edit);
		mainTabGroup = (RadioGroup) findViewById(R.id.main_tab);
		publishButton.setOnClickListener(this);

		gameIdsLayout = (LinearLayout) findViewById(R.id.ll_game_ids);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_game_password);
		codeEdit = (EditText) findViewById(R.id.game_code_edit);
		secretCodeEdit = (EditText) findViewById(R.id.game_anhao_edit);
		codeLayout = (LinearLayout) findViewById(R.id.code_main);
		getCodeButton = (Button) findViewById(R.id.get_code_button);
		getCodeButton.setOnClickListener(getCodeListener);
		codeButtonColors = getCodeButton.getTextColors();

		voiceTipsView = (TextView)findViewById(R.id.voice_tips_view);
		String voice_code_tips_start = getResources().getString(R.string.voice_code_tip_start);
		String voice_code_tips_end = getResources().getString(R.string.voice_code_tip_end);

		String voice_code_tips = voice_code_tips_start+SharedPrefs.getVoiceVcodePhone()+voice_code_tips_end;
		voiceTipsView.setText(voice_code_tips);
		
		authSwitchLayout = (LinearLayout) findViewById(R.id.auth_switch_layout);
		authSwitchText = (TextView)findViewById(R.id.auth_switch_textview);
		authSwitchText.setOnClickListener(this);
		authSwitchButton = (ImageView)findViewById(R.id.auth_switch_button);
		authSwitchButton.setOnClickListener(this);
		
		// Edit and publish modes only relabel the button. Detail mode blocks touches and focus
		// inside the intercept view and hides the button, making the form read-only. Any other
		// value keeps the layout's label.
		if (publishType == CoinPublishAlert.MODE_EDIT) {
			publishButton.setText("编辑完成");
		} else if (publishType == CoinPublishAlert.MODE_PUBLISH) {
			publishButton.setText("发布");
		} else if (publishType == CoinPublishAlert.MODE_DETAIL) {
			interceptView.setIntercept(true);
			publishButton.setVisibility(View.GONE);
			interceptView
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}

		// With no cached model, both option lists stay null. If a key appears twice, the later
		// list wins.
		ProductFilterModel filter_model = GameCache.getProductFilter();
		if (filter_model != null) {
			List<ProductFilter> productFilter_list = filter_model
					.getFilter_list();
			for (int i = 0; i < productFilter_list.size(); i++) {
				String key = productFilter_list.get(i).getKey();
				if ("seller_online_time".equals(key)) {
					onlineTimeItems = productFilter_list.get(i).getItem_list();
				} else if ("account_bind_info".equals(key)) {
					bindItems = productFilter_list.get(i).getItem_list();
				}
			}
		}
		// Restores what saveInputs() stored. Every string defaults to empty and tradeMode to 0.
		prefs = PrefsHelper.getPrefs(getContext(),
				"FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
		gameAccount = prefs.getString("gameAccount", "");
		gamePassword = prefs.getString("gamePasswordStr", "");
		mobile = prefs.getString("mobile", "");
		qq = prefs.getString("qq", "");
		code = prefs.getString("codeStr", "");
		secretCode = prefs.getString("anHaoStr", "");
		selectTime = prefs.getString("selectTime", "");
		selectBind = prefs.getString("selectBind", "");
		tradeMode = prefs.getInt("tradeMode", 0);

		gameAccountEdit.setText(gameAccount);
		passwordEdit.setText(gamePassword);

		// A member with no mobile on record must enter one and verify it with a code. Otherwise
		// the field is locked to the member's number and no code is asked for.
		if (TextUtils.isEmpty(SharedPrefs.getMemberInfo().getMobile())) {
			mobileEdit.setEnabled(true);
			mobileEdit.setText(mobile);
			codeLayout.setVisibility(View.VISIBLE);
			getCodeButton.setVisibility(View.VISIBLE);
			voiceTipsView.setVisibility(View.VISIBLE);
			needSmsCode = true;
		} else {
			
			mobileEdit.setEnabled(false);
			mobileEdit.setText(SharedPrefs.getMemberInfo().getMobile());
			codeLayout.setVisibility(View.GONE);
			getCodeButton.setVisibility(View.GONE); 
			voiceTipsView.setVisibility(View.GONE);
			needSmsCode = false;
		}

		// Only a non-empty saved QQ overrides the one set from SharedPrefs above.
		if (!TextUtils.isEmpty(qq)) {
			qqEdit.setText(qq);
		}
		codeEdit.setText(code);
		secretCodeEdit.setText(secretCode);

		// Saved keys hold option values, so the match is on getValue() and the field shows the
		// matching option's name. With no match the field stays empty and onlineTimeValue stays
		// null; with duplicate values the last match is shown.
		if (onlineTimeItems != null)
			for (int i = 0; i < onlineTimeItems.size(); i++) {
				if (onlineTimeItems.get(i).getValue().equals(selectTime)) {
					timeEdit.setText(onlineTimeItems.get(i).getName());
					onlineTimeValue = onlineTimeItems.get(i).getValue();
				}
			}
		// Same value-to-name restore for the bind option.
		if (bindItems != null)
			for (int i = 0; i < bindItems.size(); i++) {
				if (bindItems.get(i).getValue().equals(selectBind)) {
					bindEdit.setText(bindItems.get(i).getName());
					bindValue = bindItems.get(i).getValue();
				}
			}

		// The tab is checked before tradeModeListener is attached, so this check does not fire it,
		// and a stored 120 survives instead of being rewritten to 21. Any other stored value, such
		// as the default 0, selects the first tab and becomes 4.
		if (tradeMode == 21 || tradeMode == 120) {
			mainTabGroup.check(R.id.radio_button2);
			explainText.setText(getContext().getString(
					R.string.danbao_transaction));

			gameIdsLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			needGameAccount = false;
		} else {
			mainTabGroup.check(R.id.radio_button1);
			explainText.setText(getContext().getString(
					R.string.jishou_transaction));

			gameIdsLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.VISIBLE);
			needGameAccount = true;
			tradeMode = 4;
		}

		mainTabGroup.setOnCheckedChangeListener(tradeModeListener);
		timeEdit.setOnClickListener(onlineTimeListener);
		bindEdit.setOnClickListener(bindInfoListener);
	}

	/**
	 * Created as field initializers when the view is constructed, so they exist by the time
	 * build() attaches them.
	 */
	private View.OnClickListener getCodeListener = new GetCodeClickListener(this);

	private RadioGroup.OnCheckedChangeListener tradeModeListener = new TradeModeListener(this);

	private View.OnClickListener onlineTimeListener = new OnlineTimeClickListener(this);

	private View.OnClickListener bindInfoListener = new BindInfoClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// Saving before leaving lets the next build() restore the entries.
			saveAndDismiss();
			close();
			break;

		case R.id.publish_button:// 提交
			// Refreshes the fields from the inputs before checking them. The first failing check
			// shows a toast and stops the submit.
			readInputs();

			if (needGameAccount) {
				if (TextUtils.isEmpty(gameAccount)) {
					AppHelper.showToast("请输入游戏账号");
					return;
				} else if (TextUtils.isEmpty(gamePassword)) {
					AppHelper.showToast("请输入游戏密码");
					return;
				}
			}

			if (TextUtils.isEmpty(mobile)) {
				AppHelper.showToast("请输入手机号");
				return;
			}

			// A member whose mobile is already on record skips the code check.
			if(needSmsCode){
				if (TextUtils.isEmpty(code)) {
					AppHelper.showToast("请输入验证码");
					return;
				}
				
			}
			
			if (TextUtils.isEmpty(qq)) {
				AppHelper.showToast("请输入QQ号");
				return;
			}

			// Length is checked on the live field. For example, "a" and "abcde" are rejected,
			// while "ab" and "abcd" pass.
			if (secretCodeEdit.getText().length() == 0) {
				AppHelper.showToast("没有输入暗号");
				return;
			} else if (secretCodeEdit.getText().length() < 2
					|| secretCodeEdit.getText().length() > 4) {
				AppHelper.showToast("暗号需要在2-4个字符");
				return;
			}

			// Read again as the displayed option name, which updateFilterSelections() turns into
			// the value sent to the server.
			selectTime = timeEdit.getText().toString();
			if (TextUtils.isEmpty(selectTime)) {
				AppHelper.showToast("请选择卖家在线时间");
				return;
			}

			selectBind = bindEdit.getText().toString();
			if (TextUtils.isEmpty(selectBind)) {
				AppHelper.showToast("请选择绑定情况");
				return;
			}

			updateFilterSelections();

			// Only the create and copy modes send a request. Any other publish type ends here with
			// nothing sent.
			if (publishType == GoodsPublishStepOneView.MODE_CREATE) {
				ProductPublishParam param = new ProductPublishParam();
				// The code and its type are sent only when a code was demanded. vcode_type carries
				// verifyMode as last set by the auth switch.
				if(needSmsCode){
					
					param.setSms_vcode(code);// 验证码
					param.setVcode_type(verifyMode);
				}
				if (needGameAccount) {
					param.setGame_account(gameAccount);// 游戏账号
					param.setGame_account_passwd(gamePassword);// 游戏密码
				}
				param.setUid(SharedPrefs.getMemberInfo().getUid());// uid

				param.setGame_id(gameId);// 游戏Id
				param.setServer_id(serverId);// 区服id
				param.setExpire_time(expireTime);// 到期时间
				param.setProduct_title(productTitle);// 商品标题
				param.setProduct_info(productInfo);// 商品简介
				param.setProduct_type_id("3");// 商品类型
				param.setProduct_subtype_id(subtypeId);// 子类型id
				param.setProduct_price(productPrice);// 商品价格
				param.setMobile(mobile);// 手机号码
				param.setQq(qq);// qq号码
				param.setUser_cmd(secretCode);// 买家暗号
				param.setImage_list(imageList);// 商品图片
				param.setTrade_mode(tradeMode);// 交易类型：4:集售，21：担保交易

				// 在线时间,绑定情况
				ProductListFilter onlineTime = new ProductListFilter();
				onlineTime.setKey("seller_online_time");
				onlineTime.setValue(onlineTimeValue);
				ProductListFilter accountBindInfo = new ProductListFilter();
				accountBindInfo.setKey("account_bind_info");
				accountBindInfo.setValue(bindValue);
				List<ProductListFilter> filter_list = new ArrayList<ProductListFilter>();
				filter_list.add(onlineTime);
				filter_list.add(accountBindInfo);
				param.setFilter_list(filter_list);

				// Shows progress and disables the scroll view while the request runs.
				// PublishSubmitCallback receives the result under action id 1000.
				progressBar.setVisibility(View.VISIBLE);
				scrollView.setEnabled(false);
				FendedexHttpService httpService = new FendedexHttpService(new PublishSubmitCallback(this));
				httpService.submit(1000,
						"product.publish_product",
						param, ProductPublishModel.class);
			} else if (publishType == GoodsPublishStepOneView.MODE_COPY) {
				// Copy mode sends a modify request for the product id held statically by
				// GoodsPublishStepOneView. It carries no verification code, but it adds
				// validityDay and names the account field differently.
				ProductModifyParam param = new ProductModifyParam();
				if (needGameAccount) {
					param.setGame_account_name(gameAccount);// 游戏账号
					param.setGame_account_passwd(gamePassword);// 游戏密码
				}
				param.setUid(SharedPrefs.getMemberInfo().getUid());// uid
				param.setProduct_id(GoodsPublishStepOneView.productId);// 商品id
				param.setGame_id(gameId);// 游戏Id
				param.setProduct_type_id("3");// 商品类型
				param.setProduct_subtype_id(subtypeId);// 子类型id

				param.setServer_id(serverId);// 区服id
				param.setExpire_time(expireTime);// 到期时间

				param.setProduct_title(productTitle);// 商品标题
				param.setProduct_info(productInfo);// 商品简介
				param.setProduct_price(productPrice);// 商品价格
				param.setMobile(mobile);// 手机号码
				param.setQq(qq);// qq号码
				param.setUser_cmd(secretCode);// 买家暗号
				param.setImage_list(imageList);// 商品图片
				param.setTrade_mode(tradeMode);// 交易模式
				param.setValidity_day(validityDay);// 有效天数

				// 在线时间,绑定情况
				ProductListFilter onlineTime = new ProductListFilter();
				onlineTime.setKey("seller_online_time");
				onlineTime.setValue(onlineTimeValue);
				ProductListFilter accountBindInfo = new ProductListFilter();
				accountBindInfo.setKey("account_bind_info");
				accountBindInfo.setValue(bindValue);
				List<ProductListFilter> filter_list = new ArrayList<ProductListFilter>();
				filter_list.add(onlineTime);
				filter_list.add(accountBindInfo);
				param.setFilter_list(filter_list);

				// Results go to ModifySubmitCallback under action id 2000.
				showToast("正在提交数据...");
				
				new FendedexHttpService(new ModifySubmitCallback(this)).submit(2000,
						"product.modify_product", param,
						ProductModifyModel.class);
			}

			break;
		case R.id.auth_switch_textview:
			
			// This local shadows the mobile field, so asking for a code here leaves the saved and
			// submitted value untouched.
			String mobile = mobileEdit.getText().toString();
			if (TextUtils.isEmpty(mobile)) {
				AppHelper.showToast(R.string.hint_input_mobile);
			} else if (!PhoneUtils.isValidPhone(mobile)) {
				AppHelper.showToast(R.string.tip_error_account_format);
			} else{
				// Swaps the switch row for the code button and disables it. onError re-enables it,
				// and a successful result starts the countdown thread through onSuccess.
				authSwitchLayout.setVisibility(View.GONE);
				getCodeButton.setVisibility(View.VISIBLE);
				
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(Color.LTGRAY);
				// verifyMode 1 asks for a voice code. Any other value asks for an SMS code with
				// the "bindmobile" purpose.
				if(verifyMode==1){
					AppHelper.showToast("语音验证");
					smsCodeRequest.requestSendVoiceCode(mobile);
				}else{
					AppHelper.showToast("短信验证");
					smsCodeRequest.requestSendSmsCode(mobile, "bindmobile");
				}
				
			}
			break;
		case R.id.auth_switch_button:
			
			// Flips verifyMode between 1 and 0. The voice tip is visible only while it is 1.
			if(verifyMode==1){
				verifyMode =0;
				authSwitchText.setText("短信验证码");
				voiceTipsView.setVisibility(View.GONE);
			}else{
				verifyMode = 1;
				authSwitchText.setText("语音验证码");
				voiceTipsView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			
			break;
		}
	}

	/**
	 * Saves option values rather than names, so build() can match them with getValue() when it
	 * restores them.
	 */
	private void saveInputs() {
		readInputs();
		updateFilterSelections();
		// 保存选择
		prefs.putString("gameAccount", gameAccount);
		prefs.putString("gamePasswordStr", gamePassword);
		prefs.putString("mobile", mobile);
		prefs.putString("qq", qq);
		prefs.putString("codeStr", code);
		prefs.putString("anHaoStr", secretCode);
		prefs.putString("selectTime", onlineTimeValue);
		prefs.putString("selectBind", bindValue);
	}

	/**
	 * Only the two option names are trimmed, so they can be compared against item names.
	 */
	private void readInputs() {
		gameAccount = gameAccountEdit.getText().toString();
		gamePassword = passwordEdit.getText().toString();
		mobile = mobileEdit.getText().toString();
		qq = qqEdit.getText().toString();
		code = codeEdit.getText().toString();
		secretCode = secretCodeEdit.getText().toString();
		selectTime = timeEdit.getText().toString().trim();
		selectBind = bindEdit.getText().toString().trim();
	}

	/**
	 * Maps the displayed names back to option values. Without a match the previous value is kept,
	 * such as the one restored in build(); with duplicate names the last one wins.
	 */
	private void updateFilterSelections() {
		if (onlineTimeItems != null)
		for (int i = 0; i < onlineTimeItems.size(); i++) {
			if (onlineTimeItems.get(i).getName().equals(selectTime)) {
				onlineTimeValue = onlineTimeItems.get(i).getValue();
			}
		}

		if (bindItems != null)
		for (int i = 0; i < bindItems.size(); i++) {
			if (bindItems.get(i).getName().equals(selectBind)) {
				bindValue = bindItems.get(i).getValue();
			}
		}
	}

	private void reset() {
	}

	private void saveAndDismiss() {
		saveInputs();

		close();
	}

	/**
	 * Shared with the alerts, SendSmsCallback and CountdownRunnable, which post their numbered
	 * messages here.
	 */
	Handler handler = new PublishResultHandler(this);

	@Override
	public void onRequestFinished(int actionId, Object... args) {
	}

	@Override
	public void onSuccess(int actionId, Object result, Object... args)
			throws Exception {
		switch (actionId) {
		// Both code types get the same handling, and only when a result object came back.
		case AccountApi.SEND_VCODE:
			if (result != null) {
				handleSmsCodeResult((SendSmsCodeModel) result);
			}
			break;
		case AccountApi.SEND_VOICE_VCODE:
			if (result != null) {
				handleSmsCodeResult((SendSmsCodeModel) result);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(int actionId, Exception errorMsg, Object... args) {
		// A failed code request restores the button so the user can ask again.
		if (actionId == AccountApi.SEND_VCODE || actionId == AccountApi.SEND_VOICE_VCODE) {
			getCodeButton.setEnabled(true);
			getCodeButton.setTextColor(codeButtonColors);
		}
	}
	
	/**
	 * Starts a new thread running SmsCountdownTask for each successful code result.
	 */
	private void handleSmsCodeResult(SendSmsCodeModel result){
		new Thread(new SmsCountdownTask(this, result)).start();
	}
}
