/*
 * Starts game-coin publishing for one game once the game supports it, the token is valid and the
 * member is not blacklisted; otherwise it shows a toast.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.util.SharedPrefs;

// 发布游戏币
class PublishCoinClickListener implements View.OnClickListener {
    final HomePageSellFragment fragment;
    final boolean canPublish;
    final SupportPublishGame game;

    PublishCoinClickListener(HomePageSellFragment fragment, boolean canPublish, SupportPublishGame game) {
        this.fragment = fragment;
        this.canPublish = canPublish;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // An unsupported game only shows a toast made of two joined strings, with no login check.
        if (canPublish) {
            if (AppHelper.isTokenValid()) {
                // A blacklisted member is stopped here with the disable_publish toast.
                if (SharedPrefs.getMemberInfo().is_black_list_user()) {
                    AppHelper.showToast(R.string.disable_publish);
                } else {
                    Intent intent = new Intent(fragment.activity, GameCoinSoldActivity.class);
                    // Keys here are camel case (gameId, gameName, gameImageUrl), unlike the other
                    // publish listeners.
                    intent.putExtra("gameId", game.getGame_id());
                    intent.putExtra("gameName", game.getGame_name());
                    intent.putExtra("gameImageUrl", game.getGame_pic_url());
                    // index is always 0 when launched from this listener.
                    intent.putExtra("index", 0);
                    fragment.startActivity(intent);
                }
            }
        } else {
            AppHelper.showToast(fragment.getString(R.string.no_support_publish)
                    + fragment.getString(R.string.youxibi));
        }
    }
}
