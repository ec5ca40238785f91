/*
 * Opens a ScreenShotAlert over the host chooser and hands it the host's resultHandler, so the
 * alert reports to the same receiver.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final ImageSourceView host;

    CameraClickListener(ImageSourceView owner) {
        host = owner;
    }

    @Override
    public void onClick(View v) {
        ScreenShotAlert screenShotAlert = new ScreenShotAlert(host.getContext(), host.resultHandler);
        host.openAlert(screenShotAlert);
    }
}
