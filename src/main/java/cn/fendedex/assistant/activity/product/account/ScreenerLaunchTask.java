/*
 * Runs on the UI thread and starts ScreenerActivity with the product's system_img entries as a
 * string-list extra named urls. It reaches the activity through the timer task and its
 * GoodsDetailRefreshListener.
 */
package cn.fendedex.assistant.activity.product.account;

import android.content.Intent;

import cn.fendedex.assistant.activity.product.ScreenerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ScreenerLaunchTask implements Runnable {
    GoodsRefreshTimerTask task;

    ScreenerLaunchTask(GoodsRefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Intent intent = new Intent(task.listener.activity, ScreenerActivity.class);
        // Arrays.asList gives a fixed-size list that is not a java.util.ArrayList, so the entries
        // are copied into a real ArrayList, which putStringArrayListExtra needs and the cast below
        // relies on.
        List<String> imgList = new ArrayList<>();
        imgList.addAll(Arrays.asList(task.listener.activity.productInfo.system_img));
        intent.putStringArrayListExtra("urls", (ArrayList<String>) imgList);
        task.listener.activity.startActivity(intent);
    }
}
