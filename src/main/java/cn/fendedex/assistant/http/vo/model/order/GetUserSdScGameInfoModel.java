/*
 * Collects game, channel, account and seller details together with two capability flags and a
 * discount value. Each private field is exposed through a getter and setter that do no checks or
 * conversion.
 */
package cn.fendedex.assistant.http.vo.model.order;

public class GetUserSdScGameInfoModel {

	/**
	 * Both flags default to false, so an instance whose setters were never called reports neither
	 * capability.
	 */
	private boolean has_second_charge_product;
	private boolean enable_use_redenvelope;
	
	private String channel_name;
	private String game_name;
	private String game_icon;
	private String game_id;
	private String account;
	private String channel_id ;
	private String server_name ;
	
	/**
	 * An int, unlike the string ids above; it is 0 when never set.
	 */
	private int seller_uid ;
	
	//折扣率
	private double discount;
	
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public int getSeller_uid() {
		return seller_uid;
	}
	public void setSeller_uid(int seller_uid) {
		this.seller_uid = seller_uid;
	}
	public String getServer_name() {
		return server_name;
	}
	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public boolean isHas_second_charge_product() {
		return has_second_charge_product;
	}
	public void setHas_second_charge_product(boolean has_second_charge_product) {
		this.has_second_charge_product = has_second_charge_product;
	}
	public boolean isEnable_use_redenvelope() {
		return enable_use_redenvelope;
	}
	public void setEnable_use_redenvelope(boolean enable_use_redenvelope) {
		this.enable_use_redenvelope = enable_use_redenvelope;
	}
	public String getChannel_name() {
		return channel_name;
	}
	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
	public String getGame_name() {
		return game_name;
	}
	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
	public String getGame_icon() {
		return game_icon;
	}
	public void setGame_icon(String game_icon) {
		this.game_icon = game_icon;
	}
	public String getGame_id() {
		return game_id;
	}
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	
}
