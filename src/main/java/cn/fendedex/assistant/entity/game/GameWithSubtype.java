/*
 * Serializable game with its pinyin names and subtype list, read-only through getters.
 */
package cn.fendedex.assistant.entity.game;

import java.io.Serializable;
import java.util.List;

/**
 * 带商品子类型的游戏（装备交易的游戏列表）
 */
public class GameWithSubtype implements Serializable {

	/**
	 * A fixed serialVersionUID keeps streams readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 游戏下的一个商品子类型
	 */
	public static class Subtype implements Serializable {

		/**
		 * Subtype must be Serializable too, since the outer object's subtypes list is serialized
		 * along with it.
		 */
		private static final long serialVersionUID = 1L;

		public String name;
	}

	private String game_id;
	private String game_name;
	private String game_pic_url;
	private String pinYinName;
	private String pinYinFirstName;
	private List<Subtype> subtypes;

	public String getGame_id() {
		return game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getGame_pic_url() {
		return game_pic_url;
	}

	public String getPinYinName() {
		return pinYinName;
	}

	public String getPinYinFirstName() {
		return pinYinFirstName;
	}

	public List<Subtype> getSubtypes() {
		return subtypes;
	}
}
