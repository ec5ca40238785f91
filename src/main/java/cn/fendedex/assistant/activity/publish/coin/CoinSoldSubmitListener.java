/*
 * Handles a click by reading the input field's trimmed text, splitting it on commas and asking the
 * owning activity to show a multi-choice dialog over the given list. The split values go along as
 * preselected entries, or null when the field is empty.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.EditText;

import java.util.List;

class CoinSoldSubmitListener implements View.OnClickListener {


    final GameCoinSoldEditActivity activity;
    final EditText input;
    final List list;

    CoinSoldSubmitListener(GameCoinSoldEditActivity activity, EditText input, List list) {
        this.activity = activity;
        this.input = input;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        String text = this.input.getText().toString().trim();
        // trim() never returns null, so only the length check decides the branch. For example,
        // "a,b" becomes {"a","b"}, and "   " trims to "" and passes null.
        if (text != null && text.length() != 0) {
            String[] values = text.split(",");
            this.activity.showMultiChoiceDialog(this.input, this.list, values);
        } else {
            this.activity.showMultiChoiceDialog(this.input, this.list, (String[]) null);
        }

    }
}
