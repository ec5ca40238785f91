/*
 * Lets the user pick a channel for one game from a grid loaded from the server. build binds the
 * adapter to the shared channels list, shows the progress bar and requests the list for gameId.
 * onSuccess copies the result into that list and refreshes the grid. Taps go to
 * ChannelItemClickListener, which receives this alert.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.ChannelAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;
import cn.fendedex.assistant.http.vo.param.game.ChannelListByGameIdParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏渠道选择
 */
public class GameChannelAlert extends FvBaseAlert implements View.OnClickListener, HttpCallback {

	/**
	 * Request code passed to submit and matched in onSuccess and onError.
	 */
	private final int channelListType = 0;
	private final int unusedTypeZero = 0;
	private final int unusedTypeOne = 1;

	private String gameId;
	private ChannelAdapter channelAdapter;
	/**
	 * The same list object is handed to ChannelAdapter, so it is changed in place and never
	 * replaced; a new list would leave the adapter showing the old one.
	 */
	List<ChannelItem> channels;
	/**
	 * Supplied by the caller and package-private, so classes in this package that hold the alert
	 * can reach it.
	 */
	Handler handler;
	private GridView channelGrid;
	private TextView backButton;
	private ProgressBar progressBar;
	private FendedexHttpService requestClient;

	public GameChannelAlert(Context context, String gameId, Handler handler) {
		super(context);
		this.gameId = gameId;
		this.handler = handler;
	}

	@Override
	public void build() {
		inflateLayout(R.layout.fv_game_channel);
		backButton = (TextView) this.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
        requestClient = new FendedexHttpService(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		channels = new ArrayList<>();
		channelGrid = (GridView) findViewById(R.id.channel_gridview);
		channelAdapter = new ChannelAdapter(this.getContext(), channels);
		channelGrid.setAdapter(channelAdapter);
		channelGrid.setOnItemClickListener(new ChannelItemClickListener(this));

        progressBar.setVisibility(View.VISIBLE);
		// Called after the adapter is set, so a response always finds channels and channelAdapter
		// ready.
		loadChannels();
	}

	private void loadChannels() {
		ChannelListByGameIdParam param = new ChannelListByGameIdParam();
		param.setGame_id(gameId);
		requestClient.submit(
				channelListType,
				"game.get_game_channel_list",
				param,
				ChannelListModel.class);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                this.close();
                break;
        }
    }

    @Override
    public void onRequestFinished(int type, Object... args) {
        // Both this method and onSuccess or onError hide the bar, whichever callback arrives.
        progressBar.setVisibility(View.GONE);
        switch (type) {

        }
    }

    @Override
    public void onSuccess(int type, Object responseData, Object... args) throws Exception {
        progressBar.setVisibility(View.GONE);
        switch(type){
			case channelListType:
				ChannelListModel channelListModel = (ChannelListModel) responseData;
				if (channelListModel != null) {
					List<ChannelItem> channelList = channelListModel.getChannel_list();
					// A null or empty list keeps the channels already shown; for example, a second
					// load returning 0 items leaves the first 5 in place. The adapter is still
					// notified.
					if (channelList != null && channelList.size() > 0) {
						channels.clear();
						channels.addAll(channelList);
					}
					channelAdapter.notifyDataSetChanged();
				}
				break;
        }
    }

    @Override
    public void onError(int type, Exception error, Object... args) {
        progressBar.setVisibility(View.GONE);
        switch (type) {
			case channelListType:
				// A failed load shows a toast and leaves the grid as it was.
				AppHelper.showToast("暂无渠道信息");
				break;
        }
    }
}
