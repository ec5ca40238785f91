/*
 * Shows the user's gifts in two swipeable tabs under a PagerSlidingTabStrip: a taken-gifts
 * fragment and a waiting-gifts fragment. A link bar above them opens the game list. onCreate
 * builds the views and pager, requests the chance count through GiftApi, and picks the starting
 * tab from the "type" intent extra. The link bar is visible only while a count above zero has been
 * received, either by onSuccess for its own request or through updateGiftCount, which the wait
 * fragment calls with its count.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.product.gift.adapter.GiftPackagePagerAdapter;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

// 我的礼包
public class GiftPackageMineActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private GiftPackagePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private TextView titleView;
    private ImageButton backButton;
    private LinearLayout linkLayout;
    private TextView linkText;

    /**
     * Both fragments are kept as fields as well as in the list. The list order, not these fields,
     * decides which tab each fragment takes.
     */
    private GiftPackageWaitFragment waitFragment;
    private GiftPackageTakenFragment takenFragment;

    private GiftApi httpRequester;

    /**
     * 界面类型 1-待开启 2-已领取
     */
    public static final int TYPE_WAIT = 1;
    public static final int TYPE_TAKEN = 2;

    /**
     * This is the starting tab read from the intent in onCreate. It is 0 when the extra is
     * missing, which keeps the pager on its first page.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gift_package_mine);

        this.httpRequester = new GiftApi(this);

        this.titleView = (TextView) findViewById(R.id.activity_title);
        this.titleView.setText("我的礼包");

        this.backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        this.backButton.setOnClickListener(this);

        this.fragments = new ArrayList<Fragment>();

        this.waitFragment = new GiftPackageWaitFragment();
        this.takenFragment = new GiftPackageTakenFragment();

        // The order matters: index 0 is the taken tab and index 1 the wait tab, which is why
        // TYPE_WAIT selects item 1 below.
        this.fragments.add(takenFragment);
        this.fragments.add(waitFragment);

        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        this.pagerAdapter = new GiftPackagePagerAdapter(getSupportFragmentManager(), fragments);
        // With two fragments the limit is 1, so the neighbouring page is retained and neither tab
        // is torn down when the user switches between them.
        this.viewPager.setOffscreenPageLimit(fragments.size() - 1); //Fragment所需缓存的View个数
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip.setViewPager(this.viewPager);

        this.linkLayout = (LinearLayout) findViewById(R.id.ly_link);
        this.linkLayout.setOnClickListener(this);
        this.linkText = (TextView)findViewById(R.id.text_link);

        // The result comes back in onSuccess under CHANCE_COUNT and sets the link bar.
        httpRequester.getChanceCount();

        // TYPE_TAKEN, 0 or any other value leaves the pager on item 0, the taken tab.
        type = getIntent().getIntExtra("type", 0);
        if(type == TYPE_WAIT){
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Applies the same rule as onSuccess. For example, a count of 3 shows the bar with the tip
     * formatted with 3, and 0 or a negative count hides it with GONE.
     */
    public void updateGiftCount(int count){
        if(count > 0){
            this.linkLayout.setVisibility(View.VISIBLE);
            this.linkText.setText(getString(R.string.account_vip_gift_count_tip, count));
        }else{
            this.linkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            // The braces scope the intent variable to this case, and the break after them ends it.
            case R.id.ly_link: {
                Intent intent = new Intent();
                intent.setClass(this, GameListActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Only CHANCE_COUNT is handled here. A null result leaves the bar as it was, and the cast
     * expects an Integer.
     */
    @Override
    public void onSuccess(int requestCode, Object returnVo, Object... params) throws Exception {
        switch (requestCode){
            case GiftApi.CHANCE_COUNT:
                if(returnVo!=null){
                    int count = (Integer) returnVo;
                    if(count > 0){
                        this.linkLayout.setVisibility(View.VISIBLE);
                        this.linkText.setText(getString(R.string.account_vip_gift_count_tip, count));
                    }else{
                        this.linkLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Nothing is done when a request finishes or fails, so a failed count request leaves the link
     * bar as it was.
     */
    @Override
    public void onRequestFinished(int requestCode, Object... params) {

    }

    @Override
    public void onError(int requestCode, Exception exception, Object... params) {

    }
}
