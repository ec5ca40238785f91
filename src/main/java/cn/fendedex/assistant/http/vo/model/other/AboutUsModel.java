/*
 * Three read-only strings with no setters. Each one stays null unless it is filled.
 */
package cn.fendedex.assistant.http.vo.model.other;

/**
 * other.about_8868 返回的关于页信息:网址、邮箱和电话。
 */
public class AboutUsModel {

	private String site_url;
	private String email;
	private String phone;

	public String getSite_url() {
		return site_url;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}
}
