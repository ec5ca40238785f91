/*
 * Gathers the filters for a partition search in one object: the user id, contact fields, game,
 * channel, subtype and a key string, each assigned through its own setter.
 */
package cn.fendedex.assistant.http.vo.param.area;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.partition_search。
 */
public class GameServerSearchParam extends BaseParam {
    /**
     * An int, so it reads 0 rather than null when setUid is never called, while the String fields
     * beside it stay null.
     */
    private int uid;
    private String mobile;
    private String qq;
    private String game_id;
    private String channel_id;
    private String product_subtype_id;
    private String key;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
