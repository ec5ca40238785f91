/*
 * Opens GameSearchActivity with the list's type in the "type" extra, then replaces the default
 * window transition with the two search animations.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;

class GameListSearchClickListener implements View.OnClickListener {
    final GameListActivity activity;

    GameListSearchClickListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GameSearchActivity.class);
        intent.putExtra("type", activity.type);
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to that launch.
        activity.overridePendingTransition(R.anim.a_to_b_of_in_1_for_search, R.anim.a_to_b_of_out_1_for_search);
    }
}
