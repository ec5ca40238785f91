/*
 * Feeds a grid of reason cells from a list of VoteOption objects, with each cell a TextView
 * showing the name. getView recycles cells by keeping the TextView in the view's tag. It picks a
 * checked or a plain background from the option's selected flag.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

/**
 * 差评理由网格：每格显示一个理由，选中的格子高亮。选中状态由宿主改在 VoteOption 上，
 * 改完调用 notifyDataSetChanged。
 */
public class VoteOptionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the host's own list reference, so selection changes the host makes show up after
     * notifyDataSetChanged.
     */
    private List<VoteOption> options;

    public VoteOptionAdapter(Context context, List<VoteOption> options) {
        this.inflater = LayoutInflater.from(context);
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; no stable ids are kept.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            // A new cell stores its TextView as the tag, so recycled passes skip findViewById.
            convertView = inflater.inflate(R.layout.item_vote_option, null);
            nameView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        VoteOption option = options.get(position);
        nameView.setText(option.getName());
        // 每次都设背景，复用的格子不会留着上一行的状态
        if (option.isSelected()) {
            nameView.setBackgroundResource(R.drawable.btn_card_pay_checked);
        } else {
            nameView.setBackgroundResource(R.drawable.btn_card_pay_enabled);
        }
        return convertView;
    }
}
