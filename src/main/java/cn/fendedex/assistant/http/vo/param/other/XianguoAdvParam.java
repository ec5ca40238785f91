/*
 * Fixes an ad request's slot id and image size at construction. There are no setters, so nothing
 * in the class changes these values afterwards.
 */
package cn.fendedex.assistant.http.vo.param.other;

/**
 * 广告接口的请求内容：广告位id和广告图片的宽高。
 * 直接整体转成 JSON 发给广告接口，不经过 RequestParam。
 */
public class XianguoAdvParam {
    private String adslot_id;
    private int width;
    private int height;

    public XianguoAdvParam(String adslot_id, int width, int height) {
        this.adslot_id = adslot_id;
        this.width = width;
        this.height = height;
    }
}
