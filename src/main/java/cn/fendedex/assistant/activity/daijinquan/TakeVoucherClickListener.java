/*
 * Handles the take-voucher button: it records a tracking event, then opens the first link's
 * address with an empty title. The adapter's context must be an Activity, or the cast fails.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

import java.util.List;

class TakeVoucherClickListener implements View.OnClickListener {

    final List links;
    final MyVoucherAdapter adapter;

    TakeVoucherClickListener(MyVoucherAdapter myvoucheradapter, List list)
    {
        adapter = myvoucheradapter;
        links = list;
    }

    @Override
    public void onClick(View v)
    {
        AppHelper.trackEvent("daijinquan_lingqu");
        UrlLauncher.openUrlWithTitle((Activity)adapter.context, ((TextLinkByTagModel.TextLink)links.get(0)).url, "");
    }
}
