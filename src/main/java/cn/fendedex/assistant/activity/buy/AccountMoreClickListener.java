package cn.fendedex.assistant.activity.buy;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * The arrow beside the account field: opens the list of accounts stored for this game.
 */
class AccountMoreClickListener implements View.OnClickListener {
    final BaseBuyActivity activity;
    final AutoCompleteTextView accountEdit;

    AccountMoreClickListener(BaseBuyActivity activity, AutoCompleteTextView accountEdit) {
        this.activity = activity;
        this.accountEdit = accountEdit;
    }

    @Override
    public void onClick(View v) {
        accountEdit.showDropDown();
    }
}
