/*
 * Orders HomeItem entries ascending by getType(); an item of type 1 sorts before one of type 3
 * because 1 - 3 = -2.
 */
package cn.fendedex.assistant.activity.game;

import java.util.Comparator;

import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;

/**
 * 装备专区首页游戏分类item的排序
 */
class EquipItemComparator implements Comparator {
	
	final EquipGameListActivity activity;

	EquipItemComparator(EquipGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Raw Comparator, so any argument that is not a HomeItem throws ClassCastException here.
		return compareItems((HomeItem) lhs, (HomeItem) rhs);
	}

	public int compareItems(HomeItem lhs, HomeItem rhs) {
		return lhs.getType() - rhs.getType();
	}

}
