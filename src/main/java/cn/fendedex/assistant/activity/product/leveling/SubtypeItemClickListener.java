/*
 * Forwards a tap on a subtype row to the DLTypeFragment's listener, which is DLFragment, with that
 * subtype's id and name.
 */
package cn.fendedex.assistant.activity.product.leveling;

import android.view.View;
import android.widget.AdapterView;

class SubtypeItemClickListener implements AdapterView.OnItemClickListener {

    final DLTypeFragment typeFragment;

    SubtypeItemClickListener(DLTypeFragment fragment) {
        typeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (typeFragment.listener != null) {
            // The list has no offset here, so position indexes subtypes directly, and row 0 may be
            // the "all" entry with id "-1".
            typeFragment.listener.onSubtypeSelected(typeFragment.subtypes.get(position).getId(), typeFragment.subtypes.get(position).getName());
        }
    }
}
