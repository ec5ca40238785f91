/*
 * Hosts the app's four bottom tabs and runs its start-up work. Tabs switch fragments by hiding and
 * showing them in one container, so each visited fragment stays attached. onCreate registers the
 * push and data-change receivers, checks any saved token and starts a background request thread.
 * It then routes a launch URI, a notification flag or SDK hand-off data, and either asks the
 * server for the new-user red envelope on first launch or shows a stored activity push. onResume
 * refreshes the red dots, the unread message count, the navigation banner (at most every five
 * minutes) and the session cookie. Token-check and banner answers come back through this class's
 * HttpCallback methods, while orders, message count and red envelope use separate callback
 * objects.
 */
package cn.fendedex.assistant.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.download.controller.DownLoadController;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.homepage.DiscoveryFragment;
import cn.fendedex.assistant.activity.homepage.HomePageSellFragment;
import cn.fendedex.assistant.activity.homepage.NewMyGameFragment;
import cn.fendedex.assistant.activity.homepage.NewUserCenterFragment;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.homepage.NavigateLogo;
import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.handler.UpdateListener;
import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterCountModel;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.other.ActivityPushModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.redpacket.NewUserRedpackModel;
import cn.fendedex.assistant.http.vo.model.user.CheckTokenModel;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterCountParam;
import cn.fendedex.assistant.http.vo.param.order.GetOrderSoldListRequestParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.BitmapUtil;
import cn.fendedex.assistant.util.CookieUtil;
import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.ImageUtil;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.CryptoUtil;
import cn.fendedex.assistant.util.log.Logger;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Serves as the HttpCallback for its own AppApi and AccountApi requests, so onSuccess and onError
 * tell the answers apart only by api id.
 */
public class MainActivity extends BaseActivity implements HttpCallback {

    // 用于判断两次按返回键退出的时间的比较
    private long lastBackPressTime = 0;
    //用于判断应用切换前后台的时间比较
    private long lastResumeTime = 0;
    /**
     * Registered in onCreate for the push_msg action and unregistered in onDestroy; the two calls
     * must stay paired or the receiver leaks or unregistering throws.
     */
    private BroadcastReceiver pushReceiver = new PushMsgReceiver(this);

    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Starts as myGameFragment before any fragment is added; switchFragment needs it non-null, and
     * because it is not added yet, the first switch only adds the target and hides nothing.
     */
    Fragment currentFragment;
    NewUserCenterFragment userCenterFragment;
    HomePageSellFragment homePageSellFragment;
    DiscoveryFragment discoveryFragment;
    NewMyGameFragment myGameFragment;

    private RadioGroup tabGroup;
    RadioButton gameRadio;
    private RadioButton accountRadio;
    private RadioButton fxRadio;
    private RadioButton userRadio;
    TextView userTipView;
    TextView fxTipView;
    /**
     * The placeholder and the banner frame are always shown or hidden together by the
     * navigation-banner answer.
     */
    private View placeholderView;
    private FrameLayout centerBannerLayout;
    private SimpleDraweeView centerBannerView;

    /**
     * Built with this activity as its callback, so the banner answer arrives in onSuccess under
     * NAVIGATION_BANNER.
     */
    private AppApi requester;
    /**
     * First entry of the latest non-empty banner answer; an empty answer hides the banner but
     * leaves this value as it was.
     */
    BannerByTagModel firstNotice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published first so other screens such as RedirectActivity can tell a main screen is
        // alive; onDestroy clears it again.
        AppContext.activity = this;
        setContentView(R.layout.activity_main);
        // Drops the window background, so only the layout draws the screen.
        getWindow().setBackgroundDrawable(null);
        requester = new AppApi(this);

        fragmentManager = getSupportFragmentManager();
        userCenterFragment = new NewUserCenterFragment();
        homePageSellFragment = new HomePageSellFragment();
        discoveryFragment = new DiscoveryFragment();
        myGameFragment = new NewMyGameFragment();
        currentFragment = myGameFragment;
        userTipView = (TextView)findViewById(R.id.main_tab_tip_user);
        fxTipView = (TextView)findViewById(R.id.main_tab_tip_fx);
        // Any positive "discover" counter in the change_notify prefs shows the fx tip dot;
        // onResume repeats this check.
        int discoverNotify = PrefsHelper.getPrefs(AppHelper.getContext(), "change_notify").getInt("discover", 0);
        if (discoverNotify > 0) {
            fxTipView.setVisibility(View.VISIBLE);
        }

        // 添加banner广告view
        placeholderView = findViewById(R.id.main_tab_placeholder);
        centerBannerLayout = (FrameLayout) findViewById(R.id.main_tab_center_banner_layout);
        centerBannerView = (SimpleDraweeView) findViewById(R.id.main_tab_center_banner);
        centerBannerView.setOnClickListener(new NavigationClickListener(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.fendedex.assistant.action.push_msg");
        registerReceiver(pushReceiver, intentFilter);

        // The tab listener is attached here, before the delayed check below, so that check
        // triggers a real fragment switch.
        initTabs();

        // 首次启动自动选中购买tabpager
        if (savedInstanceState == null) {
            // Only on a fresh start; after a restore the RadioGroup keeps its saved choice. The
            // check is posted 100 ms later instead of being run directly, so it happens after
            // onCreate has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameRadio.setChecked(true);

                }
            }, 100);
        }

        // 检查用户token是否有效
        if (!TextUtils.isEmpty(SharedPrefs.getToken())) {
            // Sent only when a token is stored; the answer is handled under CHECK_TOKEN in
            // onSuccess or onError.
            new AccountApi(MainActivity.this).requestCheckToken();
        }

        // 启动app控制器并请求数据
        final AppHandler appHandler = new AppHandler(this);
        // The handlers are built here on the main thread, and RequestRunnable.run is then called
        // on a new worker thread, so its requests do not hold up onCreate.
        final ViewResourceHandler viewResourceHandler = new ViewResourceHandler();
        final UpdateListener listener = new UpdateListener();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new RequestRunnable(MainActivity.this, appHandler, viewResourceHandler, listener).run();

            }
        }).start();

        // Order matters: launch routing comes first, then SDK data, then the first-launch red
        // envelope or pending push dialog.
        handleLaunchIntent();
        handleSdkData();
        checkNewUserRedEnvelope();

        IntentFilter intentFilter1 = new IntentFilter("cn.fendedex.assistant.broadcast.datachangenotify");
        // Unregistered in onDestroy together with pushReceiver.
        registerReceiver(dataChangeReceiver, intentFilter1);
    }


    /**
     * A URI whose path is exactly /sell_order loads the sold orders, and any other URI goes to the
     * deep-link handler. The isFromNotification extra is checked separately, so one intent can
     * trigger both a URI route and the push-click handler.
     */
    private void handleLaunchIntent(){
        Uri uri = getIntent().getData();
        if (uri != null) {
            if (uri.getPath().equals("/sell_order")) {
                loadSellOrders();
            } else {
                UrlLauncher.handleDeepLink(this, uri);
            }

        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getBoolean("isFromNotification")) {
            UrlLauncher.handlePushClick(this);
        }
    }


    /**
     * Takes SDK hand-off data from either the intent or a prepared file. When the FromFendedexSdk
     * flag is set, the intent itself is passed on; otherwise the file, if present, is turned into
     * an equivalent intent. Any exception along the way is only logged, so start-up continues.
     */
    private void handleSdkData(){
        try {
            if(getIntent().getBooleanExtra("FromFendedexSdk", false)){
                UrlLauncher.handleSdkIntent(this, getIntent());
            }
            else {
                // The file lives under the shared external storage root, outside the app's own
                // storage.
                String sdkTokenFile = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/FendedexSDK/tmp/prepared.json";
                File sdkTokenFileHandler = new File(sdkTokenFile);
                if(sdkTokenFileHandler.exists())
                {
                    byte[] encryCont = FileUtil.readBytes(sdkTokenFileHandler);
                    // The file is deleted right after reading and before decoding, so a file that
                    // fails to decode or parse is still removed rather than tried again on the
                    // next start.
                    FileUtil.deleteFile(sdkTokenFile);
                    encryCont = CryptoUtil.decode(encryCont);
                    String sdkContent = new String(encryCont, "UTF-8");
                    // 内容含token，不写入日志
                    Logger.info("MainActivity", "processSdkData", "prepared.json loaded");
                    // optString and optInt give empty strings and 0 for missing keys, so a partial
                    // file still yields an intent with every extra set.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(sdkContent);
                    Intent intent = new Intent();
                    intent.putExtra("uid", jsonObject.optString("uid"));
                    intent.putExtra("token", jsonObject.optString("token"));
                    intent.putExtra("gameId", jsonObject.optInt("gameId"));
                    intent.putExtra("channelId", jsonObject.optInt("channelId"));
                    intent.putExtra("gameName", jsonObject.optString("gameName"));
                    intent.putExtra("type", jsonObject.optInt("type"));
                    UrlLauncher.handleSdkIntent(this, intent);
                }
            }
        } catch (Exception e) {
            Logger.error("MainActivity", "handleSdkData", e.getMessage());
        }
    }

    /**
     * Finds the four tab buttons, attaches the checked-change listener, then starts any
     * server-provided icon downloads.
     */
    private void initTabs() {
        // 首页tab监听器
        tabGroup = (RadioGroup) findViewById(R.id.main_tab);
        // tab图标
		gameRadio = (RadioButton)findViewById(R.id.main_tab_rd_game);
		accountRadio = (RadioButton)findViewById(R.id.main_tab_rd_account);
		fxRadio = (RadioButton)findViewById(R.id.main_tab_rd_fx);
		userRadio = (RadioButton)findViewById(R.id.main_tab_rd_user);

        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        loadTabIcons();
    }

    /**
     * A field initializer, so it already exists when onCreate registers it even though it is
     * declared here.
     */
    BroadcastReceiver dataChangeReceiver = new PositionBroadcastReceiver(this);

    /**
     * Downloads one tab icon off the main thread and sets it as the button's top drawable. Because
     * the task is a raw AsyncTask, loadTabIcons passes a one-element String[] as the varargs
     * array, and doInBackground casts it back.
     */
    private final class RadioButtonImageTask extends AsyncTask {

        private RadioButton radioButton;

        public RadioButtonImageTask(RadioButton radioButton) {
            this.radioButton = radioButton;
        }


        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmapDrawable((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyDrawable((Drawable) result);
        }

        /**
         * Returns null for an empty URL or on any exception; applyDrawable ignores null, so the
         * layout's default icon stays. On success the bitmap is wrapped with this activity's
         * resources and scaled to 32 dp square.
         */
        protected Drawable loadBitmapDrawable(String... params) {
            try {
                String imageUrl = params[0];
                if (!TextUtils.isEmpty(imageUrl)) {
                    Bitmap bitmap = BitmapUtil.loadFromUrl(imageUrl, 10);
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    int size = AppHelper.dpToPx(32);
                    return ImageUtil.scaleDrawable(drawable, size, size);
                }
            } catch (Exception e) {
                Logger.error(simpleName, "RadioButtonImageTask", e.getMessage());
            }
            return null;
        }

        protected void applyDrawable(Drawable drawable) {
            try {
                // Relative compound drawables exist only from API 17 (JELLY_BEAN_MR1), so older
                // devices keep the default icon. The argument order is start, top, end, bottom,
                // which puts the icon above the label.
                if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    this.radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                }
            } catch (Exception e) {
                // do nothing;
            }
        }

    }

    /**
     * fragment切换事件
     */
    void switchFragment(Fragment targetFragment) {

        // Hides the keyboard before switching unless the window's soft input mode is STATE_HIDDEN;
        // the focus check is needed because the window token is taken from the focused view.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Does nothing if either fragment is null. In one transaction the old fragment is hidden
        // (only if it differs and is added) and the target is shown, or added to R.id.content the
        // first time.
        if (currentFragment != null && targetFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (currentFragment != targetFragment) {
                if (currentFragment.isAdded()) {
                    ft.hide(currentFragment);
                }
            }
            if (targetFragment.isAdded()) {
                ft.show(targetFragment);
            } else {
                ft.add(R.id.content, targetFragment);
            }
            currentFragment = targetFragment;
            // commitAllowingStateLoss does not throw when the switch happens after the state was
            // saved, but such a switch may be lost on restore.
            ft.commitAllowingStateLoss();

            // Opening the user centre clears all three push flags, so the next onResume hides
            // userTipView. The sell page is told explicitly because showing a hidden fragment does
            // not rerun its onResume.
            if (currentFragment == userCenterFragment) {
                PushMsgHandler.isOrderPushing = false;
                PushMsgHandler.isProductPushing = false;
                PushMsgHandler.isRedpacketPushed = false;
            } else if (currentFragment == homePageSellFragment) {
                homePageSellFragment.onVisible();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // 处理推送显示的红点
        if (PushMsgHandler.isOrderPushing || PushMsgHandler.isProductPushing
                || PushMsgHandler.isRedpacketPushed) {
            userTipView.setVisibility(View.VISIBLE);
        } else {
            userTipView.setVisibility(View.GONE);
        }

        // 显示消息中心未读消息条数
        updateUnreadBadge(SharedPrefs.getUnreadMsgCount());
        refreshMessageCount();

        // 处理其他通知提示
        int discoverNotify = PrefsHelper.getPrefs(AppHelper.getContext(), "change_notify").getInt("discover", 0);
        if (discoverNotify > 0) {
            fxTipView.setVisibility(View.VISIBLE);
        }

        // A one-shot request from elsewhere to show the game tab; it is cleared before use so it
        // fires only once.
        if (AppContext.selectGameTab) {
            AppContext.selectGameTab = false;
            gameRadio.setChecked(true);
        } else if (currentFragment == userCenterFragment) {
            userCenterFragment.refresh();
        }

        // 距上次请求超过五分钟再刷新导航banner
        if (System.currentTimeMillis() - lastResumeTime > 1000 * 60 * 5) {
            requester.requestNavigationBanner();
            lastResumeTime = System.currentTimeMillis();
        }

        // Keeps the cookie store in step with the stored token on every resume; an empty token
        // clears all cookies.
        String token = SharedPrefs.getToken();
        if(StringUtils.isEmpty(token)){
            CookieUtil.clearCookies();
        }else {
            CookieUtil.setSessionCookie(token);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so the game list screen treats its next opening as a first load.
        EquipGameListActivity.firstLoad = true;
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }
        if (dataChangeReceiver != null) {
            unregisterReceiver(dataChangeReceiver);
        }
        // After this, RedirectActivity sends incoming links through SplashActivity instead of
        // handling them directly.
        AppContext.activity = null;
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the sell_order extra is acted on here. The new intent's data URI and other extras
        // are not routed, and getIntent() still returns the launch intent because setIntent is not
        // called.
        if (intent.getIntExtra("sell_order", 0) > 0) {
            loadSellOrders();
        }
    }

    /**
     * Requests only with a valid token: page 1 of 15 sold orders with order_status 2, shown with a
     * loading indicator. The answer goes to OrderListCallback rather than onSuccess.
     */
    private void loadSellOrders() {
        if (AppHelper.isTokenValid()) {
            GetOrderSoldListRequestParam param = new GetOrderSoldListRequestParam();
            param.setUid(SharedPrefs.getUid());
            param.setStart_no(1);
            param.setPage_size(15);
            param.setOrder_status(2);
            showLoading();
            FendedexHttpService service = new FendedexHttpService(new OrderListCallback(this));
            service.submit(1000, "order.get_sell_order_list", param, GetOrderListModel.class);
        }
    }

    /**
     * 是否首次启动应用
     */
    private boolean isFirstLaunch() {
        // Reads and flips the flag in one call. The very first call on this install returns true
        // and stores 1; every later call, even in the same run, returns false, so it must be
        // called once per start. commit writes synchronously, so the flag is saved before the red
        // envelope request.
        boolean firstLaunch = true;
        SharedPreferences settings = getSharedPreferences("firstStartMain", MODE_PRIVATE);
        int firstStartMain = settings.getInt("firstStartMain", 0);
        if (firstStartMain == 0) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("firstStartMain", 1);
            editor.commit();
        } else {
            firstLaunch = false;
        }
        return firstLaunch;
    }

    // 重写系统的返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any other tab selects the game tab. On the game tab, the first press shows a
        // toast and stamps the time, and a second press within 2000 ms exits. For example, presses
        // at 0 and 1500 ms exit, while presses at 0 and 2500 ms just show the toast again. Other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 未选中首页 则设置选中
            if (gameRadio.isChecked() == false) {
                gameRadio.setChecked(true);

            } else {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(getApplicationContext(), getString(R.string.exit_app_by_press_again),
                            Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // 卸载广播接收器
                    if (NewPayActivity.downLoadReciver != null) {
                        // Unregistered through the application context, which must be the context
                        // it was registered on.
                        getApplicationContext().unregisterReceiver(NewPayActivity.downLoadReciver);
                    }

                    this.finish();
                    // The process is killed only when no download tasks remain, so running
                    // downloads keep going after the screen finishes.
                    if (DownLoadController.getInstance().getTaskCount() == 0) {
                        System.exit(0);
                    }
                    return super.onKeyDown(keyCode, event);
                }
            }
            // Consumes the press, so Back never closes the activity through default handling on
            // these paths.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSuccess(int apiId, Object result, Object... tag) throws Exception {
        switch (apiId) {
            case AccountApi.CHECK_TOKEN: {
                CheckTokenModel model = (CheckTokenModel) result;
                // No answer (the network failed) gives no model and keeps the login.
                if (model != null && !model.isOk()) {
                    logoutQq();
                }
            }
            break;
            case AppApi.NAVIGATION_BANNER:
                // A null list, an empty list or a null first entry all hide the banner and its
                // placeholder; otherwise the first entry's image is shown.
                List<BannerByTagModel> models = (List<BannerByTagModel>) result;

                if (models != null && models.size() > 0 && models.get(0) != null) {
                    firstNotice = models.get(0);
                    centerBannerView.setImageURI(Uri.parse(firstNotice.getImage_url()));

                    placeholderView.setVisibility(View.VISIBLE);
                    centerBannerLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderView.setVisibility(View.GONE);
                    centerBannerLayout.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int apiId, Exception exception, Object... tag) {
        switch (apiId) {
            case AccountApi.CHECK_TOKEN:
                // Any error reported for the token check clears the login, unlike a successful
                // answer with no model.
                logoutQq();
                break;
        }
    }

    @Override
    public void onRequestFinished(int apiId, Object... tag) {
    }

    /**
     * Clears the stored user info first. The QQ SDK instance is then created with the app id, and
     * its session is logged out only if it is still valid.
     */
    private void logoutQq() {
        // 清除token
        SharedPrefs.clearUserInfo();


        // 清除qq登录信息
        Tencent mTencent = Tencent.createInstance(getString(R.string.qq_app_id), this);
        if (mTencent.isSessionValid()) {
            mTencent.logout(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, so share and login flows started from this activity
        // get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Maps home to the game tab, sell to the account tab, buy to the fx tab and user to the user
     * tab. Empty URLs are skipped so those tabs keep their default icons, and each non-empty URL
     * gets its own AsyncTask.
     */
    private void loadTabIcons() {
        NavigateLogo navigateLogo = SharedPrefs.getNavigateLogo();
        if (navigateLogo != null) {
            if (!TextUtils.isEmpty(navigateLogo.home)) {
                new RadioButtonImageTask(gameRadio).execute(new String[]{navigateLogo.home});
            }

            if (!TextUtils.isEmpty(navigateLogo.sell)) {
                new RadioButtonImageTask(accountRadio).execute(new String[]{navigateLogo.sell});
            }

            if (!TextUtils.isEmpty(navigateLogo.buy)) {
                new RadioButtonImageTask(fxRadio).execute(new String[]{navigateLogo.buy});
            }

            if (!TextUtils.isEmpty(navigateLogo.user)) {
                new RadioButtonImageTask(userRadio).execute(new String[]{navigateLogo.user});
            }
        }

    }

    //region 检查新用户红包

    @Deprecated
    final void deprecatedHook(){

    }

    //检查新用户红包
    private void checkNewUserRedEnvelope() {

        // The first launch asks the server for the new-user red envelope through
        // NewUserRedpackCallback; any later start goes straight to the stored activity pushes.
        if(isFirstLaunch()){
            FendedexHttpService fendedexHttpService= new FendedexHttpService(new NewUserRedpackCallback(this));
            fendedexHttpService.submit(1000, "activities.redenvelope", new BaseParam(), NewUserRedpackModel.class);
        }
        else {
            showPendingPush();
        }
    }

    /**
     * The content view must be set after show(): AlertDialog installs its own layout when first
     * shown, which would replace a layout set earlier. The "#.##" format drops trailing zeros and
     * rounds to two decimals, so 8.0 shows as "8" and 3.456 as "3.46". Outside taps are ignored,
     * so the close and login buttons are the only ways out.
     */
    void showFirstNotice(double totalFloat) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Full_Transparent).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(R.layout.dialog_first_notice);
        TextView tvHbTotal = (TextView) dialog.getWindow().findViewById(R.id.tv_hb_total);
        DecimalFormat df = new DecimalFormat("#.##");
        tvHbTotal.setText(df.format(totalFloat));

        dialog.getWindow().findViewById(R.id.ibt_close).setOnClickListener(new DismissClickListener(this, dialog));

        dialog.getWindow().findViewById(R.id.btn_go_login).setOnClickListener(new NewUserLoginClickListener(this, dialog));
    }

    //显示待显示的推送
    final void showPendingPush() {
        // 删除过期的活动数据
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // In this fixed-width pattern, string order matches time order, so the SQL comparisons
        // below work on the stored text, provided stored times use the same pattern.
        String currentTime = dateFormat.format(new Date());
        DataSupport.deleteAll(ActivityPushModel.class, "end_time < ?", currentTime);
        // 查询有效的活动数据
        List<ActivityPushModel> modelList = DataSupport.where("effect_time < ? and end_time > ?", currentTime, currentTime)
                .find(ActivityPushModel.class);
        if (modelList != null && modelList.size() > 0) {
            showPushDialog(modelList.get(0));
            // The shown row is deleted at once, so each stored push appears only once and the next
            // start shows the next one.
            DataSupport.delete(ActivityPushModel.class, modelList.get(0).getId());
        }
    }

    private void showPushDialog(ActivityPushModel model) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Full_Transparent).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Set after show() for the same reason as in showFirstNotice.
        dialog.setContentView(R.layout.dialog_activity_push);

        dialog.getWindow().findViewById(R.id.ibt_close).setOnClickListener(new DialogCancelClickListener(this, dialog));

        // The push id is sent as a string value with the show event.
        AppHelper.trackKeyValueEvent("push_dialog_show", "" + model.getPushId());


        SimpleDraweeView imgActivity = (SimpleDraweeView) dialog.getWindow().findViewById(R.id.img_activity);

        // The image and its click action are set only for a non-empty URL; without one, the close
        // button is the only control that works.
        if (model.getImg_url() != null && !model.getImg_url().equals("")) {
            imgActivity.setImageURI(Uri.parse(model.getImg_url()));
            imgActivity.setOnClickListener(new ActivityPushClickListener(this, model, dialog));
        }
    }

    //endregion

    // region 未读消息

    //请求消息未读条数
    final void refreshMessageCount() {
        // Without a token there is nothing to ask for, and the last shown counts stay as they are.
        if (TextUtils.isEmpty(SharedPrefs.getToken())) {
            return;
        }

        MessageCenterCountParam requestParameter = new MessageCenterCountParam();
        requestParameter.setUid(SharedPrefs.getUid());
        FendedexHttpService fendedexHttpService = new FendedexHttpService(new MessageCountCallback(this));
        fendedexHttpService.submit(1000, "msg.get_msg_count", requestParameter, MessageCenterCountModel.class);
    }

    ///根据消息数量刷新各个界面
    void updateUnreadBadge(int count) {

        // Fragments that have not been added yet are skipped, so only pages the user has opened
        // receive the count.
        if(myGameFragment.isAdded()){
            myGameFragment.setMsgNum(count);
        }

        if(userCenterFragment.isAdded()){
            userCenterFragment.showMessageCount(count);
        }

        if(discoveryFragment.isAdded()){
            discoveryFragment.setListMode(count);
        }

        // The fx tab dot follows the count alone here, so 0 hides it even when a discover notice
        // is pending; onResume turns it back on in that case.
        fxTipView.setVisibility(count> 0 ? View.VISIBLE : View.GONE);
    }

    // endregion

}
