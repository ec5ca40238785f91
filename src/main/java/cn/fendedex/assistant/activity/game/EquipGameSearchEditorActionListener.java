/*
 * Acts on one fixed suggestion, a text and an optional URL given at construction, when the user
 * runs a search on an empty box.
 */
package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.util.UrlLauncher;

class EquipGameSearchEditorActionListener implements TextView.OnEditorActionListener {
    final EquipGameSearchActivity activity;
    final GameSearchTextAndUrl searchTextAndUrl;

    EquipGameSearchEditorActionListener(EquipGameSearchActivity activity, GameSearchTextAndUrl searchTextAndUrl) {
        this.activity = activity;
        this.searchTextAndUrl = searchTextAndUrl;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the event; a non-empty box or any other action returns false, so
        // the editor's default handling runs.
        boolean handle = false;
        // An empty search box falls back to the suggested entry: open its URL or fill in its text
        if ((actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN))
                && TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
            // Matches the IME search action or an Enter key-down; the key-up of the same press
            // fails the check.
            handle = true;
            String url = searchTextAndUrl.url;
            // A null or empty url fills the box with the suggestion text; otherwise the url opens
            // titled with that text.
            if (TextUtils.isEmpty(url)) {
                activity.searchEdit.setText(searchTextAndUrl.text);
            } else {
                UrlLauncher.openUrlWithTitle(activity, url, searchTextAndUrl.text);
            }
        }
        return handle;
    }
}
