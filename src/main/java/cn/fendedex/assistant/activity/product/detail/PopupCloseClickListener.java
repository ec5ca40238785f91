/*
 * Dismisses the popup it was built with whenever the view it is attached to is clicked.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseClickListener implements View.OnClickListener {

    final DetailFragment fragment;

    final PopupWindow popup;

    PopupCloseClickListener(DetailFragment fragment, PopupWindow popup) {

        this.fragment = fragment;

        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
