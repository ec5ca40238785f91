/*
 * Calls UrlLauncher.openOnlineKefu with the buy fragment's activity on each click; the listener
 * keeps no other state.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.util.UrlLauncher;

class BuyFragmentShareClickListener implements View.OnClickListener {
    final HomePageBuyFragment fragment;

    BuyFragmentShareClickListener(HomePageBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UrlLauncher.openOnlineKefu(fragment.activity);
    }
}
