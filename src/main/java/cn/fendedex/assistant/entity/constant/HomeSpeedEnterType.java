/*
 * Integer codes identifying which home-screen entry opened a flow, with 100 as the fallback for an
 * unknown entry.
 */
package cn.fendedex.assistant.entity.constant;

public class HomeSpeedEnterType {
    public final static int ENTER_TYPE_OTHER = 100;//未知入口
    /**
     * Codes run from 101 to 112 with no gaps or repeats, so each value maps to exactly one entry.
     */
    public final static int ENTER_TYPE_SC = 101; // 首页速冲
    public final static int ENTER_TYPE_DC = 102; // 首页点卡
    public final static int ENTER_TYPE_SDC = 103; // 折扣点卡
    public final static int ENTER_TYPE_ZH = 104; // 首页账户
    public final static int ENTER_TYPE_ZB = 105; // 首页装备
    public final static int ENTER_TYPE_YXB = 106;  // 游戏币
    public final static int ENTER_TYPE_REDPACKAGE = 107;  // 红包
    public final static int ENTER_TYPE_FUWUTIYANKA = 108;  // 服务体验卡
    public final static int ENTER_TYPE_CHONGZHI = 109; // 充值入口
    public final static int ENTER_TYPE_DAILIAN = 110; // 代练入口
    public final static int ENTER_TYPE_YOUXIXIAZAI = 111;//游戏下载入口
    public final static int ENTER_TYPE_LIBAO = 112;//礼包入口

}
