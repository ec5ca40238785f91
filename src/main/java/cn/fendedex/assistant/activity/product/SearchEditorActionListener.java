/*
 * Runs the server search when the keyboard's send action or an Enter key event reaches the search
 * box. An empty box gets a prompt toast instead.
 */
package cn.fendedex.assistant.activity.product;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchServerFragment fragment;

    SearchEditorActionListener(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the send action id or a raw Enter key event starts a search; the event may be
        // null when only an action id arrives.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A key press also delivers a key-up; only the key-down runs the search.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
                AppHelper.showToast(R.string.please_select_area);
            } else {
                fragment.searchServers();
            }

            // Returning true consumes the action, so the editor does no default handling of it.
            // Any other action returns false and falls through.
            return true;
        }
        return false;
    }
}
