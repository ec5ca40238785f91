/*
 * Starts each image upload on its own background thread and sends the task's progress, success and
 * failure messages back through one static Handler to the listener registered for that upload
 * entity. Each public method stores the listener under the entity before starting the worker
 * thread. Success and failure messages remove the listener, while progress messages only read it.
 * A listener therefore stays registered until a success or failure message for the same entity
 * object is handled.
 */
package cn.fendedex.assistant.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ImageUploader {

    /**
     * UploadTask sets these three codes as message.what, and handleMessage switches on them, so
     * they must stay distinct.
     */
    static final int MSG_SUCCESS = 0;// 上传成功的标识
    static final int MSG_FAILURE = 1;// 上传失败的标识
    static final int MSG_PROGRESS = 2;//文件上传进度

    /**
     * Every callback gets the same entity object that was passed to the upload call, carrying
     * whatever progress, upload path or message the task last wrote into it.
     */
    public interface UploadListener {
        void onProgress(ImageUploadEntity imageUpload);
        void onSuccess(ImageUploadEntity imageUpload);

        void onFailure(ImageUploadEntity imageUpload);
    }

    // 每次上传的监听器，以该次上传的实体为键（实体未重写 equals，按对象区分）；只在主线程读写
    static final Map<ImageUploadEntity, UploadListener> listeners = new HashMap<ImageUploadEntity, UploadListener>();

    @SuppressWarnings("unused")
    final static String TAG = ImageUploader.class.getSimpleName();

    /**
     * 将上传结果分发给该次上传的监听器，成功或失败后移除它
     */
    @SuppressLint("HandlerLeak")
    static Handler handler = new Handler() {
        // msg.obj is the upload entity itself, so it is both the map key and the callback
        // argument. remove runs before the callback, so the listener is already unregistered when
        // onSuccess or onFailure runs.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    listeners.remove(msg.obj).onSuccess((ImageUploadEntity) msg.obj);
                    break;
                case MSG_FAILURE:
                    listeners.remove(msg.obj).onFailure((ImageUploadEntity) msg.obj);
                    break;
                case MSG_PROGRESS:
                    // Progress uses get rather than remove because more messages for the same
                    // upload follow.
                    listeners.get(msg.obj).onProgress((ImageUploadEntity) msg.obj);
                    break;
            }
        }
    };

    public static void uploadFile(String url,
                                  ImageUploadEntity uploadImage, UploadListener listener) {
        // The listener goes into the map before the worker thread starts, so it is present by the
        // time any message from that worker is handled.
        listeners.put(uploadImage, listener);
        new Thread(new UploadTask(uploadImage, url)).start();
    }

    /**
     * Registers the listener like uploadFile, but the task also receives a fresh random UUID
     * string on every call.
     */
    public static void uploadWithUuid(String url,
                                      ImageUploadEntity uploadImage, UploadListener listener) {
        listeners.put(uploadImage, listener);
        String uuidNo = UUID.randomUUID().toString();
        new Thread(new MultipartUploadTask(uploadImage, url, uuidNo)).start();
    }

    /**
     * Registers the listener the same way, and the task gets its own new random UUID string as the
     * ticket.
     */
    public static void uploadWithTicket(String url,
                                        ImageUploadEntity uploadImage, UploadListener listener) {
        listeners.put(uploadImage, listener);
        String ticket = UUID.randomUUID().toString();
        new Thread(new BinaryUploadTask(uploadImage, url, ticket)).start();
    }


}
