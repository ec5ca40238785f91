/*
 * Start button of the guide: opens MainActivity, passing on the launch data and extras that
 * GuideActivity received.
 */
package cn.fendedex.assistant.activity.guide;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.MainActivity;

/**
 * 引导页"开始"按钮：进入主页并关闭引导页
 */
class GuideStartClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Forwarding the data and extras lets MainActivity handle whatever intent first opened the
        // guide.
        intent.setData(activity.getIntent().getData());
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        // Finished after starting MainActivity, so going back from MainActivity does not return to
        // the guide.
        activity.finish();
    }

}
