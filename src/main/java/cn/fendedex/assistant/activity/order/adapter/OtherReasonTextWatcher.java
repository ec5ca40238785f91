/*
 * Copies the other-reason field's text into adapter.otherReasonText after every edit. The vote
 * button then reads the latest typed reason from the adapter rather than from the view.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed other reason in the adapter's shared vote state.
 */
class OtherReasonTextWatcher implements TextWatcher {
    final SaleMessageAdapter adapter;

    OtherReasonTextWatcher(SaleMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit, deletions included, so the stored text always matches the field.
        adapter.otherReasonText = s.toString();
    }
}
