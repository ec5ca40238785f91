/*
 * Serializable message with setters for every field except create_time. A list can therefore mark
 * items read or checked in place without refetching.
 */
package cn.fendedex.assistant.http.vo.model.message;

import java.io.Serializable;

/**
 * 消息中心的一条消息。is_readed 0 为未读;checked 只在本地使用,标记多选中的消息。
 */
public class MessageCenterModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String type;
	private String title;
	private String content;
	private String brief;
	private String create_time;
	/**
	 * An int rather than a boolean, so check it against 0 instead of treating it as a flag.
	 */
	private int is_readed;
	/**
	 * Not transient, so it is serialized along with the server fields.
	 */
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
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

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	/**
	 * create_time has a getter but no setter, unlike the other server fields.
	 */
	public String getCreate_time() {
		return create_time;
	}

	public int getIs_readed() {
		return is_readed;
	}

	public void setIs_readed(int is_readed) {
		this.is_readed = is_readed;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
