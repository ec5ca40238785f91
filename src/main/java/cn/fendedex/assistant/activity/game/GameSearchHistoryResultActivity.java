/*
 * Lists game search results in a ListView. initViews reads the keyword and list type from the
 * intent, copies the static GameListActivity.searchResults, and binds a GameListAdapter that is
 * given the keyword. initListeners opens GameInfoActivity for a tapped row. initListeners uses
 * resultList, which initViews sets, so initViews must run first.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表的搜索结果页。结果行由GameListActivity放在searchResults里，
 * 启动时带"search_word"(小写的搜索词)和"type"(列表类型)。
 */
public class GameSearchHistoryResultActivity extends BaseProductActivity {

	ListView resultList;
	GameListAdapter resultAdapter;
	/** 启动时复制一份结果，之后的搜索不会改动本页 */
	List<GameListItem> items = new ArrayList<GameListItem>();
	String searchWord;
	int type;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_game_search_result;
	}

	@Override
	protected void initViews() {
		searchWord = getIntent().getStringExtra("search_word");
		// Defaults to 0 when the extra is missing. The value is used both for the adapter and as
		// the type sent to GameInfoActivity.
		type = getIntent().getIntExtra("type", 0);

		TextView titleView = (TextView) findViewById(R.id.activity_title);
		// The title is the search word itself; a missing extra leaves the title empty.
		titleView.setText(searchWord);
		ImageButton backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Read once at setup; if the shared list is empty, the page simply shows no rows.
		items.addAll(GameListActivity.searchResults);
		resultList = (ListView) findViewById(R.id.list);
		resultAdapter = new GameListAdapter(this, type, items, null);
		resultAdapter.setSearchKeyword(searchWord);
		resultList.setAdapter(resultAdapter);
	}

	@Override
	protected void initListeners() {
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the adapter, so the position indexes into items. A null row,
				// or a row type other than ITEM or MY_ACCOUNT_ITEM, does nothing.
				GameListItem gameListItem = (GameListItem) resultAdapter.getItem(position);
				// Same extras as a tap in GameListActivity; type comes from the list, not the row.
				if (gameListItem != null && (gameListItem.type == GameListItem.ITEM || gameListItem.type == GameListItem.MY_ACCOUNT_ITEM)) {
					// The find_* extras pass on the account, channel and seller of the row
					// alongside the game fields.
					Intent itemIntent = new Intent(GameSearchHistoryResultActivity.this, GameInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("game_image_url", gameListItem.getImageUrl());
					bundle.putInt("type", type);
					bundle.putString("gameId", gameListItem.getGameId());
					bundle.putString("gameName", gameListItem.getGameName());
					bundle.putBoolean("mustSelectFirst", gameListItem.isMustSelectFirst());
					bundle.putString("find_account", gameListItem.getAccount());
					bundle.putString("find_channel", gameListItem.getChannel_id());
					bundle.putInt("find_seller_uid", gameListItem.getSeller_uid());
					bundle.putString("find_channel_name", gameListItem.getChannel_name());
					itemIntent.putExtras(bundle);
					startActivity(itemIntent);
				}
			}
		});
	}
}
