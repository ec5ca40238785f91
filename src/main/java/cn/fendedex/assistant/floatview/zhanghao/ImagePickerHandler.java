package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImagePickerHandler extends Handler {
    final ImagePickerView host;

    ImagePickerHandler(ImagePickerView owner) {
        host = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 0 comes from the grid adapter. Message 1 comes from ImageCompressTask once
        // pathList is ready.
        switch (msg.what) {
            case 0:
                Toast.makeText(host.getContext(), "最多5张", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                host.hideLoading();
                host.close();
                host.parentView.close();
                // Runs last, after both this view and its parent have been through close, to tell
                // the caller that pathList is final.
                host.resultHandler.sendEmptyMessage(0);
                break;
        }
    }
}
