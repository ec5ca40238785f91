/*
 * Integer codes for the two red packet kinds: normal and full-reduction.
 */
package cn.fendedex.assistant.entity.redpacket;

public class RedPacketType {
    
    public static final int NORMAL_TYPE = 1;//普通类型
    public static final int MAN_JIAN_TYPE = 2;//满减类型
    
}
