/*
 * Request parameter carrying the rank_id whose game list is fetched.
 */
package cn.fendedex.assistant.http.vo.param.rank;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 排行榜-根据排行榜id获取游戏列表
 */
public class RankGameListParam extends BaseParam {
    public int rank_id;
}
