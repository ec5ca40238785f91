/*
 * Forwards the account of a tapped login-history row to the fragment's listener, and does nothing
 * when no listener is set.
 */
package cn.fendedex.assistant.activity.login;

import android.view.View;
import android.widget.AdapterView;

class LoginHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final LoginHistoryFragment fragment;

    LoginHistoryItemClickListener(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes historyList directly, so the list must be in the same order as the rows
        // the adapter shows.
        if (fragment.listener != null) {
            fragment.listener.onAccountSelected(
                    fragment.historyList.get(position).getAccount()
            );
        }
    }
}
