/*
 * Lists saved game-search strings, each row with a delete icon wired to DeleteClickListener. Every
 * getView call inflates a fresh row and attaches a listener holding that row's position, so after
 * a deletion and refresh each listener points at the current index. history and gson are
 * package-private so the listener can remove an entry and save the list as JSON.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedList;

/**
 * 游戏搜索记录
 */
public class SearchHistoryAdapter extends BaseAdapter {
    /**
     * Shared with DeleteClickListener, which removes entries from it directly; get(position) walks
     * the linked list from an end.
     */
    LinkedList<String> history;
    private Context context;
    private LayoutInflater inflater;
    Gson gson;
    public SearchHistoryAdapter(Context context,LinkedList<String> history) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.history = history;
        gson = new GsonBuilder().create();
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row inflated each time, which keeps the captured
        // position in step with the list.
        convertView = inflater.inflate(R.layout.game_search_history_list_item,null);
        TextView txtView = (TextView)convertView.findViewById(R.id.text_view);
        ImageView deleteView = (ImageView)convertView.findViewById(R.id.delete_view);
        txtView.setText(history.get(position));
        deleteView.setOnClickListener(new DeleteClickListener(this,position));
        return convertView;
    }

}
