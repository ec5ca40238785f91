/*
 * Counts down to endTime, rechecking the wall clock on every tick rather than using
 * millisUntilFinished. Each tick shows prefix plus days, hours, minutes and seconds in textView.
 * The view is hidden once the remaining time reaches zero or the timer finishes.
 */
package cn.fendedex.assistant.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

final class CountdownTextTimer extends CountDownTimer {
    final Date endTime;
    final String prefix;
    final TextView textView;

    CountdownTextTimer(long millisInFuture, long countDownInterval,
        Date endTime, String prefix, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.endTime = endTime;
        this.prefix = prefix;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Date now = new Date();
        long subTime = endTime.getTime() - now.getTime();
        if (subTime > 0) {
            // Each unit removes the larger units already counted. Example: 90,061,000 ms gives 1
            // day, 1 hour, 1 minute and 1 second.
            long date = subTime / (24 * 60 * 60 * 1000);
            long hour = (subTime / (60 * 60 * 1000) - date * 24);
            long min = ((subTime / (60 * 1000)) - date * 24 * 60 - hour * 60);
            long s = (subTime / 1000 - date * 24 * 60 * 60 - hour * 60 * 60
                - min * 60);
            textView.setText(prefix + date + "天" + hour + "时" + min
                + "分" + s + "秒");
        } else {
            textView.setVisibility(View.GONE);
            // Stops further ticks once the wall-clock deadline has passed, even if the timer's own
            // duration has not run out.
            this.cancel();
        }
    }

    @Override
    public void onFinish() {
        textView.setVisibility(View.GONE);
    }

}
