/*
 * Shows the clear button only while the search box has text. It updates on every text change,
 * including the setText("") calls from the fragment's clear and cancel buttons.
 */
package cn.fendedex.assistant.activity.product;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchServerFragment fragment;

    SearchTextWatcher(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Reads the box itself rather than the callback's arguments to decide visibility.
        if (TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
            fragment.clearButton.setVisibility(View.GONE);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
