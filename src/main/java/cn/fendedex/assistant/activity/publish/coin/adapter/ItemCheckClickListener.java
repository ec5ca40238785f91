/*
 * Records one row's checkbox click in its MultiSelectAdapter, keyed by the position fixed at
 * construction.
 */
package cn.fendedex.assistant.activity.publish.coin.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Keeps checkedStates and selectedItems in step with a row's checkbox.
 */
class ItemCheckClickListener implements View.OnClickListener {
	final MultiSelectAdapter adapter;
	final int position;

	ItemCheckClickListener(MultiSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean checked = ((CheckBox) v).isChecked();
		adapter.checkedStates.put(position, checked);
		String item = adapter.items.get(position);
		if (checked) {
			// The contains check keeps selectedItems free of duplicates; that list holds items in
			// click order, while checkedStates keys them by position.
			if (!adapter.selectedItems.contains(item)) {
				adapter.selectedItems.add(item);
			}
		} else {
			adapter.selectedItems.remove(item);
		}
	}
}
