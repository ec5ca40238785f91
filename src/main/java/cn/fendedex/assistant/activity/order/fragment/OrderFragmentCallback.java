package cn.fendedex.assistant.activity.order.fragment;

import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

/**
 * 订单列表的游戏/商品类型筛选菜单回调给宿主订单页。
 */
public interface OrderFragmentCallback {

    /** 点了菜单外的空白处：收起筛选菜单 */
    void collapseTypeMenus();

    /** 选中了一个游戏，带着它的商品类型 */
    void onGameTypeLoaded(OrderGameProTypeModel gameProTypeModel);

    /** 选中了一个商品类型 */
    void onProTypeSelected(OrderGameProTypeModel.ProType proType);
}
