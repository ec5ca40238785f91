/*
 * Handles the reply to a rank fragment's "game.rank" request. On success it swaps the returned
 * games into the fragment's list and refreshes the adapter. When no list comes back it installs an
 * "empty" view instead, and on error it shows the error message as a toast.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.rank.RankGameListModel;

class GameRankDataCallback implements HttpCallback {

    final GameRankFragment fragment;

    GameRankDataCallback(GameRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... params) {

    }

    @Override
    public void onSuccess(int requestCode, Object object, Object... params) throws Exception {
        // Runs before anything else, in this method and in onError, so the refresh indicator never
        // keeps spinning.
        fragment.listView.onRefreshComplete();
        RankGameListModel model = (RankGameListModel) object;
        if (model != null && model.rank_list != null) {
            // The list is changed in place because the adapter holds this same list object;
            // assigning a new list would leave the adapter showing the old one.
            fragment.rankGames.clear();
            fragment.rankGames.addAll(model.rank_list);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Uses getActivity(), so the empty view is skipped once the fragment is detached.
            if (fragment.getActivity() == null) {
                return;
            }
            // Inflated without a parent because setEmptyView only needs the view itself.
            View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.empty_view, null);
            TextView emptyText = (TextView) view.findViewById(R.id.text1);
            emptyText.setText("暂无数据");
            fragment.listView.setEmptyView(view);
        }
    }

    @Override
    public void onError(int requestCode, Exception error, Object... params) {
        fragment.listView.onRefreshComplete();
        AppHelper.showToast(error.getMessage());
    }
}
