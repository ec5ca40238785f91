/*
 * HTTP callback for SingleGameRankActivity's rank list. On success it replaces the activity's
 * games with the returned tag_list and refreshes the adapter; on error it shows the exception
 * message as a toast. Both paths first end the listView's pull-to-refresh state.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.rank.RankGameListModel;

class RankListResponseHandler implements HttpCallback {

    final SingleGameRankActivity activity;

    RankListResponseHandler(SingleGameRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... ex) {
    }

    @Override
    public void onSuccess(int requestCode, Object data,
            Object... responseInfo) throws Exception {
        activity.listView.onRefreshComplete();
        RankGameListModel resultData = (RankGameListModel) data;
        // A null model or null tag_list leaves the current rows untouched and installs a no-data
        // empty view, while an empty non-null list clears the rows.
        if (resultData != null && resultData.tag_list != null) {
            activity.games.clear();
            activity.games.addAll(resultData.tag_list);
            activity.adapter.notifyDataSetChanged();
        } else {
            final View emptyView = activity.getLayoutInflater().inflate(
                    R.layout.empty_view, null);
            final TextView emptyTxt = (TextView) emptyView
                    .findViewById(R.id.text1);
            emptyTxt.setText("暂无数据");
            activity.listView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... ex) {
        activity.listView.onRefreshComplete();
        AppHelper.showToast(e.getMessage());
    }
}
