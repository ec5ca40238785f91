/*
 * Supplies tab titles for a pager of GoodsSoldFragment pages, one per goods status, each title
 * read from the page itself.
 */
package cn.fendedex.assistant.activity.product;

import android.support.v4.app.FragmentManager;

import cn.fendedex.assistant.activity.BaseFragmentPagerAdapter;
import cn.fendedex.assistant.activity.publish.manager.GoodsSoldFragment;

import java.util.List;

/**
 * 商品管理各状态页签的分页适配器。
 */
public class GameManagerPagerAdapter extends BaseFragmentPagerAdapter<GoodsSoldFragment> {

    public GameManagerPagerAdapter(FragmentManager fm, List<GoodsSoldFragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The element type is already GoodsSoldFragment, so no cast is needed; position must index
        // an existing page.
        return fragments.get(position).getTitle();
    }
}
