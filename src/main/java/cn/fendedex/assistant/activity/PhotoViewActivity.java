/*
 * Full-screen image viewer. Without isMore it loads one image_url into a zoomable PhotoDraweeView.
 * With isMore it pages through the urls list in a ViewPager starting at pos, and when a screener
 * list is both requested and present, it appends a sentinel page and listens for a pull past the
 * end. Close and the left and right buttons use listener objects built with this activity.
 */
package cn.fendedex.assistant.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.adapter.ImagePageAdapter;
import cn.fendedex.assistant.widget.ViewPagerFixed;
import cn.fendedex.assistant.widget.library.PhotoDraweeView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullTorefreshHorizontalScrollView;

import java.util.List;

/**
 * 放大查看图片
 *
 */
public class PhotoViewActivity extends BaseActivity {
    /**
     * Appended to imageUrls as an extra last page when the screener is shown.
     */
    public final static String OFFICIAL_SCREENER = "OficalScreener";
    private ImageView finishView;
    private ViewPagerFixed viewPager;
    PhotoDraweeView photoView;

    private RelativeLayout singleLayout;
    ImagePageAdapter pageAdapter;
    List<String> imageUrls;
    List<String> screenerList;
    boolean hasMore;
    boolean showScreener;

    PullTorefreshHorizontalScrollView scrollView;

    private int viewHeight;

    /**
     * Starts unrotated; the left and right listeners are built with this activity.
     */
    int rotation = 0;
    private ImageButton leftButton, rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_info_images_view);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Page height is the display height minus 25 dp, and the ViewPager is sized to it below.
        viewHeight = size.y - AppHelper.dpToPx(25);

        String url = getIntent().getStringExtra("image_url");

        hasMore = getIntent().getBooleanExtra("isMore",false);
        showScreener = getIntent().getBooleanExtra("isOficalScreener", false);
        viewPager = (ViewPagerFixed)findViewById(R.id.view_pager);

        finishView= (ImageView)findViewById(R.id.img_finish);
        photoView = (PhotoDraweeView)findViewById(R.id.image_view);

        singleLayout = (RelativeLayout)findViewById(R.id.layout_single);

        leftButton = (ImageButton)findViewById(R.id.left);
        rightButton = (ImageButton)findViewById(R.id.right);

        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);

        scrollView = (PullTorefreshHorizontalScrollView) findViewById(R.id.viewpager_scroll);
        // Indicator off, and pulling is allowed only from the end, so the refresh listener can
        // fire only past the last page.
        scrollView.setShowIndicator(Boolean.valueOf(false));
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
        viewPager.setLayoutParams(imageLp);

        if (hasMore) {
            imageUrls = getIntent().getStringArrayListExtra("urls");
            screenerList = getIntent().getStringArrayListExtra("screenerList");
            int pos = getIntent().getIntExtra("pos", 0);

            // With isMore but a null or empty list, neither branch sets visibility, so both
            // layouts keep their XML state.
            if (imageUrls != null && imageUrls.size() > 0) {

                // Without a screener list the flag is forced off even if it was requested, so the
                // sentinel is never added for a missing list.
                if (screenerList == null) {
                    showScreener = false;
                }

                if (showScreener) {
                    scrollView.setOnRefreshListener(new PullRefreshListener(this));
                    // This changes the list taken from the intent, so 3 URLs become 4 pages:
                    // images at 0 to 2 and the sentinel at 3.
                    imageUrls.add(OFFICIAL_SCREENER);
                }

                viewPager.setVisibility(View.VISIBLE);
                singleLayout.setVisibility(View.GONE);

                pageAdapter = new ImagePageAdapter(this, imageUrls);
                viewPager.setAdapter(pageAdapter);
                // pos is not checked here, and ViewPager clamps out-of-range values to a valid
                // page.
                viewPager.setCurrentItem(pos);
                currentPos = pos;
                viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
            }
        }
        else {
            singleLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            // A null or empty URL leaves the single view blank.
            if(url != null && !url.equals("")){
                photoView.loadImage(url, null);
            }
       }

        finishView.setOnClickListener(new PhotoCloseClickListener(this));

        finishView.setVisibility(View.VISIBLE);
    }

    int currentPos = 0;

   /**
    * Returns the list exactly as read from the intent, which can be null.
    */
   public List<String> getScreenerList() {
       return screenerList;
   }

    private View.OnClickListener leftClickListener = new PhotoRotateLeftListener(this);


    private View.OnClickListener rightClickListener = new PhotoRotateRightListener(this);

}
