/*
 * Settings screen that reads and writes preferences in SharedPrefs and routes the user to
 * account-related screens. initViews makes this activity the click listener of every row and
 * switch and fills timeOptions. onResume then redraws the login buttons, switch images and
 * no-disturb period from SharedPrefs, relying on timeOptions already being filled. onClick
 * dispatches by view id to helpers that flip a preference, open a dialog or start another
 * activity. The four account-security helpers send users without a token to LoginActivity first.
 * Dialog buttons are delegated to Settings* listener classes, and the logout response comes back
 * through this class's onSuccess.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.NewMyGameFragment;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.profile.findpwd.IdentityCheckActivity;
import cn.fendedex.assistant.activity.profile.security.HasSetSafeQuestionActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.WheelView;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置
 */
public class SettingsActivity extends BaseProfileActivity implements
		View.OnClickListener, HttpCallback {

	/** 设置-返回按钮 */
	private ImageButton backButton;
	/** 登陆按钮 */
	Button loginButton;
	/** 登出按钮 */
	Button logoutButton;
	/** 绑定/修改手机 */
	private RelativeLayout bindMobileLayout;
	/** 修改密保问题 */
	private RelativeLayout setPwdSafeQuestionLayout;
	/** 修改登录密码 */
	private RelativeLayout modifyLoginPwdLayout;
	/** 修改/设置交易密码 */
	private RelativeLayout modifyPayPwdLayout;
	/** 关于 */
	private RelativeLayout aboutLayout;
	/** 悬浮窗设置 */
	private RelativeLayout floatViewSettingLayout;
	/**  消息设置- 免打扰时间段设置 **/
	private RelativeLayout timePeriodLayout;

	/** 免Wi-Fi下载游戏 **/
	private RelativeLayout wifiDownloadLayout;
	/** 免Wi-Fi下载游戏开关 **/
	private ImageView wifiDownloadSwitcher;
	/** 消息设置-消息提醒开关 **/
	private ImageView giftMsgRemindSwitcher, customerMsgRemindSwitcher, systemMsgRemindSwitcher,
			noDisturbSwitcher;
	/**  消息设置- 免打扰时间段  **/
	TextView timePeriodView;
	/** 用户对象 */
	private MemberInfo memberInfo;
	/**
	 * Labels of the current no-disturb start and end hours, taken from timeOptions by startIndex
	 * and endIndex in onResume and again when the time dialog opens.
	 */
	String selectedStartTime, selectedEndTime;
	/** 开始/结束时间索引值 */
	int startIndex, endIndex;
	private final int switchOnValue = 1;
	private final int switchOffValue = 2;
	/**
	 * Constructed with this activity; the AccountApi.LOGOUT request code is handled in this
	 * class's onSuccess below.
	 */
	AccountApi httpClient = new AccountApi(this);
	/**
	 * Filled once in initViews with 24 hourly labels. Index i is hour i, so index 9 is "09:00".
	 */
	List<String> timeOptions = new ArrayList<>();
	private Handler handler = new SettingsLogoutHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_settings;
	}

	/**
	 * Looks up each row and switch, registers this activity as their click listener and builds the
	 * hour list. This must run before onResume, which reads timeOptions by index.
	 */
	@Override
	protected void initViews() {
		// 初始化
		wifiDownloadLayout = (RelativeLayout) findViewById(R.id.layout_wifi_download);
		wifiDownloadSwitcher = (ImageView) findViewById(R.id.img_wifi_download);
		wifiDownloadLayout.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		logoutButton.setOnClickListener(this);
		bindMobileLayout = (RelativeLayout) findViewById(R.id.bind_mobile_layout);
		bindMobileLayout.setOnClickListener(this);
		setPwdSafeQuestionLayout = (RelativeLayout) findViewById(R.id.set_pwd_safe_question_layout);
		setPwdSafeQuestionLayout.setOnClickListener(this);
		modifyLoginPwdLayout = (RelativeLayout) findViewById(R.id.modify_login_pwd_layout);
		modifyLoginPwdLayout.setOnClickListener(this);
		modifyPayPwdLayout = (RelativeLayout) findViewById(R.id.modify_pay_pwd_layout);
		modifyPayPwdLayout.setOnClickListener(this);
		// The real-name auth row has no field; its clicks reach onRealNameAuthClick through the
		// shimingrenzheng_layout case in onClick.
		RelativeLayout authLayout = (RelativeLayout) findViewById(R.id.shimingrenzheng_layout);
		authLayout.setOnClickListener(this);
		//时间段
		timePeriodLayout = (RelativeLayout) findViewById(R.id.time_period_layout);
		timePeriodLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);
		floatViewSettingLayout = (RelativeLayout) findViewById(R.id.floatview_setting_layout);
		floatViewSettingLayout.setOnClickListener(this);
		// The cache and feedback rows are registered by id alone and handled in onClick through
		// clearCache_layout and feedback_layout.
		findViewById(R.id.clearCache_layout).setOnClickListener(this);
		findViewById(R.id.feedback_layout).setOnClickListener(this);
		//4个消息开关
		giftMsgRemindSwitcher = (ImageView) findViewById(R.id.gift_msg_remind_switcher);
		giftMsgRemindSwitcher.setOnClickListener(this);
		customerMsgRemindSwitcher = (ImageView) findViewById(R.id.customer_msg_remind_switcher);
		customerMsgRemindSwitcher.setOnClickListener(this);
		systemMsgRemindSwitcher = (ImageView) findViewById(R.id.system_msg_remind_switcher);
		systemMsgRemindSwitcher.setOnClickListener(this);
		noDisturbSwitcher = (ImageView) findViewById(R.id.no_disturb_switcher);
		noDisturbSwitcher.setOnClickListener(this);
		timePeriodView = (TextView) findViewById(R.id.time_period_view);

		setTitle("设置");

		// 设置时间段
		timeOptions.add("00:00");
		timeOptions.add("01:00");
		timeOptions.add("02:00");
		timeOptions.add("03:00");
		timeOptions.add("04:00");
		timeOptions.add("05:00");
		timeOptions.add("06:00");
		timeOptions.add("07:00");
		timeOptions.add("08:00");
		timeOptions.add("09:00");
		timeOptions.add("10:00");
		timeOptions.add("11:00");
		timeOptions.add("12:00");
		timeOptions.add("13:00");
		timeOptions.add("14:00");
		timeOptions.add("15:00");
		timeOptions.add("16:00");
		timeOptions.add("17:00");
		timeOptions.add("18:00");
		timeOptions.add("19:00");
		timeOptions.add("20:00");
		timeOptions.add("21:00");
		timeOptions.add("22:00");
		timeOptions.add("23:00");
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void loadData() {
	}

	/**
	 * Re-reads all state from SharedPrefs each time the screen returns, so changes made on the
	 * login page or other pages show without recreating the activity. The memberInfo copy taken
	 * here is what onBindMobileClick and onModifyPayPwdClick later check.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		memberInfo = SharedPrefs.getMemberInfo();

		// 登陆登出按钮
		if (TextUtils.isEmpty(SharedPrefs.getToken())) {
			// Reached when the token is null or empty, both of which TextUtils.isEmpty treats as
			// logged out.
			logoutButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		}
		//免Wi-Fi下载
		if (SharedPrefs.isWifiDownloadSwitch()) {
			wifiDownloadSwitcher.setImageResource(R.drawable.switch_open_btn);
		} else {
			wifiDownloadSwitcher.setImageResource(R.drawable.switch_close_btn);
		}

		//消息提醒开关
		if (SharedPrefs.isGiftMsgRemind()) {
			giftMsgRemindSwitcher.setImageResource(R.drawable.switch_open_btn);
		}
		// Like the gift check above, these checks only set the open image. A switch whose flag is
		// off keeps its current image, and the time-period row keeps its current visibility.
		if (SharedPrefs.isCustomerMsgRemind()) {
			customerMsgRemindSwitcher.setImageResource(R.drawable.switch_open_btn);
		}
		if (SharedPrefs.isSystemMsgRemind()) {
			systemMsgRemindSwitcher.setImageResource(R.drawable.switch_open_btn);
		}
		if (SharedPrefs.isNoDisturb()) {
			noDisturbSwitcher.setImageResource(R.drawable.switch_open_btn);
			timePeriodLayout.setVisibility(View.VISIBLE);
		}

		//初始化免打扰时间
		startIndex = SharedPrefs.getNoDisturbStart();
		// The stored values are used directly as timeOptions indexes, so they must lie in 0 to 23.
		// For example, a start of 22 and an end of 7 shows "22:00 - 07:00". An index outside that
		// range makes get throw IndexOutOfBoundsException.
		endIndex = SharedPrefs.getNoDisturbEnd();
		selectedStartTime = timeOptions.get(startIndex);
		selectedEndTime = timeOptions.get(endIndex);
		timePeriodView.setText(selectedStartTime + " - " + selectedEndTime);

	}

	/**
	 * Single listener for every view registered in initViews, dispatching on the view id; an id
	 * not listed here falls through with no effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 后退
		case R.id.activity_back_btn:
			goBack();
			break;
		// 绑定/修改手机
		case R.id.bind_mobile_layout:
			onBindMobileClick();
			break;
		// 设置密保问题
		case R.id.set_pwd_safe_question_layout:
			onSafeQuestionClick();
			break;
		// 修改登陆密码
		case R.id.modify_login_pwd_layout:
			onModifyLoginPwdClick();
			break;
		// 设置/修改交易密码
		case R.id.modify_pay_pwd_layout:
			onModifyPayPwdClick();
			break;
		// 实名认证
		case R.id.shimingrenzheng_layout:
			onRealNameAuthClick();
			break;
		//礼包消息提醒开关
		case R.id.gift_msg_remind_switcher:
			toggleSwitcher(giftMsgRemindSwitcher);
			break;
		//客服消息提醒开关
		case R.id.customer_msg_remind_switcher:
			toggleSwitcher(customerMsgRemindSwitcher);
			break;
		//系统消息提醒开关
		case R.id.system_msg_remind_switcher:
			toggleSwitcher(systemMsgRemindSwitcher);
			break;
			//免打扰开关
		case R.id.no_disturb_switcher:
			toggleSwitcher(noDisturbSwitcher);
			break;
			//免打扰时间段
		case R.id.time_period_layout:
			showTimePeriodDialog();
			break;
		// The no-Wi-Fi download flag is flipped inline: the saved value is read, its opposite is
		// stored, and the image is set to match the new value.
		case R.id.layout_wifi_download:
			if (SharedPrefs.isWifiDownloadSwitch()) {
				SharedPrefs.setWifiDownloadSwitch(false);
				wifiDownloadSwitcher
						.setImageResource(R.drawable.switch_close_btn);
			} else {
				SharedPrefs.setWifiDownloadSwitch(true);
				wifiDownloadSwitcher
						.setImageResource(R.drawable.switch_open_btn);
			}
			break;
		case R.id.clearCache_layout:
			showClearCacheDialog();
			break;
		// 意见反馈
		case R.id.feedback_layout:
			openFeedback();
			break;
		// 关于
		case R.id.about_layout:
			openAbout();
			break;
		// 悬浮窗设置
		case R.id.floatview_setting_layout:
			openFloatViewSetting();
			break;
		// 登录按钮
		case R.id.login_btn:
			openLogin();
			break;
		// 登出按钮
		case R.id.logout_btn:
			showLogoutDialog();
			break;
		}

	}

	/**
	 * 显示时间对话框
	 */
	private void showTimePeriodDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_select_no_disturb_time, null);
		ImageButton cancel = (ImageButton) view.findViewById(R.id.cancel_button);
		// With setCancelable(false), neither the back key nor an outside touch closes the dialog,
		// so the cancel button and the confirm text are the only ways out.
		dialog.setCancelable(false);
		// 将自定义的布局文件设置给dialog
		dialog.setContentView(view);
		dialog.show();
		cancel.setOnClickListener(new SettingsDismissListener(this, dialog));

		//开始时间
		WheelView wheelView = (WheelView) view.findViewById(R.id.time_pv1);
		// Both labels are reset from the saved indexes each time the dialog opens, so each wheel
		// starts on the stored hour; for example, a startIndex of 22 selects "22:00".
		selectedStartTime = timeOptions.get(startIndex);
		wheelView.setOffset(2);
		wheelView.setItems(timeOptions);
		wheelView.setSelection(startIndex);
		//结束时间
		WheelView wheelView2 = (WheelView) view.findViewById(R.id.time_pv2);
		selectedEndTime = timeOptions.get(endIndex);
		wheelView2.setOffset(2);
		wheelView2.setItems(timeOptions);
		wheelView2.setSelection(endIndex);
		TextView confirm = (TextView) view.findViewById(R.id.positiveText);
		// Cancel receives only the dialog, while confirm also receives both wheels, so only the
		// confirm path has access to the new selections.
		confirm.setOnClickListener(new SettingsTimeRangeListener(this,
				wheelView, wheelView2, dialog));
	}

	/**
	 * Shows the shared default-style dialog with the clear-cache title and hint. It cannot be
	 * cancelled by back or outside touch. Confirm goes to SettingsClearCacheListener and cancel to
	 * SettingsCancelListener, each given this activity and the dialog.
	 */
	private void showClearCacheDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_default_style, null);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
		((TextView) view.findViewById(R.id.title)).setText(R.string.queding_clear);
		((TextView) view.findViewById(R.id.content_text)).setText(R.string.clear_hint);

		Button confirm = (Button) view.findViewById(R.id.positiveButton);
		confirm.setOnClickListener(new SettingsClearCacheListener(this, dialog));
		Button cancel = (Button) view.findViewById(R.id.negativeButton);
		cancel.setOnClickListener(new SettingsCancelListener(this, dialog));
	}


	/**
	 * Flips one stored flag, chosen by the ImageView's id, and sets the image to match the new
	 * value so the saved preference and the switch image stay in step. An ImageView with any other
	 * id changes nothing.
	 */
	private void toggleSwitcher(ImageView imageView) {
		switch (imageView.getId()) {
			case R.id.gift_msg_remind_switcher:
				if (SharedPrefs.isGiftMsgRemind()) {
					SharedPrefs.setGiftMsgRemind(false);
					imageView.setImageResource(R.drawable.switch_close_btn);
				} else {
					SharedPrefs.setGiftMsgRemind(true);
					imageView.setImageResource(R.drawable.switch_open_btn);
				}

				break;
			case R.id.customer_msg_remind_switcher:
				if (SharedPrefs.isCustomerMsgRemind()) {
					SharedPrefs.setCustomerMsgRemind(false);
					imageView.setImageResource(R.drawable.switch_close_btn);
				} else {
					SharedPrefs.setCustomerMsgRemind(true);
					imageView.setImageResource(R.drawable.switch_open_btn);
				}
				break;
			case R.id.system_msg_remind_switcher:
				if (SharedPrefs.isSystemMsgRemind()) {
					SharedPrefs.setSystemMsgRemind(false);
					imageView.setImageResource(R.drawable.switch_close_btn);
				} else {
					SharedPrefs.setSystemMsgRemind(true);
					imageView.setImageResource(R.drawable.switch_open_btn);
				}
				break;
			// Turning no-disturb off also hides the time-period row and turning it on shows it,
			// matching onResume, which shows the row when the saved flag is on.
			case R.id.no_disturb_switcher:
				if (SharedPrefs.isNoDisturb()) {//关
					SharedPrefs.setNoDisturb(false);
					imageView.setImageResource(R.drawable.switch_close_btn);
					//隐藏免打扰时间段设置
					timePeriodLayout.setVisibility(View.GONE);
				} else {
					SharedPrefs.setNoDisturb(true);
					imageView.setImageResource(R.drawable.switch_open_btn);
					//显示免打扰时间段设置
					timePeriodLayout.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * 打开登陆页面
	 */
	private void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示登出框
	 */
	private void showLogoutDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_default_style, null);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		tvTitle.setText("注销");
		LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
		((TextView) view.findViewById(R.id.content_text)).setText("您确定要注销吗？");

		// Logout is confirmed through SettingsLogoutListener, and the AccountApi.LOGOUT response
		// is handled in onSuccess below.
		Button confirm = (Button) view.findViewById(R.id.positiveButton);
		confirm.setOnClickListener(new SettingsLogoutListener(this, dialog));
		Button cancel = (Button) view.findViewById(R.id.negativeButton);
		cancel.setOnClickListener(new SettingsCloseListener(this, dialog));
	}


	/**
	 * 打开绑定手机页面
	 */
	private void onBindMobileClick() {
		// Without a token the user goes to login. Otherwise the memberInfo read in onResume
		// decides, so it must be non-null by then. An empty mobile opens the bind screen, and a
		// bound one opens MoblieBoundActivity with the number in the "mobile" extra.
		if (TextUtils.isEmpty(SharedPrefs.getToken())) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			if (StringUtils.isEmpty(memberInfo.getMobile())) {// 未绑定
				Intent intent = new Intent(this, MoblieBindActivity.class);
				startActivity(intent);
			} else {// 已绑定
				Intent intent = new Intent(this, MoblieBoundActivity.class);
				intent.putExtra("mobile", memberInfo.getMobile());
				startActivity(intent);
			}
		}
	}

	/**
	 * 打开设置密保问题页面
	 */
	private void onSafeQuestionClick() {
		if (TextUtils.isEmpty(SharedPrefs.getToken())) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// Unlike the mobile check, this reads the member info fresh from SharedPrefs instead
			// of using the copy taken in onResume.
			if (SharedPrefs.getMemberInfo().is_set_password_question()) {// 已经设置过密保问题
				Intent intent = new Intent(this,
						HasSetSafeQuestionActivity.class);// 已设置密保问题
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, IdentityCheckActivity.class);// 身份验证
				intent.putExtra("state", IdentityCheckActivity.STATE_SET_SECURITY);
				startActivity(intent);
			}
		}
	}

	/**
	 * 打开修改登陆密码页面
	 */
	private void onModifyLoginPwdClick() {
		if (TextUtils.isEmpty(SharedPrefs.getToken())) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// This tests the mobile stored directly in SharedPrefs rather than
			// memberInfo.getMobile(). When none is bound, the state extra is passed with the bind
			// screen.
			if (StringUtils.isEmpty(SharedPrefs.getMobile())) {// 未绑定
				Intent intent = new Intent(this, MoblieBindActivity.class);// 绑定
				intent.putExtra("state", MoblieBindActivity.STATE_RESET_PWD);// 绑定手机，然后再次修改登录密码
				startActivity(intent);
			} else {// 已绑定
				Intent intent = new Intent(this, ModifyLoginPwdActivity.class);
				intent.putExtra("account_mobile", SharedPrefs.getMobile());
				startActivity(intent);
			}
		}
	}

	/**
	 * 打开修改交易密码页面
	 */
	private void onModifyPayPwdClick() {
		if (TextUtils.isEmpty(SharedPrefs.getToken())) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			if (StringUtils.isEmpty(SharedPrefs.getMobile())) {// 未绑定
				Intent intent = new Intent(this, MoblieBindActivity.class);// 绑定
				intent.putExtra("state", MoblieBindActivity.STATE_PAY_PWD);// 绑定手机，然后再次修改交易密码
				startActivity(intent);
			} else {
				// Whether a pay password exists comes from the memberInfo cached in onResume, and
				// it chooses between the modify screen and the first-time set screen.
				if (memberInfo.isSetPayPassword()) {
					// 修改交易密码
					Intent intent = new Intent(this, ModifyPayPwdActivity.class);
					startActivity(intent);
				} else {
					// 设置交易密码
					Intent intent = new Intent(this, SetPayPwdActivity.class);
					startActivity(intent);
				}
			}
		}
	}


	/**
	 * 打开实名认证
	 */
	private void onRealNameAuthClick() {
		// Login is checked with AppHelper.isTokenValid instead of the token-emptiness test used by
		// the other helpers; when that check fails, this method returns without opening anything.
		if(!AppHelper.isTokenValid()){
			return;
		}
		if (SharedPrefs.getMemberInfo().isHad_auth()) {// 已绑定
			Intent intent = new Intent(this, AuthInfoActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, AuthActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 打开意见反馈页面
	 */
	private void openFeedback() {
		Intent intent = new Intent(this, FeedbackActivity.class);
		startActivity(intent);
	}

	/**
	 * 打开关于页面
	 */
	private void openAbout() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * 悬浮窗设置
	 */
	private void openFloatViewSetting() {
		Intent intent = new Intent(this, FloatViewSettingActivity.class);
		startActivity(intent);
	}

	/**
	 * onSuccess and onError also call destroyLoading, so the loading indicator is removed
	 * whichever callback arrives.
	 */
	@Override
	public void onRequestFinished(int requestCode, Object... args) {
		destroyLoading();
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... args)
			throws Exception {
		destroyLoading();
		// Only AccountApi.LOGOUT is handled; for any other request code, the only effect is
		// removing the loading indicator.
		switch (requestCode) {
		case AccountApi.LOGOUT:// 退出登陆
			// For LOGOUT, result must be a non-null Boolean because it is unboxed. When it is
			// false, nothing changes and no message appears.
			if ((Boolean) result) {
				// Local user info is cleared before the QQ session check. The buttons are then
				// switched to the logged-out layout and a success toast is shown.
				SharedPrefs.clearUserInfo();

				// 注销qq登陆
				Tencent qqTencent = Tencent.createInstance(
						getString(R.string.qq_app_id), this);
				if (qqTencent.isSessionValid()) {
					qqTencent.logout(this);
				}
				logoutButton.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
				NewMyGameFragment.needRefresh = true;
				AppHelper.showToast(getString(R.string.logout_success));
			}
			break;
		}
	}

	/**
	 * Any failed request, including logout, only removes the loading indicator and shows the
	 * exception message; the buttons and stored data are left as they were.
	 */
	@Override
	public void onError(int requestCode, Exception ex, Object... args) {
		destroyLoading();
		AppHelper.showToast(ex.getMessage());
	}

}
