/*
 * A tap on a guide image moves to the next page, or runs the start button's steps on the last
 * page.
 */
package cn.fendedex.assistant.activity.guide;

import android.view.View;

/**
 * 点击引导图片：翻到下一页，最后一页时与开始按钮相同
 */
class GuidePageClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuidePageClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int current = activity.viewPager.getCurrentItem();
        // With 4 pages, taps on pages 0 to 2 advance, and a tap on page 3 goes to the else branch.
        if (current < activity.pageViews.size() - 1) {
            activity.viewPager.setCurrentItem(current + 1);
        } else {
            // A new GuideStartClickListener is created just to reuse its onClick.
            new GuideStartClickListener(activity).onClick(v);
        }
    }

}
