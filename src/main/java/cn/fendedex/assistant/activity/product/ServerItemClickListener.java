/*
 * Passes the tapped search result's server id and name to the fragment's OnServerSelectedListener;
 * when none is set, taps do nothing.
 */
package cn.fendedex.assistant.activity.product;

import android.view.View;
import android.widget.AdapterView;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
    final SearchServerFragment fragment;

    ServerItemClickListener(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.serverSelectedListener != null) {
            // The position indexes serverList directly, the list the result adapter shows, so the
            // list view must have no header rows shifting positions.
            fragment.serverSelectedListener.onServerSelected(
                    fragment.serverList.get(position).getServer_id(),
                    fragment.serverList.get(position).getServer_name());
        }
    }
}
