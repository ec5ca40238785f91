/*
 * Delivers a finished ImageLoadThread result by passing its image view, decoded bitmap and URL to
 * that thread's callback, after being posted to the cache's handler.
 */
package cn.fendedex.assistant.util;

class ImageLoadPostRunnable implements Runnable {

    final ImageLoadThread loader;

    ImageLoadPostRunnable(ImageLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.callback.onBitmapLoaded(loader.imageView, loader.decodedBitmap, loader.url);
    }

}
