/*
 * Sorts homepage items in ascending order of their numeric type, so lower types come first.
 */
package cn.fendedex.assistant.activity.homepage;

import java.util.Comparator;

import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;

//首页items排序
class ProductOrderComparator implements Comparator {
	final NewMyGameFragment fragment;

	ProductOrderComparator(NewMyGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object left, Object right) {
		return compareItems((HomeItem) left, (HomeItem) right);
	}

	public int compareItems(HomeItem o1, HomeItem o2) {
		// The subtraction's sign gives the order; e.g. types 1 and 3 give -2, putting type 1
		// first, and equal types give 0.
		return o1.getType() - o2.getType();
	}
}
