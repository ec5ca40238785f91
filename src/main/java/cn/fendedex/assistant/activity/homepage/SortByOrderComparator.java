/*
 * Orders HomeItem objects by ascending type for the discovery fragment's list.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;

import java.util.Comparator;

@SuppressWarnings({"unchecked", "rawtypes"})
class SortByOrderComparator implements Comparator {
    final DiscoveryFragment fragment;

    SortByOrderComparator(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareOrder((HomeItem) lhs, (HomeItem) rhs);
    }

    public int compareOrder(HomeItem lhs, HomeItem rhs) {
        // Types 3 and 1 give 2, so the item of type 3 sorts after the one of type 1.
        return lhs.getType() - rhs.getType();
    }
}
