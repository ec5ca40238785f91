/*
 * Shows the product types of the order filter as a name list. BaseNameListAdapter builds the rows
 * and asks getName for each row's text, which here is the product type name.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;

import cn.fendedex.assistant.activity.product.recharge.adapter.BaseNameListAdapter;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

import java.util.List;

/**
 * 订单筛选里的商品类型列表，一行一个类型名。
 */
public class ProTypeAdapter extends BaseNameListAdapter<OrderGameProTypeModel.ProType> {

    public ProTypeAdapter(Context context, List<OrderGameProTypeModel.ProType> proTypes) {
        super(context, proTypes);
    }

    @Override
    protected String getName(OrderGameProTypeModel.ProType item) {
        return item.getProduct_type_name();
    }
}
