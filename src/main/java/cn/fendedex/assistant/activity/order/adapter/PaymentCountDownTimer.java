/*
 * Counts down the time left to pay for an unpaid order and writes it each second into the row's
 * time-over text, with the numeric part in red.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import cn.fendedex.assistant.R;

import java.util.Date;

class PaymentCountDownTimer extends CountDownTimer {
    final OrderListAdapter adapter;
    final Date endTime;
    final OrderListAdapter.ViewHolder holder;

    PaymentCountDownTimer(OrderListAdapter adapter, long millisInFuture, long countDownInterval, Date endTime,
            OrderListAdapter.ViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.endTime = endTime;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Date currentTime = new Date();
        // The remaining time is recomputed from the fixed deadline on each tick instead of from
        // millisUntilFinished, so late ticks still show the real time left.
        long seconds = (endTime.getTime() - currentTime.getTime()) / 1000;
        if (seconds > 0) {
            int minute = (int) (seconds / 60);
            int second = (int) (seconds % 60);
            // With 125 seconds left, minute is 2 and second is 5. The text is the label, "2", the
            // minute string, "05" and the second string; seconds below 10 get a leading zero.
            String time = adapter.context.getString(R.string.shengyuzhifushijan) + ":" + minute
                    + (second > 9 ? adapter.context.getString(R.string.minute) : adapter.context.getString(R.string.minute) + "0") + second
                    + adapter.context.getString(R.string.second);
            String title = adapter.context.getString(R.string.shengyuzhifushijan) + ":";
            ColorStateList redColor = ColorStateList.valueOf(0xffFF0000);
            SpannableStringBuilder style = new SpannableStringBuilder(time);
            // The red span starts after the label and colon, so only the countdown digits and
            // units are coloured.
            style.setSpan(new TextAppearanceSpan(null, 0, 0, redColor, null), title.length(), time.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.timeOverText.setText(style);
            holder.timeOverText.setVisibility(View.VISIBLE);

        } else {
            holder.timeOverText.setVisibility(View.GONE);
            cancel();

        }

    }

    @Override
    public void onFinish() {
        holder.timeOverText.setVisibility(View.GONE);
    }
}
