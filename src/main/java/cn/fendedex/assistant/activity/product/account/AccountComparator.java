/*
 * Sorts HomeItem objects by their type value, lowest first; the raw Comparator casts both
 * arguments, so a non-HomeItem element throws ClassCastException.
 */
package cn.fendedex.assistant.activity.product.account;

import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;

import java.util.Comparator;

class AccountComparator implements Comparator {
    AccountActivity activity;

    AccountComparator(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((HomeItem) lhs, (HomeItem) rhs);
    }

    public int compareItems(HomeItem leftItem, HomeItem rightItem) {
        // The difference decides the order: types 1 and 3 give -2, so the type 1 item comes first,
        // and equal types give 0.
        return leftItem.getType() - rightItem.getType();
    }
}
