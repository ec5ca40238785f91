/*
 * Public game id and paging fields that callers set directly; page_start and page_limit start at
 * 0.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 gift.get_game_gift_list。
 */
public class GameGiftListParam extends BaseParam {
    public String game_id;
    public int page_start;
    public int page_limit;
}
