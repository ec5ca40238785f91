/*
 * Carries a numeric id plus package name, game id and tag strings for a text-link lookup. Only
 * setters exist, so any field left unset keeps Java's default of 0 or null.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 other.get_txt_link_list_by_packagename。
 */
public class FvTxtLinkByPackageNameParam extends BaseParam {
    private int id;
    private String package_name;
    private String game_id;
    private String tag;

    public void setId(int id) {
        this.id = id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
