package cn.fendedex.assistant.floatview.libao;

import android.view.View;

class TaobaoCloseListener implements View.OnClickListener {
    final TaobaoResultAlert alert;

    TaobaoCloseListener(TaobaoResultAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // Closes without messaging the handler; close() removes this alert and reveals its parent.
        alert.close();
    }
}
