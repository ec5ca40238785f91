/*
 * Public fields, one icon address per tab, with no accessors.
 */
package cn.fendedex.assistant.entity.homepage;

/**
 * 底部导航四个标签的图标地址（配置 navigate_logo）
 */
public class NavigateLogo {

	public String home;
	public String sell;
	public String buy;
	public String user;
}
