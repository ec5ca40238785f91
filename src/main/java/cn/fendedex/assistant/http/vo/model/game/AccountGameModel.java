/*
 * Describes a game tied to an account: string identity, display and login details plus three
 * publish-support flags. All fields are read and written through plain getters and setters with no
 * checks. It extends BaseModel and inherits whatever that base declares.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.http.base.BaseModel;

public class AccountGameModel extends BaseModel {
	
	private String game_id;
	
	private String game_name;
	private String game_pic;
	
	private String account;
	/**
	 * Stored as given; nothing here checks that it is a valid URL.
	 */
	private String down_url;
	
	/**
	 * Kept as a raw string; no parsing or date format is applied here.
	 */
	private String last_login_time;
	private String package_code;

	/**
	 * The three flags are set to false explicitly, which matches Java's default, so an instance
	 * whose setters are never called reports no publish support of any kind.
	 */
	private boolean support_account_publish = false ;
	private boolean support_coin_db_publish = false ;
	private boolean support_equip_db_publish = false;
	
	public String getGame_id() {
		return game_id;
	}
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
	public String getLast_login_time() {
		return last_login_time;
	}
	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}
	public String getPackage_code() {
		return package_code;
	}
	public void setPackage_code(String package_code) {
		this.package_code = package_code;
	}
	public String getGame_name() {
		return game_name;
	}
	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
	public String getDown_url() {
		return down_url;
	}
	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}
	public boolean isSupport_account_publish() {
		return support_account_publish;
	}
	public void setSupport_account_publish(boolean support_account_publish) {
		this.support_account_publish = support_account_publish;
	}
	public boolean isSupport_coin_db_publish() {
		return support_coin_db_publish;
	}
	public void setSupport_coin_db_publish(boolean support_coin_db_publish) {
		this.support_coin_db_publish = support_coin_db_publish;
	}
	public boolean isSupport_equip_db_publish() {
		return support_equip_db_publish;
	}
	public void setSupport_equip_db_publish(boolean support_equip_db_publish) {
		this.support_equip_db_publish = support_equip_db_publish;
	}
	public String getGame_pic() {
		return game_pic;
	}
	public void setGame_pic(String game_pic) {
		this.game_pic = game_pic;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	
}
