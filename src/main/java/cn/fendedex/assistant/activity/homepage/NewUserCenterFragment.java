/*
 * User-center screen. onCreateView binds the views, installs the grid adapters and calls
 * refresh(), then asks for the scrolling text links and the middle banner. refresh() redraws the
 * header from SharedPrefs. When a token exists, it also requests user info and, at most once per
 * minute or per account, order and product counts; the counts go to separate callback objects
 * instead of onSuccess. All other responses come back to onSuccess, keyed by request id, and
 * update the views and the cached SharedPrefs values. With more than one text link, a Timer
 * rotates them every 3 s until onDestroyView cancels it. The helper listener classes in this
 * package reach the package-visible fields such as activity, linkSwitcher, links and linkIndex.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.daijinquan.MyVoucherActivity;
import cn.fendedex.assistant.activity.homepage.adapter.BannerMenuAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.UserCenterGridAdapter;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.activity.message.MessageCenterActivity;
import cn.fendedex.assistant.activity.order.ComplainOrderActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.api.XianguoAdApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel.TextLink;
import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel.AdInfo;
import cn.fendedex.assistant.http.vo.model.user.UserInfoModel;
import cn.fendedex.assistant.http.vo.model.usercenter.GetMyproductCountModel;
import cn.fendedex.assistant.http.vo.model.usercenter.GetOrderCountModel;
import cn.fendedex.assistant.http.vo.param.other.TextLinkByTagParam;
import cn.fendedex.assistant.http.vo.param.usercenter.GetOrderCountParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.UserCenterStatus;
import cn.fendedex.assistant.widget.ExpandGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NewUserCenterFragment extends BaseFragment implements OnClickListener, HttpCallback {
	
	/**
	 * Request id for the text link call, so onSuccess can route that result apart from the
	 * AccountApi, AppApi and XianguoAdApi ids it also switches on. It must not equal any of those
	 * ids.
	 */
	private static final int TEXT_LINK_REQUEST_ID = 3220023;

	/**
	 * Host activity. Adapters and dialogs use it as their Context, and the helper listeners read
	 * it as fragment.activity, so it must be set before they run.
	 */
	Activity activity;
	LayoutInflater inflater;
	
	private RelativeLayout headLayout;// 个人信息头部
	private SimpleDraweeView userHeadImage;// 圆形用户头像
	private TextView descriptionText;// 签名文本
	private TextView balanceText;// 余额文本
	private LinearLayout balanceLayout;// 余额视图
	
	private TextView redpacketText;//红包数目文本
	private TextView kaixindouText;//开心豆数目文本
	private TextView daijinquanText;//代金券数目文本
	private TextView messageDataText;// 消息数目文本
	private TextView accountPhoneText;//未设置手机

	private ExpandGridView buyerGrid;
	private ExpandGridView sellerGrid;
	private ExpandGridView sellerOrderGrid;	
	private ExpandGridView mainGrid;
	
	UserCenterGridAdapter buyerAdapter;
	UserCenterGridAdapter sellerAdapter;
	UserCenterGridAdapter sellerOrderAdapter;		
	BannerMenuAdapter mainGridAdapter;

	private ImageView contactServiceImage;// 客服头像
	private RelativeLayout serviceTextLayout;// 滚动广播视图
	ViewSwitcher linkSwitcher;// 广播切换器
	
	private RelativeLayout complainOrdersLayout;// 投诉订单视图
	private SimpleDraweeView middleBannerImage;// 中间部分的图片
	
	/**
	 * Built at field init with this fragment as callback, so the GET_USER_INFO result lands in
	 * onSuccess.
	 */
	private cn.fendedex.assistant.http.api.AccountApi userInfoApi = new AccountApi(this);;// 用户信息接口
	/**
	 * The same list object is handed to mainGridAdapter in initAdapters. It is refilled in place
	 * rather than replaced, so the adapter keeps seeing it. While it is empty, each refresh()
	 * requests the bottom banners again.
	 */
	List<BannerByTagModel> banners = new ArrayList<>();
	/**
	 * Account id and time of the last order/product count request. refresh() uses them to skip
	 * those requests when they were sent for the same uid less than 60 s ago.
	 */
	int lastUid = 0;
	long lastRefreshTime = 0;
	
	private OnClickListener headClickListener = new ModifyProfileClickListener(this);
	private OnClickListener loginClickListener = new LoginCheckClickListener(this);
	
	private OnItemClickListener buyerItemListener = new OrderStatusItemClickListener(this);
	private OnItemClickListener sellerItemListener = new GoodsManagerItemClickListener(this);
	private OnItemClickListener sellerOrderItemListener = new OrderSoldItemClickListener(this);
	private OnItemClickListener mainItemListener = new BottomBannerItemClickListener(this);	
	
	/**
	 * Handler and Timer for the text link rotation. linkIndex is reset to 0 each time a rotation
	 * starts. links holds the last list received from the text link request.
	 */
	Handler handler = new TextLinkHandler(this);
	Timer linkTimer;
	int linkIndex = 0;
	List<TextLink> links;//滚动文本数据

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the host from getActivity(), which after super.onAttach is the attached activity,
		// for use as Context throughout the fragment.
		this.activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// bindViews must run before initAdapters, which sets adapters on the grids it finds. Both
		// must run before refresh(), which does nothing while headLayout is still null.
		View view = inflater.inflate(R.layout.fragment_user_center2, container, false);
		this.inflater = inflater;
		bindViews(view);
		initAdapters();

		refresh();
		
		//加载右边文本广播
		TextLinkByTagParam linkByTagParam = new TextLinkByTagParam();
		linkByTagParam.setTag("usercenter");
		// The request is tagged "usercenter". Its result is handled in the TEXT_LINK_REQUEST_ID
		// case of onSuccess, which shows or hides serviceTextLayout.
		new FendedexHttpService(this).submit(TEXT_LINK_REQUEST_ID, "other.get_text_link_list", linkByTagParam, TextLinkByTagModel.class);
		//广告条
		new AppApi(this).requestUserCenterMiddleBanner();
		
		return view;
	}

	/**
	 * 绑定控件
	 * @param rootView
	 */
	private void bindViews(View rootView) {
		ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		serviceTextLayout = (RelativeLayout) rootView.findViewById(R.id.rl_service_text);
		serviceTextLayout.setOnClickListener(this);
		linkSwitcher = (ViewSwitcher) rootView.findViewById(R.id.viewSwitcher);
		buyerGrid = (ExpandGridView) rootView.findViewById(R.id.buyer_grid);//买家信息	
		contactServiceImage = (ImageView) rootView.findViewById(R.id.img_contact_service);
		contactServiceImage.setOnClickListener(new SettingsClickListener(this));
		
		sellerGrid = (ExpandGridView) rootView.findViewById(R.id.solder_grid);//卖家信息	
		sellerOrderGrid = (ExpandGridView) rootView.findViewById(R.id.solder_order_grid);//卖家订单		
		mainGrid = (ExpandGridView) rootView.findViewById(R.id.main_grid);//主要部分
		
		userHeadImage = (SimpleDraweeView) rootView.findViewById(R.id.userhead_img);
		descriptionText = (TextView) rootView.findViewById(R.id.description_text);
		
		rootView.findViewById(R.id.setting).setOnClickListener(this);
		rootView.findViewById(R.id.message).setOnClickListener(this);
		
		balanceText = (TextView) rootView.findViewById(R.id.my_balance_text);
		
		redpacketText = (TextView) rootView.findViewById(R.id.my_redpacket_text);
		kaixindouText = (TextView) rootView.findViewById(R.id.my_kaixindou_text);
		daijinquanText = (TextView) rootView.findViewById(R.id.my_daijinquan_text);
		rootView.findViewById(R.id.rl_check_order).setOnClickListener(this);
		rootView.findViewById(R.id.rl_check_goods).setOnClickListener(this);

		messageDataText = (TextView) rootView.findViewById(R.id.message_data);
		// Shows the cached unread count right away, before any request. messageDataText must be
		// bound first, because showMessageCount skips silently while it is null.
		showMessageCount(SharedPrefs.getUnreadMsgCount());
		
		headLayout = (RelativeLayout) rootView.findViewById(R.id.rl_head);
		
		middleBannerImage = (SimpleDraweeView) rootView.findViewById(R.id.img_banner_middle);
		complainOrdersLayout = (RelativeLayout) rootView.findViewById(R.id.layout_complain_orders);
		complainOrdersLayout.setOnClickListener(this);
		accountPhoneText = (TextView) rootView.findViewById(R.id.account_psw_phone_tv);
		this.accountPhoneText.setOnClickListener(this);
		// Hidden at first; updateHeader and the user-info response decide later whether the "no
		// mobile set" text appears.
		this.accountPhoneText.setVisibility(View.GONE);

		// 余额
		rootView.findViewById(R.id.ll_my_balance).setOnClickListener(this);
		rootView.findViewById(R.id.ll_my_kaixindou).setOnClickListener(this);
		rootView.findViewById(R.id.ll_my_redpacket).setOnClickListener(this);
		rootView.findViewById(R.id.ll_my_daijinquan).setOnClickListener(this);
		balanceLayout = (LinearLayout) rootView.findViewById(R.id.balance_layout);//余额布局
		
		//主要部分不获取焦点，头部获取焦点
		mainGrid.setFocusable(false);
		headLayout.setFocusable(true);	
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapters() {
		// 买家的状态
		buyerAdapter = new UserCenterGridAdapter(activity, UserCenterStatus.orderStatusParams.values());
		buyerGrid.setAdapter(buyerAdapter);
		// 卖家的状态
		sellerAdapter = new UserCenterGridAdapter(activity, UserCenterStatus.saleStatusParams.values());
		sellerGrid.setAdapter(sellerAdapter);	
		// 卖家订单的状态
		sellerOrderAdapter = new UserCenterGridAdapter(activity, UserCenterStatus.tradeStatusParams.values());
		sellerOrderGrid.setAdapter(sellerOrderAdapter);		
		// 底部广告菜单
		mainGridAdapter = new BannerMenuAdapter(activity, banners);
		mainGrid.setAdapter(mainGridAdapter);
				
		buyerGrid.setOnItemClickListener(buyerItemListener);
		sellerGrid.setOnItemClickListener(sellerItemListener);
		sellerOrderGrid.setOnItemClickListener(sellerOrderItemListener);
		mainGrid.setOnItemClickListener(mainItemListener);
	}

	/**
	 * 刷新页面数据
	 */
	public void refresh() {
		// headLayout is null until bindViews has run, so a call made before the view exists
		// returns without touching views or sending requests.
		if (headLayout == null) {
			return;
		}

		this.updateHeader();
		// User info is requested on every refresh when a token exists, while the count requests
		// below are throttled.
		if (!TextUtils.isEmpty(SharedPrefs.getToken())) {
			// 获取用户信息
			
			this.loadUserInfo();

			//非同一个账户，和刷新时间过了60S
			if (lastUid != SharedPrefs.getUid()
					|| System.currentTimeMillis() - lastRefreshTime > 60000) {
				lastUid = SharedPrefs.getUid();
				lastRefreshTime = System.currentTimeMillis();
				// 更新订单和商品状态数量
				this.loadOrderCount();
				this.loadProductCount();
			}

		}
		
		// Bottom banners are fetched only while the list is empty. Once onSuccess has filled it,
		// later refreshes reuse the loaded banners.
		if(banners.size() == 0) {
			new AppApi(this).requestUserCenterBottomBanner();
		}

	}

	/**
	 * 显示消息数目
	 * 
	 * @param count
	 */
	public void showMessageCount(int count) {
		if (messageDataText != null) {
			if (count > 0) {
				// Example: a count of 150 shows "99+", 5 shows "5", and 0 or a negative count
				// hides the badge.
				messageDataText.setText(count > 99 ? "99+" : count + "");
				messageDataText.setVisibility(View.VISIBLE);
			} else {
				messageDataText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 请求用户信息
	 */
	private void loadUserInfo() {
		// Uses the uid of the cached MemberInfo. The response goes to the GET_USER_INFO case of
		// onSuccess, which fills balance, bean, coupon and red envelope texts.
		userInfoApi.requestUserInfo(SharedPrefs.getMemberInfo().getUid());
	}

	/**
	 * 更新个人信息区域显示
	 */
	private void updateHeader() {
		// With no token, the header switches to the login look, and both the avatar and the text
		// open the login flow through loginClickListener.
		if (TextUtils.isEmpty(SharedPrefs.getToken())) {
			// 用户未登录
			headLayout.setBackgroundResource(R.color.usercenter_head_bg);
			userHeadImage.setImageResource(R.drawable.userhead_img_unlogin);
			descriptionText.setText(R.string.click_login);
			descriptionText.setEnabled(true);
			descriptionText.setOnClickListener(loginClickListener);
			userHeadImage.setOnClickListener(loginClickListener);
			balanceLayout.setVisibility(View.GONE);
			// 未登录，隐藏手机号码
			accountPhoneText.setVisibility(View.GONE);

		} else {
			// 用户已登录
			headLayout.setBackgroundResource(R.drawable.fragment_user_center_head_bg);

			// An empty head image URL falls back to the bundled logged-in avatar; otherwise the
			// image is loaded from the parsed URI.
			String headImage = SharedPrefs.getMemberInfo().getHead_img();
			if (StringUtils.isEmpty(headImage)) {
				userHeadImage.setImageResource(R.drawable.userhead_img_login);
			} else {
				userHeadImage.setImageURI(Uri.parse(headImage));
			}
			userHeadImage.setOnClickListener(headClickListener);

			String nickName = SharedPrefs.getMemberInfo().getNickname();
			if (!StringUtils.isEmpty(nickName)) {
				descriptionText.setText(nickName);
			} else {
				String mobile = SharedPrefs.getMemberInfo().getMobile();
				// Only an 11-character mobile is masked. For example, "12345678901" becomes
				// "123*****901", taking indices 0-2 and 8-10. Any other length shows empty text.
				if (StringUtils.isNotEmpty(mobile) && mobile.length() == 11) {
					String prefix = mobile.substring(0, 3);
					String suffix = mobile.substring(8, 11);
					descriptionText.setText(prefix + "*****" + suffix);
				} else {
					descriptionText.setText("");
				}
			}

			// Drops the login listener set in the logged-out branch and disables the text, so a
			// logged-in user's name is not clickable.
			descriptionText.setOnClickListener(null);
			descriptionText.setEnabled(false);
			balanceLayout.setVisibility(View.VISIBLE);
			//若手机号码为空，显示"未设置手机号码"
			if(StringUtils.isEmpty(SharedPrefs.getMobile())) {
				accountPhoneText.setVisibility(View.VISIBLE);
			}
			else {
				accountPhoneText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新订单数量信息显示
	 */
	private void loadOrderCount() {
		// Guard against a missing token; refresh() already checks this before calling. The result
		// goes to OrderCountCallback, not to this fragment's onSuccess.
		if (TextUtils.isEmpty(SharedPrefs.getToken())) {
			return;
		}
		GetOrderCountParam param = new GetOrderCountParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		new FendedexHttpService(new OrderCountCallback(this)).submit(2000, "order.get_order_count", param, GetOrderCountModel.class);
	}

	/**
	 * 更新商品数量信息显示
	 */
	private void loadProductCount() {
		// Reuses GetOrderCountParam for the product count call and has no token check of its own,
		// so it relies on refresh() having checked. Results go to ProductCountCallback.
		GetOrderCountParam param = new GetOrderCountParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		new FendedexHttpService(new ProductCountCallback(this)).submit(1000, "product.get_my_product_count", param, GetMyproductCountModel.class);
	}
	
	/**
	 * 根据提现地址生成链接地址
	 * @param url
	 * @return
	 */
	String buildWithdrawUrl(String url) {
		// Appends with "&", so url is expected to already carry a query string. Example: "x?a=1"
		// with token "t" and uid 7 gives "x?a=1&token=t&uid=7". With no MemberInfo, uid stays 0. A
		// null token is joined as the text "null" by string concatenation.
		String token = SharedPrefs.getToken();
		MemberInfo mi = SharedPrefs.getMemberInfo();
		int uid=0;
		if(mi!= null) {
			uid = mi.getUid();			
		}
		return url + "&token="+token+"&uid="+uid;
	}


	/**
	 * Order and product state counters, kept package-visible so other classes in this package can
	 * reach them.
	 */
	int waitForPayCount, waitForDeliveryCount, finishCount, refundCount, sellerTradeCount, sellArbitrationCount, sellSuccessCount,
		onsaleProductCount, soldoutProductCount, unshelvesProductCount, auditProductCount;// 存储订单和商品的数量

	@Override
	public void onClick(View view) {
		// Routes clicks by view id. The message, complain-order, order and goods branches act only
		// when AppHelper.isTokenValid() returns true; otherwise the click does nothing here.
		switch (view.getId()) {
		case R.id.message:
			//判断需要登录
			if(AppHelper.isTokenValid()) {
				// 重置消息推送标记
				PushMsgHandler.isOfflineMsg = false;
				// 跳转到消息中心
				CommonUtils.startActivityClearTop(activity, MessageCenterActivity.class);		
			}				
			break;

		case R.id.setting:
			// 设置按钮
			CommonUtils.startActivityClearTop(activity, SettingsActivity.class);
			break;	
			
		case R.id.account_psw_phone_tv://点击设置手机号码
			openBindMobile();
			break;
		case R.id.ll_my_balance://余额
			onBalanceClick();
			break;
		case R.id.ll_my_kaixindou://开心豆
			AppHelper.trackEvent("ucenter_kaixindou");
			// Uses the configured URL when set, and the built-in default only when the config
			// value is empty.
			String url=SharedPrefs.getAppConfig().ucenter_kxd_url;
			if(StringUtils.isEmpty(url)){
				//若为空，使用默认地址
				url="http://games.example/";
			}
			UrlLauncher.openUrlWithTitle(activity, url, "");
		    break;
		case R.id.ll_my_redpacket://红包
			AppHelper.trackEvent("ucenter_hongbao");
			CommonUtils.startActivityClearTop(activity,RedpacketActivity.class);
			break;
		case R.id.ll_my_daijinquan://代金券
			AppHelper.trackEvent("ucenter_daijinquan");
			CommonUtils.startActivityClearTop(activity,MyVoucherActivity.class);
			break;
		case R.id.rl_service_text://右边文本
			openServiceLink();//打开客服连接
			break;			
		case R.id.rl_check_order://查看订单
			openOrders();
		    break;
		case R.id.layout_complain_orders://投诉的订单
			if (AppHelper.isTokenValid()) {
				Intent i=new Intent(activity, ComplainOrderActivity.class);
				startActivity(i);		
			}	
			break;
		case R.id.rl_check_goods://查看商品管理
			openGoodsManager();	
		    break;

		default:
			break;
		}
	}
	
	/**
	 * 打开绑定手机
	 */
	private void openBindMobile() {
		CommonUtils.startActivityClearTop(activity, MoblieBindActivity.class);
	}
	
	/**
	 * 点击滚动文本
	 */
	private void openServiceLink() {
		// Opens the invite register page titled with its configured text. With no URL configured,
		// the click does nothing.
		if(!TextUtils.isEmpty(SharedPrefs.getInviteRegisterUrl())) {
			UrlLauncher.openUrlWithTitle(activity, SharedPrefs.getInviteRegisterUrl(), SharedPrefs.getInviteRegisterText());
		}
		
	}
	
	/**
	 * 余额被点击
	 */
	private void onBalanceClick() {		
		// A logged-out user is sent to RegisterActivity; a logged-in one goes to the withdraw
		// flow.
		if (TextUtils.isEmpty(SharedPrefs.getToken())) {// 没有登录，去登录			
			CommonUtils.startActivityClearTop(activity, RegisterActivity.class);						
		} else {		
			startWithdraw();
		}
	}
	
	/**
	 * 开始提现
	 */
	private void startWithdraw() {	
		// Decision order: a missing MemberInfo or empty mobile shows the bind dialog for mobile
		// (type 1). A set pay password opens the withdraw URL with token and uid. Otherwise the
		// bind dialog for pay password (type 2) is shown.
		if(AppHelper.isTokenValid()) {
			AppHelper.trackEvent("click_tixian");
			// 检测是否绑定手机和密码
			MemberInfo memberInfo = SharedPrefs.getMemberInfo();
			if (memberInfo == null || TextUtils.isEmpty(memberInfo.getMobile())) {
				// 显示绑定弹屏
				showBindDialog(1);
			} else if (memberInfo.isSetPayPassword()) {
				// 显示网页
				UrlLauncher.openUrlWithTitle(activity, buildWithdrawUrl(SharedPrefs.getWithdrawUrl()),
						getString(R.string.tixian));
			} else {
				showBindDialog(2);
			}
		}
	}

	/**
	 * 显示设置支付密码对话框
	 */
	private void showPayPasswordDialog() {
		// The dialog is not cancelable, so only its buttons close it. The positive button opens
		// the withdraw page and the negative one opens mobile binding. Both save the "setpay" flag
		// when the check box is ticked. The close button uses PayPasswordCloseClickListener.
		final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_set_pay_money, null);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
		// 获取按钮监听
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(new PayPasswordConfirmListener(this,checkBox,dialog));
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		negativeButton.setOnClickListener(new MobileBindConfirmListener(this,checkBox,dialog));
		ImageButton cancelButton = (ImageButton) view.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new PayPasswordCloseClickListener(this,dialog));
	}

	/**
	 * 显示绑定手机对话框
	 * 
	 * @param type
	 *            1手机2支付密码
	 */
	private void showBindDialog(int type) {
		// The type chooses the positive button label and is handed to BindOrPayPwdClickListener,
		// which acts on it: 1 for mobile, any other value for pay password.
		final int bindType = type;
		final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_money, null);
		// Not cancelable, so the back key does not dismiss it; the negative and close buttons each
		// dismiss it through their own listeners.
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
		// 获取按钮监听
		final Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		if (type == 1) {
			positiveButton.setText(R.string.qubangdingshouji);
		} else {
			positiveButton.setText(R.string.qushezhizhifumima);
		}
		positiveButton.setOnClickListener(new BindOrPayPwdClickListener(this,bindType,dialog));
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		negativeButton.setOnClickListener(new DialogDismissClickListener(this,dialog));
		ImageButton cancelButton = (ImageButton) view.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new DialogCloseClickListener(this,dialog));
	}

	/**
	 * 打开商品管理
	 */
	private void openGoodsManager() {
		if(AppHelper.isTokenValid()) {
			AppHelper.trackEvent("click_shanpinguanli");
			// The product push flag is cleared before GoodsManagerActivity opens, with "position"
			// set to 4 in its extras.
			PushMsgHandler.isProductPushing = false;
			Bundle bundle = new Bundle();
			bundle.putInt("position", 4);
			Intent intent = new Intent(activity, GoodsManagerActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 打开订单页
	 */
	private void openOrders() {
		if(AppHelper.isTokenValid()) {
			AppHelper.trackEvent("click_wodedingdang");
			// The order push flag is cleared, and OrderActivity receives "order_status_type"
			// through the bundle.
			PushMsgHandler.isOrderPushing = false;// 重置推送状态
			Bundle bundle = new Bundle();
			// 我的订单
			bundle.putInt("order_status_type", -9999);
			
			CommonUtils.startActivityClearTopWithBundle(activity, OrderActivity.class, bundle);
		}
	}

	@Override
	public void onRequestFinished(int requestId, Object... args) {
		
	}

	/**
	 * 请求成功的回调
	 */
	@Override
	public void onSuccess(int requestId, Object result, Object... args) throws Exception {
		// Each case casts result to the type its request returns; a mismatch throws
		// ClassCastException, which the declared throws Exception lets pass.
		switch (requestId) {
		case AccountApi.GET_USER_INFO:// 获取用户信息
			if (result != null) {
				final UserInfoModel m = (UserInfoModel) result;
				// The balance is shown with a "￥" prefix after StringUtils.formatMoney.
				balanceText.setText("￥" + StringUtils.formatMoney(m.getBalance()));
				//当前账号是否设置了手机号 
				if(StringUtils.isEmpty(m.getMobile())) {
					accountPhoneText.setVisibility(View.VISIBLE);
				}
				else {
					accountPhoneText.setVisibility(View.GONE);
				}
				kaixindouText.setText(m.getBean_count());
				daijinquanText.setText(m.getCoupon_num());
				// Appending "" turns the count into a string before setText.
				redpacketText.setText(m.getUser_red_envelope_count()+"");
				// Caches the profile flags and mobile in SharedPrefs, so updateHeader and the
				// withdraw checks use fresh values on the next refresh.
				SharedPrefs.setMobile(m.getMobile());
				SharedPrefs.setQq(m.getQq());
				SharedPrefs.setPayPasswordSet(m.isIs_set_pay_passwd());
				SharedPrefs.setPasswordQuestionSet(m.is_set_pwd_question());
				SharedPrefs.setHadAuth(m.isHad_auth());
			}
			break;				
		case AppApi.USERCENTER_BOTTOM_BANNER: // 更新底部广告图
			if (result != null) {
				List<BannerByTagModel> bottomBanners = (List<BannerByTagModel>) result;
				// Clears and refills the shared banners list in place, so mainGridAdapter, which
				// holds the same list, picks up the change on notifyDataSetChanged.
				banners.clear();
				banners.addAll(bottomBanners);
				mainGridAdapter.notifyDataSetChanged();
			}
			break;
		case AppApi.USERCENTER_MIDDLE_BANNER:// 中部广告图
			// A non-empty list shows the first banner's image, and its click listener gets the
			// whole list. A null or empty list falls back to the Xianguo small banner request, but
			// only when adv_switch_usercenter is above 0.
			List<BannerByTagModel> middleBanners = (List<BannerByTagModel>) result;
			if(middleBanners != null && middleBanners.size() > 0) {
				middleBannerImage.setVisibility(View.VISIBLE);
				middleBannerImage.setOnClickListener(new BannerShareClickListener(this, middleBanners));
				
				Uri middleBannerUri = Uri.parse(middleBanners.get(0).getImage_url());
				middleBannerImage.setImageURI(middleBannerUri);	
			}else {
				// 没有后台配置的Banner，就请求闲果的广告
				if (SharedPrefs.getAppConfig().adv_switch_usercenter > 0) {
					XianguoAdApi xianguoAdApi = new XianguoAdApi(this);
					xianguoAdApi.requestSmallBannerAd();
				}
				
			}
            break;
		case TEXT_LINK_REQUEST_ID://更新滚动文本请求
			TextLinkByTagModel textLinkData = (TextLinkByTagModel) result;
			//未请求成功，默认隐藏
			if(textLinkData == null || textLinkData.getLinks() == null) {
				serviceTextLayout.setVisibility(View.GONE);
				return;
			}
			links = textLinkData.getLinks();
			
			// An empty list also hides the area. Otherwise showLinks needs at least one element,
			// which this check guarantees.
			if(links.size() > 0) {
				serviceTextLayout.setVisibility(View.VISIBLE);
				showLinks(links);
			}
			else {
				serviceTextLayout.setVisibility(View.GONE);
			}						
			break;
			
		case XianguoAdApi.AD_BANNER_80://闲果
			AdInfo ad = (AdInfo) result;
            if(ad != null) {
            	
                ViewGroup.LayoutParams p = middleBannerImage.getLayoutParams();                
                // The ad banner's height is fixed at 45 dp, converted to pixels, before the image
                // is shown.
                p.height = AppHelper.dpToPx(45);
                middleBannerImage.setLayoutParams(p);
                
                middleBannerImage.setVisibility(View.VISIBLE);
                middleBannerImage.setImageURI(Uri.parse(ad.image_url));
                middleBannerImage.setOnClickListener(new AdClickListener(this, ad));
            }
            break;	
		default:
			break;
		}
	}
	
	/**
	 * 显示数据
	 * @param links
	 */
	private void showLinks(List<TextLink> links) {
		// Two or more links get slide animations and timed rotation; a single link is shown once
		// with no timer.
		if (links.size() > 1) {		    			
			//获取进入、出来的动画实例
		    TranslateAnimation animationInto = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);//从下方进入的动画
		    TranslateAnimation animationOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);//向上移出的动画
		    animationInto.setDuration(300);
		    animationInto.setFillAfter(true);
		    animationOut.setDuration(300);
		    linkSwitcher.setInAnimation(animationInto);//设置入动画
		    linkSwitcher.setOutAnimation(animationOut);//设置出动画		    
			// A factory is set only while the switcher has no children. ViewSwitcher holds at most
			// two children, so setting it again on a later response would fail.
			if (linkSwitcher.getChildCount() < 1) {
				linkSwitcher.setFactory(new BroadcastViewFactory(this));
			}
			startLinkRotation();
		} else {
			if (linkSwitcher.getChildCount() < 1) {
				linkSwitcher.setFactory(new BroadcastViewFactoryAlt(this));
			}
			showLink(links.get(0));
		}
	}
	
	/**
	 * 显示滚动条的一条数据
	 * @param link
	 */
	void showLink(TextLink link) {
		// Fills the switcher's current view, which comes from the factory and must contain
		// txt_title and txt_content. link.type goes in the title and link.title in the content.
		// The click listener is replaced on each call.
		View view = linkSwitcher.getCurrentView();
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
		TextView txtContent = (TextView) view.findViewById(R.id.txt_content);		
		txtTitle.setText(link.type);
		txtContent.setText(link.title);
		//设置点击事件
		view.setOnClickListener(new TextLinkClickListener(this, link));
	}
	
	/**
	 * 开启定时任务，切换显示滚动条
	 */
	private void startLinkRotation() {
		// Any earlier timer is cancelled first, so only one rotation runs. The task starts at once
		// and repeats every 3000 ms on the Timer's own thread, not the UI thread.
		linkIndex = 0;
		if (linkTimer != null) {
			linkTimer.cancel();
		}
		linkTimer = new Timer("start");
		linkTimer.schedule(new BannerRotateTask(this), 0, 3000);
	}

	@Override
	public void onDestroyView() {
		// Stops the rotation before the views go away, and nulls the field so a later
		// startLinkRotation does not cancel it twice.
		if (linkTimer != null) {
			linkTimer.cancel();
			linkTimer = null;
		}
		super.onDestroyView();
	}

	/**
	 * 请求错误的回调
	 */
	@Override
	public void onError(int requestId, Exception error, Object... args) {
		
	}

	
}
