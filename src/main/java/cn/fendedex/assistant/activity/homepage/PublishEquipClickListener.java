/*
 * Starts equipment publishing for one game, checking in order the support flag, the login token
 * and the member's blacklist status.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.util.SharedPrefs;

// 发布装备道具
class PublishEquipClickListener implements View.OnClickListener {
    final HomePageSellFragment fragment;
    final boolean canPublish;
    final SupportPublishGame game;

    PublishEquipClickListener(HomePageSellFragment fragment, boolean canPublish, SupportPublishGame game) {
        this.fragment = fragment;
        this.canPublish = canPublish;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // If the game does not support it, a toast joins two strings and no login check runs.
        if (canPublish) {
            if (AppHelper.isTokenValid()) {
                // A blacklisted member sees a toast and the publish screen does not open.
                if (SharedPrefs.getMemberInfo().is_black_list_user()) {
                    AppHelper.showToast(R.string.disable_publish);
                } else {
                    Intent intent = new Intent(fragment.activity, EquipPublishActivity.class);
                    // Only the id and the name are passed, under the snake-case keys game_id and
                    // game_name.
                    intent.putExtra("game_id", game.getGame_id());
                    intent.putExtra("game_name", game.getGame_name());
                    fragment.startActivity(intent);
                }
            }
        } else {
            AppHelper.showToast(fragment.getString(R.string.no_support_publish)
                    + fragment.getString(R.string.zhuangbeidaoju));
        }
    }
}
