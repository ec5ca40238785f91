package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.game.GameInfo;

/**
 * Toggles one game's float-view switch in FloatViewSettingActivity's list. It flips the GameInfo
 * status, writes it through LocalDataStore, swaps the row's switch icon, and then reloads
 * AppContext.whiteListMap from the store; the reload comes after the write, so the shared map
 * reflects the new status.
 */
class FloatViewSwitchListener implements View.OnClickListener {

    final FloatViewSettingActivity.GameListAdapter holder;
    final GameInfo info;
    final FloatViewSettingActivity.ViewHolder itemHolder;

    FloatViewSwitchListener(FloatViewSettingActivity.GameListAdapter holder, GameInfo info, FloatViewSettingActivity.ViewHolder itemHolder) {
        this.holder = holder;
        this.info = info;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        // Only status 0 counts as off; any other value, not just 1, is treated as on and is
        // switched to 0.
        if (info.getStatus() == 0) {
            info.setStatus(1);
            LocalDataStore.updateGameStatus(info.getPackageName(), info.getStatus());
            itemHolder.switcher.setImageResource(R.drawable.switch_open_btn);
        } else {
            info.setStatus(0);
            LocalDataStore.updateGameStatus(info.getPackageName(), info.getStatus());
            itemHolder.switcher.setImageResource(R.drawable.switch_close_btn);
        }

        // update AppContext whiteListMap
        AppContext.whiteListMap = LocalDataStore.getWhiteListMap();
    }
}
