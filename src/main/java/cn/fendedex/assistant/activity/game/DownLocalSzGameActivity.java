/*
 * Lists the games handed over in the "data" intent extra, followed by one description row, through
 * LocalGameAdapter. onCreate inflates the layout, initViews looks up and wires the views, and only
 * then does loadLocalGames fill listItems. The adapter holds listItems directly, so rows added
 * there appear after notifyDataSetChanged. The title-bar operation button opens Game8868Activity
 * and the back button closes this screen.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.adapter.LocalGameAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel.LocalGame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists the games passed in the "data" extra as TYPE_GAME rows, followed by one trailing TYPE_DESC
 * row.
 * The title bar has a back button and a button that opens Game8868Activity.
 */
public class DownLocalSzGameActivity extends BaseActivity implements
		OnClickListener {

	private List<LocalGame> localGames;
	private LocalGameAdapter adapter;
	private List<HomeItem> listItems = new ArrayList<HomeItem>();

	private ImageButton backButton;
	private ImageButton kefuButton;
	private TextView titleView;
	private Button moreGameButton;
	private ListView gameListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_shuizhugame);
		// initViews must run first, because loadLocalGames calls setAdapter on gameListView, which
		// stays null until initViews has looked it up.
		initViews();
		loadLocalGames();
	}

	@SuppressWarnings("unchecked")
	private void loadLocalGames() {
		localGames = new ArrayList<LocalGame>();
		// The extra must be a serializable collection of LocalGame; if it is absent, addAll
		// receives null and throws NullPointerException.
		localGames.addAll((Collection<LocalGame>) this.getIntent().getSerializableExtra("data"));
		// The adapter keeps the listItems list itself, so the rows appended below become visible
		// through the notifyDataSetChanged call at the end.
		adapter = new LocalGameAdapter(this, listItems);
		gameListView.setAdapter(adapter);
		HomeItem localGame;
		if (localGames.size() > 0) {
			for (LocalGame game : localGames) {
				localGame = new HomeItem();
				localGame.setType(LocalGameAdapter.TYPE_GAME);
				localGame.setData(game);
				listItems.add(localGame);
			}
		}
		// The TYPE_DESC row is always appended last, even when no games were passed, so the list
		// is never empty.
		HomeItem more = new HomeItem();
		more.setType(LocalGameAdapter.TYPE_DESC);
		more.setData("");
		listItems.add(more);
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		moreGameButton = (Button) findViewById(R.id.activity_operation_btn);
		kefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
		titleView = (TextView) findViewById(R.id.activity_title);
		moreGameButton.setText(R.string.more_game);
		moreGameButton.setVisibility(View.VISIBLE);
		moreGameButton.setOnClickListener(this);
		// The kefu button is hidden here, so only the back button and the operation button react
		// to clicks.
		kefuButton.setVisibility(View.GONE);
		titleView.setText(R.string.game_8868);
		gameListView = (ListView) findViewById(R.id.lst_datas);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			this.finish();
			break;
		case R.id.activity_operation_btn:
			Intent goDownLoad = new Intent(this, Game8868Activity.class);
			startActivity(goDownLoad);
		default:
			break;
		}
	}
}
