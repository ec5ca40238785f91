/*
 * A serializable red packet. It holds its value, the minimum spend, scope texts, its validity and
 * use times, and the game and product type it applies to. Most fields are read-only, but id,
 * status, denomination, end_time and the selection flag can be changed in place.
 */
package cn.fendedex.assistant.http.vo.model.redpacket;

import java.io.Serializable;

/**
 * 一个红包。type 为红包类型,status 为状态;selected 只在本地使用。
 */
public class RedPacketItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int type;
	private int status;
	/**
	 * denomination and least_use_money are doubles. Comparing an order amount against the minimum
	 * can therefore hit rounding at cent boundaries; for example, 0.1 plus 0.2 does not equal 0.3
	 * exactly.
	 */
	private double denomination;
	private double least_use_money;
	private String title;
	/**
	 * range, constraints and platform are free-text strings and nothing here parses them.
	 */
	private String range;
	private String constraints;
	private String platform;
	private String start_time;
	private String end_time;
	private String use_time;
	private int product_type_id;
	private String game_id;
	private String game_name;
	private String url;
	/**
	 * selected is not transient, so it is serialized with the other fields and a serialized copy
	 * keeps its selection state.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getDenomination() {
		return denomination;
	}

	public void setDenomination(double denomination) {
		this.denomination = denomination;
	}

	public double getLeast_use_money() {
		return least_use_money;
	}

	public String getTitle() {
		return title;
	}

	public String getRange() {
		return range;
	}

	public String getConstraints() {
		return constraints;
	}

	public String getPlatform() {
		return platform;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getUse_time() {
		return use_time;
	}

	public int getProduct_type_id() {
		return product_type_id;
	}

	public String getGame_id() {
		return game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getUrl() {
		return url;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
