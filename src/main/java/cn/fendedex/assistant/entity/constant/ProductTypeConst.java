/*
 * String codes for product kinds; SDC is the fast top-up and point-card codes joined as "sch_dc".
 */
package cn.fendedex.assistant.entity.constant;

public class ProductTypeConst {
    public final static String SC = "sch"; // 速冲
    public final static String DC = "dc"; // 点卡
    public final static String SDC = "sch_dc"; // 折扣点卡
    public final static String ACCOUNT = "account"; // 账号
    public final static String EQUIP = "equip"; // 装备
    public final static String COIN = "coin"; // 游戏币
    public final static String DL = "dl"; // 代练
}
