/*
 * Item clicks only tell the host's adapter that its data changed, so the visible cells are
 * rebound; the position is not read.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImagePickerView host;

    ImageItemClickListener(ImagePickerView owner) {
        host = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.adapter.notifyDataSetChanged();
    }
}
