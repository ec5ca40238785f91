/*
 * Starts the imported store activity with an empty intent from the adapter's context when the more
 * row of AccountGameListAdapter is tapped.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.game.Game8868Activity;

class OpenStoreClickListener implements android.view.View.OnClickListener {
    final AccountGameListAdapter adapter;

    OpenStoreClickListener(AccountGameListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        //进8868首页
        Intent intent = new Intent(adapter.context, Game8868Activity.class);
        adapter.context.startActivity(intent);
    }
}
