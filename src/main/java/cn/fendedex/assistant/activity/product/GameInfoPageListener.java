/*
 * Reacts to page changes in the product pager by setting the activity's state for the page now
 * showing. It first resets the help, sell and customer-service views, then sets the activity's
 * selectedType and backListener from the class of the fragment on that page. Last, it decides
 * whether the activity is in gift-only mode. The activity's fragments list must hold one entry per
 * pager position, because the page index looks it up directly. Scroll callbacks are ignored.
 */
package cn.fendedex.assistant.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fendedex.assistant.activity.product.account.fragment.GoodsFragment;
import cn.fendedex.assistant.activity.product.coin.CoinFragment;
import cn.fendedex.assistant.activity.product.equipment.EquipmentFragment;
import cn.fendedex.assistant.activity.product.gift.GiftPackageFragment;
import cn.fendedex.assistant.activity.product.leveling.DLFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeCzFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeScFragment;
import cn.fendedex.assistant.util.KeyboardUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

class GameInfoPageListener implements ViewPager.OnPageChangeListener {
    final GameInfoActivity activity;

    GameInfoPageListener(GameInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the activity's fragments list directly, so that list must be in the
        // same order as the pager's pages.
        Fragment fragment = activity.fragments.get(position);
        // All three views go back to their defaults first, so each branch only changes what
        // differs. Only the goods page shows help and sell and hides the service button.
        activity.helpLayout.setVisibility(View.GONE);
        activity.sellLayout.setVisibility(View.GONE);
        activity.kefuButton.setVisibility(View.VISIBLE);

        // The fragment's class picks the type code: both recharge pages share 1, goods 2, coin 3,
        // equipment 4, leveling 5 and gift 0. backListener becomes the activity's own field for
        // that page, or null where the page gets none.
        if (fragment instanceof RechargeScFragment) {
            activity.selectedType = 1;
            activity.backListener = activity.rechargeScFragment;

        } else if (fragment instanceof RechargeCzFragment) {
            activity.selectedType = 1;
            activity.backListener = null;

        } else if (fragment instanceof GoodsFragment) {
            activity.selectedType = 2;
            activity.kefuButton.setVisibility(View.GONE);
            activity.helpLayout.setVisibility(View.VISIBLE);
            activity.sellLayout.setVisibility(View.VISIBLE);
            activity.backListener = activity.goodsFragment;

        } else if (fragment instanceof CoinFragment) {
            activity.selectedType = 3;
            activity.backListener = activity.coinFragment;

        } else if (fragment instanceof EquipmentFragment) {
            activity.selectedType = 4;
            activity.backListener = activity.equipmentFragment;

        } else if (fragment instanceof GiftPackageFragment) {
            activity.selectedType = 0;
            activity.backListener = null;

        } else if (fragment instanceof DLFragment) {
            activity.selectedType = 5;
            activity.backListener = activity.levelingFragment;

        } else {
            // An unknown page clears backListener but leaves selectedType as the previous page set
            // it.
            activity.backListener = null;
        }

        // Gift-only mode applies when no token is stored or the gift page is showing, and only
        // otherwise is the activity link refreshed. Example: a user with no token on the coin page
        // gets isGiftOnly true and no updateActivityLink call.
        if (StringUtils.isEmpty(SharedPrefs.getToken()) || fragment instanceof GiftPackageFragment) {
            activity.isGiftOnly = true;
        } else {
            activity.isGiftOnly = false;
            activity.updateActivityLink();
        }

        // Any keyboard left open from the previous page is closed on every page change.
        KeyboardUtils.hideKeyboard(activity);
    }
}
