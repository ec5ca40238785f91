/*
 * Gives the screenshot view a hardware layer and builds it before starting the host's animator
 * set, so the layer is ready when the animation begins.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class LayerStartTask implements Runnable {
    final ScreenShotAnimation host;

    LayerStartTask(ScreenShotAnimation owner) {
        host = owner;
    }

    @Override
    public void run() {
        host.screenshotView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        host.screenshotView.buildLayer();
        host.animatorSet.start();
    }
}
