/*
 * Handles messages for the image grid on the creating thread. Code 0 shows a toast built from two
 * strings around the upload limit, and code 1 hides the loading dialog and closes the screen after
 * saving. Other codes are ignored.
 */
package cn.fendedex.assistant.activity.product.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.fendedex.assistant.R;

class ImageGridHandler extends Handler {

    ImageGridActivity activity;

    ImageGridHandler(ImageGridActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, activity.getString(R.string.zuiduo) + activity.maxUpload + activity.getString(R.string.zhang), Toast.LENGTH_SHORT).show();
                break;

            case 1:
                activity.destroyLoading();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
