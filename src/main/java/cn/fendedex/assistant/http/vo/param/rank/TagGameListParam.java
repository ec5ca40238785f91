/*
 * Request parameters for listing games by tag id. seller_uid is filled from the shop channel id
 * when each instance is constructed.
 */
package cn.fendedex.assistant.http.vo.param.rank;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 根据标签id获取游戏列表
 */
public class TagGameListParam extends BaseParam {
    public String id;
    public int seller_uid = AppHelper.getShopChannelId();
}
