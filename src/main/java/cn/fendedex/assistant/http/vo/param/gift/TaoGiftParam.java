/*
 * Carries only a public int gift_id, which defaults to 0.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 gift.tao_gift。
 */
public class TaoGiftParam extends BaseParam {
    public int gift_id;
}
