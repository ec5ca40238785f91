/*
 * Shows a swipeable first-run guide. onCreate builds one full-screen ImageView per drawable in
 * pics and a row of indicator dots of the same count. It then hands the page list to a ViewPager
 * and wires the start button. The page list, dot array and dot layout are fields, so the
 * page-change and click listeners, which receive this activity, can reach them. The init calls run
 * only after onCreate has found the views and created the list and array, because each call writes
 * into them.
 */
package cn.fendedex.assistant.activity.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    //引导图片资源
    int[] pics = {R.drawable.guide_0, R.drawable.guide_2};
    //底部小点的容器
    private LinearLayout dotLayout;
    ViewPager viewPager;

    Button startButton;

    ArrayList<View> pageViews;

    ImageView[] dots;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        startButton = (Button) findViewById(R.id.guide_btn);

        dotLayout = (LinearLayout) findViewById(R.id.pointLayout);

        pageViews = new ArrayList<View>();
        // Sized to pics before initDots fills it by index, one dot per image.
        dots = new ImageView[pics.length];

        initPages();

        initDots();

        initViewPager();

        initStartButton();

        if (pics.length <= 1) {
            startButton.setVisibility(View.VISIBLE);
            //把小点隐藏
            dotLayout.setVisibility(View.INVISIBLE);
        }

    }

    private void initPages() {
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(pics[i]);
            // Each page's view id is its drawable resource id, which differs per image.
            iv.setId(pics[i]);
            iv.setOnClickListener(new GuidePageClickListener(this));
            pageViews.add(iv);
        }
    }

    private void initDots() {
        //根据pics.length动态加载小点
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppHelper.dpToPx(12), AppHelper.dpToPx(12));
        params.setMargins(AppHelper.dpToPx(3), 0, AppHelper.dpToPx(3), 0);//设置小点左右间距
        for (int i = 0; i < pics.length; i++) {
            ImageView mImageView = new ImageView(this);
            mImageView.setLayoutParams(params);//设置间距
            dots[i] = mImageView;
            if (i == 0) {//刚进来第一个圆点高亮
                dots[i].setBackgroundResource(R.drawable.dot_rb_focused);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_rb_normal);
            }
            dotLayout.addView(dots[i]);//组件addView
        }
    }



    private void initViewPager() {
        // initPages has already run, so the list this adapter keeps is full when the pager first
        // asks for its count.
        MyPageAdapter pageAdapter = new MyPageAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    private void initStartButton() {
        startButton.setOnClickListener(new GuideStartClickListener(this));
    }

    /**
     * Serves the prebuilt pages without recreating them. instantiateItem attaches the stored view
     * and returns that same view as the page key, so isViewFromObject compares by identity.
     * destroyItem detaches the view, which stays in the list for reuse.
     */
    public class MyPageAdapter extends PagerAdapter {
        private List<View> views;

        public MyPageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(views.get(position));
        }
    }

}
