/*
 * A serializable banner or navigation entry. It holds display fields, a link, and scheduling
 * fields that splash ads use. The fields from name through end_time have setters, while bubble and
 * the two share fields can only be read.
 */
package cn.fendedex.assistant.http.vo.model.other;

import java.io.Serializable;

/**
 * 按标签取得的广告图/导航项:名称、图片、链接,以及分享用的描述和图标。
 * weight、start_time、end_time 用于闪屏广告,时间为 "yyyy-MM-dd HH:mm:ss" 形式,可直接按字符串比较。
 */
public class BannerByTagModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String image_url;
	private String link;
	/**
	 * Nothing here checks the range of weight, so zero or negative values pass through unchanged.
	 */
	private int weight;
	/**
	 * start_time and end_time only compare correctly as plain strings when both sides use the same
	 * zero-padded format. A single-digit month or a missing seconds part breaks the order.
	 */
	private String start_time;
	private String end_time;
	private String bubble;
	private String share_desc;
	private String share_logo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getBubble() {
		return bubble;
	}

	public String getShare_desc() {
		return share_desc;
	}

	public String getShare_logo() {
		return share_logo;
	}
}
