/*
 * One shape of public uid and gift_id ints serves all five gift actions, and both default to 0.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 gift.get_gift、gift.get_gift_detail、gift.get_my_gift_detail、gift.subscribe、gift.unsubscribe。
 */
public class GetGiftParam extends BaseParam {
    public int uid;
    public int gift_id;
}
