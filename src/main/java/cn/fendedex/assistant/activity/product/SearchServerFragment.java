/*
 * Searches game servers by keyword and lists the matches with the keyword highlighted. The request
 * carries the typed keyword, the user's stored ids, and the game, channel and product subtype
 * given through setProductInfo. The listener classes in this package read and drive its
 * package-private views and lists: the focus and text listeners switch between the history and
 * result lists, and the editor and history listeners call searchServers. History holds up to five
 * strings, newest first, stored as JSON in SharedPrefs and reloaded in each onCreateView. A tapped
 * result goes to the OnServerSelectedListener when one is set.
 */
package cn.fendedex.assistant.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.adapter.SearchHistoryAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerSearchParam;
import cn.fendedex.assistant.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchServerFragment extends BaseFragment implements View.OnClickListener, HttpCallback {
    /**
     * Request id passed to submit and matched in onSuccess and onError to route this search's
     * reply.
     */
    protected static final int REQUEST_TYPE_SEARCH_SERVER = 0;

    private Activity activity;
    private InputMethodManager inputMethodManager;
    private Gson gson;

    private final int requestType = REQUEST_TYPE_SEARCH_SERVER;
    private FendedexHttpService apiRequester;

    private String gameId;
    private String channelId;
    private String productSubtypeId;

    /**
     * The values are only stored here. searchServers reads them when it builds each request, so
     * set them before the first search.
     */
    public void setProductInfo(String gameId, String channelId, String productSubtypeId) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.productSubtypeId = productSubtypeId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept for system services, the adapters and the keyboard handling in
        // onClick; onAttach runs before onCreateView, so it is set in time.
        this.activity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_server, null);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        apiRequester = new FendedexHttpService(this);
        gson = new GsonBuilder().create();
        historyList = new LinkedList<String>();
        String json = SharedPrefs.getServerSearchHistory();
        // The stored JSON is parsed as LinkedList<String> through the token. A null result, as
        // when nothing is stored yet, leaves the history empty.
        LinkedList<String> list = gson.fromJson(json, new HistoryTypeToken(this).getType());
        if (list != null) {
            historyList.addAll(list);
        }

        historyListView = (ListView) rootView.findViewById(R.id.history_listview);
        // The history adapter shares historyList, so the in-place edits in saveSearchHistory show
        // once notifyDataSetChanged is called.
        historyAdapter = new SearchHistoryAdapter(activity, historyList);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));

        serverList = new ArrayList<GameServerChild>();
        resultListView = (ListView) rootView.findViewById(R.id.search_listview);
        // The adapter shares serverList; onSuccess refills that same list in place rather than
        // replacing it.
        resultAdapter = new ServerListAdapter(activity, serverList);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new ServerItemClickListener(this));

        clearButton = (ImageButton) rootView.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        searchEdit = (EditText) rootView.findViewById(R.id.search_keyword_edit);
        // These three listeners reach back into this fragment's fields, so those fields must be
        // assigned before any event can fire; all of them are assigned above.
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        return rootView;
    }

    /**
     * Reads the keyword from the box at call time. The request id must match the case handled in
     * onSuccess, which is the only place the loading view is hidden.
     */
    final void searchServers() {
        // The loading view is shown before sending; onSuccess and onError both hide it for this
        // request id.
        showLoading();
        GameServerSearchParam param = new GameServerSearchParam();
        param.setUid(SharedPrefs.getUid());
        param.setMobile(SharedPrefs.getMobile());
        param.setQq(SharedPrefs.getQq());
        param.setGame_id(gameId);
        param.setChannel_id(channelId);
        param.setProduct_subtype_id(productSubtypeId);
        // The keyword is sent exactly as typed, without trimming.
        param.setKey(searchEdit.getText().toString());
        apiRequester.submit(REQUEST_TYPE_SEARCH_SERVER, "game.partition_search", param,
                GameServerChildListModel.class);
    }

    /**
     * These fields are package-private so the listener classes in this package can read and change
     * them directly.
     */
    EditText searchEdit;
    ImageButton clearButton;
    Button cancelButton;
    ListView resultListView;
    List<GameServerChild> serverList;
    private ServerListAdapter resultAdapter;
    ListView historyListView;
    private SearchHistoryAdapter historyAdapter;
    LinkedList<String> historyList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                // Emptying the box fires SearchTextWatcher, which hides the clear button.
                searchEdit.setText("");
                break;
            case R.id.cancel_btn:
                searchEdit.setText("");
                // clearFocus fires SearchFocusListener, which shows the history list because the
                // box is already empty. The next lines hide both lists again, so this order must
                // hold.
                searchEdit.clearFocus();
                cancelButton.setVisibility(View.GONE);
                historyListView.setVisibility(View.GONE);
                resultListView.setVisibility(View.GONE);
                // 隐藏软键盘
                if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (activity.getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    @Override
    public void onRequestFinished(int requestId, Object... args) {

        switch (requestId) {
            case REQUEST_TYPE_SEARCH_SERVER:

                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(int requestId, Object result, Object... args) throws Exception {
        switch (requestId) {
            case REQUEST_TYPE_SEARCH_SERVER:
                hideLoading();
                GameServerChildListModel model = (GameServerChildListModel) result;
                // A null model leaves the list, the keyword and the views unchanged.
                if (model != null) {
                    List<GameServerChild> list = model.getServer_list();
                    if (list != null && list.size() > 0) {
                        // Clearing focus fires SearchFocusListener, which already saves the text.
                        // The explicit save next just moves the same key to the head again, so it
                        // is never stored twice.
                        searchEdit.clearFocus();
                        saveSearchHistory(searchEdit.getText().toString());
                        // The shared list is refilled in place. The keyword is set before
                        // notifying, so the new rows render with the highlight.
                        serverList.clear();
                        serverList.addAll(list);
                        resultAdapter.setKeyword(searchEdit.getText().toString());
                        resultAdapter.notifyDataSetChanged();
                    } else {
                        // With no matches, the toast is shown, the list is emptied and the
                        // highlight keyword is cleared.
                        AppHelper.showToast(R.string.meiyouzhaodaoqufu);
                        serverList.clear();
                        resultAdapter.setKeyword("");
                        resultAdapter.notifyDataSetChanged();
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int requestId, Exception error, Object... args) {
        switch (requestId) {
            case REQUEST_TYPE_SEARCH_SERVER:
                hideLoading();
                // A toast appears only when the error carries a message; otherwise the loading
                // view is simply hidden.
                if (error != null && error.getMessage() != null) {
                    AppHelper.showToast(error.getMessage());
                }
                break;

            default:
                break;
        }
    }

    public void saveSearchHistory(String key) {
        // Null or empty keys are ignored and nothing is persisted.
        if (!TextUtils.isEmpty(key)) {
            // 将搜索记录插到第一位
            if (historyList.contains(key)) {
                for (int i = 0; i < historyList.size(); i++) {
                    if (historyList.get(i).equals(key)) {
                        historyList.remove(i);
                        break;
                    }
                }
            }
            // Trims to at most four entries before inserting, so the list never exceeds five.
            // Example: with 5 entries, i=5 removes index 4 and the loop stops at i=4. With 6
            // entries, it removes index 5, then index 4.
            for (int i = historyList.size(); i >= 5; i--) {
                historyList.remove(i - 1);
            }
            historyList.add(0, key);
            // The whole list is saved as JSON after each change and read back in onCreateView
            // through HistoryTypeToken.
            SharedPrefs.setServerSearchHistory(gson.toJson(historyList));
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the search results. It holds the fragment's serverList by reference and
     * highlights the current keyword in each server name.
     */
    public class ServerListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<GameServerChild> servers;

        private String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public ServerListAdapter(Context context, List<GameServerChild> servers) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.servers = servers;
        }

        @Override
        public int getCount() {

            return servers.size();
        }

        @Override
        public Object getItem(int position) {
            return servers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and does not use convertView. The history row layout is
            // reused here with its delete icon hidden.
            convertView = inflater.inflate(R.layout.game_search_history_list_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.text_view);
            ImageView deleteView = (ImageView) convertView.findViewById(R.id.delete_view);
            deleteView.setVisibility(View.GONE);
            String serverName = servers.get(position).getServer_name();
            // The highlight color is an opaque ARGB constant.
            ColorStateList color = ColorStateList.valueOf(0xFFFE641E);
            if (!TextUtils.isEmpty(keyword)) {
                int end = keyword.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(serverName);
                // Only the first, case-sensitive match is colored. Example: keyword "1" in
                // "S1-S11" gives indexOf 1, so the span covers [1, 2).
                if (serverName.contains(keyword)) {
                    builder.setSpan(new TextAppearanceSpan(null, 0, 0, color, null),
                            serverName.indexOf(keyword), serverName.indexOf(keyword) + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(builder);
            } else {
                // A null or empty keyword shows the plain server name.
                textView.setText(serverName);
            }
            return convertView;
        }

    }

    /**
     * Receives the tapped result's server id and name. It is set through
     * setServerSelectedListener, and taps are ignored while it is null.
     */
    public interface OnServerSelectedListener {
        void onServerSelected(String serverId, String serverName);
    }

    OnServerSelectedListener serverSelectedListener;

    public void setServerSelectedListener(OnServerSelectedListener serverSelectedListener) {
        this.serverSelectedListener = serverSelectedListener;
    }


}
