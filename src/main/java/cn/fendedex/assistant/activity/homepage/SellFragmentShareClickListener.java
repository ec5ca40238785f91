/*
 * Opens the sell-process help through UrlLauncher.openSellProcessHelp with the sell fragment's
 * activity on every click.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.util.UrlLauncher;

class SellFragmentShareClickListener implements View.OnClickListener {
    final HomePageSellFragment fragment;

    SellFragmentShareClickListener(HomePageSellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UrlLauncher.openSellProcessHelp(fragment.activity);
    }
}
