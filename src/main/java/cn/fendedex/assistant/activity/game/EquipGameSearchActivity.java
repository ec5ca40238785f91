/*
 * Search screen over the cached equipment games. It builds one flat list of games from
 * GameCache.getEquipGame, shows search history and hot keys through GameSearchHistoryFragment, and
 * narrows the games with filterItems. getLayoutId, initViews, initData and loadData are hooks of
 * BaseProductActivity; loadData uses historyFragment, so initViews must have run before it. Text,
 * focus, touch, item-click, editor-action and animation events are handed to helper classes built
 * with this activity. Network replies for hot keys and list tags arrive in onSuccess.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.game.GameWithSubtype;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.http.vo.model.game.GetGamesWithSubtypeModel;
import cn.fendedex.assistant.http.vo.model.other.HotSearchKeyModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.Sidebar;

import java.util.ArrayList;
import java.util.List;

public class EquipGameSearchActivity extends BaseProductActivity implements View.OnClickListener,GameSearchHistoryFragment.KeywordListener,GameSearchHistoryFragment.HotKeyListener,
	HttpCallback{
	private Button cancelButton;


	ListView resultList;
	GameListAdapter resultAdapter;
	/**
	 * allItems backs resultAdapter, gameItems is a copy used as the source for filterItems, and
	 * matchedItems receives the filter result.
	 */
	List<GameListItem> allItems;
	List<GameListItem> gameItems;
	List<GameListItem> matchedItems;
	private Sidebar sidebar;

	InputMethodManager inputManager;
	EditText searchEdit;
	ImageButton clearButton;
	TranslateAnimation showAnim;
	TranslateAnimation hideAnim;

	LinearLayout historyLayout;
	GameSearchHistoryFragment historyFragment;

	/**
	 * Passed to GameListAdapter and, under TYPE_KEY, to GameInfoActivity.
	 */
	int gameType = 6;

	public static boolean historyEnabled = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_game_search;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void initViews() {
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.cancel_search_btn);
		cancelButton.startAnimation(animation);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// showAnim slides the view down from one own height above into place, and hideAnim slides
		// it up by the same amount, both over 200 ms. Only hideAnim reports its end, to
		// animationEndListener.
		showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAnim.setDuration(200);
		hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		hideAnim.setDuration(200);
		// animationEndListener is a field initializer, so it is already set when initViews runs,
		// even though it is declared at the end of the class.
		hideAnim.setAnimationListener(animationEndListener);

		historyLayout = (LinearLayout) findViewById(R.id.game_history_layout);
		historyFragment = (GameSearchHistoryFragment) getSupportFragmentManager()
				.findFragmentById(R.id.game_history_fragment);

		historyFragment
				.setKeywordListener(EquipGameSearchActivity.this);
		historyFragment
				.setHotKeyListener(EquipGameSearchActivity.this);
		historyFragment.restoreHotHistory();

		clearButton = (ImageButton) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.search_keyword_edit);
		searchEdit.requestFocus();
		searchEdit.setOnFocusChangeListener(new EquipGameSearchFocusListener(this));

		searchEdit.addTextChangedListener(new EquipGameSearchTextWatcher(this));

		// Without saved search text and URL, the hint stays as laid out and no editor-action
		// listener is installed.
		GameSearchTextAndUrl gameSearchTextAndUrl = SharedPrefs.getGameSearchTextUrl();
		if(gameSearchTextAndUrl != null){

			searchEdit.setHint(gameSearchTextAndUrl.text);
			searchEdit.setOnEditorActionListener(new EquipGameSearchEditorActionListener(this, gameSearchTextAndUrl));
		}

		resultList = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(resultList);
		sidebar.setVisibility(View.GONE);
		allItems = new ArrayList<GameListItem>();
		gameItems = new ArrayList<GameListItem>();
		matchedItems = new ArrayList<GameListItem>();
		// Fills allItems before the adapter is built on the same list, so the initial scroll
		// search below can see the games.
		loadGameList(true);
		resultList.setOnTouchListener(new SearchTouchListener(this));
		resultList.setOnItemClickListener(new EquipGameSearchItemClickListener(this));
		registerForContextMenu(resultList);
		resultList.setFastScrollEnabled(false);
		resultAdapter = new GameListAdapter(this, gameType,
				allItems, null);
		resultList.setAdapter(resultAdapter);
		String initialGameNameLetter = getIntent().getStringExtra(
				"game_name_header");

		// Otherwise the list is scanned from the end for an item whose text equals the extra
		// exactly. Items here carry the full game name as text, so a value such as "A" only
		// matches a game named "A". The first hit from the end sets the selection to its
		// listPosition.
		if (TextUtils.isEmpty(initialGameNameLetter)
				|| "#".equals(initialGameNameLetter)) {
			resultList.setSelection(0);
		} else {
			for (int i = resultAdapter.getCount() - 1; i > -1; i--) {
				GameListItem item = (GameListItem) resultAdapter.getItem(i);
				if (item.text.equals(initialGameNameLetter)) {
					int pos = item.listPosition;
					resultList.setSelection(pos);
					break;
				}
			}
		}

		// The reply is handled as GAME_LIST_TAGS in onSuccess.
		GameApi api = new GameApi(this);
		api.requestGameListTags("homepage_search");
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void loadData() {
		// 加载本地数据
		List<HotSearchKeyModel> hotKeysModels = SharedPrefs.getHotSearchKeys();
		if (hotKeysModels != null) {
			for (HotSearchKeyModel model : hotKeysModels) {
				historyFragment.addHotKeyView(model);
			}
			// 判断是否过期
			if (SharedPrefs.isHotSearchExpired()) {
				// 请求数据热存
				GameApi api = new GameApi(null);
				api.requestHotSearchKeys();
			}
		} else {
			GameApi api = new GameApi(this);
			api.requestHotSearchKeys();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.clear_button:
			searchEdit.setText("");

			break;
		case R.id.cancel_btn:
			goBack();

			break;

		default:
			break;
		}
	}

	@Override
	public void onKeywordSelected(String keyword) {
		searchEdit.setText(keyword);
		// Puts the cursor after the inserted keyword.
		searchEdit.setSelection(keyword.length());
	}

	@Override
	public void onHotKeySelected(HotSearchKeyModel item) {
		// A URL takes priority over a game id; when both are empty, nothing happens.
		if (!StringUtils.isEmpty(item.getUrl())) {
			UrlLauncher.openUrlWithTitle(this, item.getUrl(),
					item.getGame_name());
		} else if (!StringUtils.isEmpty(item.getGame_id())) {
			openGameDetail(item.getGame_id());
		}
	}

	@Override
	public void onOutsideClick() {
		searchEdit.clearFocus();
	}

	private void openGameDetail(String gameId) {
		// 从缓存中取出Game
		Game game = GameCache.getGameById(gameId);
		if (game == null) {
			Toast.makeText(this, "无游戏数据", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this,
					GameInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("game_image_url", game.getGame_pic_url());
			bundle.putInt(TYPE_KEY,
					gameType);
			bundle.putString("gameId", game.getGame_id());
			bundle.putString("gameName", game.getGame_name());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**
	 * requestDataFromServer only decides whether allItems is cleared first. No request is made
	 * here, and passing false appends the cached games again after the existing ones. Each game
	 * becomes one ITEM row in section 0 whose listPosition is its index, because i and j advance
	 * together. gameItems is then replaced by a copy of allItems; with no cache or no game list,
	 * gameItems is left as it was.
	 */
	public void loadGameList(boolean requestDataFromServer) {
		if (requestDataFromServer) {
			allItems.clear();
		}
		GetGamesWithSubtypeModel data = GameCache.getEquipGame();
		if (data != null) {
			List<GameWithSubtype> games = data.getGame_list();
			if (games != null) {
				for (int i = 0, j = 0; i < games.size(); i++, j++) {
					GameWithSubtype game = games.get(i);
					GameListItem item = new GameListItem(GameListItem.ITEM,
							game.getGame_name());
					item.sectionPosition = 0;
					item.listPosition = j;
					item.setGameId(game.getGame_id());
					item.setGameName(game.getGame_name());
					item.setPinYinName(game.getPinYinName());
					item.setPinYinFirstName(game.getPinYinFirstName());
					item.setImageUrl(game.getGame_pic_url());
					allItems.add(item);
				}
				gameItems.clear();
				gameItems.addAll(allItems);
			}
		}
	}
	final void filterItems(String keyword) {
		// 对list中的数据进行筛选过滤
		matchedItems.clear();
		// Matching ignores case by lowercasing both the key and each candidate text.
		String key = keyword.toLowerCase();
		// 过滤出list数据集合中含有输入框内容的数据,用一个新的数据集接收
		List<GameListItem> categoryItems = new ArrayList<GameListItem>();
		for (int i = 0, size = gameItems.size(); i < size; i++) {
			GameListItem item = gameItems.get(i);
			if (item.type == GameListItem.ITEM) {
				String text = item.text.toLowerCase();
				String pyName = item.getPinYinName().toLowerCase();
				String opyName = item.getPinYinFirstName().toLowerCase();
				boolean existMatched = false;
				// An item whose lowercased name equals one already in matchedItems is skipped, so
				// games sharing a name appear once.
				for (int j = 0; j < matchedItems.size(); j++) {
					String f_text = matchedItems.get(j).text
							.toLowerCase();
					if (f_text.equals(text)) {
						existMatched = true;
						break;
					}
				}
				if (!existMatched) {
					// Direct matches, where the key is contained in the pinyin name, the pinyin
					// initials or the name, go straight into matchedItems. An empty key is
					// contained in every string, so every item matches.
					if (pyName.contains(key)) {
						matchedItems.add(item);
					} else if (opyName.contains(key)) {
						matchedItems.add(item);
					} else if (text.contains(key)) {
						matchedItems.add(item);
					} else {
						boolean jumpOut = false;
						// Fallback: an item matching none of those is collected into categoryItems
						// when its name contains any single character of the key, again once per
						// name. Example: key "zx" against a name "box" whose pinyin fields lack
						// "zx" is no direct match, but "x" is found, so the item lands after all
						// direct matches.
						for (int k = 0; k < key.length(); k++) { // 连续字符,只要其中一个符合，选中。
							String oneChar = String
									.valueOf(key.charAt(k));
							if (text.contains(oneChar)) {
								existMatched = false;
								for (int l = 0; l < categoryItems.size(); l++) {
									String f_text = categoryItems
											.get(l).text.toLowerCase();
									if (f_text.equals(text)) {
										existMatched = true;
										break;
									}
								}
								if (!existMatched) {
									categoryItems.add(item);
									jumpOut = true;
								}
							}
							if (jumpOut) {
								break;
							}
						}
					}
				}
			}
		}
		// Fallback items go last, so direct matches always come first in matchedItems.
		matchedItems.addAll(categoryItems);
	}
	@Override
	public void goBack() {
		// The keyboard is hidden first, when a view has focus, because the window token comes from
		// that focused view. Then the activity closes with the reverse search transition.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		finish();
		overridePendingTransition(R.anim.a_back_b_of_in_1_for_search,
				R.anim.a_back_b_of_out_1_for_search);
	}
	
	
	
	@Override
	public void onRequestFinished(int requestId, Object... args) {
	}
	
	@Override
	public void onSuccess(int requestId, Object response, Object... args)
			throws Exception {
		switch (requestId) {
		// 热词
		case GameApi.HOT_SEARCH_KEYS:
			if (response != null) {
				List<HotSearchKeyModel> models = (List<HotSearchKeyModel>) response;
				for (HotSearchKeyModel model : models) {
					historyFragment.addHotKeyView(model);
				}
			}
			break;
		// This reply is taken as tag data for the result adapter. Unlike HOT_SEARCH_KEYS, it is not
		// checked for null.
		case GameApi.GAME_LIST_TAGS:

			resultAdapter.setTagsModel((GameListTagsModel) response);
			resultAdapter.notifyDataSetChanged();

			break;

		

		default:
			break;
		}
	}

	@Override
	public void onError(int requestId, Exception error, Object... args) {
		
	}

	Animation.AnimationListener animationEndListener = new EquipGameSearchAnimationListener(this);

	Runnable searchTask = new EquipGameSearchUpdateRunnable(this);

	/**
	 * Bundle key under which openGameDetail passes gameType to GameInfoActivity.
	 */
	public static final String TYPE_KEY = "type";
	private static final int TYPE_GAME = 0x00, TYPE_TAG = 0x01;

	/**
	 * Created together with the activity on the main thread, so runnables posted through it run on
	 * the UI thread.
	 */
	Handler uiHandler = new Handler();
}
