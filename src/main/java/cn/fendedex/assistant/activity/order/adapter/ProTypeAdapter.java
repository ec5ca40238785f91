package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

import java.util.List;

/**
 * 订单筛选里的商品类型列表，一行一个类型名。
 */
public class ProTypeAdapter extends BaseAdapter {
    private List<OrderGameProTypeModel.ProType> proTypes;
    private LayoutInflater inflater;

    public ProTypeAdapter(Context context, List<OrderGameProTypeModel.ProType> proTypes) {
        this.proTypes = proTypes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return proTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return proTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_item, null);
            nameView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(proTypes.get(position).getProduct_type_name());
        return convertView;
    }
}
