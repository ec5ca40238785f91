/*
 * Shows a two-level picker of game servers: groups in a list and the servers of one group in a
 * grid. build creates the views, the two backing lists with their adapters and the HTTP service,
 * then asks for the groups. A group reply fills the list and at once asks for the servers of the
 * first group. A group tap asks for that group's servers, and a server tap sends the choice to
 * resultHandler and closes the view. The listeners read the package-private lists and handler
 * directly, and every reply comes back through the HttpCallback methods keyed by request.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.adapter.GameServerChildAdapter;
import cn.fendedex.assistant.floatview.adapter.GameServerGroupAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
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

public class GameServerView extends FvBaseView implements View.OnClickListener,
        HttpCallback {

    private LinearLayout contentLayout;
    private ListView groupListView;
    private View emptyView;
    private FendedexHttpService api;
    private ProgressBar progressBar;
    private TextView backButton;

    GameServerGroupAdapter groupAdapter;
    /**
     * Backing list of groupAdapter, also read by GroupItemClickListener. It is refilled only from
     * a non-empty group reply, so a clicked index always points into it.
     */
    ArrayList<GameServerGroup> groups;
    private GridView serverGrid;
    private GameServerChildAdapter serverAdapter;
    /**
     * Backing list of serverAdapter. ServerItemClickListener reads the tapped index from it, so it
     * is changed only together with notifyDataSetChanged.
     */
    ArrayList<GameServerChild> servers;
    /**
     * Receives the chosen server as a message with what 3 and obj a String array holding the
     * server id, then the name.
     */
    Handler resultHandler;

    /**
     * Keys passed to api.submit and returned as key in onSuccess and onError, which is how the two
     * replies are told apart.
     */
    private final int GROUP_REQUEST = 0;
    private final int SERVER_REQUEST = 1;

    private String channel;
    private String gameId;
    private String subtypeId;

    public GameServerView(Context context, String channel, String gameId,
            String subtypeId, Handler resultHandler) {
        super(context);

        this.channel = channel;
        this.gameId = gameId;
        this.subtypeId = subtypeId;

        this.resultHandler = resultHandler;
    }

    @Override
    public void build() {
        // Every view, list and the service are created here, so no callback or listener can run
        // before build. The group request goes last, once both adapters exist.
        this.inflateLayout(R.layout.fv_game_server);
        backButton = (TextView) this.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // The view registers itself as the callback, so replies arrive in onSuccess, onError and
        // onRequestFinished.
        api = new FendedexHttpService(this);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);

        emptyView = this.findViewById(R.id.no_data_include);
        ((TextView) emptyView.findViewById(R.id.text_view)).setText("很抱歉，没有数据！");

        contentLayout = (LinearLayout) this.findViewById(R.id.server_area_layout);

        groups = new ArrayList<GameServerGroup>();
        groupListView = (ListView) this.findViewById(R.id.group_listview);
        groupAdapter = new GameServerGroupAdapter(getContext(), groups, 0);
        groupListView.setAdapter(groupAdapter);
        groupListView.setSelection(0);
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));

        servers = new ArrayList<GameServerChild>();
        serverGrid = (GridView) this.findViewById(R.id.child_gridview);
        serverAdapter = new GameServerChildAdapter(getContext(), servers, 0);
        serverGrid.setAdapter(serverAdapter);
        serverGrid.setSelection(0);
        serverGrid.setOnItemClickListener(new ServerItemClickListener(this));

        requestGroups();
    }

    private void requestGroups() {
        // 加载数据
        progressBar.setVisibility(View.VISIBLE);
        GameServerGroupListBySubtypeParam param = new GameServerGroupListBySubtypeParam();
        param.setGame_id(this.gameId);
        param.setProduct_subtype_id(this.subtypeId);
        api.submit(GROUP_REQUEST,
                "game.get_game_server_group_list_by_subtype", param,
                GameServerGroupListModel.class);
    }

    /**
     * Package-private so GroupItemClickListener can ask for one group's servers. The reply is
     * handled under SERVER_REQUEST in onSuccess.
     */
    final void requestServers(String group_id) {
        GameServerChildListBySubtypeParam param = new GameServerChildListBySubtypeParam();
        param.setGame_id(gameId);
        param.setProduct_subtype_id(subtypeId);
        param.setServer_group_id(group_id);
        api.submit(SERVER_REQUEST, "game.get_game_server_list_by_subtype", param, GameServerChildListModel.class);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_button:
            // close is also called after a server is picked, so back and pick leave the same way.
            this.close();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRequestFinished(int key, Object... params) {
        // Hides the spinner once a request ends. onSuccess and onError hide it as well.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int key, Object response, Object... tag)
            throws Exception {
        progressBar.setVisibility(View.GONE);
        
        switch (key) {
        case GROUP_REQUEST:
            GameServerGroupListModel model = (GameServerGroupListModel) response;

            if (model != null) {

                List<GameServerGroup> data = model.getGroup_list();
                // A null model or an empty group list leaves the groups already shown and sends no
                // server request.
                if (data != null && data.size() > 0) {
                    groups.clear();
                    groups.addAll(data);
                    groupAdapter.notifyDataSetChanged();
                    // 默认请求第一组服务器
                    GameServerChildListBySubtypeParam param = new GameServerChildListBySubtypeParam();
                    param.setGame_id(gameId);
                    param.setProduct_subtype_id(subtypeId);
                    // Example: a reply with groups A and B fills the list and asks only for A's
                    // servers. B's are fetched when its row is tapped.
                    param.setServer_group_id(groups.get(0).getGroup_id());
                    api.submit(SERVER_REQUEST, "game.get_game_server_list_by_subtype", param, GameServerChildListModel.class);
                }
            } 
            
            break;
        case SERVER_REQUEST:
            GameServerChildListModel scModel = (GameServerChildListModel)response;
            if(scModel != null) {
                List<GameServerChild> data = scModel.getServer_list();
                // The reply replaces the servers on screen; an empty or null list leaves none, and
                // notifyDataSetChanged runs either way.
                servers.clear();
                if (data != null && data.size() > 0) {
                    servers.addAll(data);
                }
                
                serverAdapter.notifyDataSetChanged();
            } 
            break;
        default:
            break;
        }

    }

    @Override
    public void onError(int key, Exception error, Object... tag) {
        progressBar.setVisibility(View.GONE);
        
        switch (key) {
        case GROUP_REQUEST:
        case SERVER_REQUEST:
            // Both request kinds show the same toast and leave the lists as they were.
            AppHelper.showToast("暂无区服信息");
        default:
            break;
        }
    }
}
