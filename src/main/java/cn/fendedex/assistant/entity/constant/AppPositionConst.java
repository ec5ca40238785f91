package cn.fendedex.assistant.entity.constant;

/**
 * Position codes run 1 to 8. Callers compare plain ints, so each value must stay unique.
 */
public class AppPositionConst {
    public final static int CZ = 1;// 充值位置
    public final static int SELL = 2;// 转让位置
    public final static int BUY = 3;// 求购位置
    public final static int COIN = 4; // 游戏币位置
    public final static int EQUIP = 5; // 装备
    public final static int GIFT = 6; // 礼包
    public final static int DL = 7;//代练
    public final static int ACCOUNT = 8;//账号

}
