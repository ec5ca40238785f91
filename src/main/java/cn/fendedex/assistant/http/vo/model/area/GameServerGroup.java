/*
 * Serializable group entry with settable id, name and selected flag, shaped like GameServerChild
 * so groups and servers can be handled alike.
 */
package cn.fendedex.assistant.http.vo.model.area;

import java.io.Serializable;

/**
 * 区服分组。selected 只在本地使用。
 */
public class GameServerGroup implements Serializable {

	/**
	 * The fixed version id keeps serialized groups readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String group_id;
	private String group_name;
	private boolean selected;

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
