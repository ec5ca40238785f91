/*
 * Holds sale summaries per game. Each entry has the game's icon and name, a status code and three
 * counts.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.util.List;

/**
 * 各游戏的出售情况。
 */
public class MyProductSellInfoModel {

	private List<SellInfo> sell_infos;

	public List<SellInfo> getSell_infos() {
		return sell_infos;
	}

	/**
	 * status 4 为审核中,7 为出售中。
	 */
	public static class SellInfo {

		public String game_icon;
		public String game_name;
		public int status;
		/**
		 * Accounts, coins and equipment are counted separately, each as an int that defaults to 0.
		 */
		public int account_num;
		public int coin_num;
		public int equip_num;
	}
}
