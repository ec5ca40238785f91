/*
 * Lets the user pick a game server in two steps: the activity requests the game's server groups,
 * opens one, and the child fragment lists that group's servers, while a search fragment offers a
 * shortcut. Whether channelId is empty decides, for the group request and for every server load,
 * whether lookups go by client or by product subtype. groupId is the shared state: it starts as
 * the caller's group, is replaced each time a group opens, and is sent back with the chosen
 * server. The grid and the search both end in onServerSelected, which returns the result and
 * closes the activity.
 */
package cn.fendedex.assistant.activity.product.area;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.SearchServerFragment;
import cn.fendedex.assistant.activity.product.area.adapter.ServerGroupAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListByChannelParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListBySubtypeParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区服: the server groups of a game on the left, the servers of the chosen group on the right
 * (ServerChildFragment) and a server search on top (SearchServerFragment).
 * <p>
 * Extras: "game_id", then "channel_id" (the servers of a game client) or "product_subtype_id" (the
 * servers of an account subtype), and the current choice as "group_id" and "service_id".
 * A pick returns RESULT_OK with "server_id", "group_id" and "server_name"; a search hit returns
 * group "-1", the callers' no-group value.
 */
public class SelectServerActivity extends BaseActivity implements HttpCallback,
        ServerChildFragment.OnServerSelectedListener {

    /**
     * Operation code passed to submit and matched in onSuccess; the group list is the only request
     * this activity sends.
     */
    private static final int REQUEST_GROUP_LIST = 0;

    private String gameId;
    private String channelId;
    private String productSubtypeId;
    /**
     * Returned with the result; when the caller passes none, no group matches and the first group
     * opens.
     */
    private String groupId;

    /**
     * The group adapter renders this same instance, so it is refilled in place and then followed
     * by notifyDataSetChanged.
     */
    private List<GameServerGroup> groups = new ArrayList<GameServerGroup>();
    private ServerGroupAdapter groupAdapter;
    private ServerChildFragment childFragment;

    /**
     * Built at field initialisation with this activity as the callback for every response.
     */
    private FendedexHttpService requester = new FendedexHttpService(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);
        setTitle(getString(R.string.xuanzhequfu));

        Intent intent = getIntent();
        gameId = intent.getStringExtra("game_id");
        channelId = intent.getStringExtra("channel_id");
        productSubtypeId = intent.getStringExtra("product_subtype_id");
        groupId = intent.getStringExtra("group_id");
        // The current server arrives under service_id but is returned under server_id.
        String serverId = intent.getStringExtra("service_id");

        ListView groupListView = (ListView) findViewById(R.id.group_listview);
        groupAdapter = new ServerGroupAdapter(this, groups);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectGroup(position);
            }
        });

        SearchServerFragment searchFragment = new SearchServerFragment();
        // The search gets the same game, client and subtype as the group request.
        searchFragment.setProductInfo(gameId, channelId, productSubtypeId);
        searchFragment.setServerSelectedListener(new SearchServerFragment.OnServerSelectedListener() {
            @Override
            public void onServerSelected(String serverId, String serverName) {
                // a hit may lie outside the open group, and names no group of its own
                groupId = "-1";
                SelectServerActivity.this.onServerSelected(serverId, serverName);
            }
        });
        childFragment = new ServerChildFragment();
        // The caller's server is pre-marked in the grid only when one was passed; an empty or null
        // extra leaves the child fragment's default.
        if (!TextUtils.isEmpty(serverId)) {
            childFragment.setSelectedServerId(serverId);
        }
        childFragment.setListener(this);
        // Both fragments are added in one transaction before the group request is sent.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.search_server_layout, searchFragment)
                .add(R.id.child_server_layout, childFragment)
                .commit();

        // The indicator stays until one of the callbacks below hides it.
        showLoading();
        // A non-empty channel_id wins even when product_subtype_id is also given; selectGroup
        // makes the same test on the unchanged channelId, so groups and servers are fetched the
        // same way.
        if (!TextUtils.isEmpty(channelId)) {
            GameServerGroupListByChannelParam param = new GameServerGroupListByChannelParam();
            // The channel request carries an empty package code; the subtype request sets none.
            param.setPackage_code("");
            param.setGame_id(gameId);
            param.setChannel_id(channelId);
            requester.submit(REQUEST_GROUP_LIST, "game.get_game_server_group_list", param, GameServerGroupListModel.class);
        } else {
            GameServerGroupListBySubtypeParam param = new GameServerGroupListBySubtypeParam();
            param.setGame_id(gameId);
            param.setProduct_subtype_id(productSubtypeId);
            requester.submit(REQUEST_GROUP_LIST, "game.get_game_server_group_list_by_subtype", param, GameServerGroupListModel.class);
        }
    }

    /**
     * Marks the group and lists its servers, by client or by subtype as the caller asked.
     */
    private void selectGroup(int position) {
        // Clearing every flag first keeps exactly one group marked.
        for (GameServerGroup group : groups) {
            group.setSelected(false);
        }
        GameServerGroup group = groups.get(position);
        group.setSelected(true);
        groupAdapter.notifyDataSetChanged();
        // Remembered so the picked server is returned with the group it was listed under.
        groupId = group.getGroup_id();
        if (!TextUtils.isEmpty(channelId)) {
            childFragment.loadServersByChannel(gameId, "", channelId, groupId);
        } else {
            childFragment.loadServersBySubtype(gameId, productSubtypeId, groupId);
        }
    }

    /** A server of the grid: returns it with its group. */
    @Override
    public void onServerSelected(String serverId, String serverName) {
        // The grid and the search both end here, returning RESULT_OK and closing the activity.
        Intent data = new Intent();
        data.putExtra("server_id", serverId);
        data.putExtra("group_id", groupId);
        data.putExtra("server_name", serverName);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        // Hides the indicator however the request ends; onSuccess and onError also hide it.
        destroyLoading();
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        destroyLoading();
        switch (requestCode) {
            case REQUEST_GROUP_LIST:
                GameServerGroupListModel model = (GameServerGroupListModel) result;
                // An absent or empty group list only shows a toast, leaving the groups and the
                // server grid as they were.
                if (model == null || model.getGroup_list() == null || model.getGroup_list().size() == 0) {
                    AppHelper.showToast(R.string.no_area);
                    return;
                }
                groups.clear();
                groups.addAll(model.getGroup_list());
                // Opens the group of the current choice, or the first group.
                int position = 0;
                for (int i = 0; i < groups.size(); i++) {
                    // Null group ids are skipped, and a null or unmatched groupId leaves position
                    // 0; for example, ids "7", "9" with groupId "9" open index 1.
                    if (groups.get(i).getGroup_id() != null && groups.get(i).getGroup_id().equals(groupId)) {
                        position = i;
                        break;
                    }
                }
                // Opening the group also loads its servers, so the grid fills without a tap.
                selectGroup(position);
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception ex, Object... args) {
        destroyLoading();
        // Only the exception message is shown; the lists are left unchanged.
        AppHelper.showToast(ex.getMessage());
    }
}
