/*
 * Runs a game search screen that asks for the keyboard, binds its views, attaches list and editor
 * listeners and requests hot search keywords for the "8868game" position. Submitting a non-blank
 * keyword hides the history panel and keyboard, shows a loading indicator and posts a
 * "game.search" request whose callback is given this activity. addHotKeyView turns one hot key
 * into a tappable tab, and toGameInfo opens the detail screen for a chosen game.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.adapter.SearchGameAdapter;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.game.GameHotSearchKeyModel;
import cn.fendedex.assistant.http.vo.model.game.GameSearchModel;
import cn.fendedex.assistant.http.vo.model.game.HotSearchKey;
import cn.fendedex.assistant.http.vo.model.game.SearchGame;
import cn.fendedex.assistant.http.vo.param.game.GameHotSearchKeyParam;
import cn.fendedex.assistant.http.vo.param.game.GameSearchParam;
import cn.fendedex.assistant.widget.TabFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class Game8868SearchActivity extends BaseActivity {

    @Bind(R.id.search_keyword_edit)
    EditText searchKeywordEdit;
    @Bind(R.id.clear_button)
    ImageButton clearButton;
    @Bind(R.id.search_button)
    Button searchButton;

    @Bind(R.id.listView)
    ListView listView;
    SearchGameAdapter searchAdapter;
    /**
     * Created with the activity, so it is already non-null when onCreate passes it to the adapter.
     */
    List<SearchGame> searchResults = new ArrayList<SearchGame>();

    @Bind(R.id.hot_tab_layout)
    TabFlowLayout hotTabLayout;
    @Bind(R.id.game_history_layout)
    LinearLayout gameHistoryLayout;

    boolean searchPending;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for the soft keyboard to show when the window opens, which pairs with the focus
        // request at the end of onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示键盘

        setContentView(R.layout.activity_game8868_search);
        // Binding must come after setContentView, since each bound view is looked up in that
        // layout, and the listener setup below needs these fields filled.
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        searchKeywordEdit.setOnEditorActionListener(new Game8868SearchEditorActionListener(this));

        searchAdapter = new SearchGameAdapter(this, searchResults);
        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(new Game8868SearchItemClickListener(this));

        this.loadHotKeys();

        searchKeywordEdit.requestFocus();
    }

    private void loadHotKeys() {
        GameHotSearchKeyParam param = new GameHotSearchKeyParam();
        param.position = "8868game";
        new FendedexHttpService(new Game8868HotSearchCallback(this)).submit("game.hot_search_key", param, GameHotSearchKeyModel.class);
    }

    @OnClick(R.id.out_space_view)
    public void onClick_outView() {
        gameHistoryLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.activity_back_btn)
    public void onClick_back() {
        this.finish();
    }

    @OnClick(R.id.search_button)
    public void onClick_search() {

        String keyword = searchKeywordEdit.getText().toString();
        // A keyword of only spaces trims to empty and is rejected with a toast, so no loading
        // indicator or request follows.
        if ("".equals(keyword.trim())) {
            AppHelper.showToast("请输入搜索内容");
            return;
        }
        showLoading("搜索中..");
        gameHistoryLayout.setVisibility(View.GONE);

        // 隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);


        GameSearchParam param = new GameSearchParam();
        // The trimmed text is sent, so "  abc " searches for "abc".
        param.key = keyword.trim();
        param.position = "8868game";

        // Nothing in this method hides the loading indicator shown above.
        new FendedexHttpService(new Game8868SearchResultCallback(this)).submit("game.search", param, GameSearchModel.class);
    }

    public void addHotKeyView(HotSearchKey key) {
        TextView textView = new TextView(this);
        textView.setText(key.hot_key);
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setBackgroundResource(R.drawable.tab_bg);

        // The key is kept as the tag and also given to the listener, so each tab carries its own
        // HotSearchKey.
        textView.setTag(key);
        textView.setOnClickListener(new Game8868HotKeyClickListener(this, key));

        // Tabs are only appended here and never cleared, so passing the same key twice adds two
        // tabs.
        hotTabLayout.addView(textView);
    }

    final void toGameInfo(String gameId, String gameName) {
        Intent intent = new Intent(this, GameInfoActivity.class);
        Bundle bundle = new Bundle();
        // Extras go under the keys "type", "gameId" and "gameName", with type fixed at 10.
        bundle.putInt("type", 10);
        bundle.putString("gameId", gameId);
        bundle.putString("gameName", gameName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
