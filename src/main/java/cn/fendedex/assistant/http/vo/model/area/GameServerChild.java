/*
 * Serializable server entry with id, name and a local selected flag. All three fields have
 * setters, so entries in a list can be renamed or re-marked in place.
 */
package cn.fendedex.assistant.http.vo.model.area;

import java.io.Serializable;

/**
 * 区服列表中的一个服务器。selected 只在本地使用,标记列表里选中的一项。
 */
public class GameServerChild implements Serializable {

	/**
	 * The fixed version id keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String server_id;
	private String server_name;
	private boolean selected;

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getServer_name() {
		return server_name;
	}

	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
