/*
 * Startup screen that checks the network, loads server configuration, and then routes to the
 * guide, a timed banner or the main screen. With no network it shows a settings dialog. Otherwise
 * initStartup either proceeds at once when a server url and si are stored, or waits for
 * SplashConfigCallback to call navigateNext. navigateNext starts background prefetches, then shows
 * the guide when the version code has changed or, after 1.5 seconds, the banner already saved in
 * SharedPrefs. Each route to the next screen goes through launchAndFinish, which sends follow-up
 * ClientApi requests and forwards the launching intent's data and extras.
 */
package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.guide.GuideActivity;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.api.ClientApi;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.api.LogApi;
import cn.fendedex.assistant.http.api.ProductApi;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.stat.StatConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
	TextView countdownText;
	private ImageView bannerView;
	/**
	 * Set in initStartup and reused by launchAndFinish, so launchAndFinish depends on initStartup
	 * having run first.
	 */
	ClientApi startupController;
	/**
	 * The single countdown timer, cancelled on skip, at the end of the countdown and in onDestroy;
	 * a cancelled Timer cannot be scheduled again.
	 */
	Timer timer = new Timer();
	/**
	 * Seconds shown on the skip button; each countdown tick decrements it by one.
	 */
	int countdown = 3;
	/**
	 * Created once with the activity; a TimerTask can be scheduled only once, so showBanner may
	 * start the countdown only once per instance.
	 */
	TimerTask countdownTask = new SplashCountdownTask(this);

	/**
	 * Static bridge that lets SplashDelayRunnable reach the private showBanner.
	 */
	static void callShowBanner(SplashActivity activity, BannerByTagModel banner) {
		activity.showBanner(banner);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops pending countdown ticks from launching MainActivity after this
		// page is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		bannerView = (ImageView) findViewById(R.id.splash_banner);
		countdownText = (TextView) findViewById(R.id.txt_close_time);
		
		countdownText.setOnClickListener(new SplashSkipClickListener(this));
		
		// Without a network, startup stops here; the dialog offers only network settings or
		// closing the page.
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			showNetworkDialog(this);
		} else {
			AppHelper.trackEvent("appStart");
			// 错误统计
			StatConfig.initNativeCrashReport(SplashActivity.this, null);
			initStartup();
		}		
	}

	private void initStartup() {
		// 已有配置时直接进入下一步,否则等待配置结果回调
		if( StringUtils.isNotEmpty(SharedPrefs.getServerUrl()) 
				&& SharedPrefs.hasSi() ){
			// With stored config, ClientApi gets no callback and navigation starts at once without
			// waiting for the init result.
			startupController = new ClientApi(null);
			startupController.requestInit();
			navigateNext();
		}else{
			// Without stored config, navigation waits until SplashConfigCallback receives the
			// TASK_INIT result.
			startupController = new ClientApi(new SplashConfigCallback(this));
			startupController.requestInit();
		}
	}

	// 当所有后台配置完成后进入此流程
	public void navigateNext() {
		// 获取启动页面数据
		AppApi appController = new AppApi(new SplashListCallback(this));
		// The fetched list goes to SplashListCallback and then to BannerHelper; showBanner later
		// reads SharedPrefs.getSplashBanner rather than waiting for this request.
		appController.requestSplashBanner();

		// 提前获得游戏列表
		GameApi gameController = new GameApi(null);
		// The null callback means the results are not used here; 20 is passed to requestAllGames
		// as its only argument.
		gameController.requestAllGames(20);
		// 提前获得交易列表筛选数据
		ProductApi productController = new ProductApi(null);
		productController.requestProductFilter();

		// isFirstStart also saves the current version code, so the guide appears once per
		// installed version.
		if (isFirstStart()) {
			Intent intent = new Intent(this, GuideActivity.class);
			launchAndFinish(intent);
		} else {
			// 延时处理
			new Handler().postDelayed(new SplashDelayRunnable(this), 1500);
		}
	}

	private void showBanner(BannerByTagModel banner) {
		// The start and end times are compared as text. This matches time order only because the
		// pattern is zero-padded (month 03 sorts before 11 both as text and as a number), so the
		// banner's times must use the same pattern. Both bounds are exclusive.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// 横幅在有效期内且图片已缓存、本页未销毁(计时器已取消)时显示,否则直接进入主页
		if (banner != null && !isFinishing() && !isChangingConfigurations() && now.compareTo(banner.getStart_time()) > 0 && now.compareTo(banner.getEnd_time()) < 0 && isImageCached(banner.getImage_url())) {
			bannerView.setImageURI(Uri.parse(banner.getImage_url()));
			bannerView.setOnClickListener(new SplashBannerClickListener(this, banner) );
			// 显示计时器
			countdownText.setVisibility(View.VISIBLE);
			// The first tick comes after 0.5 s and then one comes every second. With countdown 3
			// the button reads 3, 2 and 1, and the fourth tick, at 3.5 s, launches MainActivity.
			timer.schedule(countdownTask, 500, 1000);
			
			// Reports that the banner was shown by calling reportBannerClick with the
			// app_splash_show tag.
			new LogApi(null).reportBannerClick("app_splash_show", banner.getName(), banner.getLink());
		} else {
			// If any check fails, such as a null banner, an expired window or an image not in the
			// disk cache, the app goes straight to the main screen.
			Intent intent = new Intent(this, MainActivity.class);
			launchAndFinish(intent);
		}
	}

	public void launchAndFinish(Intent intent) {
		// These requests use the ClientApi from initStartup; when it carries SplashConfigCallback,
		// their results reach it and are dropped there by the TASK_INIT check.
		startupController.requestBindJpush(false);
		startupController.requestWhiteList();
		startupController.requestFuzzyRules();
		startupController.requestUploadAppList();
		// Copies the launching intent's data uri and extras onto the next screen's intent, so
		// whatever the app was opened with is passed along.
		intent.setData(getIntent().getData());
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}

	/******************************** 工具方法 ********************************/

	final void showMessageDialog(String message, final int flag) {
		// Not cancelable, so the back key cannot close this dialog and the user must press its
		// single button.
		final Dialog rebackDialog = new Dialog(SplashActivity.this, R.style.MyAlertDialog);  
		final View dialogView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.dialog_default_style, null); 
		rebackDialog.setCancelable(false);
		rebackDialog.setContentView(dialogView);
		rebackDialog.show();
		
		(( TextView ) dialogView.findViewById(R.id.title)).setText(R.string.notice);
		(( TextView ) dialogView.findViewById(R.id.content_text)).setText(message);
		
		Button button = (Button)dialogView.findViewById(R.id.positiveButton);
		// Flag 10 makes the button exit the whole process, and flag 20 dismisses the dialog and
		// continues with navigateNext; any other flag leaves the button without a listener set
		// here.
		switch (flag) {
		case 10:
			button.setText(R.string.exit);
			button.setOnClickListener(new SplashExitClickListener(this, rebackDialog ));
			
			break;

		case 20:
			button.setText(R.string.i_know);
			button.setOnClickListener(new SplashRetryClickListener(this, rebackDialog));
			
			break;
		}
		
		// Only the positive button is used in this dialog.
		dialogView.findViewById(R.id.negativeButton).setVisibility(View.GONE) ;
	}

	private boolean isFirstStart() {
		// This stays 0 if the package lookup fails, and the stored default is also 0, so a failed
		// lookup on a fresh install counts as not the first start.
		int curVersionCode = 0;
		PrefsHelper sp = PrefsHelper.getPrefs(getApplicationContext(), "firstStart");
		try {
			PackageInfo packageInfo = AppHelper.getContext().getPackageManager().getPackageInfo(AppHelper.getContext().getPackageName(), 0);
			curVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int version = sp.getInt("firstStart", 0);
		// Any change of version code, including an upgrade, counts as a first start, and the new
		// code is saved at once.
		if (version != curVersionCode) {
			sp.putInt("firstStart", curVersionCode);
			return true;
		}
		return false;
	}

	private boolean isImageCached(String imageUrl) {
		// Looks up a SimpleCacheKey built from the url in Fresco's main disk cache and does not
		// start a download.
		DiskStorageCache cache = Fresco.getImagePipelineFactory().getMainDiskStorageCache();
		CacheKey cacheKey = new SimpleCacheKey(imageUrl);
		return cache.hasKey(cacheKey);
	}

	public void showNetworkDialog(final Context context) {
		// The dialog is built on this activity; the context parameter is passed only to the
		// settings listener.
		final Dialog rebackDialog = new Dialog(SplashActivity.this, R.style.MyAlertDialog);  
		final View dialogView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.dialog_default_style, null); 
		rebackDialog.setCancelable(false);
		rebackDialog.setContentView(dialogView);
		rebackDialog.show();
		
		(( TextView ) dialogView.findViewById(R.id.title)).setText(R.string.network_setting);
		(( TextView ) dialogView.findViewById(R.id.content_text)).setText(R.string.network_setting_request_desc);
		
		Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.setting);
		positiveButton.setOnClickListener(new SplashNetworkSettingClickListener(this, rebackDialog, context) );
		Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);

		// The negative button closes the dialog and the splash screen without ending the process.
		negativeButton.setOnClickListener(new SplashExitDialogListener(this, rebackDialog));
	}
}
