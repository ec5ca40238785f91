/*
 * Opens the game ranking screen with the int extra "id" set to 1; only the adapter's context is
 * used, so no per-item data is needed.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.rank.GameRankActivity;

class GameRankFirstClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    GameRankFirstClickListener(HomepageAdapter2 homepageAdapter2) {
        this.adapter = homepageAdapter2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GameRankActivity.class);
        intent.putExtra("id", 1);
        adapter.context.startActivity(intent);
    }
}
