/*
 * Gathers the inputs for loading the home page: the user, the game ids and package codes of
 * interest, a seller, and the tags that pick the head slider, the middle slider and the text
 * links.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 app.home_page。
 */
public class HomepageParam extends BaseParam {
    private int uid;
    /**
     * Both lists are stored as passed, not copied, so later changes to the caller's list show up
     * here. uid and seller_uid stay 0 if never set.
     */
    private List<String> game_ids;
    private String head_slider_tag;
    private String middle_slider_tag;
    private List<String> pkg_code;
    private int seller_uid;
    private String text_link_tag;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    public void setHead_slider_tag(String head_slider_tag) {
        this.head_slider_tag = head_slider_tag;
    }

    public void setMiddle_slider_tag(String middle_slider_tag) {
        this.middle_slider_tag = middle_slider_tag;
    }

    public void setPkg_code(List<String> pkg_code) {
        this.pkg_code = pkg_code;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public void setText_link_tag(String text_link_tag) {
        this.text_link_tag = text_link_tag;
    }
}
