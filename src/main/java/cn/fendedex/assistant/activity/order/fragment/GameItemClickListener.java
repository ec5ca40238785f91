/*
 * Passes the tapped game's model to the host through listener.onGameTypeLoaded. The row position
 * indexes gameTypes directly, and the tap does nothing while no listener is set.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一个游戏：位置直接对应 gameTypes（第 0 行是本地的“全部游戏”）。
 */
class GameItemClickListener implements AdapterView.OnItemClickListener {
    final SuccessOrderTypeGameFragment fragment;

    GameItemClickListener(SuccessOrderTypeGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            fragment.listener.onGameTypeLoaded(fragment.gameTypes.get(position));
        }
    }
}
