/*
 * Hosts five list pages of the user's goods in a ViewPager with a sliding tab strip. initViews
 * reads the starting page from the "position" intent extra, creates the fragment list and builds
 * the pager. createFragments gives each GoodsSoldFragment its tab index 0 to 4, in page order.
 * Selecting a page, by swipe through pageChangeListener or by code through switchTab, resets that
 * fragment's startNo to 1 and calls its scheduleLoad, so the first page of data is requested
 * again.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.GameManagerPagerAdapter;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class GoodsManagerActivity extends BaseProductActivity implements View.OnClickListener {


    /**
     * Page indexes checked in onPageSelected, where selecting them scrolls the tab strip a little
     * to the right.
     */
    public static final int PAGE_INDEX_LAST = 4;

    public static final int PAGE_INDEX_EXTRA = 5;
    public ViewPager viewPager;
    public GoodsSoldFragment onSaleFragment;
    ArrayList<GoodsSoldFragment> fragments;
    private PagerSlidingTabStrip tabStrip;
    private GameManagerPagerAdapter pagerAdapter;
    private GoodsSoldFragment stagedFragment;
    private GoodsSoldFragment deletedFragment;
    private GoodsSoldFragment reviewFragment;
    private GoodsSoldFragment allGoodsFragment;
    private int initialPosition;
    private ImageButton imageAskButton;
    LinearLayout noticeLayout;
    TranslateAnimation noticeAnimation;
    RelativeLayout textLayout;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // startNo is reset before scheduleLoad so the reload asks for the first page rather
            // than continuing a previous paging position.
            GoodsManagerActivity.this.fragments.get(position).startNo = 1;
            if (position == PAGE_INDEX_LAST || position == PAGE_INDEX_EXTRA) {
                // The shift is a third of the strip's height in pixels, with integer division. For
                // example, a height of 120 gives a scroll of 40 pixels beyond the current scrollX.
                int h = tabStrip.getHeight();

                tabStrip.scrollTo(tabStrip.getScrollX() + h / 3, 0);
            }
            GoodsManagerActivity.this.fragments.get(position).scheduleLoad();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_manager_info;
    }

    @Override
    protected void initViews() {

        ((TextView)findViewById(R.id.activity_title)).setText("商品管理");
        findViewById(R.id.activity_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // initialPosition stays 0 when there are no extras or no "position" key.
        if (getIntent().getExtras() != null)
            this.initialPosition = getIntent().getExtras().getInt("position",
                    0);


        // The list must exist before initViewPager, because createFragments adds to it and the
        // pager adapter and offscreen limit both read it.
        fragments = new ArrayList<GoodsSoldFragment>();
        initViewPager();

    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

    @SuppressWarnings("deprecation")
    private void initViewPager() {

        PushMsgHandler.isProductPushing = false;

        createFragments();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        pagerAdapter = new GameManagerPagerAdapter(
                getSupportFragmentManager(), fragments);

        // With five fragments the limit is 4, so the pager keeps every page it has created instead
        // of destroying them. Each fragment's loaded flag and list therefore survive tab switches.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);

        tabStrip.setOnPageChangeListener(pageChangeListener);


        viewPager.setCurrentItem(initialPosition);


        // Moves vertically from one full own height above (-1) to the resting position (0), with
        // no horizontal movement, over 800 ms.
        noticeAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -1f, Animation.RELATIVE_TO_SELF, 0f);
        noticeAnimation.setDuration(800l);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_fargment_notice);
        textLayout = (RelativeLayout) findViewById(R.id.rl_text);

        imageAskButton = (ImageButton) findViewById(R.id.image_ask);
        imageAskButton.setVisibility(View.VISIBLE);
        imageAskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Each fragment's constructor argument equals its position in the list. Fragment code uses
     * that value as its tab type, and the list index is the page index.
     */
    private void createFragments() {
        onSaleFragment = new GoodsSoldFragment(0);
        stagedFragment = new GoodsSoldFragment(1);
        deletedFragment = new GoodsSoldFragment(2);
        reviewFragment = new GoodsSoldFragment(3);
        allGoodsFragment = new GoodsSoldFragment(4);

        fragments.add(onSaleFragment);
        fragments.add(stagedFragment);
        fragments.add(deletedFragment);
        fragments.add(reviewFragment);
        fragments.add(allGoodsFragment);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {

        // Only R.id.view is handled. It hides the notice layout; every other id is ignored.
        switch (view.getId()) {
            case R.id.view:
                noticeLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * index must be 0 to 4, or fragments.get throws IndexOutOfBoundsException.
     */
    public void switchTab(int index) {
        viewPager.setCurrentItem(index);

        fragments.get(index).startNo = 1;
        fragments.get(index).scheduleLoad();
    }

}
