/*
 * Shows two tag rows in a fragment: hot search keys and recent search keywords, with the keywords
 * stored in SharedPrefs as JSON. There are two stored histories, a general one and a sell one, and
 * the sellHistory flag decides which one the clear button empties. Clicks on the outside space,
 * the clear button, hot key views and history views are sent to the listeners the host sets. Gson,
 * the history list and every view are created in onCreateView, so the restore, record and add
 * methods need the view to exist first.
 */
package cn.fendedex.assistant.activity.game;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.http.vo.model.other.HotSearchKeyModel;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.TabFlowLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 游戏搜索的历史搜索记录和热门搜索容器
 */
public class GameSearchHistoryFragment extends BaseFragment implements View.OnClickListener {

    private Gson gson;
    /**
     * Kept newest first. recordKeyword and addKeywordToHistory trim it to at most six entries.
     */
    private LinkedList<String> history;
    /** Whether the list above belongs to the sell search history. */
    private boolean sellHistory;
    private TabFlowLayout hotTabLayout;
    private TabFlowLayout historyTabLayout;

    private RelativeLayout historyGameLayout;
    /**
     * Maps each keyword to its view. The same keyword replaces the earlier entry, and the map is
     * emptied each time the views are rebuilt.
     */
    private Map<String, View> historyViews = new HashMap<String, View>();
    private KeywordListener keywordListener;
    private HotKeyListener hotKeyListener;
    private View outSpaceView;

    /**
     * 点击了历史记录关键字
     *
     */
    public static interface KeywordListener {

        public void onKeywordSelected(String keyword);

        /** 用于隐藏历史记录点击EditText外部使EditText失去焦点 */
        public void onOutsideClick();
    }

    public static interface HotKeyListener {
        public void onHotKeySelected(HotSearchKeyModel vo);

        /** 用于隐藏历史记录点击EditText外部使EditText失去焦点 */
        public void onOutsideClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        Logger.info("first time++++++++++++","",""+System.currentTimeMillis());
        View view = inflater.inflate(R.layout.fragment_game_search_history, null);
        gson = new GsonBuilder().create();
        history = new LinkedList<String>();
        hotTabLayout = (TabFlowLayout) view.findViewById(R.id.hot_tab_layout);
        historyTabLayout = (TabFlowLayout) view.findViewById(R.id.history_tab_layout);
        historyGameLayout = (RelativeLayout) view.findViewById(R.id.history_game_layout);
        view.findViewById(R.id.bt_clear_history).setOnClickListener(this);
        outSpaceView = view.findViewById(R.id.out_space_view);

        outSpaceView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the outside-space case checks for a null listener. In the default case the matching
        // listener must already be set.
        switch (view.getId()) {
            case R.id.out_space_view:
                if (keywordListener != null) {
                    keywordListener.onOutsideClick();
                }
                break;
            case R.id.bt_clear_history:
                // Clears the views, the in-memory list and only the stored history selected by
                // sellHistory.
                historyTabLayout.removeAllViews();
                historyGameLayout.setVisibility(View.GONE);
                history.clear();
                if (sellHistory) {
                    SharedPrefs.setGameSellSearchHistory("");
                } else {
                    SharedPrefs.setGameSearchHistory("");
                }
                break;
            default:

                // Hot key views carry their model as the tag, while history views have no tag. Any
                // other clicked view is therefore treated as a TextView whose text is the keyword.
                if (view.getTag() instanceof HotSearchKeyModel) {
                    HotSearchKeyModel hotSearchKeyModel = (HotSearchKeyModel) view.getTag();
                    hotKeyListener.onHotKeySelected(hotSearchKeyModel);

                } else {
                    String keyword = ((TextView) view).getText().toString();
                    keywordListener.onKeywordSelected(keyword);
                }
                break;
        }

    }

    /**
     * Each call appends another view, with no check for duplicates.
     */
    public void addHotKeyView(HotSearchKeyModel vo) {
        TextView tv = new TextView(getActivity());
        tv.setText(vo.getHot_key());
        tv.setTextColor(Color.BLACK);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setBackgroundResource(R.drawable.tab_bg);
        tv.setTag(vo);
        tv.setOnClickListener(this);
        hotTabLayout.addView(tv);
    }

    private void addHistoryItem(String keyword) {
        addHistoryView(keyword, -1);
    }

    /**
     * 创建历史记录关键字视图
     *
     * @param keyword 关键字
     * @param index 插入位置，-1 表示末尾
     */
    private void addHistoryView(final String keyword, int index) {
        TextView tv = new TextView(getActivity());
        tv.setText(keyword);
        tv.setTextColor(Color.BLACK);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setBackgroundResource(R.drawable.tab_bg);
        tv.setOnClickListener(this);
        // An index of -1 adds the view at the end, and 0 adds it at the front.
        historyTabLayout.addView(tv, index);
        historyViews.put(keyword, tv);
    }

    /**
     * 从本地恢复历史记录到视图
     */
    public void restoreHistory() {
        // Always reads the general history and does not touch sellHistory. A null or empty result
        // hides the history section.
        String jsonHistory = SharedPrefs.getGameSearchHistory();

        LinkedList<String> historyList = gson.fromJson(jsonHistory, new SearchHistoryTypeToken(this).getType());

        if (null == historyList || historyList.size() == 0){
            historyGameLayout.setVisibility(View.GONE);
            return;
        }
        // 按从新到旧的顺序添加历史记录
        history.addAll(historyList);
        historyGameLayout.setVisibility(View.VISIBLE);
        for (String keyword : historyList) {
            addHistoryItem(keyword);
        }
    }

    /**
     * 从本地恢复出售搜索历史记录到视图
     */
    public void restoreHotHistory() {
        // Set before reading, so a later clear empties the sell history instead of the general
        // one.
        sellHistory = true;
        String jsonHistory = SharedPrefs.getGameSellSearchHistory();
        LinkedList<String> historyList = gson.fromJson(jsonHistory, new SearchHistoryListTypeToken(this).getType());
        if (null == historyList || historyList.size() == 0) {
            historyGameLayout.setVisibility(View.GONE);
            return;
        }
        historyGameLayout.setVisibility(View.VISIBLE);
        history.addAll(historyList);
        for (String keyword : historyList) {
            addHistoryItem(keyword);
        }
    }

    /**
     * 记录关键字进入历史记录,最多保留6条
     *
     * @param keyword 关键字
     */
    public void recordKeyword(String keyword) {

        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        historyGameLayout.setVisibility(View.VISIBLE);
        // A keyword already in the list is moved rather than added twice. With [a,b,c], recording
        // "c" gives [c,a,b].
        if (history.contains(keyword)) {

            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).equals(keyword)) {
                    history.remove(i);
                    break;
                }
            }
        }
        // Trims to five before the insert, so the list never has more than six. With
        // [a,b,c,d,e,f], recording "g" drops "f" and gives [g,a,b,c,d,e].
        for (int m = history.size(); m >= 6; m--) {
            history.remove(m - 1);
        }
        history.add(0, keyword);
        // Always writes the general history, whatever sellHistory says.
        SharedPrefs.setGameSearchHistory(gson.toJson(history));
        refreshHistoryViews();
    }

    /**
     * 刷新所有历史记录视图
     */
    private void refreshHistoryViews() {
        // Rebuilds every view from history, so the order on screen always matches the list's
        // newest-first order.
        historyTabLayout.removeAllViews();
        historyViews.clear();

        for (String keyword : history) {
            addHistoryItem(keyword);
        }

    }

    public void addKeywordToHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        historyGameLayout.setVisibility(View.VISIBLE);
        if (history.contains(keyword)) {

            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).equals(keyword)) {
                    history.remove(i);
                    break;
                }
            }
        }
        for (int m = history.size(); m >= 6; m--) {
            history.remove(m - 1);
        }
        history.add(0, keyword);
        // Marks the fragment as using the sell history, so later clears and this save go to the
        // sell history.
        sellHistory = true;
        SharedPrefs.setGameSellSearchHistory(gson.toJson(history));
        addHistoryView(keyword, 0);
        // Removes every view, including the one just added, and rebuilds them from history.
        refreshHistoryViews();
    }

    public void setKeywordListener(KeywordListener listener) {
        keywordListener = listener;
    }

    public void setHotKeyListener(HotKeyListener listener) {
        hotKeyListener = listener;
    }
}
