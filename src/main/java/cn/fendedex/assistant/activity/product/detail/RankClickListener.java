/*
 * Opens the single ranking screen for a tapped rank tag, passing the rank's id and title, then
 * finishes the current screen. The rank is read from the clicked view's tag, so the listener only
 * fits views whose tag holds a Rank.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.rank.SingleGameRankActivity;
import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;

class RankClickListener implements View.OnClickListener {

    final DetailAdapter adapter;

    RankClickListener(DetailAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GetGameDetailModel.Rank rank = (GetGameDetailModel.Rank) v.getTag();
        Intent intent = new Intent(adapter.context, SingleGameRankActivity.class);
        intent.putExtra("id", rank.getId());
        intent.putExtra("title", rank.getTitle());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
    }
}
