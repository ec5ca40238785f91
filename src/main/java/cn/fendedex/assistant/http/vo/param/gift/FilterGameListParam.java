/*
 * Public keyword and paging fields that callers set directly; both page ints start at 0.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 gift.filter_gift_game_list。
 */
public class FilterGameListParam extends BaseParam {
    public String keyword;
    public int page_start;
    public int page_limit;
}
