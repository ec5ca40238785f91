package cn.fendedex.assistant.entity.constant;

/**
 * 商品类型ID
 */
public class ProductTypeId {

    /**
     * Ids are strings, not ints: "1" never equals the int 1, so compare with equals.
     */
    public final static String COIN = "1";//游戏币
    public final static String EQUIP = "2";//装备
    public final static String ACCOUNT = "3";//账号
    public final static String SC = "4";//速冲
    public final static String SDC = "5";//折扣点卡
    public final static String DC = "6";//点卡
    public final static String DL = "7";//代练
}
