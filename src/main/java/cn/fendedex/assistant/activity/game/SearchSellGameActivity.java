/*
 * Lets the user pick a game to sell from a sectioned list of games that support publishing, built
 * from the SupportPublishGameModel in the intent extra "data", with a search box that filters it.
 * While the box is empty, a history panel from GameSearchHistoryFragment shows past keywords and
 * hot search keys. Typing slides that panel away and shows the ranked results of filterItems;
 * clearing the text restores the full list. Tapping a game row opens a dialog offering account,
 * coin and equipment publishing, each enabled only when the game's support flag is set. Hot keys
 * come from SharedPrefs and are refreshed through GameApi, and picking one opens its URL or the
 * game's info page.
 */
package cn.fendedex.assistant.activity.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.publish.account.AccountPublishActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.SupportPublishGameModel;
import cn.fendedex.assistant.http.vo.model.other.HotSearchKeyModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.Sidebar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchSellGameActivity extends BaseActivity 
	implements View.OnClickListener, GameSearchHistoryFragment.KeywordListener, GameSearchHistoryFragment.HotKeyListener, HttpCallback {
	//发布类型标识
	public static final String	EXTRA_TYPE = "type";
	public static boolean searchEnabled = true;
	//ACTIVITY按钮
	private Button				cancelButton;

	//游戏列表所有数据
	List<GameListItem>			displayItems;
	/**
	 * Copy of displayItems made at the end of loadItems; filterItems searches it, and the
	 * empty-text state shows it.
	 */
	List<GameListItem>			allItems;
		
	/**
	 * One instance reused for every search: filterItems clears and refills it, and the watcher
	 * hands it to the adapter.
	 */
	List<GameListItem>			searchResults;
	//游戏列表视图
	ListView 					listView;
	/**
	 * Created only after loadItems, so the list it wraps is already filled when the ListView first
	 * asks for rows.
	 */
	GameListAdapter 			listAdapter;

	//索引
	private Sidebar				sidebar;
	//输入法管理器
	InputMethodManager 			inputManager;
	//搜索关键字输入框
	EditText 					keywordEdit;
	//清除按钮
	ImageButton 				clearButton;
	//入场动画
	TranslateAnimation 			slideInAnim;
	//出场动画
	TranslateAnimation 			slideOutAnim;
	//历史布局
	LinearLayout 				historyLayout;
	//历史Fragment
	GameSearchHistoryFragment	historyFragment;

	/**
	 * Game data from the "data" extra; when it is null, loadItems returns at once and the list
	 * stays empty.
	 */
	private SupportPublishGameModel publishGameData;
	
	/**
	 * Replaced in initViews by the "type" extra, which falls back to 0, so this initial 1 never
	 * reaches the adapter.
	 */
	private int					publishType	= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_search);
		// initViews must run first, because loadHotKeys adds views to historyFragment, which
		// initViews looks up.
		initViews();
		loadHotKeys();
	}
	
	/**
	 * Cached hot keys are shown at once. An expired cache is refreshed with a GameApi built
	 * without this activity as callback. Only the no-cache request reports back to onSuccess,
	 * which then adds the key views.
	 */
	protected void loadHotKeys(){
		//填充搜索历史下热门搜索词汇
		List<HotSearchKeyModel> hotSearchKeys = SharedPrefs.getHotSearchKeys();
		if(hotSearchKeys != null){
			for(HotSearchKeyModel key: hotSearchKeys){
				historyFragment.addHotKeyView(key);
			}
			/*缓存过期则重新加载*/
			if(SharedPrefs.isHotSearchExpired()){
		    	// 更新热点-------------------------------------------------------------------------------
		    	new GameApi(null).requestHotSearchKeys();
			}
		}
		else{
	    	// 更新热点-------------------------------------------------------------------------------
	    	new GameApi(this).requestHotSearchKeys();
		}		
	}
	@Override
	public void onSuccess(int requestCode, Object data, Object... args) throws Exception {
		switch (requestCode) {
		// Only the no-cache request made with this activity as callback reaches here, so these
		// keys are added to the panel once.
		case GameApi.HOT_SEARCH_KEYS:
			// 填充热门搜索词-----------------------------------------------------------------------------------
			List<HotSearchKeyModel> hotSearchKeys = (List<HotSearchKeyModel>) data; 
			if (hotSearchKeys != null) {
				for(HotSearchKeyModel key: hotSearchKeys){
					historyFragment.addHotKeyView(key);
				}
			}
			break;
		}
	}
	
	@Override
	public void onError(int requestCode, Exception error, Object... args) {}
	
	@Override
	public void onRequestFinished(int requestCode, Object... args) {}

	private void initViews(){
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		Animation cancelBtnAnim = AnimationUtils.loadAnimation(this, R.anim.cancel_search_btn);
		cancelButton.startAnimation(cancelBtnAnim);
		
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//入场动画
		slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		slideInAnim.setDuration(200);
		//出场动画
		slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		slideOutAnim.setDuration(200);
		// Slide-in moves the panel from one own height above its place down to it in 200 ms;
		// slide-out does the reverse. slideOutListener sets the panel GONE when slide-out ends,
		// and the text watcher's empty branch tests for that state.
		slideOutAnim.setAnimationListener(slideOutListener);
		
		historyLayout = (LinearLayout) findViewById(R.id.game_history_layout);
		historyFragment = (GameSearchHistoryFragment) getSupportFragmentManager().
				findFragmentById(R.id.game_history_fragment);
		historyFragment.setKeywordListener(this);
		historyFragment.setHotKeyListener(this);
		historyFragment.restoreHotHistory();
		clearButton = (ImageButton) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);
		//焦点转换
		keywordEdit = (EditText) findViewById(R.id.search_keyword_edit);
		// The field starts with focus, so the history panel it controls is relevant from the first
		// frame.
		keywordEdit.requestFocus();
		keywordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both gaining and losing focus, and in each case makes the history panel
				// visible.
				historyLayout.setVisibility(View.VISIBLE);
			}
		});
		
		keywordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimmed first, so text made only of spaces counts as empty and brings back the
				// full list.
				String word = s.toString().trim();
				if(word.length() > 0){
					// Slide-out starts only while the panel is visible; the panel turns GONE only
					// when that animation ends.
					if(historyLayout.getVisibility() == View.VISIBLE){
						historyLayout.startAnimation(slideOutAnim);
					}
					clearButton.setVisibility(View.VISIBLE);
					filterItems(word);
					listAdapter.setItems(searchResults);
				}else{
					// The panel is made VISIBLE before slide-in starts, because an animation on a
					// GONE view would not be drawn.
					if(historyLayout.getVisibility() == View.GONE){
						historyLayout.setVisibility(View.VISIBLE);
						historyLayout.startAnimation(slideInAnim);
					}
					clearButton.setVisibility(View.INVISIBLE);
					listAdapter.setItems(allItems);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		//默认搜索词
        final GameSearchTextAndUrl searchDefaultTextUrl = SharedPrefs.getGameSearchTextUrl();
        if(searchDefaultTextUrl != null){
        	//显示默认搜索词
        	keywordEdit.setHint(searchDefaultTextUrl.text);
        	keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			        // Accepts either a hardware Enter key event or the keyboard's search action,
			        // which may arrive with a null event.
			        if ((null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) || actionId == EditorInfo.IME_ACTION_SEARCH) {
			        	// For key events only ACTION_DOWN goes on; the matching key-up is consumed
			        	// so one press does not act twice.
			        	if (null != event && event.getAction() != KeyEvent.ACTION_DOWN) {
			        		return true;
			        	}
			        	String keyword = keywordEdit.getText().toString();
			        	// An empty box takes the hint text as its keyword. Writing it into the
			        	// field also fires the text watcher, so the list filters on the hint.
			        	if(StringUtils.isEmpty(keyword)){
							keyword = keywordEdit.getHint().toString();
							v.setText(keyword);
							v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
						}
			        	
			        	// The default entry's URL is opened only when it is non-empty; the action
			        	// is consumed either way.
			        	if(!StringUtils.isEmpty(searchDefaultTextUrl.url)){
			        		UrlLauncher.openUrlWithTitle(SearchSellGameActivity.this, searchDefaultTextUrl.url, searchDefaultTextUrl.text);
			        	}
			            return true;
			        }
					return false;
				}
			});
        }
        //具体跳转发布subtab
        publishType = getIntent().getIntExtra(EXTRA_TYPE, 0);
		listView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(listView);
		displayItems = new ArrayList<GameListItem>();
		allItems = new ArrayList<GameListItem>();
		searchResults = new ArrayList<GameListItem>();
		//读取游戏
		publishGameData = (SupportPublishGameModel)getIntent().getSerializableExtra("data");
		loadItems(true);
		// Any touch on the list hides the keyboard; returning false lets scrolling and item clicks
		// go on as usual.
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				GameListItem item = (GameListItem) listAdapter.getItem(position);
				// SECTION rows are headers and do not open the publish dialog.
				if(item.type != GameListItem.SECTION) {
					showPublishDialog(item);
				}
			}
		});
		registerForContextMenu(listView);
		listView.setFastScrollEnabled(false);
		listAdapter = new GameListAdapter(this, publishType, displayItems, null);
		listView.setAdapter(listAdapter);
		//游戏定位
		String gameNameHeader = getIntent().getStringExtra("game_name_header");
		// "#" and empty headers just scroll to the top. Otherwise the rows are scanned from the
		// end for one whose text equals the header, e.g. a section row "B", and the list jumps to
		// its listPosition.
		if(!TextUtils.isEmpty(gameNameHeader) && !"#".equals(gameNameHeader)){
			for(int i = listAdapter.getCount() - 1; i > -1; --i){
				GameListItem item = (GameListItem) listAdapter.getItem(i);
				if(item.text.equals(gameNameHeader)){
					int position = item.listPosition;
					// listPosition is the row's index in displayItems as numbered by loadItems, so
					// it works directly as a ListView position.
					listView.setSelection(position);
					return;
				}
			}
		}else{
			listView.setSelection(0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_button:
			keywordEdit.setText("");
			break;
		case R.id.cancel_btn:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onKeywordSelected(String keyword) {
		keywordEdit.setText(keyword);
		// setText fires the text watcher and filters the list; the cursor is then moved to the end
		// of the keyword.
		keywordEdit.setSelection(keyword.length());
	}
	
	@Override
	public void onHotKeySelected(HotSearchKeyModel model) {
		// A hot key's URL takes precedence over its game ID; a key with neither does nothing.
		if(!StringUtils.isEmpty(model.getUrl())){
			UrlLauncher.openUrlWithTitle(SearchSellGameActivity.this, model.getUrl(), model.getGame_name());
		}else if(!StringUtils.isEmpty(model.getGame_id())){
			openGame(model.getGame_id());
		}
	}
	
	private void openGame(String id) {
		// Only games present in GameCache can be opened; any other ID shows a short toast.
		Game game = GameCache.getGameById(id);
		if(game != null){
			// 打开该游戏
			Intent intent = new Intent(this, GameInfoActivity.class);
			Bundle extras = new Bundle();
			extras.putString("game_image_url", game.getGame_pic_url());
			extras.putInt("type", publishType);
			
			extras.putString("gameId", game.getGame_id());
			extras.putString("gameName", game.getGame_name());
			
			intent.putExtras(extras);
			startActivity(intent);
		}else{
			Toast.makeText(this, "无游戏数据", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onOutsideClick() {
		// If the field had focus, its focus listener runs and makes the history panel visible
		// again.
		keywordEdit.clearFocus();
	}

	public void loadItems(boolean reload){
		// With no game data there are no rows, and allItems also keeps its previous contents.
		if(publishGameData == null)return;
		
		if(reload)
			displayItems.clear();
		
		List<String> ok_alphabet = publishGameData.getOk_alphabet();
		Map<String, List<SupportPublishGame>> game_list = publishGameData.getGame_list();
		
		// Both the letter list and the map are needed; if either is missing the method returns
		// before allItems is refreshed.
		if(ok_alphabet == null || game_list == null)return;
		
		int sectionIndex = 0;
		int listPosition = 0;
		
		// The "HOT" entry of the map, when non-empty, becomes its own first section ahead of the
		// lettered ones.
		List<SupportPublishGame> gameElements = game_list.get("HOT");
		if(gameElements != null && gameElements.size() > 0){
			// The hot section takes sectionPosition 0 and the letters start at 1; without hot
			// games the letters start at 0.
			sectionIndex = 1;
			String hot = getString(R.string.remen);
			GameListItem sectionItem = new GameListItem(GameListItem.SECTION, hot);
			sectionItem.sectionPosition = sectionIndex - 1;
			// Example: a hot section with 2 games, then A with 1 game and B with 2, gives list
			// positions hot 0, games 1–2, A 3, game 4, B 5, games 6–7, and section positions 0, 1,
			// 2.
			sectionItem.listPosition = listPosition++;
			displayItems.add(sectionItem);
			
			// HOT rows get the account/coin/equip support flags set, like the lettered
			// rows below.
			for(int j = 0; j < gameElements.size(); ++j){
				GameListItem item = new GameListItem(GameListItem.ITEM, 
						gameElements.get(j).getGame_name());
				SupportPublishGame element = gameElements.get(j);
				item.sectionPosition = sectionIndex - 1;
				item.listPosition = listPosition++;
				item.setGameId(element.getGame_id());
				item.setGameName(element.getGame_name());
				item.setPinYinName(element.getLetters());
				item.setPinYinFirstName(element.getFirst_letters());
				item.setImageUrl(element.getGame_pic_url());
				item.setSupport_account_publish(element.isSupport_account_publish());
				item.setSupport_coin_publish(element.isSupport_coin_publish());
				item.setSupport_equip_publish(element.isSupport_equip_publish());
				displayItems.add(item);
			}
		}
		
		if(ok_alphabet != null){
			for(int i = 0; i < ok_alphabet.size(); ++i){
				// Each letter adds a section row followed by the games the map lists for that
				// letter, in map order.
				String key = ok_alphabet.get(i);
				GameListItem sectionItem = new GameListItem(GameListItem.SECTION, key);
				sectionItem.sectionPosition = sectionIndex;
				sectionItem.listPosition = listPosition++;
				displayItems.add(sectionItem);
				
				List<SupportPublishGame> gameList = game_list.get(key);
				for(int j = 0; j < gameList.size(); ++j){
					GameListItem item = new GameListItem(GameListItem.ITEM, 
							gameList.get(j).getGame_name());
					SupportPublishGame element = gameList.get(j);
					item.sectionPosition = sectionIndex;
					item.listPosition = listPosition++;
					item.setGameId(element.getGame_id());
					item.setGameName(element.getGame_name());
					item.setPinYinName(element.getLetters());
					item.setPinYinFirstName(element.getFirst_letters());
					item.setImageUrl(element.getGame_pic_url());
					item.setSupport_account_publish(element.isSupport_account_publish());
					item.setSupport_coin_publish(element.isSupport_coin_publish());
					item.setSupport_equip_publish(element.isSupport_equip_publish());
					displayItems.add(item);
				}
				// The section index moves up only after a letter's games, so its games share the
				// section row's sectionPosition.
				sectionIndex += 1;
			}
		}

		// allItems is refreshed only after a full build, keeping it in step with displayItems for
		// filtering and for restoring the list.
		allItems.clear();
		allItems.addAll(displayItems);
	}
	
	Handler handler = new Handler();
	Runnable pendingTask = new Runnable() {
		@Override
		public void run() {
		}
	};

	@Override
	public void onBackPressed() {
		// Hides the keyboard first, so it does not stay on screen over the previous activity
		// during the exit animation.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		finish();
		// Called after finish so that the search-specific exit animations replace the default
		// transition.
		overridePendingTransition(R.anim.a_back_b_of_in_1_for_search, R.anim.a_back_b_of_out_1_for_search);
	}

	void showPublishDialog(final GameListItem gameItem) {
		// Each tap builds a new dialog from the layout; tapping outside or pressing back dismisses
		// it because it is cancelable.
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		View contentView =  LayoutInflater.from(this).inflate(R.layout.dialog_select_publish_type, null);
		dialog.setCancelable(true);
		dialog.setContentView(contentView);
		// Shown before the lookups below, which search the dialog's window for the option views.
		dialog.show();
		Window window = dialog.getWindow();
		
		//close button
		window.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		////-------------------------- 初始化点击区域-------------------------////
		final SupportPublishGame gameData = new SupportPublishGame();
		// Copies the tapped row's game fields into a fresh SupportPublishGame that the option
		// listeners below read.
		gameData.setGame_id(gameItem.getGameId());
		gameData.setGame_name(gameItem.getGameName());
		gameData.setGame_pic_url(gameItem.getImageUrl());
		gameData.setLetters(gameItem.getPinYinName());
		gameData.setFirst_letters(gameItem.getPinYinFirstName());
		
		// Each support flag is read once into a final local, so the click listener and the dimming
		// test use the same value.
		final boolean isSupport_account_publish = gameItem.isSupport_account_publish();
		//account button
		ImageView accountButton = (ImageView) window.findViewById(R.id.account_option_view);
		accountButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!isSupport_account_publish) {
					Toast.makeText(SearchSellGameActivity.this, "本游戏暂不支持发布账号", Toast.LENGTH_LONG).show();
					return;
				}
				Intent intent = new Intent(SearchSellGameActivity.this, AccountPublishActivity.class);
				intent.putExtra("game_id", gameData.getGame_id());
				intent.putExtra("game_name", gameData.getGame_name());
				
				startActivity(intent);
			}
		});
		if(!isSupport_account_publish){
			// An unsupported option is dimmed to 10% opacity but stays clickable, and a tap shows
			// a toast instead of opening the publish screen.
			accountButton.setAlpha(0.10f);
		}
		
		final boolean isSupport_coin_publish = gameItem.isSupport_coin_publish();
		ImageView coinButton = (ImageView) window.findViewById(R.id.coin_option_view);
		coinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isSupport_coin_publish) {
					Toast.makeText(SearchSellGameActivity.this, "本游戏暂不支持发布货币", Toast.LENGTH_LONG).show();
					return;
				}
				Intent intent = new Intent(SearchSellGameActivity.this, GameCoinSoldActivity.class);
				// The coin screen receives camelCase keys and the image URL, while the account and
				// equipment screens receive snake_case ID and name keys only.
				intent.putExtra("gameId", gameData.getGame_id());
				intent.putExtra("gameName", gameData.getGame_name());
				intent.putExtra("gameImageUrl", gameData.getGame_pic_url());
				
				startActivity(intent);
			}
		});
		if(!isSupport_coin_publish){
			coinButton.setAlpha(0.10f);
		}
		
		final boolean isSupport_equip_publish = gameItem.isSupport_equip_publish();
		//equipment button
		ImageView euqipButton = (ImageView) window.findViewById(R.id.equipment_option_view);
		euqipButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!isSupport_equip_publish) {
					Toast.makeText(SearchSellGameActivity.this, "本游戏暂不支持发布道具", Toast.LENGTH_LONG).show();
					return; 
				}
				Intent intent = new Intent(SearchSellGameActivity.this, EquipPublishActivity.class);
				intent.putExtra("game_id", gameData.getGame_id());
				intent.putExtra("game_name", gameData.getGame_name());
				
				startActivity(intent);
			}
		});
		if(!isSupport_equip_publish){
			euqipButton.setAlpha(0.10f);
		}
	}
	//动画监听
	Animation.AnimationListener slideOutListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Hiding only at the end of the animation keeps the panel drawn while it slides out.
			historyLayout.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Results are ranked: names whose full pinyin, then pinyin initials, then the name itself
	 * contain the filter come first, in list order. Names that merely share any single character
	 * with the filter are appended after them. Only game rows (ITEM) are searched, and names are
	 * compared case-insensitively. For example, the filter "ab" with pinyin "acb" but initials
	 * "abx" matches at the initials step.
	 */
	final void filterItems(String text){
		searchResults.clear();
		// Lower-casing the filter once matches the lower-cased name, pinyin and initials below.
		final String filter = text.toLowerCase();
		List<GameListItem> otherResults = new ArrayList<GameListItem>();
		for(int i = 0, totalSize = allItems.size(); i < totalSize; ++i){
			GameListItem item = allItems.get(i);
			if(item.type == GameListItem.ITEM){
				String name = item.text.toLowerCase();
				String pinyin = item.getPinYinName().toLowerCase();
				String pinyinInit = item.getPinYinFirstName().toLowerCase();
				
				//重複检查
				boolean isItemSearched = false;
				// Skips names already in the ranked results, so a game listed both under hot and
				// under its letter appears once, from its first row.
				for(int j = 0; j < searchResults.size(); ++j){
					if(searchResults.get(j).text.toLowerCase().equals(name)){
						isItemSearched = true;
						break;
					}
				}
				
				// Each check is made in order, and continue moves on as soon as one of them
				// matches, so an item goes into only one bucket.
				if(!isItemSearched){
					//全拼首选
					if(pinyin.contains(filter)){
						searchResults.add(item);
						continue;
					}
					//首字母其次
					if(pinyinInit.contains(filter)){
						searchResults.add(item);
						continue;
					}
					//汉字
					if(name.contains(filter)){
						searchResults.add(item);
						continue;
					}
					//逐个字符查找是否还有相同的项
					for(int k = 0; k < filter.length(); ++k){
						// Example: the filter "ab" against the name "xbz" finds no 'a' but finds
						// 'b', so the item goes to the fallback bucket once and the loop stops.
						if(name.contains(String.valueOf(filter.charAt(k)))){
							boolean isItemExist = false;
							for(int j = 0; j < otherResults.size(); ++j){
								if(otherResults.get(j).text.toLowerCase().equals(name)){
									isItemExist = true;
									break;
								}
							}
							if(!isItemExist)
								otherResults.add(item);
							break;
						}
					}
				}
			}
		}
		// The fallback matches go after all ranked matches, keeping their own list order.
		searchResults.addAll(otherResults);
	}
}
