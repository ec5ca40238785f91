/*
 * A grid tap only asks the adapter to redraw every cell; the tapped position, view and id are not
 * used.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

    ImageGridActivity activity;

    ImageGridItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.notifyDataSetChanged();
    }
}
