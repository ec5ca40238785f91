/*
 * Runs on a background thread and builds ImageUtil.pathList from the picks in ImageUtil.urlList.
 * It then empties urlList and sends message 1 to the grid's handler.
 */
package cn.fendedex.assistant.activity.product.account;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.ImageUtil;

import java.io.File;

class SaveImagesTask implements Runnable {
    ImageGridActivity activity;

    SaveImagesTask(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageUtil.pathList.clear();
        for (int i = 0; i < ImageUtil.urlList.size(); i++) {
            // A path under external storage is decoded scaled and saved through FileUtil under its
            // own file name, so /sdcard/DCIM/a.jpg is re-saved as a.jpg. Any other string is added
            // unchanged.
            if (Environment.getExternalStorageDirectory() != null && ImageUtil.urlList.get(i).startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                Bitmap bitmap = ImageUtil.decodeFileScaled(ImageUtil.urlList.get(i));
                // A file that fails to decode is skipped, so pathList can end up shorter than
                // urlList.
                if (bitmap != null) {
                    String path = FileUtil.saveBitmap(bitmap, new File(ImageUtil.urlList.get(i)).getName());
                    ImageUtil.pathList.add(path);
                    // Recycling after saving frees the bitmap's pixel memory before the next image
                    // is decoded.
                    bitmap.recycle();
                }
            } else {
                ImageUtil.pathList.add(ImageUtil.urlList.get(i));
            }
        }
        ImageUtil.urlList.clear();
        activity.handler.sendEmptyMessage(1);
    }
}
