/*
 * Public package code plus paging fields that callers assign directly; the paging ints default to
 * 0.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 gift.get_gift_list。
 */
public class GetGiftListParam extends BaseParam {
    public String package_code;
    public int page_start;
    public int page_limit;
}
