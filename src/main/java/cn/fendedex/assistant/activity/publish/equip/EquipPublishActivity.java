/*
 * Runs the screen that creates, edits or views one equipment listing, in two steps shown inside
 * one scroll view. onCreate wires the views, restores saved input for a new listing, and then asks
 * the server for either the existing product's detail or the subtype list. The submit button first
 * validates step one and switches to step two. onBackPressed switches back. A new listing has its
 * input copied into fields by submitPublish, handed to prepareToPublish, and sent later by
 * startPublish. An edit is sent directly by submitModify. Selected images live in uploadImages,
 * whose order matches the imageGrid children, and are kept in step with the static
 * ImageUtil.pathList in onResume and onDestroy. updateCustomAttrsView, loadCustomAttrs,
 * fillEditValues and disableEdits are package-visible and are not called from within this class.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import cn.fendedex.assistant.activity.publish.PublishRestrictionChecker;
import cn.fendedex.assistant.activity.publish.SelectChannelSubTypeActivity;
import cn.fendedex.assistant.activity.publish.WeixinNoticeWebActivity;
import cn.fendedex.assistant.entity.client.PublishInfo;
import cn.fendedex.assistant.entity.game.EquipStore;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteProductItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteSellItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.http.vo.param.equip.EquipPublishParam;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.ImageUploader;
import cn.fendedex.assistant.util.ImageUtil;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.FixGridLayout;
import cn.fendedex.assistant.widget.InterceptView;
import cn.fendedex.assistant.widget.RoundProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class EquipPublishActivity extends BasePublishActivity implements View.OnClickListener{
	/**
	 * Storage positions read from SharedPrefs. An index here equals a storeAdapter position, and
	 * submits send storeList.get(index).getId() as the position.
	 */
	List<EquipStore> storeList;
	TextView tradeModeDesc;
	private RadioButton jsModeRadio, dbModeRadio;
	LinearLayout userAccountLayout, dbCmdTimeLayout;
	Button getCodeButton;
    GridView subtypeGrid;
	private GridView storeGrid;
	
	/**
	 * Its children follow the order of uploadImages, so index i in one is index i in the other.
	 * While uploadImages is empty, the grid instead holds the single add-image cell.
	 */
	FixGridLayout imageGrid;
	List<ImageUploadEntity> uploadImages;
	/**
	 * Non-null only while editing. When set, addAttrView prefills attribute edits from its attrs,
	 * and fillEditValues and disableEdits act on it. Both of those return early while it is null.
	 */
	MyProductDetailModel productDetail;
	
	private LayoutInflater layoutInflater;
	private LinearLayout productAttrsLayout, userAttrsLayout;

    private TextView clientText, areaText;
	private TextView productTipText, userTipText, pageTipText;
	private RadioGroup tradeModeGroup, validityGroup;
	private EditText productNameEdit, productDescEdit, productPriceEdit, productCountEdit, gameAccountEdit,gamePasswordEdit, gameRoleNameEdit, gameRoleLevelEdit, 
	safeKeyEdit, qqEdit, userCmdEdit;
	EditText mobileEdit;
	private TextView onlineTimeText;
	
	private ImageButton helpButton;
	private TextView codeText;
	private EditText smsCodeEdit;
	
	private LinearLayout stepOneLayout;
	private LinearLayout stepTwoLayout;
	private Button submitButton;
	private InterceptView interceptView;
	/**
	 * Scroll offset of step one, saved when moving to step two and restored by onBackPressed.
	 */
	private int scrollYStepOne;
	/**
	 * Scroll offset of step two, saved by onBackPressed. It is 0 until the user has been to step
	 * two once.
	 */
	private int scrollYStepTwo;
	private ScrollView scrollView;
	private LinearLayout codeMainLayout;
	private LinearLayout tradeModeLayout;
	
	/**
	 * False while step one is shown. The submit button and onBackPressed both branch on it.
	 */
	private boolean inStepTwo;
	/**
	 * Values from productTitle down to qq are written only by submitPublish and read by
	 * startPublish. startPublish therefore sends whatever submitPublish last stored.
	 */
	private String productTitle;
	private String productInfo;
	private String productPrice;
	private String productCount;
	private String gameAccount;
	private String gamePassword;
	private String gameRoleName;
	private String gameRoleLevel;
	private String safeKey;
	private String userCmd;
	private String onlineTime;
	private String mobile;
	private String qq;
	
	String gameName;
	String gameId;
	private String productId;
	private String channelName;
	private String channelId;
	private String serverName;
	/**
	 * "-1" means no server chosen. The channel-result handler resets it to "-1" whenever a new
	 * channel is taken. An intent without a game_server_id extra replaces this default with null.
	 */
	private String serverId = "-1";
	
	private int storeIndex;
	/**
	 * Read-only mode blocks touches through interceptView, lets validateInput pass, and hides the
	 * submit button in step two.
	 */
	private boolean readOnly;

	private final int REQUEST_CHANNEL = 18;
	private final int REQUEST_SERVER = 19;
	/**
	 * Group of the chosen server. It comes back from the server picker, is sent to it again on the
	 * next open, and is reset to "-1` together with serverId.
	 */
	private String groupId = "-1";
	List<String> pendingKeys = new ArrayList<String>();
	/**
	 * Each bean pairs an attribute id and key with its live EditText, so validation and submits
	 * read the current text. updateCustomAttrsView rebuilds both lists.
	 */
	private List<CoinRemoteBean> productAttrs = new ArrayList<CoinRemoteBean>();
	private List<CoinRemoteBean> userAttrs = new ArrayList<CoinRemoteBean>();
	
	/**
	 * True when the member has no bound mobile. In that case the SMS code row is shown, a code is
	 * required before publishing, and startPublish sends it.
	 */
	private boolean needSmsCode = false;
	/**
	 * Stays true until the notice page has been launched once. After that it is false, so the
	 * notice appears at most once per activity instance.
	 */
	private boolean weixinNoticeShown = true;
	/**
	 * Passed as the second argument of prepareToPublish.
	 */
	int sellerType = 3;

	/**
	 * Uploaded image paths that submitPublish collects and startPublish sends.
	 */
	private List<String> imagePaths = new ArrayList<String>();
	/**
	 * Converted attribute values (id, key, text) that submitPublish builds and startPublish sends.
	 * submitModify only clears them and uses local lists instead.
	 */
	private List<CoinRemoteDataBean> productAttrValues = new ArrayList<CoinRemoteDataBean>();
	private List<CoinRemoteDataBean> sellerAttrValues = new ArrayList<CoinRemoteDataBean>();
	Handler handler = new PublishHandler(this);
	
	private static final int STATE_EDIT = 0;
	private static final int STATE_VIEW = 1;
	private static final int STATE_SUBMIT = 2;

	/**
	 * Read by loadCustomAttrs, startPublish and submitModify. None of the methods here assign it.
	 */
	String subtypeId, subtypeName;
	List<ProductSubtypeModel.SubtypeInfo> subtypeList;
	EquipSubtypeAdapter subtypeAdapter, storeAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equip_publish);
        initViews();
		initDisplay();
		loadData();
	}
	
	/**
	 * Reads the intent extras, sets the title, finds every view and applies the per-member and
	 * per-game visibility rules. It also fills contact fields from SharedPrefs and, in read-only
	 * mode, blocks all touches.
	 */
	protected void initViews() {
		ImageButton backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(new BackClickListener(this));
		
		// Without extras, every id and name stays null, serverId keeps "-1", and readOnly stays
		// false, so the screen opens as a new listing.
		if(getIntent().getExtras()!=null){
			gameId = getIntent().getExtras().getString("game_id");
			gameName = getIntent().getExtras().getString("game_name");
			productId = getIntent().getExtras().getString("product_id");
			channelName = getIntent().getStringExtra("subtype_name");
			channelId = getIntent().getStringExtra("subtype_id");
			serverName = getIntent().getStringExtra("game_server_name");
			serverId = getIntent().getStringExtra("game_server_id");
			readOnly = getIntent().getExtras().getBoolean("read_only");
		}
		
		TextView title = (TextView) findViewById(R.id.activity_title);
		
		// Read-only wins over edit mode. A non-empty productId selects the edit title, and
		// anything else gets the new-listing title.
		if (readOnly) {
			title.setText("查看发布信息");
		} else if (StringUtils.isNotEmpty(productId)) {
			title.setText("编辑商品 " + gameName);
		} else {
			title.setText("发布装备 " + gameName);
		}

		//获取界面UI框架对象
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		stepOneLayout = (LinearLayout) findViewById(R.id.layout_step_one);
		stepTwoLayout = (LinearLayout) findViewById(R.id.layout_step_two);
		submitButton = (Button) findViewById(R.id.btn_submit);
		stepTwoLayout.setVisibility(View.GONE);
		
		//交易模式及验证码
		tradeModeLayout = (LinearLayout) findViewById(R.id.layout_trade_mode);
		userAccountLayout = (LinearLayout) findViewById(R.id.layout_user_account_info);
		dbCmdTimeLayout = (LinearLayout) findViewById(R.id.layout_db_cmd_and_time);
		tradeModeGroup = (RadioGroup) findViewById(R.id.rg_trade_mode);
		tradeModeDesc = (TextView) findViewById(R.id.tv_trade_mode_desc);
		codeMainLayout = (LinearLayout) findViewById(R.id.code_main);
		codeText = (TextView) findViewById(R.id.text_code);
		smsCodeEdit = (EditText) findViewById(R.id.game_code_edit);
		getCodeButton = (Button) findViewById(R.id.get_code_button);
		
		// A null or empty bound mobile turns on SMS verification. For example, an empty string
		// shows the code row, while any stored number hides it.
		if (SharedPrefs.getMemberInfo().getMobile()==null||SharedPrefs.getMemberInfo().getMobile().equals("")) {
			needSmsCode = true;
			codeMainLayout.setVisibility(View.VISIBLE);
		} else {
			needSmsCode = false;
			codeMainLayout.setVisibility(View.GONE);
		}
		getCodeButton.setOnClickListener(this);
		tradeModeGroup.setOnCheckedChangeListener(new TradeModeListener(this));

		jsModeRadio = (RadioButton) findViewById(R.id.rb_trade_mode_js);
		dbModeRadio = (RadioButton) findViewById(R.id.rb_trade_mode_db);

		// 游戏支持时显示交易模式选择
		SupportPublishGame g = GameCache.getSupportPublishGameById(gameId);
		// The trade-mode choice appears only for games whose cached entry allows it. While the row
		// is hidden, the radio group still decides the branches in the submits.
		if (g != null && g.isSupport_equip_db_publish()) {
			tradeModeLayout.setVisibility(View.VISIBLE);
			// When editing, both radios stop taking clicks, so the mode that fillEditValues checks
			// cannot be changed.
			if (StringUtils.isNotEmpty(productId)) {  // 编辑时，禁止交易模式选择
				jsModeRadio.setClickable(false);
				dbModeRadio.setClickable(false);
			}
		} else {
			tradeModeLayout.setVisibility(View.GONE);			
		}

		//关于验证提示按钮
		helpButton = (ImageButton) findViewById(R.id.image_ask);
		helpButton.setOnClickListener(this);
		helpButton.setVisibility(View.VISIBLE);

		interceptView = (InterceptView) findViewById(R.id.layout_notouch);
		uploadImages = new ArrayList<ImageUploadEntity>();
		layoutInflater = LayoutInflater.from(this);
		
		/* ------------- 分类 --------------- */
		subtypeGrid = (GridView) findViewById(R.id.gv_subtype);
		subtypeGrid.setOnItemClickListener(new SubtypeItemListener(this));
		
		/* ------------- 存放位置 --------------- */
		storeGrid = (GridView) findViewById(R.id.gv_store);
		storeList = SharedPrefs.getEquipStoreList();
		// Store names are listed in storeList order, so adapter positions line up with storeList
		// indexes. Position 0 is preselected.
		List<String> storeNameList = new ArrayList<String>();
		for(int i = 0;i < storeList.size();i++) {
			storeNameList.add(storeList.get(i).getName());
		}
		storeAdapter = new EquipSubtypeAdapter(this, storeNameList);
		storeGrid.setAdapter(storeAdapter);
		storeGrid.setOnItemClickListener(new StoreItemListener(this));
		storeAdapter.setSelectedPosition(0);		//默认选择第一项

		//获取UI发布框架对象
		imageGrid = (FixGridLayout) findViewById(R.id.fix_grid_layout);
		productNameEdit = (EditText) findViewById(R.id.et_product_name);
		productDescEdit = (EditText) findViewById(R.id.et_product_desc);
		productPriceEdit = (EditText) findViewById(R.id.et_product_price);		
		productCountEdit = (EditText) findViewById(R.id.et_product_count);
		
		//获取游戏内容账号信息
		gameAccountEdit = (EditText) findViewById(R.id.et_game_account);
		gamePasswordEdit = (EditText) findViewById(R.id.et_game_password);
		gameRoleNameEdit = (EditText) findViewById(R.id.et_game_role_name);
		gameRoleLevelEdit = (EditText) findViewById(R.id.et_game_role_level);
		safeKeyEdit = (EditText) findViewById(R.id.et_game_safe_key);
		mobileEdit = (EditText) findViewById(R.id.et_user_mobile);
		qqEdit = (EditText) findViewById(R.id.et_user_qq);
		userCmdEdit = (EditText) findViewById(R.id.et_user_cmd);
		onlineTimeText = (TextView) findViewById(R.id.et_user_online_time);
		
		// 自动填入手机号码
		if (StringUtils.isEmpty(mobileEdit.getText().toString())) {
			mobileEdit.setText(SharedPrefs.getMobile());
			if (!TextUtils.isEmpty(SharedPrefs.getMobile())) {
				mobileEdit.setEnabled(false);
			}
		}
		// 未绑定手机号码时，提示绑定
		if (codeMainLayout.getVisibility() == View.VISIBLE) {
			mobileEdit.setHint(R.string.hint_publish_bindmobile);
		}
		
		if (StringUtils.isEmpty(qqEdit.getText().toString())) {
			qqEdit.setText(SharedPrefs.getQq());
		}
		
		validityGroup = (RadioGroup) findViewById(R.id.rg_validity_day);

		//获取游戏客户端渠道信息
		clientText = (TextView) findViewById(R.id.text_client);
		if(StringUtils.isNotEmpty(channelName))clientText.setText(channelName);
		
		//获取游戏区服信息
		areaText = (TextView) findViewById(R.id.text_area);
		if(StringUtils.isNotEmpty(serverName))areaText.setText(serverName);
		
		//获取不同的提示信息
		productTipText = (TextView) findViewById(R.id.tv_tip_product);
		userTipText = (TextView) findViewById(R.id.tv_tip_user);
		pageTipText = (TextView) findViewById(R.id.tv_tip_page);
		
		//获取自定义属性界面对象
    	productAttrsLayout = (LinearLayout) findViewById(R.id.ll_product_attrs);
    	userAttrsLayout = (LinearLayout) findViewById(R.id.ll_user_attrs);
    	
    	// Besides intercepting touches, it blocks focus for descendants, so no field can be typed
    	// into while viewing.
    	if(readOnly) {
    		interceptView.setIntercept(true);
    		interceptView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    		AppHelper.showToast("当前为查看模式，不允许修改");
    	}
	}
	
	/**
	 * Sizes the image cells to a third of the screen width minus 20 pixels. For example, 1080
	 * pixels gives (1080 / 3) - 20 = 340. It then adds the add-image cell, and for a new listing
	 * only, restores the last saved input.
	 */
	protected void initDisplay() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		int imageSize = (screenWidth / 3)-20;
		imageGrid.setCellWidth(imageSize);
		imageGrid.setCellHeight(imageSize);
		addAddImageButton();
		if (StringUtils.isNotEmpty(productId)) {
			// 编辑商品，不恢复输入
		} else {
			restoreSavedInfo();
		}
	}
	
	/**
	 * 保存发布信息，便于用户再次发布
	 * @param account
	 * @param level
	 * @param role
	 * @param safeKey
	 */
	private void savePublishInfo(String account, String level, String role, String safeKey) {
		PublishInfo info = new PublishInfo();
		info.setGameId(gameId);
		info.setTypeId("2");
		info.setChannelId(channelId);
		info.setChannelName(channelName);
		info.setServerId(serverId);
		info.setServerName(serverName);
		
		info.setAccount(account);
		info.setLevel(level);
		info.setRole(role);
		info.setSafeKey(safeKey);
		
		// With several matching rows, only the first one is updated. restoreSavedInfo reads that
		// same first row.
		List<PublishInfo> infos = DataSupport.where("typeId=? and gameId=?", "2", gameId).find(PublishInfo.class);
		if (infos != null && infos.size() > 0) {
			info.update(infos.get(0).getId());
		} else {
			info.save();
		}
	}
	
	// 获取保存的发布信息
	private void restoreSavedInfo() {
		// This restores channel and server ids and their display texts, plus the account fields.
		// It restores channelName and serverName too.
		List<PublishInfo> infos = DataSupport.where("typeId=? and gameId=?", "2", gameId).find(PublishInfo.class);
		// Runs after initViews, so a saved record replaces any channel and server that came in
		// through the intent extras.
		if (infos != null && infos.size() > 0) {
			PublishInfo info = infos.get(0);
			channelId = info.getChannelId();
			channelName = info.getChannelName();
			clientText.setText(info.getChannelName());
			
			serverId = info.getServerId();
			serverName = info.getServerName();
			areaText.setText(info.getServerName());
			
			gameAccountEdit.setText(info.getAccount());
			gameRoleLevelEdit.setText(info.getLevel());
			gameRoleNameEdit.setText(info.getRole());
			safeKeyEdit.setText(info.getSafeKey());
		}
	}
	
	/**
	 * An edit fetches the product detail. A new listing fetches the subtypes for gameId.
	 */
	protected void loadData() {
		if (StringUtils.isNotEmpty(productId)) {
			loadProductDetail();
		} else {
			loadSubtypes();			
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// 商品分类选择区服
			case R.id.rl_game_area:
				// Choosing a server requires a channel first, because channelId is passed to the
				// server picker.
				if(StringUtils.isEmpty(channelId)) {
					AppHelper.showToast("请先选择游戏客户端");
					return;
				}
				Intent serverAreaIntent = new Intent(this, SelectServerActivity.class);
				serverAreaIntent.putExtra("type", 1);
				serverAreaIntent.putExtra("channel_id", channelId);
				serverAreaIntent.putExtra("game_id", gameId);
				serverAreaIntent.putExtra("group_id", groupId);
				// The current group and server ids go along with the request. The result arrives
				// in onActivityResult under REQUEST_SERVER.
				serverAreaIntent.putExtra("service_id", serverId);
				startActivityForResult(serverAreaIntent, REQUEST_SERVER);
				break;
			// 请求获取验证码
			case R.id.get_code_button:
				// The number is trimmed, must be non-empty and valid, and must differ from the
				// member's bound mobile. The first failing check shows a toast and stops.
				String phone = mobileEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					AppHelper.showToast(R.string.hint_input_mobile);
					return;
				}
				if (!PhoneUtils.isValidPhone(phone)) {
					AppHelper.showToast(R.string.tip_error_account_format);
					return;
				}
				if (phone.equals(SharedPrefs.getMemberInfo().getMobile())) {
					AppHelper.showToast(R.string.tip_input_different_mobile);
					return ;
				}
				// The button is disabled and greyed before the request, so repeated taps cannot
				// send more requests while this one is pending.
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(Color.LTGRAY);
				new AccountApi(new SmsCodeCallback(this)).requestSendSmsCode(phone, "bindmobile");

				break;
			// 点击选择在线时间
			case R.id.rl_user_online_time:
				List<String> times = new ArrayList<String>();
				times.add("00:00-24:00");
				times.add("00:00-12:00");
				times.add("12:00-18:00");
				times.add("18:00-24:00");
				// The chosen range is written into onlineTimeText, which submitPublish and
				// submitModify then read.
				TimePickerDialog.show(this, onlineTimeText, times, "请选择在线时间");
				break;
			
			// "下一步"按钮点击响应
			case R.id.btn_submit:
				// In step two the tap submits: an edit goes to submitModify, and a new listing
				// goes to submitPublish.
				if(inStepTwo) {
					if (StringUtils.isNotEmpty(productId)) {
						submitModify();			// 修改发布内容
					} else {
						submitPublish();		// 第二步提交，开始发布
					}					
				} else {
					// 第一步提交，校验数据格式
					if (StringUtils.isNotEmpty(productId)) {
						// 编辑第一步，不需要检查客户端和区服
						if(!validateInput(true)){
							return;
						}
					} else {
						if(!validateInput(false)){
							return;
						}
					}
					
					inStepTwo = true;
					// The current scroll is saved and step two's saved offset is restored. The
					// first visit scrolls to 0.
					scrollYStepOne = scrollView.getScrollY();
					
					stepOneLayout.setVisibility(View.GONE);
					stepTwoLayout.setVisibility(View.VISIBLE);
					
					submitButton.setText("提交");
					// In read-only mode, validation always passes, so step two can be viewed but
					// never submitted.
					if (readOnly) {
						submitButton.setVisibility(View.GONE);
					}
					scrollView.scrollTo(0, scrollYStepTwo);
					
					/* 满足条件时先显示微信提示页，只显示一次 */
					if(PublishRestrictionChecker.isExempt(gameId, channelId) && !SharedPrefs.isPublishWeixinNoNotice() && weixinNoticeShown) {
						weixinNoticeShown = false;
						startActivity(new Intent(this, WeixinNoticeWebActivity.class));
					}
				}

				break;
				
			// 游戏客户端选择点击响应
			case R.id.rl_game_client:
				// Opens the channel picker for this game. Its result is handled under
				// REQUEST_CHANNEL.
				Intent accountChannelIntent = new Intent(this, SelectChannelSubTypeActivity.class);
				accountChannelIntent.putExtra("type", 1);
				accountChannelIntent.putExtra("game_id", gameId);
				accountChannelIntent.putExtra("product_type","2");
				startActivityForResult(accountChannelIntent, REQUEST_CHANNEL);
				break;
			case R.id.image_ask:
				UrlLauncher.openEquipReviewHelp(this);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode ==RESULT_OK){
			switch(requestCode){
				// 渠道
				case REQUEST_CHANNEL:
					if(StringUtils.isEmpty(clientText.getText().toString().trim())){
						//未选择过渠道，记住原始数据
						channelId = data.getStringExtra("channel_id");
						clientText.setText(data.getStringExtra("account_type"));
						channelName = data.getStringExtra("account_type");
						groupId = "-1";
						serverId = "-1";
					}else{
						// Channels are compared by their display name (account_type), not by
						// channel_id.
						if(!clientText.getText().toString().trim().equals(data.getStringExtra("account_type"))){
							//新选择的渠道与原渠道不一致，修改渠道信息
							channelId = data.getStringExtra("channel_id");
							clientText.setText(data.getStringExtra("account_type"));
							channelName = data.getStringExtra("account_type");
							areaText.setText("");
							groupId = "-1";
							serverId = "-1";
						}else{
							//未修改渠道信息
							channelId = data.getStringExtra("channel_id");
							clientText.setText(data.getStringExtra("account_type"));
							channelName = data.getStringExtra("account_type");
						}
					}
					break;
					
				// 服务器
				case REQUEST_SERVER:
					// A server result overwrites serverId, groupId and both server name values.
					serverId = data.getStringExtra("server_id");
					groupId = data.getStringExtra("group_id");
					areaText.setText(data.getStringExtra("server_name"));
					serverName = data.getStringExtra("server_name");
					break;
			}
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// With no images, the grid's only child is the add-image cell, so it is removed before
		// images are added.
		if(uploadImages.size() < 1)
			imageGrid.removeViewAt(imageGrid.getChildCount() - 1);
		
		List<String> oldList = new ArrayList<String>();
		for(int i = 0; i < uploadImages.size(); i++) {
			oldList.add(uploadImages.get(i).getSourcePath());
		}
		
		// After this, oldList holds only the current paths that are still selected.
		oldList.retainAll(ImageUtil.pathList);
		
		for(int i = 0; i < uploadImages.size(); i++) {
			if(!oldList.contains(uploadImages.get(i).getSourcePath())) {
				// The view at the same index is removed, which relies on the grid and list orders
				// matching. i-- makes the loop check the element that has shifted into this slot.
				uploadImages.remove(i);
				imageGrid.removeViewAt(i);
				i--;
			}
		}
		
		for(int i = 0; i < ImageUtil.pathList.size(); i++) {
			// Paths that are new in pathList become new entities. addImageView starts their
			// upload.
			if(!oldList.contains(ImageUtil.pathList.get(i))) {
				ImageUploadEntity entity = new ImageUploadEntity();
				entity.setSourcePath(ImageUtil.pathList.get(i));
				uploadImages.add(entity);
				addImageView(entity);
			}
		}
		
		// With the add-image cell removed at the start, this restores it when no images remain.
		if(uploadImages.size() < 1)
			addAddImageButton();
	}

	@Override
	protected void onDestroy() {
		// pathList and urlList are static and shared. Clearing them here keeps the next publish
		// screen from starting with this screen's images.
		super.onDestroy();
		
		ImageUtil.pathList.clear();
		ImageUtil.urlList.clear();
	}

	/**
	 * 加进商品主图
	 * @param entity
	 */
	private void addImageView(ImageUploadEntity entity) {
		LayoutInflater inflater = LayoutInflater.from(this);
			View blockView = inflater.inflate(R.layout.item_upload_image, null);
			
			RoundProgressBar progressBar = (RoundProgressBar) blockView.findViewById(R.id.progress_wheel);
			entity.setRoundProgressBar(progressBar);
			progressBar.setProgress(entity.getProgress());
			
			SimpleDraweeView imageView = (SimpleDraweeView) blockView.findViewById(R.id.item_grid_image);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A path under external storage is a local pick. Anything else is taken to be already
			// uploaded, and its image is shown only if an upload path exists.
			if (Environment.getExternalStorageDirectory() != null &&
					entity.getSourcePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				imageView.setImageBitmap(BitmapFactory.decodeFile(entity.getSourcePath()));
			} else {
				if(entity.getUploadPath()!=null&&!entity.getUploadPath().equals("")){
					imageView.setImageURI(Uri.parse(entity.getUploadPath()));
				}
			}
			
			ImageButton deleteButton = (ImageButton) blockView.findViewById(R.id.item_delete_view);
			deleteButton.setOnClickListener(new RemoveImageClickListener(this, entity, blockView));
			imageGrid.addView(blockView);

		if (!entity.isUploading()) {
			entity.setUploading(true);
			ImageUploader.uploadWithTicket(SharedPrefs.getImageServerUrl(), entity, new ImageUploadListener(this));
		}
	}
	
	/**
	 * 加进添加图片按钮
	 */
	final void addAddImageButton() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View blockView = inflater.inflate(R.layout.item_upload_image, null);
		
		RoundProgressBar progressBar = (RoundProgressBar) blockView.findViewById(R.id.progress_wheel);
		progressBar.setVisibility(View.GONE);
		
		ImageButton deleteButton = (ImageButton) blockView.findViewById(R.id.item_delete_view);
		deleteButton.setVisibility(View.GONE);
		
		ImageView imageView = (ImageView) blockView.findViewById(R.id.item_grid_image);
		imageView.setImageResource(R.drawable.add_image);
		imageView.setOnClickListener(new AlbumClickListener(this));
		imageGrid.addView(blockView);
	}
	
	// 装备 加载商品
    private void loadProductDetail() {
    	showLoading("加载商品信息");
    	
    	GoodsModifyParam p = new GoodsModifyParam();
    	p.setUid(SharedPrefs.getMemberInfo().getUid());
    	p.setProduct_id(productId);
    	p.setType("2");

		FendedexHttpService httpService = new FendedexHttpService(new ProductDetailCallback(this));
		httpService.submit(1000, "product.get_my_product_detail", p, MyProductDetailModel.class);
    }
    
    // 加载分类
	final void  loadSubtypes() {
		showLoading("加载分类信息");
		
		ProductSubtypeRequestParam p = new ProductSubtypeRequestParam(); // 封装分类信息请求参数
    	p.setGame_id(gameId);
    	p.setType("2");
    	p.setPackage_code(null);

		FendedexHttpService httpService = new FendedexHttpService(new SubtypeCallback(this));
		httpService.submit(1000, "product.get_product_subtype", p, ProductSubtypeModel.class);
	}

	// 加载商品属性接口
	final void loadCustomAttrs() {
		showLoading("加载自定义信息");

		PublishFilterParam p = new PublishFilterParam();
		p.setProduct_subtype_id(subtypeId);
    	p.setGame_id(gameId);

		FendedexHttpService httpService = new FendedexHttpService(new FilterCallback(this));
		httpService.submit(1000, "product.get_coin_product_filter_info", p, PublishFilterModel.class);
	}

	/**
	 * Shows each of the three tips only when its text is non-empty. It then rebuilds both
	 * attribute sections from scratch.
	 */
	void updateCustomAttrsView(PublishFilterModel model) {
		Logger.info(simpleName, "updateCustomAttrsView", "");

		if (StringUtils.isEmpty(model.getTips())) {
			productTipText.setVisibility(View.GONE);
		} else {
			productTipText.setText(model.getTips());
			productTipText.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(model.getSell_tips())) {
			userTipText.setVisibility(View.GONE);
		} else {
			userTipText.setText(model.getSell_tips());
			userTipText.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(model.getPage_tips())) {
			pageTipText.setVisibility(View.GONE);
		} else {
			pageTipText.setText(model.getPage_tips());
			pageTipText.setVisibility(View.VISIBLE);
		}

		// 添加动态属性
    	productAttrsLayout.removeAllViews();
    	userAttrsLayout.removeAllViews();
    	productAttrs.clear();
    	userAttrs.clear();

		addProductAttrsView(model);
		addUserAttrsView(model);
	}

	// 添加商品属性输入框
	private void addProductAttrsView(PublishFilterModel model) {
		Logger.info(simpleName, "addProductAttrsView", "product");

    	List<CoinPublishItemModel> items = model.getProduct_attrs();
    	if (items == null || items.size() == 0) {
    		return ;
    	}
    	for (int i = 0; i < items.size(); i++) {
    		addAttrView(0, items.get(i), productAttrsLayout, productAttrs);
    	}
	}

	// 添加用户属性输入框
	private void addUserAttrsView(PublishFilterModel model) {
		Logger.info(simpleName, "addProductAttrsView", "user");

    	List<CoinPublishItemModel> items = model.getUser_attrs();
    	if (items == null || items.size() == 0) {
    		return ;
    	}
    	for (int i = 0; i < items.size(); i++) {
    		addAttrView(1, items.get(i), userAttrsLayout, userAttrs);
    	}
	}

	/**
	 * Inflates one labelled row, registers its EditText in the given bean list, and sets the input
	 * style from item.getType(). When editing, it copies the saved value whose id matches. The
	 * text and number types use the item value as a hint. The radio and checkbox types become
	 * tap-to-pick fields.
	 */
	private void addAttrView(int type, CoinPublishItemModel item, LinearLayout layout, List<CoinRemoteBean> values) {
		View rootView = layoutInflater.inflate(R.layout.game_equip_sold_view, null);
		TextView titleText = (TextView) rootView.findViewById(R.id.title);
		String title = item.getKey();
		titleText.setText(title);

		EditText edit = (EditText) rootView.findViewById(R.id.edit);
		CoinRemoteBean v = new CoinRemoteBean();
		v.setId(item.getId());
		v.setKey(title);
		v.setValue(edit);
		// The bean is added before the type is handled, so every row is validated, including rows
		// of a type not listed below, which stay plain text fields with no hint.
		values.add(v);

		if (item.getType().equals("text")) {
			edit.setHint(item.getValue());
		} else if (item.getType().equals("number")) {
			edit.setHint(item.getValue());
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (item.getType().equals("radio")) {
			edit.setFocusable(false);
			edit.setHint("点击选择");
			List<String> options = new ArrayList<String>();
			// Options are separated by backticks. For example, "A`B`C" gives three options: A, B
			// and C.
			String[] opts = item.getValue().split("`");
			for (int k = 0; k < opts.length; k++) {
				options.add(opts[k]);
			}
			edit.setOnClickListener(new RadioOptionClickListener(this, edit, options, title));
		} else if (item.getType().equals("checkbox")) {
			edit.setFocusable(false);
			edit.setHint("点击选择");
			List<String> options = new ArrayList<String>();
			String[] opts = item.getValue().split("`");
			for (int k = 0; k < opts.length; k++) {
				options.add(opts[k]);
			}
			edit.setOnClickListener(new CheckboxClickListener(this, edit, options));
		}

		layout.addView(rootView);

		if (productDetail == null || productDetail.attrs == null) {
			return ;
		}

		// Type 0 matches against the saved product attributes and type 1 against the saved sell
		// attributes, by id. If several saved entries share an id, the last one wins.
		if (type == 0) {
			List<CoinEditRemoteProductItem> productItems = productDetail.attrs.getProduct_attrs();
			if (productItems != null) {
		    	for (CoinEditRemoteProductItem productItem : productItems) {
		    		if (productItem.getId().equals(item.getId())) {
		    			edit.setText(productItem.getValue());
		    		}
		    	}
			}
		} else {
			List<CoinEditRemoteSellItem> sellItems = productDetail.attrs.getSell_attrs();
			if (sellItems != null) {
				for (CoinEditRemoteSellItem sellItem : sellItems) {
					if (sellItem.getId().equals(item.getId())) {
						edit.setText(sellItem.getValue());
					}
				}
			}
		}
	}

	/**
	 * Loads a fetched product into the form. Images are added as uploaded entities, then the store
	 * position, trade mode, channel, server, text fields and validity are set. It returns at once
	 * while productDetail is null.
	 */
	final void fillEditValues() {
		Logger.info(simpleName, "autoInputEditValue", "");

		if (productDetail == null) {
			return ;
		}
        
        // The add-image cell is removed along with everything else. It is added back only if the
        // product has no images.
        imageGrid.removeAllViews();
        
        for (int i = 0; i < productDetail.img.length; i++) {
        	ImageUploadEntity entity = new ImageUploadEntity();
        	// Progress 100 and uploading true keep addImageView from uploading again and let the
        	// submit's progress check pass.
        	entity.setProgress(100);
        	entity.setUploading(true);
        	entity.setUploadPath(productDetail.img[i]);
        	entity.setSourcePath(productDetail.img[i]);
        	// Registering the path in the shared list keeps onResume from dropping these images as
        	// no longer selected.
        	ImageUtil.pathList.add(productDetail.img[i]);
			uploadImages.add(entity);
			addImageView(uploadImages.get(i));
        }

		if(uploadImages.size() < 1)
			addAddImageButton();
		
		// 选择对应的数据
		for (int i = 0; i < storeList.size(); i++) {
			if (productDetail.position == storeList.get(i).getId()) {
				storeAdapter.setSelectedPosition(i);
				break;
			}
		}

    	// 3 checks the js radio and 26 checks the db radio, the same codes startPublish sends. Any
    	// other value leaves the radios as they are.
    	switch (productDetail.trade_mode) {
        case 3:
    			jsModeRadio.setChecked(true);
            break;
        case 26:
    			dbModeRadio.setChecked(true);
    			break;
        }

		clientText.setText(productDetail.channel_name);
		channelId = productDetail.channel_id;

		areaText.setText(productDetail.server_name);
		serverId = productDetail.server_id;

		productNameEdit.setText(productDetail.product_title);
		productDescEdit.setText(productDetail.product_info);
		productPriceEdit.setText(productDetail.product_price + "");
		productCountEdit.setText(productDetail.product_count + "");

		gameAccountEdit.setText(productDetail.game_account_name);
		gamePasswordEdit.setText(productDetail.game_account_passwd);
		gameRoleNameEdit.setText(productDetail.game_role_name);
		gameRoleLevelEdit.setText(productDetail.game_user_level + "");
		safeKeyEdit.setText(productDetail.game_safe_lock);
		mobileEdit.setText(productDetail.mobile);
		qqEdit.setText(productDetail.qq);
		userCmdEdit.setText(productDetail.user_cmd);
		onlineTimeText.setText(productDetail.seller_online_time);

		setValidityDays(productDetail.validity_day);
	}

	/**
	 * Locks the subtype grid, the client and area pickers (also removing their click listeners)
	 * and the four account fields. Price, description, contact and attribute fields stay editable.
	 * It does nothing while productDetail is null.
	 */
	final void disableEdits() {
		if (productDetail == null) {
			return ;
		}

		subtypeGrid.setEnabled(false);

		RelativeLayout clientLayout = (RelativeLayout) findViewById(R.id.rl_game_client);
		clientLayout.setEnabled(false);
		clientLayout.setOnClickListener(null);
		clientText.setEnabled(false);

		RelativeLayout areaLayout = (RelativeLayout) findViewById(R.id.rl_game_area);
		areaLayout.setEnabled(false);
		areaLayout.setOnClickListener(null);
		areaText.setEnabled(false);

		gameAccountEdit.setEnabled(false);
		gamePasswordEdit.setEnabled(false);
		gameRoleNameEdit.setEnabled(false);
		gameRoleLevelEdit.setEnabled(false);
	}

	/**
	 * Maps the checked radio to days: 15, 30, or 7 for everything else, which includes the 7-day
	 * radio and no radio checked.
	 */
	private int getValidityDays() {
		switch (validityGroup.getCheckedRadioButtonId()) {
		case R.id.rb_time_15:
			return 15;
		case R.id.rb_time_30:
			return 30;
		}
		return 7;
	}

	/**
	 * The inverse of getValidityDays. Any value other than 15 or 30 checks the 7-day radio, so 0
	 * or 60 also show as 7.
	 */
	private void setValidityDays(int days) {
		switch (days) {
		default:
			validityGroup.check(R.id.rb_time_7);
			break;
		case 15:
			validityGroup.check(R.id.rb_time_15);
			break;
		case 30:
			validityGroup.check(R.id.rb_time_30);
			break;
		}
	}

	/**
	 * 校验页面控件输入的格式
	 */
	private boolean validateInput(boolean editMode) {
		if (readOnly) {
			return true;
		}

		if(storeAdapter.getSelectedPosition() < 0) {
			AppHelper.showToast("请选择存放位置");
			return false;
		}

		if(StringUtils.isEmpty(productNameEdit.getText().toString().trim())){
			AppHelper.showToast("请输入商品标题");
			return false;
		}

		if(StringUtils.isEmpty(productDescEdit.getText().toString().trim())){
			AppHelper.showToast("请输入商品描述");
			return false;
		}

		if(StringUtils.isEmpty(productPriceEdit.getText().toString().trim())) {
			AppHelper.showToast("请输入出售价格");
			return false;
		}

		// A price such as ".5" is rejected here, before any parsing. "0.5" gets through and passes
		// the positive check below.
		if(productPriceEdit.getText().toString().trim().startsWith(".")){
			AppHelper.showToast("请输入正确的出售价格");
			return false;
		}

		if(StringUtils.isEmpty(productCountEdit.getText().toString().trim())) {
			AppHelper.showToast("请输入出售件数");
			return false;
		}
		
		// Both texts are parsed here. A count of "0" or a price of "0.00" fails with the same
		// message.
		if (Integer.valueOf(productCountEdit.getText().toString().trim())<=0||
				Float.valueOf(productPriceEdit.getText().toString().trim())<=0) {
			AppHelper.showToast("售价和数量不能为0");
			return false;
		}

		if (productAttrs != null && productAttrs.size() != 0) {
			for (int i = 0; i < productAttrs.size(); i++) {
				CoinRemoteBean b = productAttrs.get(i);
				if (StringUtils.isEmpty(b.getValue().getText().toString().trim()))  {
					AppHelper.showToast("请输入" + b.getKey());
					return false;
				}
			}
		}

		if (userAttrs != null && userAttrs.size() != 0) {
			for (int i = 0; i < userAttrs.size(); i++) {
				CoinRemoteBean b = userAttrs.get(i);
				if (StringUtils.isEmpty(b.getValue().getText().toString().trim()))  {
					AppHelper.showToast("请输入" + b.getKey());
					return false;
				}
			}
		}

		if (!editMode) {
			if(StringUtils.isEmpty(clientText.getText().toString().trim())){
				AppHelper.showToast("请选择游戏客户端");
				return false;
			}

			if(StringUtils.isEmpty(areaText.getText().toString().trim())){
				AppHelper.showToast("请选择游戏区服");
				return false;
			}
		}

		return true;
	}
	
	// 发布商品，要检查属性
	private void submitPublish() {
		if(validateInput(false)){
			productTitle = productNameEdit.getText().toString().trim();
			productInfo = productDescEdit.getText().toString().trim();
			productPrice = productPriceEdit.getText().toString().trim();
			productCount = productCountEdit.getText().toString().trim();
			gameAccount = gameAccountEdit.getText().toString().trim();
			gamePassword = gamePasswordEdit.getText().toString().trim();
			gameRoleName = gameRoleNameEdit.getText().toString().trim();
			gameRoleLevel = gameRoleLevelEdit.getText().toString().trim();
			safeKey = safeKeyEdit.getText().toString().trim();
			mobile = mobileEdit.getText().toString().trim();
			qq = qqEdit.getText().toString().trim();
			userCmd = userCmdEdit.getText().toString().trim();
			onlineTime = onlineTimeText.getText().toString().trim();
			storeIndex = storeAdapter.getSelectedPosition();
			
			// The js radio requires account, password, role and level. Every other case, including
			// no radio checked, requires the command and the online time.
			if (tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
				if(StringUtils.isEmpty(gameAccount)) {
				AppHelper.showToast("请输入游戏账号");
				return;
				}
				if(StringUtils.isEmpty(gamePassword)){
					AppHelper.showToast("请输入游戏密码");
					return;
				}
				if(StringUtils.isEmpty(gameRoleName)){
					AppHelper.showToast("请输入游戏角色");
					return;
				}
				if(StringUtils.isEmpty(gameRoleLevel)){
					AppHelper.showToast("请输入角色等级");
					return;
				}
			}else{
				if(StringUtils.isEmpty(userCmd)){
					AppHelper.showToast("请输入交易暗号");
					return;
				}
				if(StringUtils.isEmpty(onlineTime)){
					AppHelper.showToast("请选择卖家在线时间");
					return;
				}
			}
			// The mobile must be exactly 11 characters long. For example, a 10-digit number is
			// rejected.
			if(StringUtils.isEmpty(mobile) || mobile.length()!=11){
				AppHelper.showToast("请输入11位长度手机号码");
				return;
			}
			if (needSmsCode && TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
				AppHelper.showToast("请输入验证码");
				return;				
			}
			if(StringUtils.isEmpty(qq)||qq.length()<5){
				AppHelper.showToast("请输入QQ，长度至少5位");
				return;
			}
			
			imagePaths.clear();
			// If any image has not reached 100 percent, submitting is refused. Entities with an
			// empty upload path are skipped and not sent.
			for(int i = 0; i < uploadImages.size(); i ++) {
				if(uploadImages.get(i).getProgress() !=100){
					AppHelper.showToast("正在上传图片");
					return;
				}
				if(!TextUtils.isEmpty(uploadImages.get(i).getUploadPath())){
					imagePaths.add(uploadImages.get(i).getUploadPath());
				}
			}
			
			productAttrValues.clear();
			// The text of each attribute is copied into a plain data bean, so the values sent do
			// not depend on the EditTexts later.
			if (productAttrs != null && productAttrs.size() != 0) {
				for (int i = 0; i < productAttrs.size(); i++) {
					CoinRemoteBean b = productAttrs.get(i);
					String val = b.getValue().getText().toString().trim();
					if (StringUtils.isEmpty(val))  {
						AppHelper.showToast("请输入" + b.getKey());
						return ;
					}

					CoinRemoteDataBean bb = new CoinRemoteDataBean();
					bb.setId(b.getId());
					bb.setKey(b.getKey());
					bb.setValue(val);
					productAttrValues.add(bb);
				}
			}

			sellerAttrValues.clear();
			if (userAttrs != null && userAttrs.size() != 0) {
				for (int i = 0; i < userAttrs.size(); i++) {
					CoinRemoteBean b = userAttrs.get(i);
					String val = b.getValue().getText().toString().trim();
					if (StringUtils.isEmpty(val))  {
						AppHelper.showToast("请输入" + b.getKey());
						return ;
					}

					CoinRemoteDataBean bb = new CoinRemoteDataBean();
					bb.setId(b.getId());
					bb.setKey(b.getKey());
					bb.setValue(val);
					sellerAttrValues.add(bb);
				}
			}

			// prepareToPublish belongs to the base class. The request itself is built in
			// startPublish from the fields set above.
			prepareToPublish(gameId, sellerType);
		}
	}

	// 修改商品
	private void submitModify() {
		if(validateInput(true)){
			String productTitle = productNameEdit.getText().toString().trim();
			String productInfo = productDescEdit.getText().toString().trim();
			String productPrice = productPriceEdit.getText().toString().trim();
			String productCount = productCountEdit.getText().toString().trim();
			String safeKey = safeKeyEdit.getText().toString().trim();  //交易密码
			String mobile = mobileEdit.getText().toString().trim();
			String qq = qqEdit.getText().toString().trim();
			String userCmd = userCmdEdit.getText().toString().trim();
			String onlineTime = onlineTimeText.getText().toString().trim();
			int storeIndex = storeAdapter.getSelectedPosition();
			List<String> imagePaths = new ArrayList<String>();
			if(StringUtils.isEmpty(mobile)){
				AppHelper.showToast("请输入11位长度手机号码");
				return;
			}
			if(StringUtils.isEmpty(qq)||qq.length()<5){
				AppHelper.showToast("请输入QQ，长度至少5位");
				return;
			}
			// Only the db mode asks for the command and the online time. js mode and no checked
			// radio need nothing more here.
			if (tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_db) {
				if (StringUtils.isEmpty(userCmd)) {
					AppHelper.showToast("请输入交易口令");
					return;
				}
				if (StringUtils.isEmpty(onlineTime)) {
					AppHelper.showToast("请选择卖家在线时间");
					return;
				}
			}
			for(int i=0;i<uploadImages.size(); i ++) {
				if(uploadImages.get(i).getProgress() !=100){
					AppHelper.showToast("正在上传图片");
					return;
				}
				if(!TextUtils.isEmpty(uploadImages.get(i).getUploadPath())){
					imagePaths.add(uploadImages.get(i).getUploadPath());
				}
			}

			// The shared value lists are cleared, but the edit sends the local lists productAttrs2
			// and userAttrs2.
			productAttrValues.clear();
			final List<CoinRemoteDataBean> productAttrs2 = new ArrayList<CoinRemoteDataBean>();
			if (productAttrs != null && productAttrs.size() != 0) {
				for (int i = 0; i < productAttrs.size(); i++) {
					CoinRemoteBean b = productAttrs.get(i);
					String val = b.getValue().getText().toString().trim();
					if (StringUtils.isEmpty(val))  {
						AppHelper.showToast("请输入" + b.getKey());
						return ;
					}

					CoinRemoteDataBean bb = new CoinRemoteDataBean();
					bb.setId(b.getId());
					bb.setKey(b.getKey());
					bb.setValue(val);
					productAttrs2.add(bb);
				}
			}

			sellerAttrValues.clear();
			final List<CoinRemoteDataBean> userAttrs2 = new ArrayList<CoinRemoteDataBean>();
			if (userAttrs != null && userAttrs.size() != 0) {
				for (int i = 0; i < userAttrs.size(); i++) {
					CoinRemoteBean b = userAttrs.get(i);
					String val = b.getValue().getText().toString().trim();
					if (StringUtils.isEmpty(val))  {
						AppHelper.showToast("请输入" + b.getKey());
						return ;
					}

					CoinRemoteDataBean bb = new CoinRemoteDataBean();
					bb.setId(b.getId());
					bb.setKey(b.getKey());
					bb.setValue(val);
					userAttrs2.add(bb);
				}
			}

			EquipPublishParam p = new EquipPublishParam();
			p.setProduct_id(productId);
        	p.setUid(SharedPrefs.getMemberInfo().getUid());
        	p.setGame_id(gameId);
        	p.setProduct_type_id("2");
        	p.setProduct_subtype_id(subtypeId);
        	p.setProduct_subtype_name(subtypeName);
        	p.setMobile(mobile);
        	p.setQq(qq);
        	p.setGame_safe_lock(safeKey);
        	p.setProduct_title(productTitle);
        	p.setInfo(productInfo);
        	p.setProduct_count(productCount);
        	p.setProduct_price(productPrice);
        	p.setPosition(storeList.get(storeIndex).getId());
			p.setValidity_day(getValidityDays());
        	p.setImage_list(imagePaths);
			// A subtype that defines no attributes sends null rather than an empty list.
			if (productAttrs == null || productAttrs.size() == 0) {
				p.setProduct_attrs(null);
			} else {
				p.setProduct_attrs(productAttrs2);
			}
			if (userAttrs == null || userAttrs.size() == 0) {
				p.setSeller_attrs(null);
			} else {
				p.setSeller_attrs(userAttrs2);
			}
			// 判断交易模式,对应参数
			if (tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_js) {
				p.setGame_safe_lock(safeKey);
	        	p.setPosition(storeList.get(storeIndex).getId());
    		} else {
				p.setUser_cmd(userCmd);
				p.setSeller_online_time(onlineTime);
			}

			showLoading("提交中...");

			FendedexHttpService httpService = new FendedexHttpService(new SubmitCallback(this));
			httpService.submit(2000, "product.modify_equip_product", p, ProductPublishModel.class);
		}
	}
	 
	/**
	 * Lowers the count by one with a floor of 1. For example, 1 becomes 0 and then goes back up to
	 * 1.
	 */
	public void numberMinus(View v){
		int value = getNumberValue();
		value --;
		if(value <= 1)
			value = 1;
		productCountEdit.setText("" + value);
	}

	/**
	 * Raises the count by one. There is no upper limit.
	 */
	public void numberPlus(View v){
		int value = getNumberValue();
		value ++;
		productCountEdit.setText("" + value);
	}
	
	/**
	 * Text that cannot be parsed, or any value of 0 or less, counts as 1. For example, "abc" gives
	 * 1, so a plus tap then shows 2.
	 */
	private int getNumberValue() {
		String text = productCountEdit.getText().toString();
		int value = 1;
		try {
			value = Integer.parseInt(text);
		} catch (Exception e) {
		}
		if(value <= 0)
			value = 1;
		return value;
	}
	
	@Override
	public void onBackPressed() {
		if(inStepTwo) {
			inStepTwo = false;
			scrollYStepTwo = scrollView.getScrollY();
			
			stepOneLayout.setVisibility(View.VISIBLE);
			stepTwoLayout.setVisibility(View.GONE);
			
			submitButton.setText("下一步");
			submitButton.setVisibility(View.VISIBLE);
			
			scrollView.scrollTo(0, scrollYStepOne);
		}else
			finish();
	}

	@Override
	public void startPublish() {
		EquipPublishParam p = new EquipPublishParam();
		p.setUid(SharedPrefs.getMemberInfo().getUid());
		p.setGame_id(gameId);
		p.setProduct_type_id("2");
		p.setProduct_subtype_id(subtypeId);
		p.setProduct_subtype_name(subtypeName);
		p.setMobile(mobile);
		p.setQq(qq);	
		if (needSmsCode) {
			p.setSms_vcode(smsCodeEdit.getText().toString().trim());
		}
		p.setProduct_title(productTitle);
		p.setInfo(productInfo);
		p.setProduct_count(productCount);
		p.setProduct_price(productPrice);
		// js sends trade mode 3 and db sends 26. With no radio checked, no trade mode is set.
		switch(tradeModeGroup.getCheckedRadioButtonId()){
				case R.id.rb_trade_mode_js:
					p.setTrade_mode(3);
					break;
				case R.id.rb_trade_mode_db:
				    p.setTrade_mode(26);
					break;
		}

		// The js radio sends account, role and position data. Every other case, including no radio
		// checked, sends the command, online time and position, matching the checks in submitPublish.
		if(tradeModeGroup.getCheckedRadioButtonId() == R.id.rb_trade_mode_js){
			p.setGame_account_name(gameAccount);
			p.setGame_account_passwd(gamePassword);
			p.setGame_role_name(gameRoleName);
			p.setGame_user_level(gameRoleLevel);
			p.setGame_safe_lock(safeKey);
			p.setPosition(storeList.get(storeIndex).getId());
		}else{
			p.setUser_cmd(userCmd);
			p.setSeller_online_time(onlineTime);
			p.setPosition(storeList.get(storeIndex).getId());
		}
		p.setChannel_id(channelId);
		p.setChannel_name(channelName);
		p.setServer_id(serverId);
		p.setValidity_day(getValidityDays());
		p.setImage_list(imagePaths);
		// A subtype that defines no attributes sends null rather than an empty list.
		if (productAttrs == null || productAttrs.size() == 0) {
			p.setProduct_attrs(null);
		} else {
			p.setProduct_attrs(productAttrValues);
		}
		if (userAttrs == null || userAttrs.size() == 0) {
			p.setSeller_attrs(null);
		} else {
			p.setSeller_attrs(sellerAttrValues);
		}

		showLoading("发布中...");

		// The local record is saved before the request is sent, so it is kept whatever the server
		// answers.
		savePublishInfo(gameAccount, gameRoleLevel, gameRoleName, safeKey);

		 FendedexHttpService httpService = new FendedexHttpService(new PublishCallback(this));
		 httpService.submit(2000, "product.publish_equip_product", p, ProductPublishModel.class);
	}

}
