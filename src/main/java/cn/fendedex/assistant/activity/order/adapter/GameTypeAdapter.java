/*
 * Supplies each OrderGameProTypeModel's game name as the row text of BaseNameListAdapter. The
 * constructor reorders its arguments into the base's context-first form.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;

import cn.fendedex.assistant.activity.product.recharge.adapter.BaseNameListAdapter;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

import java.util.List;

/**
 * 订单筛选里的游戏列表，一行一个游戏名。
 */
public class GameTypeAdapter extends BaseNameListAdapter<OrderGameProTypeModel> {

    public GameTypeAdapter(List<OrderGameProTypeModel> gameTypes, Context context) {
        super(context, gameTypes);
    }

    @Override
    protected String getName(OrderGameProTypeModel item) {
        return item.getGame_name();
    }
}
