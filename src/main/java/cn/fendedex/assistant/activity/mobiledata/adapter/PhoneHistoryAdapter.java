/*
 * Adapts a list of strings to history rows, each a single TextView. A null list is treated as
 * empty, and setHistory swaps in a new list and refreshes the view.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

public class PhoneHistoryAdapter extends BaseAdapter {
    private class HistoryViewHolder {

        TextView historyView;

    }


    private Context context;
    private List<String> history;

    public PhoneHistoryAdapter(Context context, List<String> list) {
        history = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (history == null)
            return 0;
        else
            return history.size();
    }

    public String getHistory(int i) {
        // Returns null for a null list; an out-of-range index still throws from List.get.
        if (history == null)
            return null;
        else
            return history.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        HistoryViewHolder holder;
        // New rows are inflated with a null root and given a holder, while recycled rows reuse the
        // holder from their tag.
        if (view == null) {
            holder = new HistoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.mobile_data_history_item, null, false);
            holder.historyView = (TextView) view.findViewById(R.id.tv_history);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }
        holder.historyView.setText(getHistory(i));
        return view;
    }

    public void setHistory(List<String> list) {
        // Replaces the list reference without copying it. notifyDataSetChanged makes the attached
        // view re-query getCount and getView.
        history = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }
}
