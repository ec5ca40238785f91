/*
 * Read-only snapshot of a published coin listing, used to prefill the edit form. Subtype, channel
 * and server each come with an id and a display name. There are no setters, so edited values have
 * to be collected elsewhere. attrs carries the product and seller attributes filled in earlier.
 */
package cn.fendedex.assistant.http.vo.model.coin;

/**
 * 编辑已发布的游戏币商品时,服务器返回的商品内容。
 */
public class CoinPublishEditModel {

	private String product_title;
	private String product_type_id;
	private String product_subtype_id;
	private String product_subtype_name;
	/**
	 * The unit count and coin count are separate ints, while product_price is a double that can
	 * hold fractions.
	 */
	private int product_count;
	private int coin_count;
	private double product_price;
	private String channel_id;
	private String channel_name;
	private String server_group_id;
	private String server_id;
	private String server_name;
	private int validity_day;
	private int trade_mode;
	/**
	 * Account name, password and role name are plain strings exactly as received.
	 */
	private String game_account_name;
	private String game_account_passwd;
	private String game_role_name;
	private int game_user_level;
	private String game_safe_lock;
	private String qq;
	private String mobile;
	private String user_cmd;
	private String seller_online_time;
	/**
	 * May be null, so check it before reading either attribute list.
	 */
	private CoinEditRemoteModel attrs;

	public String getProduct_title() {
		return product_title;
	}

	public String getProduct_type_id() {
		return product_type_id;
	}

	public String getProduct_subtype_id() {
		return product_subtype_id;
	}

	public String getProduct_subtype_name() {
		return product_subtype_name;
	}

	public int getProduct_count() {
		return product_count;
	}

	public int getCoin_count() {
		return coin_count;
	}

	public double getProduct_price() {
		return product_price;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getServer_group_id() {
		return server_group_id;
	}

	public String getServer_id() {
		return server_id;
	}

	public String getServer_name() {
		return server_name;
	}

	public int getValidity_day() {
		return validity_day;
	}

	public int getTrade_mode() {
		return trade_mode;
	}

	public String getGame_account_name() {
		return game_account_name;
	}

	public String getGame_account_passwd() {
		return game_account_passwd;
	}

	public String getGame_role_name() {
		return game_role_name;
	}

	public int getGame_user_level() {
		return game_user_level;
	}

	public String getGame_safe_lock() {
		return game_safe_lock;
	}

	public String getQq() {
		return qq;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUser_cmd() {
		return user_cmd;
	}

	public String getSeller_online_time() {
		return seller_online_time;
	}

	public CoinEditRemoteModel getAttrs() {
		return attrs;
	}
}
