/*
 * On any focus change of the search box, shows the history list while the box is empty, or the
 * result list while it has text. Non-empty text is also saved to history. Gaining focus shows the
 * cancel button as well.
 */
package cn.fendedex.assistant.activity.product;

import android.text.TextUtils;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchServerFragment fragment;

    SearchFocusListener(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
            fragment.historyListView.setVisibility(View.VISIBLE);
            fragment.resultListView.setVisibility(View.GONE);
        } else {
            fragment.historyListView.setVisibility(View.GONE);
            fragment.resultListView.setVisibility(View.VISIBLE);
            // Saving happens on both gaining and losing focus, so any text present at a focus
            // change moves to the head of history.
            fragment.saveSearchHistory(fragment.searchEdit.getText().toString());
        }
        // Losing focus does not hide the cancel button; the fragment's cancel click handler does
        // that.
        if (hasFocus) {
            fragment.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
