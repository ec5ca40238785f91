/*
 * Builds the two-pane picker and loads it in two steps: loadServers resets both lists to a lone
 * "不限" entry and requests the game's server groups, and each group tap in selectGroup either shows
 * "不限" again or requests that group's servers. Both replies come back to this one fragment through
 * the HttpCallback methods and are told apart by request code. The groups and servers lists are
 * shared with their adapters and changed in place, followed by notifyDataSetChanged.
 * selectedServerId outlives group changes, so a server picked in one group is marked again
 * whenever its group's list is loaded.
 */
package cn.fendedex.assistant.activity.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.area.adapter.ServerChildAdapter;
import cn.fendedex.assistant.activity.product.area.adapter.ServerGroupAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListBySubtypeParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListBySubtypeParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down server picker of the coin, equipment and account tabs, for the chosen subtype ("-1"
 * for all). Server groups are listed on the left, headed by "不限" (id "-1"); the servers of the
 * chosen group fill the grid on the right, where at most one is marked as selected. Subclasses pass
 * a tapped server and a tap on the empty space below on to their own listener.
 */
public abstract class BaseServerMenuFragment extends BaseFragment implements View.OnClickListener, HttpCallback {

    /**
     * These codes are passed to submit and switched on in onSuccess, since both requests report to
     * the same callback.
     */
    private static final int REQUEST_GROUP_LIST = 0;
    private static final int REQUEST_SERVER_LIST = 1;

    private Activity activity;
    /**
     * Built with this fragment as its callback, so replies arrive in onRequestFinished, onSuccess
     * and onError below.
     */
    private FendedexHttpService requester = new FendedexHttpService(this);

    private ListView groupListView;
    private GridView serverGridView;
    private ProgressBar progressBar;
    private TextView noDataView;

    /**
     * groups and groupAdapter are package-private, while servers and serverAdapter are protected
     * so subclasses can change selection flags, as resetSelection does.
     */
    List<GameServerGroup> groups;
    protected List<GameServerChild> servers;
    ServerGroupAdapter groupAdapter;
    protected ServerChildAdapter serverAdapter;

    /**
     * Kept from loadServers so that selectGroup can send the same game and subtype with every
     * server-list request; both are null until loadServers runs.
     */
    private String gameId;
    private String subTypeId;
    /**
     * "-1" means the unrestricted entry is the selection.
     */
    protected String selectedServerId = "-1";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapters built in onCreateView, which runs after onAttach.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_server, container, false);
        // Both adapters keep these list instances, so they are only changed in place.
        groups = new ArrayList<GameServerGroup>();
        servers = new ArrayList<GameServerChild>();
        groupListView = (ListView) view.findViewById(R.id.group_listview);
        groupAdapter = new ServerGroupAdapter(activity, groups);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectGroup(position);
            }
        });
        serverGridView = (GridView) view.findViewById(R.id.child_server_gridview);
        serverAdapter = new ServerChildAdapter(activity, servers);
        serverGridView.setAdapter(serverAdapter);
        serverGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onServerPicked(servers.get(position).getServer_id(), servers.get(position).getServer_name());
                // Every flag is cleared before the tapped row is set, so at most one server is
                // marked; the id is remembered for later lists.
                for (GameServerChild elem : servers) {
                    elem.setSelected(false);
                }
                selectedServerId = servers.get(position).getServer_id();
                servers.get(position).setSelected(true);
                serverAdapter.notifyDataSetChanged();
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        noDataView = (TextView) view.findViewById(R.id.no_data_view);
        // The space view is the only one wired to onClick, so the switch there handles just this
        // id.
        view.findViewById(R.id.space_view).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.space_view:
                onSpaceClicked();
                break;
        }
    }

    /**
     * A server was tapped; called before the selection flags are updated.
     */
    protected abstract void onServerPicked(String serverId, String serverName);

    /**
     * The empty space below the lists was tapped.
     */
    protected abstract void onSpaceClicked();

    /**
     * Lists the server groups of the game for the subtype. Must run after onCreateView.
     */
    public void loadServers(String gameId, String subTypeId) {
        this.gameId = gameId;
        this.subTypeId = subTypeId;
        // Each call drops any earlier group list and starts again from "不限" selected.
        // showUnrestricted marks its "不限" server only while selectedServerId is "-1"; for example,
        // after server "12" was picked the new "不限" row shows unmarked.
        groups.clear();
        GameServerGroup all = new GameServerGroup();
        all.setGroup_id("-1");
        all.setGroup_name(getString(R.string.buxian));
        all.setSelected(true);
        groups.add(all);
        groupAdapter.notifyDataSetChanged();
        showUnrestricted();

        // Hidden again by whichever of onSuccess, onError or onRequestFinished runs.
        progressBar.setVisibility(View.VISIBLE);
        GameServerGroupListBySubtypeParam param = new GameServerGroupListBySubtypeParam();
        param.setGame_id(gameId);
        param.setProduct_subtype_id(subTypeId);
        requester.submit(REQUEST_GROUP_LIST, "game.get_game_server_group_list_by_subtype", param, GameServerGroupListModel.class);
    }

    /**
     * Marks the group at position and shows its servers; the "不限" group offers only "不限".
     */
    final void selectGroup(int position) {
        // Clearing all flags first leaves exactly one group marked, the one at position.
        for (GameServerGroup group : groups) {
            group.setSelected(false);
        }
        GameServerGroup group = groups.get(position);
        group.setSelected(true);
        groupAdapter.notifyDataSetChanged();
        // Hidden on every switch so an empty state from the previous group is not shown while the
        // next one loads; the server-list reply sets it again.
        noDataView.setVisibility(View.GONE);
        // Position 0 holds the "不限" group from loadServers, so tapping it rebuilds the single "不限"
        // server without a request.
        if ("-1".equals(group.getGroup_id())) {
            showUnrestricted();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            GameServerChildListBySubtypeParam param = new GameServerChildListBySubtypeParam();
            param.setGame_id(gameId);
            param.setProduct_subtype_id(subTypeId);
            param.setServer_group_id(group.getGroup_id());
            requester.submit(REQUEST_SERVER_LIST, "game.get_game_server_list_by_subtype", param, GameServerChildListModel.class);
        }
    }

    private void showUnrestricted() {
        servers.clear();
        GameServerChild child = new GameServerChild();
        child.setServer_id("-1");
        child.setServer_name(getString(R.string.buxian));
        child.setSelected("-1".equals(selectedServerId));
        servers.add(child);
        serverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        // Hidden here as well as in onSuccess and onError, so it goes away whichever way the
        // request ends.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {
            case REQUEST_GROUP_LIST:
                GameServerGroupListModel groupModel = (GameServerGroupListModel) result;
                // A null model or group list leaves only the "不限" group.
                if (groupModel != null && groupModel.getGroup_list() != null) {
                    // Keeps the leading "不限" group and appends the game's groups after it.
                    for (GameServerGroup group : groupModel.getGroup_list()) {
                        group.setSelected(false);
                        groups.add(group);
                    }
                    groupAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_SERVER_LIST:
                GameServerChildListModel serverModel = (GameServerChildListModel) result;
                // The servers are only replaced when a model arrives; a null reply keeps the
                // previous group's servers on screen.
                if (serverModel != null) {
                    List<GameServerChild> serverList = serverModel.getServer_list();
                    servers.clear();
                    // An empty or null list leaves the grid empty and shows the no-data view
                    // instead.
                    if (serverList != null && serverList.size() > 0) {
                        servers.addAll(serverList);
                        // Marks the previously selected server if it is in this group.
                        for (GameServerChild elem : servers) {
                            // The loop stops at the first match, so only one server is marked even
                            // if an id repeats.
                            if (selectedServerId.equals(elem.getServer_id())) {
                                elem.setSelected(true);
                                break;
                            }
                        }
                        noDataView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    serverAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Failures only hide the progress bar; the lists keep what they showed.
     */
    @Override
    public void onError(int requestCode, Exception ex, Object... args) {
        progressBar.setVisibility(View.GONE);
    }
}
