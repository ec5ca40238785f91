/*
 * Describes one tile of the user center grid, fixed at construction apart from its count and share
 * flag.
 */
package cn.fendedex.assistant.http.vo.param.homepage;

/**
 * 个人中心九宫格的一项：状态码（key）、图标、标题和角标数量。
 * 不作为请求参数提交，只在界面里使用。
 */
public class UsercenterGridViewParam {
    /**
     * key, imageIds and title have no setters, so a tile's identity, icon and label cannot change
     * after the constructor runs.
     */
    private int key;
    private int imageIds;
    private String title;
    /**
     * Starts at 0 and is the only number that can change later, through setCount.
     */
    private int count;
    /**
     * 目前没有隐藏某一项的入口，所以始终为 true。
     */
    private boolean shown = true;
    /**
     * Starts false, and setCan_share_order is the only way to turn it on.
     */
    private boolean can_share_order;

    public UsercenterGridViewParam(int key, int imageIds, String title) {
        this.key = key;
        this.imageIds = imageIds;
        this.title = title;
    }

    public int getKey() {
        return key;
    }

    public int getImageIds() {
        return imageIds;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isCan_share_order() {
        return can_share_order;
    }

    public void setCan_share_order(boolean can_share_order) {
        this.can_share_order = can_share_order;
    }
}
