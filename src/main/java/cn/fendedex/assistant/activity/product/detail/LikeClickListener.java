/*
 * Opens the game detail screen for a tapped recommended game and then finishes the current one, so
 * moving between recommendations replaces the screen instead of stacking copies. The bundle
 * carries the type value 10 along with the game's id, name and picture URL.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;

class LikeClickListener implements View.OnClickListener {

    final RecyclerViewLikesAdapter adapter;
    final GetGameDetailModel.UserLikes likes;

    LikeClickListener(RecyclerViewLikesAdapter adapter, GetGameDetailModel.UserLikes likes) {

        this.adapter = adapter;

        this.likes = likes;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 10);
        bundle.putString("gameId", likes.getGame_id());
        bundle.putString("gameName", likes.getGame_name());
        bundle.putString("game_image_url", likes.getGame_pic());
        Intent intent2 = new Intent(adapter.context, GameInfoActivity.class);
        intent2.putExtras(bundle);
        adapter.context.startActivity(intent2);
        ((Activity) adapter.context).finish();
    }
}
