/*
 * Read-only page model: banners, two text link lists, the coupons, the account name and three
 * account flags. Coupon and Game are nested static types, and MyVoucherDetailModel reuses Game.
 * Only Game implements Serializable; the outer model and Coupon do not.
 */
package cn.fendedex.assistant.http.vo.model.myvoucher;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的代金券页:轮播图、文字链、领券入口、代金券列表和账号信息。
 */
public class MyVoucherListModel {

	private List<BannerByTagModel> head_slider_list;
	/**
	 * Both link lists reuse TextLinkByTagModel.TextLink, so text links and coupon entries share
	 * one shape.
	 */
	private List<TextLinkByTagModel.TextLink> text_link_list;
	private List<TextLinkByTagModel.TextLink> take_coupon_arr;
	private List<Coupon> coupon_list;
	private String user_account;
	/**
	 * The three account flags default to false when not set.
	 */
	private boolean set_passwd;
	private boolean is_qq_login;
	private boolean bind_mobile;

	public List<BannerByTagModel> getHead_slider_list() {
		return head_slider_list;
	}

	public List<TextLinkByTagModel.TextLink> getText_link_list() {
		return text_link_list;
	}

	public List<TextLinkByTagModel.TextLink> getTake_coupon_arr() {
		return take_coupon_arr;
	}

	public List<Coupon> getCoupon_list() {
		return coupon_list;
	}

	public String getUser_account() {
		return user_account;
	}

	public boolean isSet_passwd() {
		return set_passwd;
	}

	/**
	 * This getter keeps the field's name as is, unlike the isX pattern the other two flags use.
	 */
	public boolean is_qq_login() {
		return is_qq_login;
	}

	public boolean isBind_mobile() {
		return bind_mobile;
	}

	/**
	 * 一张代金券。get_type 为领取方式,2 时显示类型角标。
	 */
	public static class Coupon {

		private String coupon_id;
		private String name;
		private double balance;
		private String beg_time;
		private String end_time;
		private int get_type;
		/**
		 * Each coupon carries its own list of Game, the same type the detail model uses.
		 */
		private List<Game> suit_game;

		public String getCoupon_id() {
			return coupon_id;
		}

		public String getName() {
			return name;
		}

		public double getBalance() {
			return balance;
		}

		public String getBeg_time() {
			return beg_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public int getGet_type() {
			return get_type;
		}

		public List<Game> getSuit_game() {
			return suit_game;
		}
	}

	/**
	 * 代金券适用的游戏。
	 */
	public static class Game implements Serializable {

		/**
		 * Game has a fixed version id and can be serialized on its own. Coupon, which holds a list
		 * of Game, is not Serializable.
		 */
		private static final long serialVersionUID = 1L;

		private String game_id;
		private String game_name;
		private String game_pic;
		private String download_url;
		private String package_name;

		public String getGame_id() {
			return game_id;
		}

		public String getGame_name() {
			return game_name;
		}

		public String getGame_pic() {
			return game_pic;
		}

		public String getDownload_url() {
			return download_url;
		}

		public String getPackage_name() {
			return package_name;
		}
	}
}
