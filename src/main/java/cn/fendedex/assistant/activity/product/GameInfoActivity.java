/*
 * Shows one game's product categories as swipeable tabs under a title bar and an optional activity
 * banner. initViews reads the game from the intent extras and sends two requests, but the tabs are
 * only built once the have-detail request answers or fails, because that answer decides whether a
 * detail tab leads the list. setupFragments adds one fragment per category that the cached game
 * reports as non-empty, records each fragment's list position as its tab index, then opens the tab
 * chosen by the intent's type. The fragment of the opening tab becomes the back-press handler, and
 * successful results of started activities are passed on to several fragments.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.fragment.GoodsFragment;
import cn.fendedex.assistant.activity.product.coin.CoinFragment;
import cn.fendedex.assistant.activity.product.detail.DetailFragment;
import cn.fendedex.assistant.activity.product.equipment.EquipmentFragment;
import cn.fendedex.assistant.activity.product.gift.GiftPackageFragment;
import cn.fendedex.assistant.activity.product.leveling.DLFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeCzFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeScFragment;
import cn.fendedex.assistant.activity.publish.SelectPublishGameActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.GetActivitiyByGameIdModel;
import cn.fendedex.assistant.http.vo.model.game.HaveDetailModel;
import cn.fendedex.assistant.http.vo.param.game.GetActivitiyByGameIdParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 游戏详情
 */
public class GameInfoActivity extends BaseProductActivity implements View.OnClickListener, HttpCallback {
	public static final int TAB_SC_INDEX = 2;
	public static final int TAB_SD_INDEX = 4;
	/* 头部 */
	private TextView titleView;
	private ImageButton backButton;
	LinearLayout sellLayout;
	LinearLayout helpLayout;
	ImageButton kefuButton;
	/* 主体 */
	private String gameName;
	private String gameImageUrl;
	GoodsFragment goodsFragment;
	CoinFragment coinFragment;
	EquipmentFragment equipmentFragment;
	private GiftPackageFragment giftFragment;
	DLFragment levelingFragment;
	private DetailFragment detailFragment;
	private DestroyListener destroyListener;
	private Bundle extras;
	/**
	 * Receives back presses instead of goBack while non-null; setupFragments sets it to the
	 * fragment of the opening tab, and setBackListener can replace it later.
	 */
	BackPressListener backListener;

	/**
	 * A single slot: a later call replaces the earlier listener, and a null listener means
	 * onDestroy notifies no one.
	 */
	public void setDestroyListener(DestroyListener destroyListener) {
		this.destroyListener = destroyListener;
	}

	public interface DestroyListener {
		public void onActivityDestroy();
	}

	public interface BackPressListener {
		public void handleBack();
	}

	public ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	ArrayList<Fragment> fragments;
	private GameInfoPagerAdapter pagerAdapter;
	public static final int REQUEST_COIN_SOLD = 5;
	public int type;
	public String gameId;
	public String packageName;
	public RechargeScFragment rechargeScFragment;
	public RechargeCzFragment rechargeCzFragment;
	RelativeLayout textLinkLayout;
	TextView textLinkView;
	TextView textLinkTypeView;
	ImageView closeTextLinkView;
	GetActivitiyByGameIdModel activityModel;
	private FendedexHttpService requestHelper;

    /**
     * Codes stored in selectedType to say which category is open. They are fixed labels, not pager
     * positions, since positions shift with the set of fragments that get added.
     */
    private final int firstTab = 0;
	private final int secondTab = 1;
	private final int thirdTab = 2;
	private final int fourthTab = 3;
	private final int fifthTab = 4;
	private final int sixthTab = 5;
	private final int seventhTab = 6;
	/**
	 * Stays at firstTab until setupFragments runs; onClick reads it to decide whether the ask
	 * button opens the coin selling screen.
	 */
	int selectedType = 0;
	/**
	 * Set for intent type 7, the gift page, where updateActivityLink leaves the banner untouched.
	 */
	Boolean isGiftOnly = false;
	// 判断是否有游戏详情
	private boolean hasDetail = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_game_info;
	}

	@Override
	protected void initViews() {

		// Without extras, type stays 0, which later sends the tab switch to its default branch,
		// and gameName stays null.
		extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getInt("type");
			packageName = extras.getString("packageName");
			gameId = extras.getString("gameId");
			gameName = extras.getString("gameName");
			gameImageUrl = extras.getString("game_image_url");
			// A null image URL becomes an empty string, so the coin selling screen never gets a
			// null image extra.
			if (gameImageUrl == null) {
				gameImageUrl = "";
			}
		}
		/* 头部 */
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(gameName);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		kefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);

		sellLayout = (LinearLayout) findViewById(R.id.layout_sell);
		sellLayout.setOnClickListener(this);
		helpLayout = (LinearLayout) findViewById(R.id.layout_help);
		helpLayout.setOnClickListener(this);

		textLinkLayout = (RelativeLayout) findViewById(R.id.rl_text_link);
		textLinkView = (TextView) findViewById(R.id.text_link);
		textLinkTypeView = (TextView) findViewById(R.id.text_link_type);
		closeTextLinkView = (ImageView) findViewById(R.id.close_text_link);
		closeTextLinkView.setOnClickListener(this);
		
		/* 主体 */
		fragments = new ArrayList<Fragment>();
		requestHelper = new FendedexHttpService(this);
		if (type == 7) {
			isGiftOnly = true;
		}
		GetActivitiyByGameIdParam aParam = new GetActivitiyByGameIdParam();
		aParam.setGame_id(gameId);
		// Method id 2 is matched by case 2 in onSuccess.
		requestHelper.submit(2, "activities.get_activity_by_game_id", aParam, GetActivitiyByGameIdModel.class);
		// The loading indicator stays up until the have-detail request answers or fails; neither
		// outcome of the banner request clears it.
		showLoading();
		GameApi api = new GameApi(this); 
		api.requestHaveDetail(gameId);
	}

	/**
	 * The superclass is not called, so neither the view hierarchy nor the fragment state is
	 * written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Builds the tabs in a fixed order: DetailFragment, RechargeScFragment, RechargeCzFragment,
	 * DLFragment, CoinFragment, EquipmentFragment, GoodsFragment, GiftPackageFragment. Each is
	 * added only when its condition holds, and its tab index is its list position. Example: if
	 * hasDetail is false and the sc, sd and dc counts are 0, DLFragment gets index 0.
	 */
	private void setupFragments(Bundle extras) {
		Game game = GameCache.getGameById(gameId);
		// The cached name is used only when the intent supplied none.
		if (StringUtils.isEmpty(gameName) && game != null) {
			titleView.setText(game.getGame_name());
		}

		// Every count defaults to 1, so a game missing from the cache shows every category tab
		// rather than none.
		int sc_count = 1;
		int sd_count = 1;
		int coin_count = 1;
		int dc_count = 1;
		int account_count = 1;
		int equipment_count = 1;
		int leveling_count = 1;
		int gift_count = 1;
		if (game != null) {
			sc_count = game.getSc_product_count();
			sd_count = game.getSd_product_count();
			dc_count = game.getDc_product_count();
			coin_count = game.getCoin_product_count();
			account_count = game.getAccount_product_count();
			equipment_count = game.getEquip_product_count();
			leveling_count = game.getDl_product_count();
			gift_count = game.getGift_count();
		}
		// 游戏详情
		if (hasDetail) { 
			detailFragment = new DetailFragment();
			detailFragment.setArguments(getIntent().getExtras());
			fragments.add(detailFragment);
			detailFragment.setTabIndex(fragments.size() - 1);
		}

		if (sc_count > 0) {
			rechargeScFragment = new RechargeScFragment();
			rechargeScFragment.setArguments(getIntent().getExtras());
			fragments.add(rechargeScFragment);
			rechargeScFragment.setTabIndex(fragments.size() - 1);
		}

		// 网游点卡
		if (sd_count > 0 || dc_count > 0) {
			rechargeCzFragment = new RechargeCzFragment();
			rechargeCzFragment.setArguments(getIntent().getExtras());
			fragments.add(rechargeCzFragment);
			rechargeCzFragment.setTabIndex(fragments.size() - 1);
		}

		// 代练
		if (leveling_count > 0) {
			levelingFragment = new DLFragment();
			levelingFragment.setArguments(getIntent().getExtras());
			fragments.add(levelingFragment);
			levelingFragment.setTabIndex(fragments.size() - 1);
		}

		// 游戏币
		if (coin_count > 0) {
			coinFragment = new CoinFragment();
			coinFragment.setArguments(getIntent().getExtras());
			fragments.add(coinFragment);
			coinFragment.setTabIndex(fragments.size() - 1);
		}

		// 装备
		if (equipment_count > 0) {
			equipmentFragment = new EquipmentFragment();
			equipmentFragment.setArguments(getIntent().getExtras());
			fragments.add(equipmentFragment);
			equipmentFragment.setTabIndex(fragments.size() - 1);
		}

		// 账号
		if (account_count > 0) {
			goodsFragment = new GoodsFragment();
			goodsFragment.setArguments(getIntent().getExtras());
			fragments.add(goodsFragment);
			goodsFragment.setTabIndex(fragments.size() - 1);
		}

		// 礼包，oppo渠道不显示
		// 没有礼包隐藏整个板块
		if (gift_count > 0) {
			if (!"oppo".equals(AppHelper.getInstallChannel())) {
				giftFragment = new GiftPackageFragment();
				// This fragment gets the extras argument, while the others each call
				// getIntent().getExtras().
				giftFragment.setArguments(extras);
				fragments.add(giftFragment);
				giftFragment.setTabIndex(fragments.size() - 1);
			}
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setOnPageChangeListener(pageChangeListener);

		pagerAdapter = new GameInfoPagerAdapter(getSupportFragmentManager(), fragments);
		// A limit of one less than the tab count keeps every fragment in memory once it is
		// created, so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// Maps the intent type to the opening tab: 1 RechargeScFragment; 2, 3 and 8
		// RechargeCzFragment; 9 DLFragment; 7 GiftPackageFragment; 4 GoodsFragment; 6
		// EquipmentFragment; 5 CoinFragment; 10 DetailFragment. If that fragment was not added, or
		// the type is unknown, selection follows the first tab, which the pager shows by default.
		switch (type) {
		case 1:
			if (rechargeScFragment != null) {
				viewPager.setCurrentItem(rechargeScFragment.getTabIndex());
				selectedType = secondTab;
				backListener = rechargeScFragment;
			} else {
				syncSelectionWithFirstFragment();
			}
			break;
		case 2:
		case 3:
		case 8:
			if (rechargeCzFragment != null) {
				viewPager.setCurrentItem(rechargeCzFragment.getTabIndex());
				selectedType = secondTab;
				backListener = null;
			} else {
				syncSelectionWithFirstFragment();
			}
			break;
		case 9:
			if (levelingFragment != null) {
				viewPager.setCurrentItem(levelingFragment.getTabIndex());
				selectedType = sixthTab;
				backListener = levelingFragment;
			} else {
				syncSelectionWithFirstFragment();
			}
			break;
		case 7:
			if (giftFragment != null) {
				viewPager.setCurrentItem(giftFragment.getTabIndex());
				selectedType = firstTab;
				backListener = null;
			} else {
				syncSelectionWithFirstFragment();
			}
			break;
		case 4:
			if (goodsFragment != null) {
				viewPager.setCurrentItem(goodsFragment.getTabIndex());
				selectedType = thirdTab;
				backListener = goodsFragment;
			} else {
				syncSelectionWithFirstFragment();
			}
			break;
		case 6:
			if (equipmentFragment != null) {
				viewPager.setCurrentItem(equipmentFragment.getTabIndex());
				selectedType = fifthTab;
				backListener = equipmentFragment;
			} else {
				syncSelectionWithFirstFragment();
			}
			break;
		case 5:
			if (coinFragment != null) {
				viewPager.setCurrentItem(coinFragment.getTabIndex());
				selectedType = fourthTab;
				backListener = coinFragment;
			} else {
				syncSelectionWithFirstFragment();
			}
			break;
		case 10:
			if (detailFragment != null) {
				viewPager.setCurrentItem(detailFragment.getTabIndex());
				selectedType = seventhTab;
				backListener = null;
			} else {
				syncSelectionWithFirstFragment();
			}
			break;
		default:
			syncSelectionWithFirstFragment();
		}
	}
	
	
	/**
	 * Sets selectedType and backListener to match the fragment at position 0, the page shown when
	 * no item was set. Example: with hasDetail true the first fragment is a DetailFragment and
	 * hits the last branch, so backListener becomes null and selectedType keeps its previous
	 * value. An empty list changes nothing.
	 */
	private void syncSelectionWithFirstFragment() {
		if (fragments.size() > 0) {
			Fragment currentFragment = fragments.get(0);
			if (currentFragment instanceof RechargeScFragment) {
				selectedType = secondTab;
				backListener = rechargeScFragment;
			} else if (currentFragment instanceof RechargeCzFragment) {
				selectedType = secondTab;
				backListener = null;
			} else if (currentFragment instanceof GoodsFragment) {
				selectedType = thirdTab;
				backListener = goodsFragment;
			} else if (currentFragment instanceof CoinFragment) {
				selectedType = fourthTab;
				backListener = coinFragment;
			} else if (currentFragment instanceof EquipmentFragment) {
				selectedType = fifthTab;
				backListener = equipmentFragment;
			} else if (currentFragment instanceof GiftPackageFragment) {
				selectedType = firstTab;
				backListener = null;
			} else if (currentFragment instanceof DLFragment) {
				selectedType = sixthTab;
				backListener = levelingFragment;
			} else {
				backListener = null;
			}
		}
	}

	@Override
	protected void initData() {

	}

	GameInfoPageListener pageChangeListener = new GameInfoPageListener(this);

	@Override
	protected void initListeners() {

	}

	/**
	 * The listener is notified before the superclass teardown runs.
	 */
	@Override
	protected void onDestroy() {
		if (destroyListener != null) {
			destroyListener.onActivityDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			goBack();
			break;
		case R.id.close_text_link:
			textLinkLayout.setVisibility(View.GONE);
			break;
		case R.id.layout_sell:
			startActivity(new Intent(this, SelectPublishGameActivity.class));
			break;
		case R.id.layout_help:
			showPopup(helpLayout);
			break;
		// Only the coin tab reacts to the ask button. It opens the coin selling screen for a
		// result under REQUEST_COIN_SOLD, and that result reaches CoinFragment through
		// onActivityResult.
		case R.id.image_ask:
			switch (selectedType) {
			case fourthTab: // 游戏币
				AppHelper.trackEvent("click_youxibi_woyaomai_button");
				Intent intent = new Intent(GameInfoActivity.this, GameCoinSoldActivity.class);
				intent.putExtra("gameId", gameId);
				intent.putExtra("game_name", gameName);
				intent.putExtra("game_image_url", gameImageUrl);
				intent.putExtra("index", 0);
				startActivityForResult(intent, REQUEST_COIN_SOLD);
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	public void onSuccess(int method, Object o, Object... userParam) throws Exception {
		switch (method) {
		// Only this answer builds the tabs, and hasDetail must be set before setupFragments reads
		// it.
		case GameApi.HAVE_DETAIL:
			destroyLoading();
			HaveDetailModel model = (HaveDetailModel) o;
			hasDetail = model.isOk();
			setupFragments(extras);
			break;
        case 2:
			activityModel = (GetActivitiyByGameIdModel) o;
			updateActivityLink();
        	break;
		}
	}

	/**
	 * Shows the banner with the activity text and its type label when the banner request returned
	 * non-empty content, and otherwise hides it. The two requests are independent, so this can run
	 * before or after the tabs are built.
	 */
	public final void updateActivityLink() {
		// 礼包详情页不显示活动文本
		if (isGiftOnly) {
			return;
		}
		if (activityModel != null && StringUtils.isNotEmpty(activityModel.getActivity_content())) {
			textLinkView.setText(activityModel.getActivity_content());
			textLinkTypeView.setVisibility(View.VISIBLE);
			textLinkTypeView.setText(activityModel.getType_name());
			textLinkLayout.setVisibility(View.VISIBLE);
			textLinkLayout.setOnClickListener(new ProductLinkClickListener(this));
		} else {
			textLinkLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reuses the banner for a VIP chance message formatted with score, hides the type label and
	 * swaps in the VIP help click handler. A later updateActivityLink call overwrites it unless
	 * isGiftOnly is set.
	 */
	public void showVipChanceTip(int score) {
		textLinkLayout.setVisibility(View.VISIBLE);
		textLinkLayout.setOnClickListener(new VipHelpClickListener(this));
		textLinkView.setText(getString(R.string.gift_vip_chance_tip, score));
		textLinkTypeView.setVisibility(View.GONE);
	}
	
	@Override
	public void onError(int method, final Exception e, Object... userParam) {
		// When the have-detail request fails the tabs are still built, without the detail tab. The
		// activity banner (method 2) failing leaves them to the have-detail answer.
		if (method == 2) {
			return;
		}
		destroyLoading(); // 请求出错时仍然显示各版块
		setupFragments(extras);
	}

	@Override
	public void onRequestFinished(int method, Object... userParam) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are passed on, and only to the account, coin, leveling and gift
		// fragments. Each of them gets every request code and has to pick out its own.
		if (resultCode == RESULT_OK) {
			if (goodsFragment != null) {
				goodsFragment.onActivityResult(requestCode, resultCode, data);
			}
			if (coinFragment != null) {
				coinFragment.onActivityResult(requestCode, resultCode, data);
			}
			if (levelingFragment != null) {
				levelingFragment.onActivityResult(requestCode, resultCode, data);
			}
			if (giftFragment != null) {
				giftFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (backListener != null) {
			backListener.handleBack();
		} else {
			goBack();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// For apps targeting Eclair or later, the key-down is only tracked, and the default
			// onKeyUp then calls onBackPressed, so the press is handled once, on release. Older
			// targets handle it right away on key-down. Either way, true consumes the event.
			if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR) {
				event.startTracking();
			} else {
				onBackPressed();
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Lets a fragment take over back handling; passing null falls back to goBack.
	 */
	public void setBackListener(BackPressListener backListener) {
		this.backListener = backListener;
	}
}
