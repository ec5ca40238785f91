/*
 * Replaces the search results of Game8868SearchActivity with each response and refreshes
 * searchAdapter. The first empty response also builds an empty-state view, adds it to the list's
 * parent and registers it as the list's empty view; searchPending keeps later empty responses from
 * adding another. A failure removes the loading indicator and shows the message as a toast but
 * leaves the old results.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.GameSearchModel;

class Game8868SearchResultCallback implements HttpCallback {
    final Game8868SearchActivity activity;

    Game8868SearchResultCallback(Game8868SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {

    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        activity.destroyLoading();
        GameSearchModel model = (GameSearchModel) result;
        // Cleared before the model is checked, so an empty or null result empties the list instead
        // of keeping stale rows.
        activity.searchResults.clear();
        if (model != null && model.list != null && model.list.size() > 0) {
            activity.searchResults.addAll(model.list);
        } else {
            if (!activity.searchPending) {
                activity.searchPending = true;
                View emptyView = activity.getLayoutInflater().inflate(R.layout.empty_view, null);
                ((TextView) emptyView.findViewById(R.id.text1)).setText("暂无数据");
                emptyView.setVisibility(View.GONE);
                ((ViewGroup) activity.listView.getParent()).addView(emptyView);
                activity.listView.setEmptyView(emptyView);
            }
        }
        activity.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        activity.destroyLoading();
        AppHelper.showToast(e.getMessage());
    }
}
