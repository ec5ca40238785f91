/*
 * Second step of publishing or editing a game-coin listing, shown as a floating alert. build reads
 * draft values from static fields of CoinPublishAlert into the form and selects the validity and
 * trade-mode radios. The back button writes the form back into those fields, so a reopened form
 * shows them again. Submit writes the same fields, validates them according to the checked trade
 * mode, builds a CoinPublishParam and sends a publish or modify request depending on mode.
 * onSuccess opens the next screen, closes this alert and resets most of the shared draft fields so
 * the next listing starts empty.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.floatview.adapter.ProductManagerAdapter.ActionCallback;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.productmanager.FvViewProManager;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertPublishSucc;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.InterceptView;

/**
 * 发布游戏币第二步
 */
public class CoinPublishStepTwoAlert extends FvBaseAlert implements View.OnClickListener, HttpCallback {

    /**
     * Created in build with this alert as the callback, so responses arrive in onSuccess and
     * onError; it is null until build runs.
     */
    private FendedexHttpService requestClient;
	private EditText gameAccountEdit;
	private EditText gamePasswordEdit;
	private EditText confirmPasswordEdit;
	private EditText roleNameEdit;
	private EditText roleLevelEdit;
	private EditText securityEdit;
	private EditText phoneEdit;
	private EditText qqEdit;
	/**
	 * Package-private so OnlineTimeBinder can write the picked time into it.
	 */
	EditText onlineTimeEdit;
	private RadioGroup expireTimeTab;
	private Button submitButton;
	private InterceptView noTouchLayout;
	private TextView titleView;
	private TextView backButton;
	/**
	 * Optional; it is only told to refresh after a successful edit.
	 */
	private ActionCallback changeListener;
	/**
	 * One of CoinPublishAlert.MODE_EDIT, MODE_PUBLISH or MODE_DETAIL. It sets the title and button
	 * text in build and decides in onClick which request, if any, submit sends.
	 */
	private int mode;
	/**
	 * Request type codes passed to submit and matched in onSuccess. They must stay
	 * distinct.
	 */
	private final int requestPublish = 0;
	private final int requestEdit = 1;
	private RadioGroup.OnCheckedChangeListener expireCheckListener;
	LinearLayout userAccountLayout,dbCommandLayout;
	TextView tradeModeDesc;
	private TextView accountMessageView;
	private LinearLayout tradeModeLayout;
	/**
	 * When false the trade-mode row is hidden, but its radio is still checked in build and still
	 * decides which fields are validated and sent.
	 */
	private boolean showTradeMode;
	private RadioGroup tradeModeGroup;
	private RadioButton jsTradeRadio;
	private RadioButton dbTradeRadio;
	private EditText userCmdEdit;


	/**
	 * @param mode  编辑模式还是发布模式
	 * @param showTradeMode 是否显示交易方式
     */
	public CoinPublishStepTwoAlert(Context context,int mode,boolean showTradeMode) {
		super(context);
		this.expireCheckListener = new ExpireTimeCheckListener(this);
		this.mode = mode;
		this.showTradeMode = showTradeMode;
	}

	public void setChangeListener(ActionCallback changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public void build() {
		inflateLayout(R.layout.fv_coin_publish_step_two);
		titleView = (TextView) findViewById(R.id.ui_title_view);
		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
        requestClient = new FendedexHttpService(this);
		noTouchLayout = (InterceptView) findViewById(R.id.layout_notouch);
		accountMessageView = (TextView) findViewById(R.id.account_message_tip_view);
		gameAccountEdit = (EditText) findViewById(R.id.game_account_edittext);
		gamePasswordEdit = (EditText) findViewById(R.id.game_password_edittext);
		confirmPasswordEdit = (EditText) findViewById(R.id.game_confirm_pwd_edittext);
		roleNameEdit = (EditText) findViewById(R.id.game_role_edittext);
		roleLevelEdit = (EditText) findViewById(R.id.game_role_level_edittext);
		securityEdit = (EditText) findViewById(R.id.game_security_edittext);
		phoneEdit = (EditText) findViewById(R.id.phone_edittext);
		qqEdit = (EditText) findViewById(R.id.qq_edittext);
		userCmdEdit = (EditText) findViewById(R.id.et_user_cmd);
		onlineTimeEdit = (EditText) findViewById(R.id.et_user_online_time);
		onlineTimeEdit.setOnClickListener(new OnlineTimeClickListener(this));
		expireTimeTab = (RadioGroup) findViewById(R.id.expire_time_tab);
		// Attached before the check calls below, so the initial selection taken from validityDay
		// also goes through this listener.
		expireTimeTab.setOnCheckedChangeListener(this.expireCheckListener);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);

		if (mode == CoinPublishAlert.MODE_EDIT) {
			titleView.setText("编辑游戏币");
			submitButton.setText("编辑完成");
		} else if (mode == CoinPublishAlert.MODE_PUBLISH) {
			titleView.setText("发布游戏币");
		} else if (mode == CoinPublishAlert.MODE_DETAIL) {
			// Detail mode makes the form read-only: the intercepting layout swallows touches,
			// descendants cannot take focus, and the submit button is hidden, so onClick never
			// sends a request.
			noTouchLayout.setIntercept(true);
			titleView.setText("商品详情");
			submitButton.setVisibility(View.GONE);
			noTouchLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}

		// 货币游戏账号相关信息
		if (!TextUtils.isEmpty(CoinPublishAlert.gameAccountName)) {
			// Each field is filled only when its saved value is non-empty, so an empty draft
			// leaves the layout's own text in place.
			gameAccountEdit.setText(CoinPublishAlert.gameAccountName);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.gameAccountPasswd)) {
			gamePasswordEdit.setText(CoinPublishAlert.gameAccountPasswd);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.gameSafePasswd)) {
			// The confirmation field is restored from gameSafePasswd, the same field onClick fills
			// from it and compares with the password.
			confirmPasswordEdit.setText(CoinPublishAlert.gameSafePasswd);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.gameRoleName)) {
			roleNameEdit.setText(CoinPublishAlert.gameRoleName);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.gameUserLevel)) {
			roleLevelEdit.setText(CoinPublishAlert.gameUserLevel);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.gameSafeLock)) {
			securityEdit.setText(CoinPublishAlert.gameSafeLock);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.mobile)) {
			phoneEdit.setText(CoinPublishAlert.mobile);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.qq)) {
			qqEdit.setText(CoinPublishAlert.qq);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.userCmd)){
			userCmdEdit.setText(CoinPublishAlert.userCmd);
		}
		if (!TextUtils.isEmpty(CoinPublishAlert.sellerOnlineTime)){
			onlineTimeEdit.setText(CoinPublishAlert.sellerOnlineTime);
		}
		// Maps the saved validity to a radio: 7, 15 and 30 days pick the first, second and third
		// button, and any other value, for example 10, picks the first.
		switch (CoinPublishAlert.validityDay) {
			case 7:
				expireTimeTab.check(R.id.radio_button1);
				break;
			case 15:
				expireTimeTab.check(R.id.radio_button2);
				break;
			case 30:
				expireTimeTab.check(R.id.radio_button3);
				break;
			default:
				expireTimeTab.check(R.id.radio_button1);
				break;
		}

		tradeModeLayout = (LinearLayout) this.findViewById(R.id.layout_trade_mode);
		userAccountLayout = (LinearLayout) this.findViewById(R.id.layout_user_account_info);
		dbCommandLayout = (LinearLayout) this.findViewById(R.id.layout_db_cmd_and_time);
		tradeModeGroup = (RadioGroup) this.findViewById(R.id.rg_trade_mode);
		jsTradeRadio = (RadioButton) this.findViewById(R.id.rb_trade_mode_js);
		dbTradeRadio = (RadioButton) this.findViewById(R.id.rb_trade_mode_db);
		tradeModeDesc = (TextView) this.findViewById(R.id.tv_trade_mode_desc);

		// Attached before the trade-mode radio is set below, so the listener also runs for the
		// initial choice.
		tradeModeGroup.setOnCheckedChangeListener(new TradeModeCheckListener(this));

		// Hiding the row does not change which radio is checked.
		if(!showTradeMode){
			tradeModeLayout.setVisibility(View.GONE);
		}

		// 如果编辑模式下，那么金币的交易方式依旧为原先的，不能切换
		if (mode == CoinPublishAlert.MODE_EDIT){
			// Turning off clicks blocks only the user; setChecked below still selects the saved
			// mode.
			jsTradeRadio.setClickable(false);
			dbTradeRadio.setClickable(false);
		}

		// A saved tradeMode of 26 checks the db radio, while 3 and every other value check the js
		// radio, so one of the two is always checked after build.
		switch (CoinPublishAlert.tradeMode){
			case  26:
				dbTradeRadio.setChecked(true);
				break;
			case  3:
				jsTradeRadio.setChecked(true);
				break;
			default: // 默认交易方式为寄售
				jsTradeRadio.setChecked(true);
				break;
		}
	}

	// Returns the given value unchanged
	final int identity(int value) {
		return value;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back saves the form into the shared draft without any checks, so build restores the
			// same text when this step is shown again.
			case R.id.back_button:
				//	保存数据
				CoinPublishAlert.gameAccountName = gameAccountEdit.getText().toString();
				CoinPublishAlert.gameAccountPasswd = gamePasswordEdit.getText().toString();
				CoinPublishAlert.gameSafePasswd = confirmPasswordEdit.getText().toString();
				CoinPublishAlert.gameRoleName = roleNameEdit.getText().toString();
				CoinPublishAlert.gameUserLevel = roleLevelEdit.getText().toString();
				CoinPublishAlert.gameSafeLock = securityEdit.getText().toString();
				CoinPublishAlert.mobile = phoneEdit.getText().toString();
				CoinPublishAlert.qq = qqEdit.getText().toString();
				CoinPublishAlert.userCmd = userCmdEdit.getText().toString();
				CoinPublishAlert.sellerOnlineTime = onlineTimeEdit.getText().toString();
				close();
				break;
			case R.id.submit_button:// 点击提交
				// Fields are saved before validation, so text typed here survives a failed check
				// or a later back press.
				CoinPublishAlert.gameAccountName = gameAccountEdit.getText().toString();
				CoinPublishAlert.gameAccountPasswd = gamePasswordEdit.getText().toString();
				CoinPublishAlert.gameSafePasswd = confirmPasswordEdit.getText().toString();
				CoinPublishAlert.gameRoleName = roleNameEdit.getText().toString();
				CoinPublishAlert.gameUserLevel = roleLevelEdit.getText().toString();
				CoinPublishAlert.gameSafeLock = securityEdit.getText().toString();
				CoinPublishAlert.mobile = phoneEdit.getText().toString();
				CoinPublishAlert.qq = qqEdit.getText().toString();
				CoinPublishAlert.userCmd = userCmdEdit.getText().toString();
				CoinPublishAlert.sellerOnlineTime = onlineTimeEdit.getText().toString();

				// Checks run in order and stop at the first missing value with a toast. With the
				// js radio checked, the account, password, matching confirmation, role name and
				// level are required, while the security lock is optional.
				if(tradeModeGroup.getCheckedRadioButtonId()==R.id.rb_trade_mode_js){
					// 信息检查
					if(TextUtils.isEmpty(CoinPublishAlert.gameAccountName)){
						AppHelper.showToast("请填写游戏账号");
						return;
					}
					if(TextUtils.isEmpty(CoinPublishAlert.gameAccountPasswd)){
						AppHelper.showToast("请填写游戏密码");
						return;
					}
					if(TextUtils.isEmpty(CoinPublishAlert.gameSafePasswd)){
						AppHelper.showToast("请确认密码");
						return ;
					}
					// For example, password abc with confirmation abd stops here even though both
					// are filled.
					if(!CoinPublishAlert.gameAccountPasswd.equals(CoinPublishAlert.gameSafePasswd)){
						AppHelper.showToast("密码与确认密码不一致！");
						return ;
					}
					if(TextUtils.isEmpty(CoinPublishAlert.gameRoleName)){
						AppHelper.showToast("请填写游戏角色");
						return ;
					}
					if(TextUtils.isEmpty(CoinPublishAlert.gameUserLevel)){
						AppHelper.showToast("请填写游戏等级");
						return ;
					}

				}else{
					// With any other radio checked, the trade code and seller online time are
					// required instead of the account fields.
					if(StringUtils.isEmpty(CoinPublishAlert.userCmd)){
						AppHelper.showToast("请输入交易暗号");
						return ;
					}
					if (StringUtils.isEmpty(CoinPublishAlert.sellerOnlineTime)){
						AppHelper.showToast("请选择卖家在线时间");
						return;
					}
				}

				// Mobile and QQ are required in both trade modes.
				if(TextUtils.isEmpty(CoinPublishAlert.mobile)){
					AppHelper.showToast("请填写手机号码");
					return ;
				}
				if(TextUtils.isEmpty(CoinPublishAlert.qq)){
					AppHelper.showToast("请填写联系QQ");
					return ;
				}

				// Price, counts, ids and titles come from the draft filled earlier; this step does
				// not check them.
				CoinPublishParam param = new CoinPublishParam();
				param.setCoin_count(CoinPublishAlert.coinCount);
				param.setGame_id(CoinPublishAlert.gameId);
				// The package code is always sent empty and the product type is always sent as
				// "1".
				param.setPackage_code("");
				param.setProduct_count(CoinPublishAlert.productCount);
				param.setProduct_price(CoinPublishAlert.productPrice);
				param.setProduct_subtype_id(CoinPublishAlert.productTypeId);
				param.setProduct_title(CoinPublishAlert.productTitle);
				param.setProduct_type_id("1");
				param.setQq(CoinPublishAlert.qq);
				param.setServer_id(CoinPublishAlert.serverId);
				param.setProduct_subtype_name(CoinPublishAlert.subtypeName);
				param.setChannel_id(CoinPublishAlert.channelId);
				param.setValidity_day(CoinPublishAlert.validityDay);
				param.setChannel_name(CoinPublishAlert.channelName);
				param.setMobile(CoinPublishAlert.mobile);
				param.setUid(SharedPrefs.getMemberInfo().getUid());
				// 交易方式
				switch (tradeModeGroup.getCheckedRadioButtonId()){
					case R.id.rb_trade_mode_js:
						param.setTrade_mode(2);
						break;
					case R.id.rb_trade_mode_db:
						param.setTrade_mode(24);
						break;
				}

				// Only the chosen mode's fields go into the request; the other mode's draft values
				// stay in the static fields but are not sent.
				if (tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
					param.setGame_acount_name(CoinPublishAlert.gameAccountName);
					param.setGame_account_passwd(CoinPublishAlert.gameAccountPasswd);
					param.setGame_role_name(CoinPublishAlert.gameRoleName);
					param.setGame_user_level(CoinPublishAlert.gameUserLevel);
					param.setGame_safe_lock(CoinPublishAlert.gameSafeLock);
				}else{
					param.setUser_cmd(CoinPublishAlert.userCmd);
					param.setSeller_online_time(CoinPublishAlert.sellerOnlineTime);
				}

				// Detail mode matches neither branch, so nothing is sent.
				if(mode == CoinPublishAlert.MODE_PUBLISH){
					showToast("正在发布..");
					requestClient.submit(requestPublish, "product.publish_coin_product", param, ProductPublishModel.class);
				}else if(mode == CoinPublishAlert.MODE_EDIT){
					// Only edits carry productId.
					param.setProduct_id(CoinPublishAlert.productId);
					showToast("正在提交..");
					requestClient.submit(requestEdit, "product.modify_coin_product", param, ProductPublishModel.class);
				}
				break;
		}
	}

    @Override
    public void onRequestFinished(int type, Object... args) {
        hideLoading();
        switch (type) {
        }
    }

    @Override
    public void onSuccess(int type, Object responseData, Object... args) throws Exception {
        hideLoading();
        switch (type) {
			case requestPublish:
				// A null model, or one whose isOk is false, shows the server message (or a fixed
				// text for null) and returns before the draft is cleared, so the user can retry
				// with the same data.
				ProductPublishModel publishModel = (ProductPublishModel) responseData;
				if(publishModel == null || !publishModel.isOk()){
					AppHelper.showToast(publishModel == null ? "发布失败" : publishModel.getMsg());
					return;
				}
				// The game is added to the recent-games cache with an empty picture URL.
				Game game = new Game();
				game.setGame_id(CoinPublishAlert.gameId);
				game.setGame_name(CoinPublishAlert.gameName);
				game.setGame_pic_url("");
				GameCache.addRecentGame8(game);
				// Listings that need verification open FvAlertPublishSucc, while the others go
				// straight to FvViewProManager; either way the next screen opens before close.
				if(publishModel.isNeed_verify()){
					this.openAlert(new FvAlertPublishSucc(this.getContext()));
				}else{
					AppHelper.showToast("发布成功");
					this.openView(new FvViewProManager(getContext()));
				}
				close();
				FloatViewHelper.onProductSaved();
				break;
			case requestEdit:
				ProductPublishModel editModel = (ProductPublishModel) responseData;
				if (editModel != null && editModel.isOk()) {
					AppHelper.showToast("编辑成功");
					close();
					FloatViewHelper.onProductSaved();
					// changeListener may be unset; it is only called after a successful edit.
					if (changeListener != null) {
						changeListener.onRefresh();
					}
				} else {
					AppHelper.showToast(editModel == null ? "编辑失败" : editModel.getMsg());
					return;
				}
				break;
		}
		// 清空数据重新提交
		CoinPublishAlert.gameId = "";
		CoinPublishAlert.gameName = "";
		CoinPublishAlert.productTypeId = "";
		CoinPublishAlert.subtypeName = "";
		CoinPublishAlert.channelId = "";
		CoinPublishAlert.channelName = "";
		CoinPublishAlert.serverId = "";
		CoinPublishAlert.productTitle = "";
		CoinPublishAlert.productId = "";
		CoinPublishAlert.gameAccountName = "";
		CoinPublishAlert.gameRoleName = "";
		CoinPublishAlert.gameUserLevel = "";
		CoinPublishAlert.gameAccountPasswd = "";
		CoinPublishAlert.gameSafePasswd = "";
		CoinPublishAlert.gameSafeLock = "";
		CoinPublishAlert.mobile = "";
		CoinPublishAlert.qq = "";
		CoinPublishAlert.userCmd = "";
		CoinPublishAlert.sellerOnlineTime = "";
		CoinPublishAlert.coinCount = 0;
		CoinPublishAlert.productPrice = 0;
		CoinPublishAlert.productCount = 0;
    }

    @Override
    public void onError(int type, Exception error, Object... args) {
        hideLoading();
		// Every error type shows the exception message as a toast.
		AppHelper.showToast(error.getMessage());
        switch (type) {
        }
    }
}
