/*
 * Reacts to the main tab radio group: each of four radio ids switches MainActivity to one of its
 * fragments and records the tab choice. The discovery and user tabs also hide their tip views and
 * may refresh the fragment first. Discovery reads a counter in the change_notify preferences to
 * decide whether to refresh. Any id not listed matches no case and has no effect.
 */
package cn.fendedex.assistant.activity;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.PrefsHelper;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each tab switches fragment and logs a main_tab event.
        switch (checkedId) {
            case R.id.main_tab_rd_game:
                activity.switchFragment(activity.myGameFragment);
                AppHelper.trackKeyValueEvent("main_tab", "home");
                break;
            case R.id.main_tab_rd_account:
                activity.switchFragment(activity.homePageSellFragment);
                AppHelper.trackKeyValueEvent("main_tab", "sell");
                break;
            case R.id.main_tab_rd_fx:
                PrefsHelper prefs = PrefsHelper.getPrefs(AppHelper.getContext(), "change_notify");
                // A positive discover count, such as 3, is reset to 0 and triggers at most one
                // refresh; a count of 0 skips both steps.
                if (prefs.getInt("discover", 0) > 0) {
                    prefs.putInt("discover", 0); //重置
                    // refresh is only called once the fragment is attached; if it is not attached,
                    // the count is still cleared.
                    if (activity.discoveryFragment.isAdded()) {
                        activity.discoveryFragment.refresh();
                    }
                }
                activity.fxTipView.setVisibility(View.GONE);
                activity.switchFragment(activity.discoveryFragment);
                AppHelper.trackKeyValueEvent("main_tab", "fx");
                break;
            case R.id.main_tab_rd_user:
                // This check runs before switchFragment, so it compares against the previous tab:
                // the refresh happens only when arriving from another tab, not when the user tab
                // is checked again.
                if (activity.currentFragment != activity.userCenterFragment) {
                    activity.userCenterFragment.refresh();
                }
                activity.userTipView.setVisibility(View.GONE);
                activity.switchFragment(activity.userCenterFragment);
                AppHelper.trackKeyValueEvent("main_tab", "user");
                break;
        }
    }
}
