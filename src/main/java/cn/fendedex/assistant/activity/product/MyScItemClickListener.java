/*
 * Opens GameInfoActivity for the tapped MyScModel row. The game's icon URL, id, name and account
 * go in the intent extras, along with a type of 8.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.product.MyScModel;

class MyScItemClickListener implements AdapterView.OnItemClickListener {
    final MyScActivity activity;

    MyScItemClickListener(MyScActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's own entry, whatever header rows the list has.
        MyScModel game = (MyScModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, GameInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("game_image_url", game.getGame_icon());
        // Every row sends the same value 8 under the "type" key.
        bundle.putInt("type", 8);
        bundle.putString("gameId", game.getGame_id());
        bundle.putString("gameName", game.getGame_name());
        bundle.putString("game_account", game.getAccount());
        // The extras are read back by key, so renaming a key here needs the same change wherever
        // it is read.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
