/*
 * Holds one gift package's list and detail fields as a plain bean filled through setters. getType
 * works out its GiftStatus code from the take, subscribe and tao flags rather than returning a
 * stored value. The get and valid time getters pass their stored strings through
 * StringUtils.formatTime on every read, while their setters store them as given.
 */
package cn.fendedex.assistant.entity.gift;

import cn.fendedex.assistant.util.StringUtils;

/**
 * 礼包
 *
 */
public class Gift {
    
    private int id;
    private String pic;
    /**
     * Written only by setType; getType does not read it, so the value set here does not change the
     * status a caller gets from getType.
     */
    private int type; // 礼包类型

    private String name;
    private String source;
    private int userStatus; // 用户领取状态
    private String get_start_time;
    private String get_end_time;
    /*
     * 以下是详情字段
     */
    private int gift_total_count; // 礼包总数
    private int gift_left_count; // 剩余数
    private String gift_desc; // 礼包描述
    private String use_desc; // 使用说明
    private String remark; // 注意
    /**
     * These flags start as false rather than null, and getType unboxes five of them (enable_tao,
     * enable_take, enable_subscribe, is_taked, is_subscribe), so each must stay non-null; passing
     * null to one of their setters makes the next getType call throw NullPointerException.
     */
    private Boolean is_vip_gift = false; // 是否vip用户专享
    private Boolean enable_subscribe = false; // 是否可预约
    private Boolean is_subscribe = false; // 用户是否已经预约
    /**
     * The reservation window strings are returned unformatted, unlike the get and valid times.
     */
    private String start_taken_timespinner; // 预约开始时间
    private String end_taken_timespinner; // 预约结束时间
    private Boolean enable_take = false; // 是否可领取
    private Boolean is_taked = false; // 用户是否已经领取
    private Boolean enable_tao = false; // 是否淘号
    private String test_code; // 内测码
    private String download_url; // 下载链接
    private String middle_txt; // 中间过渡字段
    private String valid_start_time; // 有效开始时间
    private String valid_end_time; // 有效结束时间
    private String cdkey;
    private String game_name;
    

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Checks the flags in a fixed priority and returns the first match: tao, take, subscribe,
     * taken, subscribed, then GIFT_TYPE_CAN_NOT_GET (6) when none is set. For example, with both
     * enable_tao and enable_take true the result is GIFT_TYPE_SEARCH (3), because tao is checked
     * first; with only is_taked and is_subscribe true it is GIFT_TYPE_HAVE_GET (2).
     */
    public int getType() {
        if (getEnable_tao()) {
            return GiftStatus.GIFT_TYPE_SEARCH;
        }
        if (getEnable_take()) {
            return GiftStatus.GIFT_TYPE_GET;
        }
        if (getEnable_subscribe()) {
            return GiftStatus.GIFT_TYPE_BOOKABLE;
        }
        if (getIs_taked()) {
            return GiftStatus.GIFT_TYPE_HAVE_GET;
        }
        if (getIs_subscribe()) {
            return GiftStatus.GIFT_TYPE_HAVE_BOOK;
        }

        return GiftStatus.GIFT_TYPE_CAN_NOT_GET;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The left and total counts are stored independently; nothing here keeps the left count within
     * the total.
     */
    public int getGift_left_count() {
        return gift_left_count;
    }

    public void setGift_left_count(int gift_left_count) {
        this.gift_left_count = gift_left_count;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Formats on each read, so the field keeps the raw string as it was set and every read formats
     * that raw value.
     */
    public String getGet_start_time() {
        return StringUtils.formatTime(get_start_time);
    }

    public void setGet_start_time(String get_start_time) {
        this.get_start_time = get_start_time;
    }

    public String getGet_end_time() {
        return StringUtils.formatTime(get_end_time);
    }

    public void setGet_end_time(String get_end_time) {
        this.get_end_time = get_end_time;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getGift_total_count() {
        return gift_total_count;
    }

    public void setGift_total_count(int gift_total_count) {
        this.gift_total_count = gift_total_count;
    }

    public String getGift_desc() {
        return gift_desc;
    }

    public void setGift_desc(String gift_desc) {
        this.gift_desc = gift_desc;
    }

    public String getUse_desc() {
        return use_desc;
    }

    public void setUse_desc(String use_desc) {
        this.use_desc = use_desc;
    }

    /**
     * Reads and writes is_vip_gift under shorter names; the value is boxed and is null if null was
     * set.
     */
    public Boolean isVip() {
        return is_vip_gift;
    }

    public void setVip(Boolean is_vip_gift) {
        this.is_vip_gift = is_vip_gift;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTest_code() {
        return test_code;
    }

    public void setTest_code(String test_code) {
        this.test_code = test_code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getMiddle_txt() {
        return middle_txt;
    }

    public void setMiddle_txt(String middle_txt) {
        this.middle_txt = middle_txt;
    }

    public Boolean getEnable_tao() {
        return enable_tao;
    }

    public void setEnable_tao(Boolean enable_tao) {
        this.enable_tao = enable_tao;
    }

    public Boolean getIs_taked() {
        return is_taked;
    }

    public void setIs_taked(Boolean is_taked) {
        this.is_taked = is_taked;
    }

    public Boolean getEnable_take() {
        return enable_take;
    }

    public void setEnable_take(Boolean enable_take) {
        this.enable_take = enable_take;
    }

    public Boolean getEnable_subscribe() {
        return enable_subscribe;
    }

    public void setEnable_subscribe(Boolean enable_subscribe) {
        this.enable_subscribe = enable_subscribe;
    }

    public Boolean getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(Boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getStart_taken_timespinner() {
        return start_taken_timespinner;
    }

    public void setStart_taken_timespinner(String start_taken_timespinner) {
        this.start_taken_timespinner = start_taken_timespinner;
    }

    public String getEnd_taken_timespinner() {
        return end_taken_timespinner;
    }

    public void setEnd_taken_timespinner(String end_taken_timespinner) {
        this.end_taken_timespinner = end_taken_timespinner;
    }

    /**
     * As with the get times, the valid range is stored raw and formatted only when read.
     */
    public String getValid_end_time() {
        return StringUtils.formatTime(valid_end_time);
    }

    public void setValid_end_time(String valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

    public String getValid_start_time() {
        return StringUtils.formatTime(valid_start_time);
    }

    public void setValid_start_time(String valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

	public String getCdkey() {
		return cdkey;
	}

	public void setCdkey(String cdkey) {
		this.cdkey = cdkey;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
}
