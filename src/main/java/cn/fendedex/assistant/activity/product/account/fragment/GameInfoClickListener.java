/*
 * Opens GameInfoActivity for one game when clicked. The image URL, game ID and name captured at
 * construction go into a Bundle together with a fixed type of 4, and that Bundle is attached to
 * the intent.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;

class GameInfoClickListener implements View.OnClickListener {
    final GoodsDetailsFragment fragment;
    final String gameImageUrl;
    final String gameId;
    final String gameName;

    GameInfoClickListener(GoodsDetailsFragment fragment, String gameImageUrl, String gameId, String gameName) {
        this.fragment = fragment;
        this.gameImageUrl = gameImageUrl;
        this.gameId = gameId;
        this.gameName = gameName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), GameInfoActivity.class);
        Bundle bundle = new Bundle();
        // These bundle keys are the hand-off to GameInfoActivity, so renaming one here without
        // changing the reading side breaks it.
        bundle.putString("game_image_url", gameImageUrl);
        bundle.putInt("type", 4);
        bundle.putString("gameId", gameId);
        bundle.putString("gameName", gameName);
        intent.putExtras(bundle);
        fragment.getActivity().startActivity(intent);
    }
}
