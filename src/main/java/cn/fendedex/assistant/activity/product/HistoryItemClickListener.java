/*
 * Puts the tapped history entry into the search box and runs the server search, or shows a prompt
 * toast when that entry is empty.
 */
package cn.fendedex.assistant.activity.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchServerFragment fragment;

    HistoryItemClickListener(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes historyList directly, which is the same list the history adapter
        // shows.
        fragment.searchEdit.setText(fragment.historyList.get(position));
        // The text is read back from the box rather than from the list entry, so the check covers
        // exactly what the search will send.
        if (TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
            AppHelper.showToast(R.string.please_select_area);
        } else {
            fragment.searchServers();
        }
    }
}
