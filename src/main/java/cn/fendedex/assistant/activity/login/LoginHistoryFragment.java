/*
 * Builds the list of previously used accounts shown under the login form. onCreateView merges the
 * entries from LocalDataStore with every SdkLoginHistory row LitePal has stored, sorts them with
 * LoginHistoryComparator, keeps the first entry per account and shows at most five until the
 * "more" view is tapped. allHistory keeps the full deduplicated list, while historyList, the same
 * list object the adapter reads, holds what is displayed, so refilling it and notifying the
 * adapter redraws the ListView. The login screen's listeners read historyList to decide whether
 * the panel is worth showing.
 */
package cn.fendedex.assistant.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * 登录/注册 - 显示历史登录账号信息
 */
public class LoginHistoryFragment extends Fragment implements View.OnClickListener{
    /**
     * The displayed entries, either the first five or all of them; null until onCreateView runs.
     */
    public List<SdkLoginHistory> historyList;
    OnHistoryAccountListener listener;
    private ListView historyListView;
    private TextView moreDataView;
    private HistoryAdapter historyAdapter;

    /**
     * Full sorted and deduplicated list, used to fill historyList and to expand it later.
     */
    private List<SdkLoginHistory> allHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_account_history, null);

        allHistory = new ArrayList<>();
        historyList = new ArrayList<>();

        List<SdkLoginHistory> sdkHistoryList = LocalDataStore.getSdkLoginHistoryList();
        if(sdkHistoryList != null && sdkHistoryList.size() > 0)
            historyList.addAll(sdkHistoryList);

        List<SdkLoginHistory> userHistoryList = DataSupport.findAll(SdkLoginHistory.class);
        if(userHistoryList != null && userHistoryList.size() > 0)
            historyList.addAll(userHistoryList);

        // Sorting must come before deduplication, because removeDuplicateAccounts keeps the first
        // entry it meets for each account, so the comparator decides which record of a repeated
        // account survives.
        Collections.sort(historyList, new LoginHistoryComparator(this));

        removeDuplicateAccounts(historyList);

        moreDataView = (TextView) view.findViewById(R.id.more_data_view);
        moreDataView.setOnClickListener(this);

        allHistory.addAll(historyList);
        // Example: 8 unique accounts leave entries 0 to 4 in historyList and show the more view;
        // with 5 or fewer, all are shown and the view stays hidden.
        if(historyList.size() > 5){
            historyList.clear();
            for(int i = 0; i < 5; i++)
                historyList.add(allHistory.get(i));
            moreDataView.setVisibility(View.VISIBLE);
        } else {
            moreDataView.setVisibility(View.GONE);
        }

        historyListView = (ListView)view.findViewById(R.id.history_listview);
        historyAdapter = new HistoryAdapter(getActivity(), historyList);
        historyListView.setAdapter(historyAdapter);

        historyListView.setOnItemClickListener(new LoginHistoryItemClickListener(this));

        return view;
    }

    /**
     * 根据登录账号去重
     */
    private void removeDuplicateAccounts(List<SdkLoginHistory> dataList){
        // HashSet.add returns false for an account already seen, so later duplicates are dropped
        // and the order is kept, e.g. [A, B, A] becomes [A, B]; entries with a null account also
        // collapse to the first one.
        Set<String> set = new HashSet<>();
        List<SdkLoginHistory> newList = new ArrayList<>();
        for (SdkLoginHistory login : dataList) {
            if(set.add(login.getAccount())){
                newList.add(login);
            }
        }
        // The list is refilled in place so the caller's reference, historyList, holds the result.
        dataList.clear();
        dataList.addAll(newList);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.more_data_view:
                // Expands to the full list inside the same object the adapter holds, then notifies
                // it; the more view is hidden because nothing is left to reveal.
                moreDataView.setVisibility(View.GONE);
                historyList.clear();
                historyList.addAll(allHistory);
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    public interface OnHistoryAccountListener{
        void onAccountSelected(String account);
    }

    public void setListener(OnHistoryAccountListener listener){
        this.listener = listener;
    }

    class HistoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SdkLoginHistory> items;   // 账号
        private Context context;


        public HistoryAdapter(Context context, List<SdkLoginHistory> data) {
            this.context = context;
            this.items = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.login_history_item, null);

            TextView historyItemView = (TextView)view.findViewById(R.id.history_item_view);
            TextView historyGameView = (TextView) view.findViewById(R.id.history_game_view);
            TextView historyTimeView = (TextView) view.findViewById(R.id.history_time_view);

            historyItemView.setText(items.get(position).getAccount());

            SimpleDateFormat dateFormat = new SimpleDateFormat();
            dateFormat.applyPattern("yyyy-MM-dd");
            // The timestamp is taken as milliseconds since the epoch and shown as year-month-day
            // only.
            Date date = new Date(items.get(position).getTimestamp());
            historyTimeView.setText(dateFormat.format(date));

            String gameName = items.get(position).getGameName();
            // A null or empty game name hides the game label; otherwise the label reads "(" + the
            // login string + the name + ")".
            if(TextUtils.isEmpty(gameName)){
                historyGameView.setVisibility(View.GONE);
            } else {
                historyGameView.setVisibility(View.VISIBLE);
                historyGameView.setText("(" + getString(R.string.login) + gameName + ")");
            }

            return view;
        }
    }
}
