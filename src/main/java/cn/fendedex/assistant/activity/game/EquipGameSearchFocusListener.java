/*
 * Keeps the clear button and search history panel in step with focus on the search box: the clear
 * button follows whether there is text, and the history panel animates in on focus with an empty
 * box and animates out when focus leaves.
 */
package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.View;

class EquipGameSearchFocusListener implements View.OnFocusChangeListener {
    final EquipGameSearchActivity activity;

    EquipGameSearchFocusListener(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }

        if (hasFocus) {
            if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
                activity.historyLayout.setVisibility(View.VISIBLE);
                activity.historyLayout.startAnimation(activity.showAnim);
            }
        } else {
            // Hiding runs only while the panel is visible, so losing focus twice does not replay
            // hideAnim.
            if (activity.historyLayout != null && activity.historyLayout.getVisibility() == View.VISIBLE) {
                activity.historyLayout.setVisibility(View.GONE);
                activity.historyLayout.startAnimation(activity.hideAnim);
            }
        }
    }
}
