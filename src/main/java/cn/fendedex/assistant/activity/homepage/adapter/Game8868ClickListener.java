/*
 * Opens Game8868Activity from the adapter's context when tapped. No extras are put on the intent,
 * so only the target class is set.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.game.Game8868Activity;

class Game8868ClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    Game8868ClickListener(HomepageAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, Game8868Activity.class);
        adapter.context.startActivity(intent);
    }
}
