/*
 * When the rocket's burn animation ends, memory is cleaned, the result is shown with its two
 * numbers enlarged and colored, the result animation plays, and RocketResultRunnable is posted to
 * run one second later.
 */
package cn.fendedex.assistant.floatview;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.animation.Animation;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.CommonUtils;

class RocketBurnListener implements Animation.AnimationListener {
    final FloatViewLaunchRocketView view;

    RocketBurnListener(FloatViewLaunchRocketView floatViewLaunchRocketView) {
        this.view = floatViewLaunchRocketView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // As the text below uses it, result[0] is the number of processes and result[1] the
        // megabytes freed.
        long[] result = CommonUtils.cleanMemory(this.view.getContext());

        String str = "燃烧了"+result[0]+"个后台进程\n释放了"+result[1]+"M内存";
        ColorStateList s = ColorStateList.valueOf(0xff218fff);
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // Starts after the three-character prefix and stops where 后台 begins; for "燃烧了12个后台…" that
        // is index 3 to 6, covering "12个", drawn at 20dp in blue.
        ssb.setSpan(new TextAppearanceSpan(null, 0, AppHelper.dpToPx(20), s, null), 3, str.indexOf("后台"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Starts just past 释放了 and stops where 内存 begins, covering the number and its "M".
        ssb.setSpan(new TextAppearanceSpan(null, 0, AppHelper.dpToPx(20), s, null), str.indexOf("释放了")+3, str.indexOf("内存"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.resultView.setText(ssb);
        view.rocketIcon.setVisibility(View.GONE);
        view.resultLayout.setVisibility(View.VISIBLE);

        this.view.resultLayout.startAnimation(this.view.animSet);
        // The runnable gets this listener and runs 1000 ms later on the view's message queue.
        this.view.postDelayed(new RocketResultRunnable(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
