/*
 * Opens GameRankActivity with the int extra "id" set to 1. RankTwoClickListener differs only in
 * passing 2, so this extra is the only thing that tells the two taps apart.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.rank.GameRankActivity;

class RankOneClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    RankOneClickListener(HomepageAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                GameRankActivity.class);
        intent.putExtra("id", 1);
        adapter.context.startActivity(intent);
    }
}
