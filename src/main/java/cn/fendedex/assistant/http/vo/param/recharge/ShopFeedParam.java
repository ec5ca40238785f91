package cn.fendedex.assistant.http.vo.param.recharge;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 other.shop_feedback。
 */
public class ShopFeedParam extends BaseParam {
}
