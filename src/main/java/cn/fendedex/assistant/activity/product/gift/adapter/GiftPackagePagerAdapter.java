/*
 * Gives each gift-package tab its title by asking the page fragment for it. The fragment list
 * itself is held in BaseFragmentPagerAdapter.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.fendedex.assistant.activity.BaseFragmentPagerAdapter;
import cn.fendedex.assistant.activity.product.gift.BaseGiftPackageFragment;

import java.util.List;

/**
 * “我的礼包”页签的分页适配器。
 */
public class GiftPackagePagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

    public GiftPackagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment passed in must extend BaseGiftPackageFragment. Otherwise this cast throws
        // ClassCastException when a title is asked for.
        return ((BaseGiftPackageFragment) fragments.get(position)).getTabTitle();
    }
}
