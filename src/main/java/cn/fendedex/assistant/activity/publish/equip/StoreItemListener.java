/*
 * Marks the tapped store in the equipment form's store grid as the selected one.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.AdapterView;

class StoreItemListener implements AdapterView.OnItemClickListener {

    final EquipPublishActivity activity;

    StoreItemListener(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The submit reads the store index back from the adapter's selection.
        activity.storeAdapter.setSelectedPosition(position);
        // Redraws so the earlier highlight clears; the activity is not told of the change here.
        activity.storeAdapter.notifyDataSetChanged();
    }
}
