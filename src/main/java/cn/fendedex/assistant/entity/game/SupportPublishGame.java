/*
 * Serializable record of a game and which publish kinds it supports. Names and letters have
 * setters, while the five support flags are read-only here.
 */
package cn.fendedex.assistant.entity.game;

import java.io.Serializable;

/**
 * 支持发布商品的游戏，以及它支持发布的商品类型
 */
public class SupportPublishGame implements Serializable {

	/**
	 * Fixed at 1L, so serialized copies stay readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String game_id;
	private String game_name;
	private String game_pic_url;
	/**
	 * letters and first_letters are kept as given; nothing here derives them from the name.
	 */
	private String letters;
	private String first_letters;
	/**
	 * Each flag defaults to false when unset, so an unfilled flag reads as unsupported.
	 */
	private boolean support_account_publish;
	private boolean support_coin_publish;
	private boolean support_coin_db_publish;
	private boolean support_equip_publish;
	private boolean support_equip_db_publish;

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getGame_pic_url() {
		return game_pic_url;
	}

	public void setGame_pic_url(String game_pic_url) {
		this.game_pic_url = game_pic_url;
	}

	public String getLetters() {
		return letters;
	}

	public void setLetters(String letters) {
		this.letters = letters;
	}

	public String getFirst_letters() {
		return first_letters;
	}

	public void setFirst_letters(String first_letters) {
		this.first_letters = first_letters;
	}

	public boolean isSupport_account_publish() {
		return support_account_publish;
	}

	public boolean isSupport_coin_publish() {
		return support_coin_publish;
	}

	public boolean isSupport_coin_db_publish() {
		return support_coin_db_publish;
	}

	public boolean isSupport_equip_publish() {
		return support_equip_publish;
	}

	public boolean isSupport_equip_db_publish() {
		return support_equip_db_publish;
	}
}
