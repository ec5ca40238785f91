/*
 * After each selection change the host's counter is set from the size of the shared
 * ImageUtil.urlList. The position is only logged.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.util.Log;

import cn.fendedex.assistant.activity.product.account.adapter.ImageGridAdapter;
import cn.fendedex.assistant.util.ImageUtil;

class ImageSelectionListener implements ImageGridAdapter.SelectionListener {
    final ImagePickerView host;

    ImageSelectionListener(ImagePickerView owner) {
        host = owner;
    }

    @Override
    public void onItemSelected(int position) {
        Log.i("---path---", "" + position);
        host.countView.setText(String.valueOf(ImageUtil.urlList.size()));
    }
}
