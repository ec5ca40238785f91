package cn.fendedex.assistant.floatview;

import android.view.View;

/**
 * Back goes back in the page history, and closes the alert once there is none.
 */
class WebAlertBackClickListener implements View.OnClickListener {
    final WebAlert owner;

    WebAlertBackClickListener(WebAlert webAlert) {
        this.owner = webAlert;
    }

    @Override
    public void onClick(View v) {
        if (owner.webView.canGoBack()) {
            owner.webView.goBack();
        } else {
            owner.close();
        }
    }
}
