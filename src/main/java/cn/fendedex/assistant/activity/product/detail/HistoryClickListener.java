/*
 * Opens the game's history URL, titled with the game name, when the history row is tapped; the
 * adapter's context has to be an Activity for the cast to succeed.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;
import cn.fendedex.assistant.util.UrlLauncher;

class HistoryClickListener implements View.OnClickListener {

    final DetailAdapter adapter;
    final GetGameDetailModel data;

    HistoryClickListener(DetailAdapter adapter, GetGameDetailModel data) {

        this.adapter = adapter;

        this.data = data;
    }

    @Override
    public void onClick(View v) {
        UrlLauncher.openUrlWithTitle((Activity) adapter.context, data.getHistory_game_url(), data.getGame_name());
    }
}
