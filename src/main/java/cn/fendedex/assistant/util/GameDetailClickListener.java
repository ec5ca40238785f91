/*
 * Handles the game-detail button of the not-installed prompt built by
 * CommonUtils.launchGameOrPrompt. It dismisses the dialog, records a tracking event, and opens
 * GameInfoActivity with the game's id, name and picture as extras.
 */
package cn.fendedex.assistant.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;

final class GameDetailClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Context mContext;
    final MyVoucherListModel.Game game;

    GameDetailClickListener(Dialog dialog, Context mContext, MyVoucherListModel.Game game) {
        this.dialog = dialog;
        this.mContext = mContext;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppHelper.trackKeyValueEvent("daijinquan", "qukankan");
        Intent intent_game = new Intent(mContext, GameInfoActivity.class);
        // These three extra keys are what GameInfoActivity receives, so a renamed key has to be
        // renamed wherever the extras are read.
        intent_game.putExtra("gameId", game.getGame_id());
        intent_game.putExtra("gameName", game.getGame_name());
        intent_game.putExtra("game_image_url", game.getGame_pic());
        mContext.startActivity(intent_game);
    }
}
