/*
 * A plain bean with a getter and a setter for each of three strings: the background image URL, the
 * guide text and the modification time.
 */
package cn.fendedex.assistant.http.vo.model.other;

/**
 * 注册引导:背景图、引导文字和修改时间。
 */
public class RegisteGuideModel {

	private String bg_img_url;
	private String guide_msg;
	/**
	 * Nothing here parses modify_time, so it is kept exactly as it was set.
	 */
	private String modify_time;

	public String getBg_img_url() {
		return bg_img_url;
	}

	public void setBg_img_url(String bg_img_url) {
		this.bg_img_url = bg_img_url;
	}

	public String getGuide_msg() {
		return guide_msg;
	}

	public void setGuide_msg(String guide_msg) {
		this.guide_msg = guide_msg;
	}

	public String getModify_time() {
		return modify_time;
	}

	public void setModify_time(String modify_time) {
		this.modify_time = modify_time;
	}
}
