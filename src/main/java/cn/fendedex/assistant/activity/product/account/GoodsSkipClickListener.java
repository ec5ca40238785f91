/*
 * Opens the skip URL of the activity's kefuEnter with an empty title when clicked; when
 * StringUtils reports that URL empty, the click does nothing.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.View;

import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;

class GoodsSkipClickListener implements View.OnClickListener {
    GoodsInfoActivity activity;

    GoodsSkipClickListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(activity.kefuEnter.getSkip_url()))
            UrlLauncher.openUrlWithTitle(activity, activity.kefuEnter.getSkip_url(), "");
    }
}
