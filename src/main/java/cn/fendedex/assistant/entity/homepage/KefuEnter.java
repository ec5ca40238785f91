/*
 * Read-only pair: an icon address and the address opened on tap.
 */
package cn.fendedex.assistant.entity.homepage;

/**
 * 客服入口（配置 kefu_enter）
 */
public class KefuEnter {

	private String img_url; // 图标
	private String skip_url; // 点击跳转地址

	public String getImg_url() {
		return img_url;
	}

	public String getSkip_url() {
		return skip_url;
	}

}
