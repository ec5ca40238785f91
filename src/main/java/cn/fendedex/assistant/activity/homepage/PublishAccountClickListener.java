/*
 * Starts account publishing for one game, gated in turn by the game's support flag, a valid token
 * and the member's blacklist status.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.util.SharedPrefs;

// 发布账号
class PublishAccountClickListener implements View.OnClickListener {
    final HomePageSellFragment fragment;
    final boolean canPublish;
    final SupportPublishGame game;

    PublishAccountClickListener(HomePageSellFragment fragment, boolean canPublish, SupportPublishGame game) {
        this.fragment = fragment;
        this.canPublish = canPublish;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // When publishing is not supported, a toast joins two strings; login is not checked in
        // that branch.
        if (canPublish) {
            if (AppHelper.isTokenValid()) {
                // A blacklisted member gets a toast instead of the publish screen; getMemberInfo
                // must return a member here.
                if (SharedPrefs.getMemberInfo().is_black_list_user()) {
                    AppHelper.showToast(R.string.disable_publish);
                } else {
                    Intent intent = new Intent(fragment.activity, SelectProductSubTypeActivity.class);
                    // The game id goes under "game_id", unlike the coin listener's "gameId" key.
                    intent.putExtra("game_id", game.getGame_id());
                    fragment.startActivity(intent);
                }
            }
        } else {
            AppHelper.showToast(fragment.getString(R.string.no_support_publish)
                    + fragment.getString(R.string.account));
        }
    }

}
