/*
 * Hosts the user's orders as five OrderListFragment pages in a ViewPager with a sliding tab strip.
 * Each page is built with its own status code, and the screen opens on the page that matches the
 * order_status_type extra. loadData asks the server for text links tagged orderlist; when one
 * arrives, the first is shown in a dismissible banner whose click goes to
 * OrderTextLinkClickListener. Back presses go to a handler registered through setBackPressHandler
 * when one is set, and to goBack otherwise. The operation button calls UrlLauncher.openOnlineKefu
 * and records a tracking event.
 */
package cn.fendedex.assistant.activity.order;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.fragment.OrderListFragment;
import cn.fendedex.assistant.activity.order.fragment.OrderListPagerAdapter;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.http.vo.param.other.TextLinkByTagParam;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OrderActivity extends BaseProfileActivity implements
		View.OnClickListener, OrderListFragment.OrderEmptyListener, HttpCallback {
	/**
	 * Request code that onSuccess matches in order to recognise the text-link response.
	 */
	private static final int REQUEST_TEXT_LINK = 3220023;

	public ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private Button operationButton;
	private ImageButton backButton;
	private ArrayList<OrderListFragment> fragments;
	private OrderListPagerAdapter pagerAdapter;
	private OrderListFragment listenerFragment;

	/**
	 * -9999 is also the status of the last page, and it is the value used when the intent has no
	 * extra.
	 */
	private int orderStatusType = -9999;

	private RelativeLayout textLinkLayout;
	private TextView textLinkView;
	private TextView textLinkTypeView;
	private ImageView closeTextLinkButton;

	/**
	 * Optional; while it is null, back goes straight to goBack.
	 */
	private GameInfoActivity.BackPressListener backPressHandler;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myorder_main;
	}

	@Override
	protected void initViews() {
		setTitle(getString(R.string.wodedingdan));
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		operationButton = (Button) findViewById(R.id.activity_operation_btn);

		backButton.setOnClickListener(this);

		operationButton.setOnClickListener(this);

		textLinkLayout = (RelativeLayout) findViewById(R.id.rl_text_link);
		textLinkView = (TextView) findViewById(R.id.text_link);
		textLinkTypeView = (TextView) findViewById(R.id.text_link_type);
		closeTextLinkButton = (ImageView) findViewById(R.id.close_text_link);
		closeTextLinkButton.setOnClickListener(this);
		orderStatusType = getIntent().getIntExtra("order_status_type", -9999);
		// The order pages are added in fixes the tab indexes used by the switch below: statuses 0,
		// 2, 6, 8 and -9999 sit at indexes 0 to 4.
		fragments = new ArrayList<OrderListFragment>();
		OrderListFragment f0 = OrderListFragment.newInstance();
		f0.setStatus(0);
		fragments.add(f0);
		OrderListFragment f1 = OrderListFragment.newInstance();
		f1.setStatus(2);
		fragments.add(f1);
		// Only this page, with status 6, reports to onOrdersChanged.
		listenerFragment = OrderListFragment.newInstance();
		listenerFragment.setStatus(6);
		listenerFragment.setEmptyListener(this);
		fragments.add(listenerFragment);
		OrderListFragment f2 = OrderListFragment.newInstance();
		f2.setStatus(8);
		fragments.add(f2);
		OrderListFragment f3 = OrderListFragment.newInstance();
		f3.setStatus(-9999);
		fragments.add(f3);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(),
				fragments);
		// A limit of size minus one, here 4, keeps every page alive while the user swipes between
		// tabs.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);

		// Maps the status extra to its tab; any other value, including the default -9999, opens
		// index 4.
		switch (orderStatusType) {
		case 0:
			viewPager.setCurrentItem(0);
			break;
		case 2:
			viewPager.setCurrentItem(1);
			break;
		case 6:
			viewPager.setCurrentItem(2);
			break;
		case 8:
			viewPager.setCurrentItem(3);
			break;
		default:
			viewPager.setCurrentItem(4);

		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void loadData() {
		requestTextLink();
	}

	private void requestTextLink() {
		TextLinkByTagParam param = new TextLinkByTagParam();
		// Tag sent to other.get_text_link_list; the response is parsed into a TextLinkByTagModel.
		param.setTag("orderlist");
		FendedexHttpService httpService = new FendedexHttpService(this);
		httpService.submit(REQUEST_TEXT_LINK,
				"other.get_text_link_list", param,
				TextLinkByTagModel.class);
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
		case R.id.activity_operation_btn:
			UrlLauncher.openOnlineKefu(this);
			AppHelper.trackEvent("order_kefu_shouhou");
			break;
		default:
			break;
		}
	}

	@Override
	public void onOrdersChanged(boolean noEmpty) {
	}

	@Override
	public void onBackPressed() {
		if (backPressHandler != null) {
			backPressHandler.handleBack();
		} else {
			goBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key here. When the target SDK is ECLAIR or later, startTracking lets
		// the framework call onBackPressed once the key is released; older targets call it at once
		// on key down.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR) {
				event.startTracking();
			} else {
				onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registering a handler replaces the default back handling; passing null restores goBack.
	 */
	public void setBackPressHandler(GameInfoActivity.BackPressListener backPressHandler) {
		this.backPressHandler = backPressHandler;
	}

	@Override
	public void onRequestFinished(int requestCode, Object... objects) {

	}

	@Override
	public void onSuccess(int requestCode, Object resultObj,
			Object... objects) throws Exception {
		switch (requestCode) {
		case REQUEST_TEXT_LINK:
			TextLinkByTagModel model = (TextLinkByTagModel) resultObj;
			// Only the first link is shown. A null model, a null link list or an empty list leaves
			// the banner as it was.
			if (model != null && model.getLinks() != null
					&& model.getLinks().size() > 0) {
				final TextLinkByTagModel.TextLink link = model.getLinks().get(
						0);
				textLinkView.setText(link.title);
				textLinkTypeView.setText(link.type);
				textLinkLayout.setVisibility(View.VISIBLE);
				textLinkLayout
						.setOnClickListener(new OrderTextLinkClickListener(
								OrderActivity.this, link));
			}

			break;

		}
	}

	@Override
	public void onError(int requestCode, Exception error,
			Object... objects) {

	}

}
