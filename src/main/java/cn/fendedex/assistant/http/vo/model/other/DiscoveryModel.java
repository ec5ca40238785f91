/*
 * Bundles three lists of BannerByTagModel entries (head_banner, middle_nav and bottom_nav) behind
 * plain getters and setters. Each list is stored and returned as the same instance, so a caller's
 * edits to a returned list show in this object, and any list never set stays null.
 */
package cn.fendedex.assistant.http.vo.model.other;

import java.util.List;

public class DiscoveryModel {
	/**
	 * 头部Banner
	 */
	private List<BannerByTagModel> head_banner;
	/**
	 * 大轮播下面的图标
	 */
	private List<BannerByTagModel> middle_nav;

	/**
	 * 文章列表下面的bannner
	 */
	private List<BannerByTagModel> bottom_nav;

	public List<BannerByTagModel> getHead_banner() {
		return head_banner;
	}

	public void setHead_banner(List<BannerByTagModel> head_banner) {
		this.head_banner = head_banner;
	}

	public List<BannerByTagModel> getMiddle_nav() {
		return middle_nav;
	}

	public void setMiddle_nav(List<BannerByTagModel> middle_nav) {
		this.middle_nav = middle_nav;
	}

	public List<BannerByTagModel> getBottom_nav() {
		return bottom_nav;
	}

	public void setBottom_nav(List<BannerByTagModel> bottom_nav) {
		this.bottom_nav = bottom_nav;
	}

	
}
