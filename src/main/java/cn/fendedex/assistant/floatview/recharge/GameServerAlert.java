/*
 * Shows a floating picker of game servers: a list of server groups beside a grid of the servers in
 * the selected group, both fetched over HTTP for the package code, game id and channel id passed
 * in. build wires the views and starts the group request. The group reply fills groups and at once
 * requests the servers of the first group, and later group taps request other groups. Replies come
 * back through the HttpCallback methods, told apart by the request id passed to submit. The groups
 * and servers lists, the adapters and the handler are package-visible so the item click listeners
 * can use them.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.GameServerChildAdapter;
import cn.fendedex.assistant.floatview.adapter.GameServerGroupAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListByChannelParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListByChannelParam;

import java.util.ArrayList;
import java.util.List;

public class GameServerAlert extends FvBaseAlert implements View.OnClickListener, cn.fendedex.assistant.http.base.HttpCallback {


    private TextView backButton;
    private ListView groupListView;
   private  GridView serverGridView;
    GameServerGroupAdapter groupAdapter;
   private GameServerChildAdapter serverAdapter;
    ArrayList<GameServerGroup> groups;
    ArrayList<GameServerChild> servers;
    ProgressBar progressBar;
    private FendedexHttpService requestSender;
    private LinearLayout groupContainer;
    /**
     * Request ids handed to submit and returned as t in each callback; as final fields with
     * constant initializers they can serve as case labels.
     */
    private final int GROUP_TYPE = 0;
    private final int SERVER_TYPE = 1;
    /**
     * Receives the chosen server from ServerItemClickListener; it is supplied by the caller.
     */
    Handler handler;
    private String packageCode;
    private String gameId;
    private String channelId;

    /**
     * Only stores its arguments. build must run before any request or click handling, because
     * those use the views and the request sender it assigns.
     */
    public GameServerAlert(Context context,String packageCode,String gameId,String channelId,Handler handler) {
        super(context);
        this.packageCode = packageCode;
        this.gameId = gameId;
        this.channelId = channelId;
        this.handler = handler;
    }

    @Override
    public void build() {
        this.inflateLayout(R.layout.fv_game_server);
        backButton = (TextView)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        requestSender = new FendedexHttpService(this);
        // 请求进度条显示
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        groupContainer = (LinearLayout)findViewById(R.id.server_area_layout);
        // 分区数据
        groups = new ArrayList<>();
        groupListView = (ListView)findViewById(R.id.group_listview);
        // The adapters are built on the groups and servers lists, which later replies change with
        // clear and addAll before calling notifyDataSetChanged.
        groupAdapter = new GameServerGroupAdapter(getContext(),groups,0);
        groupListView.setAdapter(groupAdapter);
        groupListView.setSelection(0);
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));
        // 区服数据
        servers = new ArrayList<>();
        serverGridView = (GridView)findViewById(R.id.child_gridview);
        serverAdapter = new GameServerChildAdapter(getContext(),servers,0);
        serverGridView.setAdapter(serverAdapter);
        serverGridView.setSelection(0);
        serverGridView.setOnItemClickListener(new ServerItemClickListener(this));
        // Starts the first request only after both adapters exist, since the reply fills them.
        loadServerGroups();
    }

    /**
     * Shows the progress bar, which the success, error and finished callbacks hide again.
     */
    private void loadServerGroups(){
        progressBar.setVisibility(View.VISIBLE);
        GameServerGroupListByChannelParam param = new GameServerGroupListByChannelParam();
        param.setPackage_code(packageCode);
        param.setGame_id(gameId);
        param.setChannel_id(channelId);
        // The reply arrives in onSuccess under GROUP_TYPE.
        requestSender.submit(GROUP_TYPE,"game.get_game_server_group_list",param,GameServerGroupListModel.class);
    }

    /**
     * Requests the servers of one group; unlike loadServerGroups it leaves the progress bar alone,
     * so GroupItemClickListener shows it before calling here.
     */
    void loadServers(String serverGroupId){
        GameServerChildListByChannelParam param =  new GameServerChildListByChannelParam();
        param.setPackage_code(packageCode);
        param.setGame_id(gameId);
        param.setChannel_id(channelId);
        param.setServer_group_id(serverGroupId);
        requestSender.submit(SERVER_TYPE,"game.get_game_server_list",param,GameServerChildListModel.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                GameServerAlert.this.close();
                break;
        }
    }

    @Override
    public void onRequestFinished(int t, Object... params) {
        // Hides the progress bar for either request type; the switch takes no further action.
        progressBar.setVisibility(View.GONE);
        switch (t){
            case GROUP_TYPE:
                break;
            case SERVER_TYPE:
                break;
        }
    }

    @Override
    public void onSuccess(int t, Object result, Object... params) throws Exception {
        progressBar.setVisibility(View.GONE);
        switch (t){
            // For groups, a null model or a null or empty list changes nothing and sends no server
            // request.
            case GROUP_TYPE:
                GameServerGroupListModel groupListModel = (GameServerGroupListModel)result;
                if (groupListModel != null){
                    List<GameServerGroup> groupList = groupListModel.getGroup_list();
                    if (groupList != null && groupList.size()> 0){
                        groups.clear();
                        groups.addAll(groupList);
                        groupAdapter.notifyDataSetChanged();
                        // 加载第一个服务器分区的服务器列表
                        GameServerChildListByChannelParam param = new GameServerChildListByChannelParam();
                        param.setPackage_code(packageCode);
                        param.setGame_id(gameId);
                        param.setChannel_id(channelId);
                        // Picks the first group so the grid has content without a tap; this builds
                        // the same request as loadServers.
                        param.setServer_group_id(groups.get(0).getGroup_id());
                        requestSender.submit(SERVER_TYPE,"game.get_game_server_list",param,GameServerChildListModel.class);
                    }
                }
                break;
            case SERVER_TYPE:
                GameServerChildListModel serverChildListModel = (GameServerChildListModel) result;
                if (serverChildListModel != null){
                    List<GameServerChild> childList = serverChildListModel.getServer_list();
                    // An empty or null server list keeps the current servers, yet the adapter is
                    // still notified.
                    if (childList != null && childList.size() > 0){
                        servers.clear();
                        servers.addAll(childList);
                    }
                    serverAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(int t, Exception ex, Object... params) {
        progressBar.setVisibility(View.GONE);
        // Both request types show the same toast.
        switch (t){
            case GROUP_TYPE:
                AppHelper.showToast("暂无区服信息");
                break;
            case SERVER_TYPE:
                AppHelper.showToast("暂无区服信息");
                break;
        }
    }


}
