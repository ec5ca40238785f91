/*
 * Shows the games of one category as a sectioned list, with an optional banner carousel, local
 * search and, for one category, a section of the user's own account games. initViews reads the
 * category from the intent, sets the title and statistics page, requests the banner unless it was
 * closed earlier, and builds the rows through loadGameList, which reads the cached game model
 * filtered by buildGameModel. HTTP results come back through onSuccess, which rebuilds the rows
 * when account games arrive, fills the banner and hands list tags to the adapter. searchGames
 * scans the adapter's rows, fills the static searchResults list and opens the result screen.
 * Banner close flags are static, so closing a banner also hides it in later instances in the same
 * process.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.BannerPagerAdapter;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.api.OrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.http.vo.model.order.GetUserSdScGameInfoModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.Sidebar;
import cn.fendedex.assistant.widget.ViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameListActivity extends BaseProductActivity implements View.OnClickListener, GameSearchHistoryFragment.KeywordListener, GameListAdapter.MoreListener, HttpCallback {

	/**
	 * Intent key for the category. The switches handle 1, 2, 3, 5, 7, 8 and 9; any other value,
	 * including a missing extra (read as 0), takes the default title and banner. buildGameModel
	 * also filters type 4, by account product count.
	 */
	public static final String EXTRA_TYPE = "type";
	private ImageButton backButton;
	private TextView titleView;
	ListView gameListView;
	private Sidebar sidebar;
	private EditText searchEdit;
	private GameListAdapter gameListAdapter;
	Button searchButton;
	ImageButton clearButton;
	InputMethodManager inputMethodManager;
	private TranslateAnimation slideInAnimation;
	private TranslateAnimation slideOutAnimation;
	Button cancelSearchButton;
	private GameSearchHistoryFragment historyFragment;
	LinearLayout historyLayout;
	/**
	 * The same list instance is handed to the adapter, so loadGameList can refill it in place and
	 * only needs notifyDataSetChanged to update the view.
	 */
	private List<GameListItem> items;

	/**
	 * Cleared at the start of each search and filled by searchGames. The intent that opens the
	 * result screen carries only the keyword and the type, not these rows.
	 */
	public static List<GameListItem> searchResults = new ArrayList<GameListItem>();
	/**
	 * One close flag per banner category, checked before each banner request. Types 2 and 8 share
	 * bannerShownSdc, so closing the banner on one hides it on the other.
	 */
	public static boolean bannerShownYxb = true, bannerShownSc = true, bannerShownDc = true, bannerShownSdc = true,bannerShownDl = true,
			bannerShownAll = true,bannerShownLibao=true;
	;

	/**
	 * Overwritten in initViews from the intent, whose default there is 0, not 1.
	 */
	int type = 1;
	private LayoutInflater inflater;
	private ViewFlow bannerFlow;
	RadioGroup bannerIndicator;
	List<BannerByTagModel> banners ;
	private RelativeLayout bannerLayout;
	private ImageView bannerDeleteButton;
	/**
	 * A copy of the category's static flag taken in initViews. onResume and onPause check it
	 * before starting or stopping the banner auto flow.
	 */
	private boolean bannerEnabled;
	private AppApi gameRequest = new AppApi(GameListActivity.this);
	private BannerByTagModel placeholderBanner = new BannerByTagModel();
	/**
	 * Filled from the OrderApi response, which is requested only when type is 8. It feeds the
	 * account section at the top of the list.
	 */
	private List<GetUserSdScGameInfoModel> sdcGames = new ArrayList<GetUserSdScGameInfoModel>();
	/**
	 * While false, the account section shows at most three games plus a more row. onMoreClick sets
	 * it to true, and nothing in this class sets it back.
	 */
	private boolean sdcListExpanded = false;
	/**
	 * Sent with the list tags request and the banner_close event. Each case of the type switch
	 * sets its own value.
	 */
	private String statPage = "";
	private ImageButton askButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_game_list;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		inflater = LayoutInflater.from(this);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.game_list);
		
		askButton = (ImageButton)findViewById(R.id.image_ask);
		askButton.setOnClickListener(this);
		bannerFlow = (ViewFlow) findViewById(R.id.viewflow);
		bannerIndicator = (RadioGroup) findViewById(R.id.indicator);
		type = getIntent().getIntExtra(EXTRA_TYPE, 0);
		// Each case sets the title and statistics page and reads the category's close flag. It
		// requests the banner only while that flag is still true. Only case 1 shows the ask
		// button.
		switch (type) {
		case 1:
			titleView.setText(R.string.shouchonghao);
			askButton.setVisibility(View.VISIBLE);
			statPage = "gamelist_sc";
			bannerEnabled = bannerShownSc;
			if (bannerEnabled)
				gameRequest.requestGameListScBanner();
			break;
		case 2:
			titleView.setText(R.string.shouchonghaodaichong);
			statPage = "gamelist_sdc";
			bannerEnabled = bannerShownSdc;
			if (bannerEnabled)
				gameRequest.requestGameListSdcBanner();
			break;
		case 3:
			titleView.setText(R.string.daichong);
			statPage = "gamelist_dc";
			bannerEnabled = bannerShownDc;
			if (bannerEnabled)
				gameRequest.requestGameListDcBanner();
			break;
		case 5:
			titleView.setText(R.string.youxibi);
			statPage = "gamelist_yxb";
			bannerEnabled = bannerShownYxb;
			if (bannerEnabled)
				gameRequest.requestGameListBanner();
			break;
		case 7:
			titleView.setText(R.string.libao);
			statPage = "gamelist_libao";
			bannerEnabled = bannerShownLibao;
			if (bannerEnabled)
				gameRequest.requestGameListLibaoBanner();
			break;
			
		// Type 8 has its own title and page key but uses the sdc close flag and the sdc banner
		// request.
		case 8:
			titleView.setText(R.string.chongzhi);
			statPage = "gamelist_cz";
			bannerEnabled = bannerShownSdc;
			if (bannerEnabled)
				gameRequest.requestGameListSdcBanner();
			break;
		case 9:
			titleView.setText(R.string.dailian);
			statPage = "gamelist_dl";
			bannerEnabled = bannerShownDl;
			if (bannerEnabled)
				gameRequest.requestGameListDlBanner();
			break;
		default:
			bannerEnabled = false;
			titleView.setText(R.string.game_list);
			statPage = "homepage_hot_more";
			bannerEnabled = bannerShownAll;
			if (bannerEnabled)
				gameRequest.requestGameListAllBanner();
			break;
		}
		
		bannerLayout = (RelativeLayout) findViewById(R.id.layout_gamelist_banner);
		bannerDeleteButton = (ImageView) findViewById(R.id.img_gamelist_banner_delete);
		bannerDeleteButton.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		slideInAnimation.setDuration(200);
		// Slides the history panel up by its own height over 200 ms. The listener runs when the
		// hide animation ends.
		slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		slideOutAnimation.setDuration(200);
		slideOutAnimation.setAnimationListener(bannerAnimationListener);

		historyLayout = (LinearLayout) findViewById(R.id.game_history_layout);

		// The fragment must be declared in the layout under this id. If it is not, this returns
		// null and the next call throws.
		historyFragment = (GameSearchHistoryFragment) getSupportFragmentManager().findFragmentById(
				R.id.game_history_fragment);
		historyFragment.setKeywordListener(this);

		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		cancelSearchButton = (Button) findViewById(R.id.cancel_search_button);
		cancelSearchButton.setOnClickListener(this);
		clearButton = (ImageButton) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.search_keyword_edit);
		searchEdit.setOnClickListener(new GameListSearchClickListener(this));
		gameListView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(gameListView);
		// The rows are built before the adapter exists. This first loadGameList call therefore
		// skips the notify step, and the adapter is then created over the filled list.
		items = new ArrayList<GameListItem>();
		loadGameList(true);
		gameListView.setOnItemClickListener(new GameListItemClickListener(this));
		registerForContextMenu(gameListView);
		gameListView.setFastScrollEnabled(false);
		gameListAdapter = new GameListAdapter(this,type, items,this);
		gameListView.setAdapter(gameListAdapter);
		
		// An optional extra names a row to scroll to. An empty value or "#" scrolls to the top
		// instead.
		String scrollGameName = getIntent().getStringExtra("game_name_header");
		if (!TextUtils.isEmpty(scrollGameName)&&!"#".equals(scrollGameName)){
			// Scans from the end, so the last row whose text equals the name wins. Because every
			// rebuild restarts from an empty list, a row's listPosition equals its index, and
			// setSelection(listPosition) lands on it.
			for (int i = gameListAdapter.getCount() - 1; i > -1; i--) {
				GameListItem listItem = (GameListItem) gameListAdapter.getItem(i);
				if (listItem.text.equals(scrollGameName)) {
					int position = listItem.listPosition;// 获取当前项的列表位置
					gameListView.setSelection(position);// ListView滚动显示指定列
					break;
				}
			}
		}else{
			gameListView.setSelection(0);
		}
		
		// The tags result arrives in onSuccess under GAME_LIST_TAGS and is applied to the adapter
		// that already exists.
		new GameApi(this).requestGameListTags(statPage);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Anchoring a popup to askButton needs the window to be attached, which focus gain
		// implies. Clearing the preference stops later focus changes from opening it again, so it
		// opens once and only for type 1.
		if(hasFocus && SharedPrefs.isScAsk() && type == 1){
			showSortPopup();
			SharedPrefs.setScAsk(false);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		// Auto flow only starts when banner pages exist (child count above zero) and the banner
		// was enabled when the activity was created.
		if (bannerFlow != null && bannerFlow.getChildCount() > 0 && bannerEnabled) {
			bannerFlow.startAutoFlow();
		}
		// For type 8 the account games are fetched again on every resume. The response rebuilds
		// the list in onSuccess.
		if(type == 8)
			new OrderApi(this).requestUserScGameInfo("", "");
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (bannerFlow != null && bannerFlow.getChildCount() > 0 && bannerEnabled) {
			bannerFlow.stopAutoFlow();
		}
		super.onPause();
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.activity_back_btn://返回
			goBack();
			break;
		case R.id.clear_button://清除搜索框文字
			searchEdit.setText("");
			break;
		case R.id.search_button://搜索按钮
			AppHelper.trackEvent("app_game_search");
			searchGames(searchEdit.getText().toString().trim());
			break;
		// Hides the banner and clears the category's static flag, so later instances skip the
		// banner request. The switch mirrors the one in initViews.
		case R.id.img_gamelist_banner_delete:
			bannerLayout.setVisibility(View.GONE);
			switch (type) {
			case 1:
				bannerShownSc = false;
				break;
			case 2:
				bannerShownSdc = false;
				break;
			case 3:
				bannerShownDc = false;
				break;
			case 5:
				bannerShownYxb = false;
				break;
			case 7:
				bannerShownLibao = false;
				break;
			// Type 8 clears the sdc flag, which type 2 shares.
			case 8:
				bannerShownSdc = false;
				break;
				
			case 9:
				bannerShownDl = false;
				break;
			default:
				bannerShownAll = false;
				break;
			}
			AppHelper.trackKeyValueEvent("banner_close",statPage);
			bannerFlow.stopAutoFlow();
			break;
		// Hides the history panel and plays the slide-out animation, then empties and unfocuses
		// the search box. onOutsideClick repeats the same steps.
		case R.id.cancel_search_button://取消搜索
			cancelSearchButton.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
			historyLayout.startAnimation(slideOutAnimation);
			searchEdit.setText("");
			searchEdit.clearFocus();
			break;
		case R.id.image_ask:
			showSortPopup();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows a full-width, focusable popup below the ask button and dims the activity behind it.
	 * The dismiss listener gets the same window attributes so it can restore them.
	 */
	private void showSortPopup(){
		View contentView = inflater.inflate(R.layout.popup_gamelist_sc, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// A PopupWindow needs a background drawable for outside touches to dismiss it on older
		// Android releases. This empty drawable gives it one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);// 设置点击popwindow外屏幕其它地方消失

		popupWindow.setAnimationStyle(R.style.pop_animation);

		// Sets window alpha to 0.7 and turns on FLAG_DIM_BEHIND for as long as the popup is open.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		popupWindow.setOnDismissListener(new DismissWindowAlphaListener(this, lp));

		// A y offset of -10 dp, converted to pixels, pulls the popup up so it overlaps the anchor
		// slightly.
		popupWindow.showAsDropDown(askButton, 0, AppHelper.dpToPx(-10));

	}

	@Override
	public void onOutsideClick() {
		cancelSearchButton.setVisibility(View.GONE);
		historyLayout.setVisibility(View.GONE);
		historyLayout.startAnimation(slideOutAnimation);
		searchEdit.setText("");
		searchEdit.clearFocus();

	}

	Animation.AnimationListener bannerAnimationListener = new GameListHideAnimationListener(
			this);

	@Override
	public void onKeywordSelected(String keyword) {
		searchEdit.setText(keyword);
		searchEdit.setSelection(keyword.length());
		searchGames(keyword);

	}

	/**
	 * Turns the filtered model into flat rows: an optional account section, an optional hot
	 * section, then one section per letter. Each row carries its section index and its list index.
	 * For example, 2 account games, 3 hot games and letters A (1 game) and B (2 games) give rows
	 * 0–2 in section 0, rows 3–6 in section 1, rows 7–8 in section 2 and rows 9–11 in section 3.
	 */
	public void loadGameList(boolean firstLoad) {
		if (firstLoad) {
			this.items.clear();
		}
		 AllGameModel allGameModel = buildGameModel();
		 List<String> ok_alphabet = allGameModel.getOk_alphabet();
		Map<String, List<Game>> game_list = allGameModel.getGame_list();
		// An empty model, for example from an empty cache, adds no rows. The adapter is not
		// notified in that case, because the notify step is inside this branch.
		if (ok_alphabet != null && game_list != null) {
			int sectionPosition = 0;
			int listPosition = 0;

			// The account section header and its game rows share section index 0.
			if (sdcGames.size() > 0) {
				// 加入我的账号充值区域
				/**
				 * **********************
				 * 我的账号充值*******************************
				 */
				GameListItem headItem = new GameListItem(GameListItem.SECTION,this.getString(R.string.wodezhanghaochongzhi));
				headItem.sectionPosition = sectionPosition;
				headItem.listPosition = listPosition;
				items.add(headItem);
				listPosition++;
				for (GetUserSdScGameInfoModel game : sdcGames) {
					GameListItem item = new GameListItem(GameListItem.MY_ACCOUNT_ITEM, game.getGame_name() != null ? game.getGame_name() : "");
					item.sectionPosition = sectionPosition;
					item.listPosition = listPosition++;
					item.setGameId(game.getGame_id());
					item.setGameName(game.getGame_name());
					item.setImageUrl(game.getGame_icon());
					item.setUser_sdc_discount(game.getDiscount());
					item.setChannel_name(game.getChannel_name());
					item.setServer_name(game.getServer_name());
					item.setAccount(game.getAccount());
					item.setHas_second_charge_product(game.isHas_second_charge_product());
					item.setEnable_use_redenvelope(game.isEnable_use_redenvelope());
					item.setMustSelectFirst(true);
					item.setChannel_id(game.getChannel_id());
					item.setSeller_uid(game.getSeller_uid());
					item.setDiscount(String.valueOf(game.getDiscount()));
					items.add(item);
					// While collapsed and the list has more than three games, a more row is added
					// after the third game (index 2) and the loop stops. So 5 games show 3 rows
					// plus the more row, while exactly 3 games show no more row.
					if (!sdcListExpanded && sdcGames.indexOf(game) == 2 && sdcGames.size() > 3) {
						// 超过3条折叠
						GameListItem moreItem = new GameListItem(GameListItem.MY_ACCOUNT_ITEM_MORE, "");
						moreItem.sectionPosition = sectionPosition;
						moreItem.listPosition = listPosition++;
						items.add(moreItem);
						break;
					}
				}
				sectionPosition++;
				/**
				 * **********************
				 * 我的账号充值结束*******************************
				 */
			}
			//热门推荐
			List<Game> hot = game_list.get("HOT");
			// The hot games sit under the "HOT" key. For filtered types buildGameModel leaves that
			// key out of the alphabet, so these games are not listed a second time as a letter
			// section.
			if (hot != null && hot.size() > 0) {
				String hotText = getString(R.string.xinreyoubang);
				GameListItem itemHot = new GameListItem(GameListItem.SECTION,hotText == null ? "" : hotText);
				itemHot.sectionPosition = sectionPosition;
				itemHot.listPosition = listPosition;
				items.add(itemHot);
				listPosition++;
				for (int j = 0; j < hot.size(); j++) {
					GameListItem item = new GameListItem(GameListItem.ITEM, hot.get(j).getGame_name() != null ? hot.get(j)
							.getGame_name() : "");
					item.sectionPosition = sectionPosition;
					item.listPosition = listPosition++;
					item.setGameId(hot.get(j).getGame_id());
					item.setGameName(hot.get(j).getGame_name());
					item.setPinYinName(hot.get(j).getLetters());
					item.setPinYinFirstName(hot.get(j).getFirst_letters());
					item.setImageUrl(hot.get(j).getGame_pic_url());
					item.setAccountSum(hot.get(j).getAccount_product_count());
					item.setDc_product_count(hot.get(j).getDc_product_count());
					item.setSc_product_count(hot.get(j).getSc_product_count());
					item.setSd_product_count(hot.get(j).getSd_product_count());
					item.setDiscount(hot.get(j).getDiscount());
					items.add(item);
				}
				sectionPosition++;
			}

			//其他列表
			if (ok_alphabet != null)
				for (int i = 0; i < ok_alphabet.size(); i++) {
					// Every letter in the alphabet must have a list in the map, or the size call
					// below throws. The filtered model keeps this rule because a key enters the
					// alphabet only together with a non-empty list.
					String letter = ok_alphabet.get(i);
					GameListItem item = new GameListItem(GameListItem.SECTION,
							letter != null ? letter : "");
					item.sectionPosition = sectionPosition;
					item.listPosition = listPosition++;
					items.add(item);
					List<Game> gamesOfALetter = game_list.get(letter);
					for (int j = 0; j < gamesOfALetter.size(); j++) {
						GameListItem item2 = new GameListItem(GameListItem.ITEM,
								gamesOfALetter.get(j).getGame_name() != null ? gamesOfALetter.get(j)
										.getGame_name() : "");
						item2.sectionPosition = sectionPosition;
						item2.listPosition = listPosition++;
						item2.setGameId(gamesOfALetter.get(j).getGame_id());
						item2.setGameName(gamesOfALetter.get(j).getGame_name());
						item2.setPinYinName(gamesOfALetter.get(j).getLetters());
						item2.setPinYinFirstName(gamesOfALetter.get(j).getFirst_letters());
						item2.setImageUrl(gamesOfALetter.get(j).getGame_pic_url());
						item2.setAccountSum(gamesOfALetter.get(j).getAccount_product_count());
						item2.setDc_product_count(gamesOfALetter.get(j).getDc_product_count());
						item2.setSc_product_count(gamesOfALetter.get(j).getSc_product_count());
						item2.setSd_product_count(gamesOfALetter.get(j).getSd_product_count());
						item2.setDiscount(gamesOfALetter.get(j).getDiscount());
						items.add(item2);
					}
					sectionPosition++;
				}
			// The adapter is still null during the first call from initViews.
			if(gameListAdapter != null)
			gameListAdapter.notifyDataSetChanged();
		} 
	}

	/**
	 * Searches the ITEM rows on screen and does not call the server. An empty keyword only shows a
	 * toast. Strong matches come first, then weak matches, whose name shares at least one
	 * character with the keyword.
	 */
	private void searchGames(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			AppHelper.showToast(R.string.please_input_game_name);
			return;
		}
		// Rows come from the adapter, so each game must have non-null pinyin strings, or the
		// toLowerCase calls below throw.
		searchResults.clear();
		String originalKeyword = keyword;
		keyword = keyword.toLowerCase();
		List<GameListItem> weakMatchItems = new ArrayList<GameListItem>();
		//进行本地搜索
		ListAdapter adapter = gameListView.getAdapter();
		int len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			GameListItem item = (GameListItem) adapter.getItem(i);
			// Only ITEM rows, the hot and letter games, are searched. Headers, account rows and
			// the more row are skipped.
			if (item.type == GameListItem.ITEM) {
				String gameName = item.text.toLowerCase();
				String gamePinYinName = item.getPinYinName().toLowerCase();
				String gamePinFirstYinName = item.getPinYinFirstName().toLowerCase();
				// A game can appear in both the hot section and its letter section. Comparing
				// lowercase names against the results so far keeps only its first row.
				boolean duplicate = false;
				for (int j = 0; j < searchResults.size(); j++) {
					if (searchResults.get(j).text.toLowerCase().equals(gameName)) {
						duplicate = true;
						break;
					}
				}
				// Full pinyin, then pinyin initials, then the name are tried, and the first hit
				// adds the row. For keyword "ab", "Cab" matches on its name; "Bat" fails all
				// three, but its name contains "a", so it becomes a weak match.
				if (!duplicate) {
					if (gamePinYinName.contains(keyword)) {
						searchResults.add(item);
					} else if (gamePinFirstYinName.contains(keyword)) {
						searchResults.add(item);
					} else if (gameName.contains(keyword)) {
						searchResults.add(item);
					} else {
						// Stops at the first keyword character found in the name. Each game is
						// kept once in the weak list.
						for (int j = 0; j < keyword.length(); j++) {
							String searchWord = String.valueOf(keyword.charAt(j));
							if (gameName.contains(searchWord)) {
								boolean duplicate2 = false;
								for (int k = 0; k < weakMatchItems.size(); k++) {
									if (weakMatchItems.get(k).text.toLowerCase().equals(gameName)) {
										duplicate2 = true;
										break;
									}
								}
								if (!duplicate2)
									weakMatchItems.add(item);
								break;
							}
						}
					}

				}
			}
		}
		// Weak matches are appended after all the strong ones, so strong matches are listed first.
		searchResults.addAll(weakMatchItems);
		// The box is cleared and the keyword recorded whether or not anything matched.
		searchEdit.setText("");
		historyFragment.recordKeyword(originalKeyword);//记录搜索词条记录
		if (searchResults.size() > 0) {
			Intent intent = new Intent(this, GameSearchHistoryResultActivity.class);
			// The lowercased keyword is sent, not the text as typed.
			intent.putExtra("search_word", keyword);
			intent.putExtra("type", type);
			startActivity(intent);
		} else {
			AppHelper.showToast(R.string.no_search_result);
		}
	}

	/**
	 * 从缓存读取全部游戏，并按当前类型过滤
	 */
	public AllGameModel buildGameModel() {
		// A null cache gives a new, empty model, which loadGameList turns into no rows.
		AllGameModel responseModel = GameCache.getAllGame();
		AllGameModel allGameModel=new AllGameModel();
		if (responseModel == null) {
			return allGameModel;
		}
		Map<String, List<Game>> gameList = new HashMap<String, List<Game>>();
		List<String> keyList = new ArrayList<String>();
		// Type 0 returns the cached model unfiltered, only sorting the alphabet list its getter
		// returns.
		if (type == 0) {
			Collections.sort(responseModel.getOk_alphabet());
			return responseModel;
		} else {
			// For other types, each key keeps only the games whose count for the type is above
			// zero. Type 8 keeps a game if either its dc or its sd count is positive. A type with
			// no case keeps nothing, so the list comes out empty.
			Map<String, List<Game>> gamesMap = responseModel.getGame_list();
			Iterator<String> keys = gamesMap.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				List<Game> games = new ArrayList<Game>();
				for (Game game : gamesMap.get(key)) {
					switch (type) {
					case 1:
						if (game.getSc_product_count() > 0)
							games.add(game);
						break;
					case 2:
						if (game.getSd_product_count() > 0)
							games.add(game);
						break;
					case 3:
						if (game.getDc_product_count() > 0)
							games.add(game);
						break;
					case 4:
						if (game.getAccount_product_count() > 0)
							games.add(game);
						break;
					case 5:
						if (game.getCoin_product_count() > 0)
							games.add(game);
						break;
					case 7:
						if (game.getGift_count() > 0)
							games.add(game);
						break;
					case 8:
						if (game.getDc_product_count() > 0 || game.getSd_product_count() > 0)
							games.add(game);
						break;
					case 9:
						if (game.getDl_product_count() > 0)
							games.add(game);
						break;
					}
				}
				// Keys with no kept games are dropped. "HOT" stays in the map but not in the
				// alphabet, because loadGameList reads it on its own.
				if (games.size() > 0) {
					gameList.put(key, games);
					if (!key.equals("HOT"))
						keyList.add(key);
				}
			}
			// HashMap key order is undefined, so sorting gives the letter sections a fixed order.
			Collections.sort(keyList);
			allGameModel.setOk_alphabet(keyList);
			allGameModel.setGame_list(gameList);
		}
		return allGameModel;
	}

	@Override
	public void onRequestFinished(int what, Object... params) {
		
	}

	@Override
	public void onSuccess(int what, Object result, Object... params) throws Exception {
		// Dispatches on the request id. Results are cast without checks, and any exception simply
		// leaves this method, as its signature allows.
		switch (what) {
		case OrderApi.GET_USER_SC_GAME_INFO:
			if (result != null) {
				// Replaces the account games and rebuilds from an empty list. sdcListExpanded is
				// kept, so an expanded section stays expanded.
				sdcGames.clear();
				sdcGames.addAll((List<GetUserSdScGameInfoModel>) result);
				loadGameList(true);
			}
			break;
		case AppApi.GAMELIST_ALL_BANNER:
			if (result != null) {
				// An empty banner list hides the banner area. Otherwise the statistics label
				// depends on the type; types 7 and 8 fall to the default "app_gamelist_all".
				banners =  (List<BannerByTagModel>) result;
				if (banners == null || banners.size() <= 0) {
					bannerLayout.setVisibility(View.GONE);
					bannerFlow.stopAutoFlow();
				} else {
					String bannerStat = "app_gamelist";
					switch (type) {
					case 1:
						bannerStat = "app_gamelist_sc";
						break;
					case 2:
						bannerStat = "app_gamelist_sdc";
						break;
					case 3:
						bannerStat = "app_gamelist_dc";
						break;
					case 5:
						bannerStat = "app_gamelist";
						break;
					case 9:
						bannerStat = "app_gamelist_dl";
						break;
					default:
						bannerStat = "app_gamelist_all";
						break;
					}
					bannerFlow.setAdapter(new BannerPagerAdapter(this, banners, bannerStat));
					bannerFlow.setItemCount(banners.size());
					bannerFlow.setOnSwitchListener(new GameListPageListener(this));//添加viewflow的PageListener
					CommonUtils.setupDefaultRadioIndicators(bannerIndicator, banners.size(), this);//设置小圆点的数量
					// A single banner gets no starting offset and no auto flow.
					if (banners.size() > 1) {
						// Starts at the banner count times 1000, for example 4000 for four
						// banners, a multiple of the count. The interval is 6 * 1000, that is
						// 6000.
						bannerFlow.setSelection(banners.size() * 1000);
						bannerFlow.setFlowInterval(6 * 1000);
						bannerFlow.startAutoFlow();
					}
					bannerLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case GameApi.GAME_LIST_TAGS:
			// Tags are applied to the adapter created in initViews, and the list is redrawn.
			GameListTagsModel gameListTagModel = (GameListTagsModel) result;
			gameListAdapter.setTagsModel(gameListTagModel);
			gameListAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onError(int what, Exception e, Object... params) {
		
	}

	@Override
	public void onMoreClick() {
		// Expands the account section and rebuilds the rows, so every account game is listed and
		// the more row goes away.
		sdcListExpanded = true;
		loadGameList(true);
	}
	
}
