/*
 * Holds the same three fields as UserBookGiftListParam, but as public fields with no accessors.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

public class UserGiftListParam extends BaseParam {

    public int uid;
    public int start_no;
    public int page_size;

}
