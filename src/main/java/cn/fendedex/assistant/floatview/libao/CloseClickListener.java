package cn.fendedex.assistant.floatview.libao;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LibaoCodeAlert alert;

    CloseClickListener(LibaoCodeAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // Sends MSG_CLOSE to the handler before close() removes this alert and reveals its parent;
        // handler must be non-null.
        alert.handler.sendEmptyMessage(LibaoCodeAlert.MSG_CLOSE);
        alert.close();
    }
}
