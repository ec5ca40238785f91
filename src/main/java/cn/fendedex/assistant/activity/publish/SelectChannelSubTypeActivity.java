/*
 * Lets the user pick a client channel for the game passed in the intent. loadChannels takes the
 * channel model from the app cache or requests it with ChannelListCallback; both paths fill
 * channelIds and channelNames and then post a message. handleLoadResult closes loading and either
 * binds the names to the list or shows a toast with errorMessage. Tapping a row returns the id and
 * name to the caller.
 */
package cn.fendedex.assistant.activity.publish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.publish.adapter.ChannelNameAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;
import cn.fendedex.assistant.http.vo.param.game.ChannelListByGameIdParam;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelSubTypeActivity extends BaseActivity {

    /**
     * Parallel lists in which index i in both refers to the same channel. They are read by the
     * adapter and by ChannelItemClickListener.
     */
    List<String> channelIds = new ArrayList<String>();
    List<String> channelNames = new ArrayList<String>();
    private ListView channelListView;
    private String packageCode;
    private int productType;
    private int type;
    private String gameId;
    /**
     * Set in loadChannels before any request, and read by ChannelListCallback when it stores the
     * reply.
     */
    String cacheKey;
    /**
     * Message codes for handleLoadResult, sent from here and from ChannelListCallback.
     */
    static final int MSG_CHANNELS_LOADED = 18;
    static final int MSG_SHOW_ERROR = 19;
    /**
     * Set just before MSG_SHOW_ERROR is sent, and shown as a toast by handleLoadResult.
     */
    String errorMessage;
    Handler handler = new ChannelMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.goods_detail_sort_list);
        packageCode = this.getIntent().getStringExtra("package_code");
        // productType is used only to build the cache key.
        productType = this.getIntent().getIntExtra("product_type", 0);
        type = this.getIntent().getIntExtra("type", 0);
        gameId = this.getIntent().getStringExtra("game_id");
        TextView activity_title = (TextView) findViewById(R.id.activity_title);
        activity_title.setText("选择客户端");

        ImageButton back_btn = (ImageButton) findViewById(R.id.activity_back_btn);
        back_btn.setOnClickListener(new BackClickListener(this));

        channelListView = (ListView) findViewById(R.id.lvGroup);
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
        // Closed in handleLoadResult for either outcome, and also by
        // ChannelListCallback.onRequestFinished.
        showLoading("正在获取数据");

        loadChannels();

    }

    private void loadChannels() {

        ChannelListByGameIdParam param = new ChannelListByGameIdParam();
        param.setGame_id(gameId);
        // The key joins the class name, gameId and productType, so gameId "12" with productType 3
        // gives the class name followed by "123".
        cacheKey = this.getClass().getName() + gameId+productType;
        if (FendedexApplication.appSettings.getCache(cacheKey) != null) {
            ChannelListModel model = (ChannelListModel) FendedexApplication.appSettings.getCache(cacheKey);
            List<ChannelItem> list = model.getChannel_list();
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    String channelId = list.get(i).getChannel_id();
                    String channelName = list.get(i).getChannel_name();
                    channelIds.add(channelId);
                    channelNames.add(channelName);
                }
                // A cache hit is still routed through the handler, so the list is bound after
                // onCreate returns, as it is for network results.
                handler.sendEmptyMessage(MSG_CHANNELS_LOADED);
            } else {
                errorMessage = "数据为空";
                handler.sendEmptyMessage(MSG_SHOW_ERROR);
            }
        } else {
            new FendedexHttpService(new ChannelListCallback(this)).submit(1000,"game.get_game_channel_list",param,ChannelListModel.class);
        }
    }

    /**
     * Closes loading first for every message, including unknown codes.
     */
    final void handleLoadResult(Message msg) {
        this.destroyLoading();

        switch (msg.what) {
            case MSG_CHANNELS_LOADED: {
                // The adapter gets names only; ids are looked up by position on click.
                ChannelNameAdapter adapter = new ChannelNameAdapter(this, channelNames);
                channelListView.setAdapter(adapter);
                break;
            }
            case MSG_SHOW_ERROR:
                AppHelper.showToast(errorMessage);
                break;
            default:
                break;
        }
    }
}
