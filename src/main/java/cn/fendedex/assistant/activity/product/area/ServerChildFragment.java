/*
 * Shows a grid of game servers for one server group and tracks which server the user picked. A
 * caller calls loadServersBySubtype or loadServersByChannel. For the "-1" group the single entry
 * is built locally; otherwise a request goes out and onSuccess refills the list. The servers list
 * is one instance shared with the adapter, so it is cleared and refilled in place and the adapter
 * is then notified. selectedServerId persists across reloads and is used to re-mark the matching
 * server. onCreateView must run before either load method, because it creates the list and the
 * adapter.
 */
package cn.fendedex.assistant.activity.product.area;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ProgressBar;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.area.adapter.ServerChildAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListByChannelParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListBySubtypeParam;

import java.util.ArrayList;
import java.util.List;

public class ServerChildFragment extends BaseFragment implements HttpCallback {

    /**
     * Request code passed to submit and matched in onSuccess, which then casts the result to
     * GameServerChildListModel.
     */
    private static final int REQUEST_SERVER_LIST = 0;

    private Activity activity;
    /**
     * Built with this fragment as the callback, so responses arrive in onSuccess, onError and
     * onRequestFinished on this object.
     */
    private FendedexHttpService requester = new FendedexHttpService(this);

    private ProgressBar progressBar;
    private GridView gridView;

    ServerChildAdapter adapter;

    List<GameServerChild> servers;

    /**
     * Defaults to "-1", so before any pick the locally built unrestricted entry starts out
     * selected.
     */
    String selectedServerId = "-1";

    /**
     * Only stores the id; the mark is applied at the next load, not to items already shown.
     */
    public void setSelectedServerId(String selectedServerId) {
        this.selectedServerId = selectedServerId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.child_server_fragment, container, false);
        // The list is created here and handed to the adapter; later code mutates it but never
        // reassigns it, so the adapter keeps seeing the current servers.
        servers = new ArrayList<GameServerChild>();
        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        adapter = new ServerChildAdapter(activity, servers);
        gridView = (GridView)view.findViewById(R.id.child_server_gridview);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is told first, from the tapped item, before the selection marks
                // change; with no listener set the report is skipped.
                if(listener != null) {
                    listener.onServerSelected(servers.get(position).getServer_id(), servers.get(position).getServer_name());
                }
                // Every mark is cleared rather than one remembered item, so exactly one server
                // shows as selected after the tap.
                for(GameServerChild elem: servers) {
                    if(elem.isSelected()) {
                        elem.setSelected(false);
                    }
                }
                selectedServerId = servers.get(position).getServer_id();
                servers.get(position).setSelected(true);
                ((ServerChildAdapter)gridView.getAdapter()).notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        // The progress bar is hidden whichever request ended and however it ended.
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {
            case REQUEST_SERVER_LIST:
                GameServerChildListModel model = (GameServerChildListModel)result;
                if(model != null) {
                    List<GameServerChild> server_list = model.getServer_list();
                    if(server_list != null && server_list.size() > 0) {
                        // Refilled in place rather than reassigned, because the adapter holds this
                        // same list instance.
                        servers.clear();
                        servers.addAll(server_list);

                        // mark the previously selected server, if it is in the new list
                        if(selectedServerId != null) {
                            // Only the first server whose id equals selectedServerId is marked; if
                            // none matches, nothing shows as selected. For example, with
                            // selectedServerId "7" and returned ids "3", "7", "9", only the second
                            // item is marked.
                            for(GameServerChild elem: servers) {
                                if(selectedServerId.equals(elem.getServer_id())) {
                                    elem.setSelected(true);
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null or empty server list shows a toast and empties the grid instead
                        // of keeping the previous servers.
                        AppHelper.showToast(R.string.no_area);
                        servers.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception ex, Object... args) {
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {
        }
    }

    /**
     * With serverGroupId "-1" no request is made: the grid gets one entry with id "-1", selected
     * only when selectedServerId is also "-1". Any other group shows the progress bar and fetches
     * servers by game, product subtype and group.
     */
    public void loadServersBySubtype(String gameId, String productSubtypeId, String serverGroupId) {
        // "-1" stands for no group restriction: only the unrestricted entry is offered
        if("-1".equals(serverGroupId)) {
            servers.clear();
            GameServerChild gameServerChild = new GameServerChild();
            if ("-1".equals(selectedServerId)) {
                gameServerChild.setSelected(true);
            } else {
                gameServerChild.setSelected(false);
            }
            gameServerChild.setServer_id("-1");
            gameServerChild.setServer_name(getString(R.string.buxian));
            servers.add(gameServerChild);
            adapter.notifyDataSetChanged();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            GameServerChildListBySubtypeParam param = new GameServerChildListBySubtypeParam();
            param.setGame_id(gameId);
            param.setProduct_subtype_id(productSubtypeId);
            param.setServer_group_id(serverGroupId);
            requester.submit(REQUEST_SERVER_LIST, "game.get_game_server_list_by_subtype", param, GameServerChildListModel.class);
        }
    }

    /**
     * Follows the same flow as loadServersBySubtype, but filters by game, package code, channel
     * and group and calls a different remote method. Both use REQUEST_SERVER_LIST, so onSuccess
     * handles either result.
     */
    public void loadServersByChannel(String gameId, String packCode, String channelId, String serverGroupId) {
        if("-1".equals(serverGroupId)) {
            servers.clear();
            GameServerChild gameServerChild = new GameServerChild();
            if ("-1".equals(selectedServerId)) {
                gameServerChild.setSelected(true);
            } else {
                gameServerChild.setSelected(false);
            }
            gameServerChild.setServer_id("-1");
            gameServerChild.setServer_name("不限");
            servers.add(gameServerChild);
            adapter.notifyDataSetChanged();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            GameServerChildListByChannelParam param = new GameServerChildListByChannelParam();
            param.setGame_id(gameId);
            param.setPackage_code(packCode);
            param.setChannel_id(channelId);
            param.setServer_group_id(serverGroupId);
            requester.submit(REQUEST_SERVER_LIST, "game.get_game_server_list", param, GameServerChildListModel.class);
        }
    }

    OnServerSelectedListener listener;

    public void setListener(OnServerSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped server's id as its first argument and its display name as the second.
     */
    public interface OnServerSelectedListener {
        public void onServerSelected(String alias, String name);
    }
}
