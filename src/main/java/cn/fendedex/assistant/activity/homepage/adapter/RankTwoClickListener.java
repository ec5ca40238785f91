/*
 * Opens GameRankActivity with the int extra "id" set to 2. RankOneClickListener differs only in
 * passing 1, so this extra is the only thing that tells the two taps apart.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.rank.GameRankActivity;

class RankTwoClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    RankTwoClickListener(HomepageAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                GameRankActivity.class);
        intent.putExtra("id", 2);
        adapter.context.startActivity(intent);
    }
}
