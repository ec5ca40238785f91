/*
 * Click handler for a game row's start button: it hands the adapter's context and the row's game
 * to a shared utility that launches the game or prompts.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.util.CommonUtils;

class GameStartClickListener implements View.OnClickListener {

    final MyVoucherListModel.Game game;
    final GameListAdapter adapter;

    GameStartClickListener(GameListAdapter gamelistadapter, MyVoucherListModel.Game game)
    {
        adapter = gamelistadapter;
        this.game = game;
    }

    @Override
    public void onClick(View v)
    {
        CommonUtils.launchGameOrPrompt(adapter.context, game);
    }
}
