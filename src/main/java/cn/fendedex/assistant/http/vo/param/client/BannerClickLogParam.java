/*
 * Records one banner click in public fields that callers assign directly, as there are no setters.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 activities.banner_stat。
 */
public class BannerClickLogParam extends BaseParam {
    public int uid;
    public String title;
    public String click_url;
    public String tag;
}
