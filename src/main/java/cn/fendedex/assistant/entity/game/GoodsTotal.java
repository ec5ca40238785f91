package cn.fendedex.assistant.entity.game;

/**
 * 首页某个游戏的商品统计
 */
public class GoodsTotal {

	public String gameId;
	public int accountTotal; // 账号数
	public int giftTotal; // 礼包数
	public double rechargeDiscount; // 充值最低折扣
	public int sd_total_count; // 首充号数
	public double sd_highest_discount; // 首充号最低折扣
}
