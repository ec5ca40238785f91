/*
 * Runs off the main thread and rebuilds ImageUtil.pathList from ImageUtil.urlList. Paths under
 * external storage are decoded scaled and saved again through FileUtil, and other entries are
 * copied unchanged. Afterwards urlList is cleared and message 1 is sent to the host's handler.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.ImageUtil;

import java.io.File;

class ImageCompressTask implements Runnable {
    final ImagePickerView host;

    ImageCompressTask(ImagePickerView owner) {
        host = owner;
    }

    @Override
    public void run() {
        ImageUtil.pathList.clear();
        for (int i = 0; i < ImageUtil.urlList.size(); i++) {
            if (Environment.getExternalStorageDirectory() != null && ImageUtil.urlList.get(i).startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                Bitmap bitmap = ImageUtil.decodeFileScaled(ImageUtil.urlList.get(i));
                // A file that fails to decode is skipped, so pathList can end up shorter than
                // urlList.
                if (bitmap != null) {
                    String newPath = FileUtil.saveBitmap(bitmap, new File(ImageUtil.urlList.get(i)).getName());
                    ImageUtil.pathList.add(newPath);
                }
            } else {
                ImageUtil.pathList.add(ImageUtil.urlList.get(i));
            }
        }
        ImageUtil.urlList.clear();
        host.handler.sendEmptyMessage(1);
    }
}
