/*
 * Returns the host activity's window to full opacity when the comment popup closes, undoing the
 * 0.6 dimming that ProductCommentFragment.showPopup applies; initPopupWindow registers it as the
 * popup's dismiss listener.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DismissAlphaListener implements PopupWindow.OnDismissListener {
    final ProductCommentFragment fragment;

    DismissAlphaListener(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp;
        lp = fragment.getActivity().getWindow().getAttributes();
        // The changed attributes only take effect once they are set back on the window below.
        lp.alpha = 1f;
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
