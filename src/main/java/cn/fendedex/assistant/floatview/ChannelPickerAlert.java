/*
 * The constructor keeps the title, the names list and the preselected index. build inflates the
 * layout, wires the back button and fills a SingleChoiceAdapter with that index marked. A row tap
 * reports through the optional listener and then closes the alert; back closes it without
 * reporting.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.recharge.adapter.SingleChoiceAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

import java.util.List;

/**
 * 浮窗里的单选弹框（客户端、首充号、在线时间等）：列出 names，selectedIndex 行预先选中，
 * 点一行把下标和文字交给 OnChannelPickedListener 并关闭弹框。
 */
public class ChannelPickerAlert extends FvBaseAlert implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** 选中一行时回调 */
    public interface OnChannelPickedListener {
        void onChannelPicked(int index, String value);
    }

    private String title;
    private List<String> names;
    private int selectedIndex;
    private OnChannelPickedListener listener;

    public ChannelPickerAlert(Context context, String title, List<String> names, int selectedIndex) {
        super(context);
        this.title = title;
        // Kept by reference, not copied. onItemClick reads names.get(position), so the list must
        // not shrink while the alert is open.
        this.names = names;
        this.selectedIndex = selectedIndex;
    }

    public void setOnChannelPickedListener(OnChannelPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void build() {
        inflateLayout(R.layout.fv_channel_picker);
        TextView backButton = (TextView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_view)).setText(title);

        SingleChoiceAdapter adapter = new SingleChoiceAdapter(names, getContext());
        // Marks the preselected row before the list is shown; the listener is not called for it.
        adapter.setSelectedIndex(selectedIndex);
        ListView listView = (ListView) findViewById(R.id.lv_datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                close();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a tap still closes the alert, but the choice is dropped.
        if (listener != null) {
            listener.onChannelPicked(position, names.get(position));
        }
        // close runs after the callback, so the listener sees the alert still open.
        close();
    }
}
