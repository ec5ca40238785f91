/*
 * Drives live search while the user types: each change cancels the pending search, a non-empty box
 * schedules searchTask on uiHandler after a pause, and an emptied box restores the full game list
 * and shows the history panel.
 */
package cn.fendedex.assistant.activity.game;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class EquipGameSearchTextWatcher implements TextWatcher {
    final EquipGameSearchActivity activity;

    EquipGameSearchTextWatcher(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cancels any pending searchTask, so only the delay from the latest change can fire.
        activity.uiHandler.removeCallbacks(activity.searchTask);
        // An emptied box schedules nothing; it copies gameItems back into allItems and notifies
        // resultAdapter so the unfiltered list returns.
        if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
            activity.clearButton.setVisibility(View.GONE);
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.historyLayout.startAnimation(activity.showAnim);

            activity.allItems.clear();
            activity.allItems.addAll(activity.gameItems);
            activity.resultAdapter.notifyDataSetChanged();
        } else {
            // Example: changes at 0 ms and 300 ms cancel the first post, so searchTask fires once,
            // at 800 ms.
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.historyLayout.setVisibility(View.GONE);
            // Runs searchTask 500 ms after the last change; typing again restarts the wait.
            activity.uiHandler.postDelayed(activity.searchTask, 500);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
