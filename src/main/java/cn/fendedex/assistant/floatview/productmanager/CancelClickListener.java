/*
 * Holds the alert it was made for and calls its close on each click; nothing is sent to the
 * server.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.view.View;

/**
 * The negative button only closes the dialog.
 */
class CancelClickListener implements View.OnClickListener {

    final ProductShelveAlert alert;

    CancelClickListener(ProductShelveAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.close();
    }
}
