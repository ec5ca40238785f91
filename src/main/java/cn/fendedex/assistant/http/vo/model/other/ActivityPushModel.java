/*
 * A LitePal table of activity pop-ups. Callers fill the fields through setters and store the row
 * with the inherited DataSupport methods. Only the ids, title, content and image URL can be read
 * back through this class.
 */
package cn.fendedex.assistant.http.vo.model.other;

import org.litepal.crud.DataSupport;

/**
 * 推送来的活动弹窗,存入本地库,在 effect_time 与 end_time 之间弹出一次。
 * id 为本地库的行号,pushId 为推送消息的 id。
 */
public class ActivityPushModel extends DataSupport {

	/**
	 * The id is read-only here. LitePal assigns it when the row is saved, so it stays 0 until
	 * then.
	 */
	private int id;
	private int pushId;
	/**
	 * type, brief, both time strings and need_popup have setters but no getters. Code can store
	 * them, but cannot read them back through this class.
	 */
	private String type;
	private String title;
	private String content;
	private String brief;
	private String effect_time;
	private String end_time;
	private String img_url;
	private boolean need_popup;

	public int getId() {
		return id;
	}

	public int getPushId() {
		return pushId;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setEffect_time(String effect_time) {
		this.effect_time = effect_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setNeed_popup(boolean need_popup) {
		this.need_popup = need_popup;
	}
}
