/*
 * Starts a search in Game8868SearchActivity when the keyboard reports the search action; other
 * actions pass through untouched.
 */
package cn.fendedex.assistant.activity.game;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class Game8868SearchEditorActionListener implements TextView.OnEditorActionListener {
    final Game8868SearchActivity activity;

    Game8868SearchEditorActionListener(Game8868SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.onClick_search();
        }
        // Returning false even after searching leaves the event unconsumed, so the editor's
        // default handling still runs.
        return false;
    }
}
