/*
 * Page listener for GuideActivity's ViewPager. It keeps the dot row and the start button in step
 * with the selected page, treating dot i as page i.
 */
package cn.fendedex.assistant.activity.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fendedex.assistant.R;

/**
 * 翻页时高亮当前页的小点，到最后一页时显示开始按钮
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset each time, so the dot that was focused before returns to normal.
        for (int i = 0; i < activity.dots.length; i++) {
            activity.dots[i].setBackgroundResource(i == position ? R.drawable.dot_rb_focused : R.drawable.dot_rb_normal);
        }
        // With 4 dots, only position 3 shows the start button, and paging back to 2 hides it
        // again.
        if (position == activity.dots.length - 1) {
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
