/*
 * Runs a game search screen. It builds a sectioned game list (an optional hot section, then one
 * section per letter) from the game data held by GameCache, keeping only games that match the
 * search type passed in the intent. initViews sets up the views, the history fragment and the
 * list, fills the list through loadGameList and filterByType, and requests tag data. loadData
 * fills the hot search keys. GameApi replies arrive in onSuccess, which passes tags to the adapter
 * or adds hot key views. items backs the adapter, allItems is a copy taken after each load that
 * filterGames searches, and searchResults receives the matches.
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
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.http.vo.model.other.HotSearchKeyModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏搜索Activity
 */
public class GameSearchActivity extends BaseProductActivity implements View.OnClickListener,
        GameSearchHistoryFragment.KeywordListener, GameSearchHistoryFragment.HotKeyListener,
        HttpCallback {
    /** 搜索类型的 extra key */
    public static final String TYPE_EXTRA_KEY = "type";
    /**
     * Means no filtering: filterByType returns the whole game model, and this is the default when
     * the intent has no type extra.
     */
    private static final int TYPE_ALL = 0;
    /**
     * Only the field's starting value, since initViews always overwrites searchType from the
     * intent. filterByType handles the same value 1 by keeping games with a positive sc product
     * count.
     */
    private static final int TYPE_HOT = 1;

    public static boolean searchEnabled = true;
    private Button cancelButton;
    private Sidebar sidebar;
    /**
     * items is the same list object handed to GameListAdapter, so changing it changes what the
     * adapter holds. allItems and searchResults are separate lists that only this class fills.
     */
    List<GameListItem> items, allItems, searchResults;
    ListView listView;
    GameListAdapter adapter;

    InputMethodManager inputMethodManager;
    EditText keywordEdit;
    ImageButton clearButton;
    /**
     * Both animations run 200 ms and move only vertically, by multiples of the view's own height:
     * show slides in from one height above, and hide slides up by one height.
     */
    TranslateAnimation showAnimation, hideAnimation;
    /** 搜索类型 */
    int searchType = TYPE_HOT;
    LinearLayout historyLayout;
    GameSearchHistoryFragment historyFragment;
    Handler handler = new Handler();
    Runnable searchRunnable = new GameSearchUpdateRunnable(this);
    Animation.AnimationListener animationListener = new GameSearchHideAnimationListener(this);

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
        // Plays the cancel button's entry animation once, when the views are set up.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.cancel_search_btn);
        cancelButton.startAnimation(anim);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(200);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        hideAnimation.setDuration(200);
        // Only the hide animation gets a listener, so only its start, end and repeat events reach
        // GameSearchHideAnimationListener.
        hideAnimation.setAnimationListener(animationListener);
        historyLayout = (LinearLayout) findViewById(R.id.game_history_layout);

        // The fragment comes from the layout. restoreHistory needs the fragment's view to exist
        // already, because onCreateView creates the Gson instance and the history list it uses.
        historyFragment = (GameSearchHistoryFragment) getSupportFragmentManager().findFragmentById(
                R.id.game_history_fragment);
        historyFragment.setKeywordListener(this);
        historyFragment.setHotKeyListener(this);
        historyFragment.restoreHistory();

        clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.search_keyword_edit);
        // Focus starts in the keyword box as soon as the screen opens.
        keywordEdit.requestFocus();
        keywordEdit.setOnFocusChangeListener(new GameSearchFocusListener(this));
        keywordEdit.addTextChangedListener(new GameSearchTextWatcher(this));
        final GameSearchTextAndUrl gameSearchUrl = SharedPrefs.getGameSearchTextUrl();
        // With no stored search text, the edit box keeps its layout hint and gets no editor-action
        // listener.
        if (gameSearchUrl != null) {
            keywordEdit.setHint(gameSearchUrl.text);
            keywordEdit.setOnEditorActionListener(new GameSearchEditorActionListener(this, gameSearchUrl));
        }

        // Must be read before loadGameList and before the adapter is created, because filterByType
        // filters by searchType and the adapter receives the same value.
        searchType = getIntent().getIntExtra(TYPE_EXTRA_KEY, TYPE_ALL);

        listView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);

        // The three lists have to exist before loadGameList, which clears and fills items and
        // copies it into allItems.
        items = new ArrayList<GameListItem>();
        allItems = new ArrayList<GameListItem>();
        searchResults = new ArrayList<GameListItem>();

        loadGameList(true);

        listView.setOnTouchListener(new GameSearchTouchListener(this));
        listView.setOnItemClickListener(new GameSearchItemClickListener(this));

        registerForContextMenu(listView);
        listView.setFastScrollEnabled(false);
        // The adapter is created after the list is already filled, so its first getCount already
        // includes every loaded row.
        adapter = new GameListAdapter(this, searchType, items, null);
        listView.setAdapter(adapter);

        // An optional header name picks the first visible row. The loop scans from the last row
        // back to the first and jumps to the listPosition of the first row whose text equals the
        // name. For example, "B" finds the B section header. If nothing matches, no selection is
        // made, while an empty name or "#" goes to the top.
        final String gameNameHeader = getIntent().getStringExtra("game_name_header");
        if (!TextUtils.isEmpty(gameNameHeader) && !"#".equals(gameNameHeader)) {
            for (int i = adapter.getCount() - 1; i > -1; i--) {
                GameListItem item = (GameListItem) adapter.getItem(i);
                if (item.text.equals(gameNameHeader)) {
                    int position = item.listPosition;
                    listView.setSelection(position);
                    break;
                }
            }
        } else {
            listView.setSelection(0);
        }
        // The tag result arrives in onSuccess and is pushed into the adapter.
        GameApi api = new GameApi(this);
        api.requestGameListTags("homepage_search");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {

        // Cached keys are shown at once. If they are expired, a refresh is requested without this
        // activity as callback. With no cache, this activity is the callback and onSuccess
        // adds the keys.
        List<HotSearchKeyModel> hotSearchKeyModels = SharedPrefs.getHotSearchKeys();
        if (hotSearchKeyModels != null) {
            for (HotSearchKeyModel vo : hotSearchKeyModels) {
                historyFragment.addHotKeyView(vo);
            }
            if (SharedPrefs.isHotSearchExpired()) {
                GameApi gameApi = new GameApi(null);
                gameApi.requestHotSearchKeys();
            }
        } else {
            GameApi gameApi = new GameApi(this);
            gameApi.requestHotSearchKeys();
        }
    }

    @Override
    public void onClick(View v) {
        // The clear button only empties the text. Any reaction to that empty text comes from the
        // text watcher added in initViews.
        switch (v.getId()) {
            case R.id.clear_button:
                keywordEdit.setText("");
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
        // Puts the chosen keyword in the box and moves the caret to its end. The keyword must not
        // be null, because its length is read.
        keywordEdit.setText(keyword);
        keywordEdit.setSelection(keyword.length());

    }

    @Override
    public void onHotKeySelected(HotSearchKeyModel vo) {
        // A hot key with a URL opens that URL and takes priority. Otherwise a game id opens the
        // game's info page, and a key with neither does nothing.
        if (!StringUtils.isEmpty(vo.getUrl()))
            UrlLauncher.openUrlWithTitle(this, vo.getUrl(), vo.getGame_name());
        else if (!StringUtils.isEmpty(vo.getGame_id()))
            openGameInfo(vo.getGame_id());
    }

    @Override
    public void onOutsideClick() {
        // Fired by taps outside the edit box in the history fragment. Clearing focus is what
        // reaches the focus listener set on keywordEdit.
        keywordEdit.clearFocus();
    }

    /**
     * 加载游戏列表数据
     *
     * @param isFirst true 时先清空列表
     */
    public void loadGameList(boolean isFirst) {
        // With isFirst false, rows are added after the existing ones, but listPosition still
        // restarts at 0, and allItems is then replaced with the combined list.
        if (isFirst)
            items.clear();

        AllGameModel resp = filterByType();

        List<String> alphabets = resp.getOk_alphabet();
        Map<String, List<Game>> map = resp.getGame_list();
        // If the alphabet list or the map is null, no rows are added and allItems keeps its
        // previous contents.
        if (alphabets != null && map != null) {
            // pos numbers the sections and listPosition numbers every row, headers included.
            // Example: two HOT games and one "A" game give HOT header (0,0), games (0,1) and
            // (0,2), A header (1,3), game (1,4).
            int pos = 0; // 设置指示器位置
            int listPosition = 0;
            // The HOT group is shown only when it has games, and it always comes first with a
            // title taken from string resources rather than the key.
            if (map.get("HOT") != null && (map.get("HOT")).size() > 0) {
                final String hots = getString(R.string.remen);
                GameListItem item = new GameListItem(GameListItem.SECTION, hots);

                item.sectionPosition = pos;
                item.listPosition = listPosition++;
                items.add(item);
                List<Game> cList = map.get("HOT");

                for (int i = 0; i < cList.size(); i++) {
                    item = new GameListItem(GameListItem.ITEM, cList.get(i).getGame_name());
                    Game c = cList.get(i);

                    item.sectionPosition = pos;
                    item.listPosition = listPosition++;
                    item.setGameId(c.getGame_id());
                    item.setGameName(c.getGame_name());
                    item.setPinYinName(c.getLetters());
                    item.setPinYinFirstName(c.getFirst_letters());
                    item.setImageUrl(c.getGame_pic_url());
                    item.setAccountSum(c.getAccount_product_count());
                    item.setDc_product_count(c.getDc_product_count());
                    item.setSc_product_count(c.getSc_product_count());
                    item.setSd_product_count(c.getSd_product_count());
                    item.setDiscount(c.getDiscount());
                    items.add(item);
                }
                pos++;
            }
            if (alphabets != null) {
                for (int n = 0; n < alphabets.size(); n++) {
                    String a = alphabets.get(n);
                    GameListItem item = new GameListItem(GameListItem.SECTION, a);
                    item.sectionPosition = pos;
                    item.listPosition = listPosition++;
                    items.add(item);
                    // Every letter in ok_alphabet needs an entry in the map, because cList.size()
                    // is called without a null check. filterByType's filtered path guarantees
                    // this, since it adds only keys that have games.
                    List<Game> cList = map.get(a);
                    for (int i = 0; i < cList.size(); i++) {
                        item = new GameListItem(GameListItem.ITEM, cList.get(i).getGame_name());
                        Game c = cList.get(i);
                        item.sectionPosition = pos;
                        item.listPosition = listPosition++;
                        item.setGameId(c.getGame_id());
                        item.setGameName(c.getGame_name());
                        item.setPinYinName(c.getLetters());
                        item.setPinYinFirstName(c.getFirst_letters());
                        item.setImageUrl(c.getGame_pic_url());
                        item.setAccountSum(c.getAccount_product_count());
                        item.setDc_product_count(c.getDc_product_count());
                        item.setSc_product_count(c.getSc_product_count());
                        item.setSd_product_count(c.getSd_product_count());
                        item.setDiscount(c.getDiscount());
                        items.add(item);
                    }
                    pos++;

                }
            }
            // allItems is a snapshot of the list as built, so filterGames keeps searching the full
            // list however items changes later.
            allItems.clear();
            allItems.addAll(items);
        }
    }

    /**
     * Matches only game rows (ITEM) and ignores headers, comparing lowercase text. Direct
     * matches keep list order, and single-character matches come after all of them. An empty
     * filter is contained in every string, so every game matches at step 1.
     */
    final void filterGames(String filter) {
        // Pinyin and first-letter strings must not be null on any game row, because they are
        // lowercased without a check.
        searchResults.clear();
        filter = filter.toLowerCase();

        // 匹配顺序：拼音全拼、拼音首字母、中文名，最后是单字匹配
        final List<GameListItem> items = new ArrayList<GameListItem>();
        for (int n = 0, len = allItems.size(); n < len; n++) {
            GameListItem item = allItems.get(n);
            if (item.type == GameListItem.ITEM) {
                final String text = item.text.toLowerCase();
                final String pyn = item.getPinYinName().toLowerCase(); // 拼音全拼
                final String pyfn = item.getPinYinFirstName().toLowerCase(); // 拼音首字母
                boolean added = false;
                // A game whose lowercase name equals one already in searchResults is skipped, so
                // games with the same name appear only once.
                for (int i = 0; i < searchResults.size(); i++) {
                    final String seared = searchResults.get(i).text.toLowerCase();
                    if (seared.equals(text)) {
                        added = true;
                        break;
                    }
                }
                if (added) // 已经添加
                    continue;

                // Example: pinyin "abcd", first letters "ac" and filter "ac". The full pinyin does
                // not contain "ac", but the first letters do, so the game matches at step 2.
                if (pyn.contains(filter)) { // 1.拼音全拼匹配
                    searchResults.add(item);
                    continue;
                }
                if (pyfn.contains(filter)) { // 2.拼音首字母匹配
                    searchResults.add(item);
                    continue;
                }
                if (text.contains(filter)) { // 3.游戏名中文匹配
                    searchResults.add(item);
                    continue;
                }

                // The fallback match: the game is kept if any single character of the filter
                // occurs in its name. With filter "xb" and name "abc", 'x' is missing but 'b' is
                // found, and the loop stops at that first hit.
                for (int i = 0; i < filter.length(); i++) {
                    char c = filter.charAt(i);
                    if (text.contains(String.valueOf(c))) {
                        boolean containsInItems = false;
                        for (int k = 0; k < items.size(); k++) {
                            if (items.get(k).text.toLowerCase().equals(text)) {
                                containsInItems = true;
                                break;
                            }
                        }
                        if (!containsInItems) {
                            items.add(item);
                        }
                        break;
                    }
                }
            }
        }

        // Single-character matches always come after every direct match, in list order.
        searchResults.addAll(items);

    }

    public AllGameModel filterByType() {
        // With no game data, an empty new model is returned.
        AllGameModel vo = GameCache.getAllGame();
        if (vo == null) {
            return new AllGameModel();
        }

        AllGameModel result = new AllGameModel();
        Map<String, List<Game>> respGameList = new HashMap<String, List<Game>>();
        List<String> okAlphabet = new ArrayList<String>();
        // Sorts the returned model's own alphabet list in place and returns that same object, not
        // a filtered copy. Its alphabet list must not be null.
        if (searchType == TYPE_ALL) {
            Collections.sort(vo.getOk_alphabet());
            return vo;
        } else {
            Map<String, List<Game>> games = vo.getGame_list();

            for (String gameList : games.keySet()) {
                List<Game> list = new ArrayList<Game>();
                List<Game> gl = games.get(gameList);
                for (Game c : gl) {
                    // Each type code keeps games with a positive count in one field. Code 8
                    // accepts either the dc or the sd count. Code 6, and any code not listed,
                    // keeps nothing, which gives an empty model.
                    switch (searchType) {
                        case 1:
                            if (c.getSc_product_count() > 0)
                                list.add(c);
                            break;

                        case 2:
                            if (c.getSd_product_count() > 0)
                                list.add(c);
                            break;
                        case 3:
                            if (c.getDc_product_count() > 0)
                                list.add(c);
                            break;
                        case 4:
                            if (c.getAccount_product_count() > 0)
                                list.add(c);
                            break;
                        case 5:
                            if (c.getCoin_product_count() > 0)
                                list.add(c);
                            break;

                        case 7: // 礼包
                            if (c.getGift_count() > 0)
                                list.add(c);
                            break;

                        case 8:
                            if (c.getDc_product_count() > 0 || c.getSd_product_count() > 0)
                                list.add(c);
                            break;

                        case 9:
                            if (c.getDl_product_count() > 0)
                                list.add(c);
                            break;

                        default:
                            break;
                    }
                }
                // Only groups that still have games are kept. HOT stays in the map but not in the
                // alphabet list, so loadGameList shows it only as its own leading section.
                if (list.size() > 0) {
                    respGameList.put(gameList, list);
                    if (!gameList.equals("HOT")) {
                        okAlphabet.add(gameList);
                    }
                }
            }

            // Sorts letters in natural String order, so ["C","A"] becomes ["A","C"].
            Collections.sort(okAlphabet);

            result.setOk_alphabet(okAlphabet);
            result.setGame_list(respGameList);
        }

        return result;
    }

    final void openGameInfo(String gameId) {
        // The id is looked up in the game cache. A miss shows a short toast, and nothing is
        // opened.
        Game game = GameCache.getGameById(gameId);
        if (game == null) {
            Toast.makeText(this, "无游戏数据", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, GameInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("game_image_url", game.getGame_pic_url());
            // The current search type goes to GameInfoActivity with the game's id, name and image
            // URL.
            bundle.putInt("type", searchType);
            bundle.putString("gameId", game.getGame_id());
            bundle.putString("gameName", game.getGame_name());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void goBack() {
        // The whole softInputMode value is compared for equality. The keyboard is hidden only when
        // that mode is not exactly SOFT_INPUT_STATE_HIDDEN and some view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
        // Must come right after finish so the search-specific exit animations replace the default
        // transition.
        overridePendingTransition(R.anim.a_back_b_of_in_1_for_search, R.anim.a_back_b_of_out_1_for_search);
    }

    @Override
    public void onRequestFinished(int requestId, Object... args) {
    }

    @Override
    public void onSuccess(int requestId, Object resp, Object... args) throws Exception {
        switch (requestId) {
            // 获取标签数据
            case GameApi.GAME_LIST_TAGS:
                // Swaps in the homepage_search tags and redraws the list with them.
                adapter.setTagsModel((GameListTagsModel) resp);
                adapter.notifyDataSetChanged();
                break;
            // 获取热搜关键字
            case GameApi.HOT_SEARCH_KEYS:
                // A null response adds nothing. Each key becomes another view, with no check
                // against views already added.
                if (resp != null) {
                    for (HotSearchKeyModel vo : (List<HotSearchKeyModel>) resp) {
                        historyFragment.addHotKeyView(vo);
                    }
                }

            default:
                break;
        }
    }

    @Override
    public void onError(int requestId, Exception e, Object... args) {
    }
}
