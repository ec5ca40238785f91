/*
 * Shows sold orders in four tabbed list fragments with order statuses 2, 5, 6 and -9999, in that
 * tab order. The "order_status_type" extra picks the first tab shown, and any value outside 2, 5
 * and 6 opens the last tab. The back key is tracked on key down so that onBackPressed runs on
 * release. onBackPressed hands the event to a registered back handler, or else calls goBack. The
 * title-bar operation button opens online support and records an event.
 */
package cn.fendedex.assistant.activity.order;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.fragment.OrderSoldListFragment;
import cn.fendedex.assistant.activity.order.fragment.OrderSoldListPagerAdapter;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OrderSoldActivity extends BaseProfileActivity implements View.OnClickListener, OrderSoldListFragment.ListStateListener{

    private ImageButton backButton;
    private Button  operationButton;

    private GameInfoActivity.BackPressListener backHandler;
    private PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    private OrderSoldListPagerAdapter pagerAdapter;
    /**
     * The default -9999 matches the last fragment's status, so a missing extra opens that tab.
     */
    private int statusType = -9999;
    private OrderSoldListFragment soldFragment;
    private ArrayList<OrderSoldListFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder_main;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.maichudingdan));
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        operationButton = (Button) findViewById(R.id.activity_operation_btn);
        backButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        statusType = getIntent().getIntExtra("order_status_type", -9999);

        fragments = new ArrayList<OrderSoldListFragment>();
        // The order in which fragments are added defines the tab indexes that the switch below
        // selects.
        OrderSoldListFragment paidFragment = OrderSoldListFragment.newInstance();
        paidFragment.setOrderStatus(2);
        fragments.add(paidFragment);
        OrderSoldListFragment deliveredFragment = OrderSoldListFragment.newInstance();
        deliveredFragment.setOrderStatus(5);
        fragments.add(deliveredFragment);
        soldFragment = OrderSoldListFragment.newInstance();
        soldFragment.setOrderStatus(6);
        // Only the status-6 fragment reports list-state changes, and onListStateChanged does
        // nothing with them.
        soldFragment.setOnListStateChangeListener(this);
        fragments.add(soldFragment);
        OrderSoldListFragment allFragment = OrderSoldListFragment.newInstance();
        allFragment.setOrderStatus(-9999);
        fragments.add(allFragment);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerAdapter = new OrderSoldListPagerAdapter(getSupportFragmentManager(), fragments);

        // With four fragments the limit is 3, so every tab stays created while the pager is shown.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        // For example, status 5 opens tab 1, while -9999 or any value not listed opens tab 3.
        switch (statusType){
            case 2:
                viewPager.setCurrentItem(0);
                break;
            case 5:
                viewPager.setCurrentItem(1);
                break;
            case 6:
                viewPager.setCurrentItem(2);
                break;
            default:
                viewPager.setCurrentItem(3);
                break;
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.activity_operation_btn:
                UrlLauncher.openOnlineKefu(this);
                AppHelper.trackEvent("order_kefu_shouhou");
                break;
        }
    }

    @Override
    public void onListStateChanged(boolean hasPendingOrder) {
    }

    // 给back注册一个处理函数
    public void setBackHandler(GameInfoActivity.BackPressListener backHandler) {
        // Once set, onBackPressed calls this handler instead of goBack; setting null restores
        // goBack.
        this.backHandler = backHandler;
    }

    @Override
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.handleBack();
        }else {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Keys other than back go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // For targetSdkVersion ECLAIR or later, tracking the key down lets the Activity call
        // onBackPressed when the key is released. Older targets call it at once; either way the
        // key down is consumed.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR) {
            event.startTracking();
        }else {
            onBackPressed();
        }
        return true;
    }

}
