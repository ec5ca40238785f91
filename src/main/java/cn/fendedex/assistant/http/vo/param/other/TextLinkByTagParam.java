/*
 * Holds only the tag that selects a text-link list; it is null until setTag is called.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 other.get_text_link_list。
 */
public class TextLinkByTagParam extends BaseParam {
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
