/*
 * Integer status codes 1 to 6 returned by Gift.getType; their numeric order is not the order in
 * which getType checks them.
 */
package cn.fendedex.assistant.entity.gift;

public class GiftStatus {
	
	/**
	 * 可领取
	 */
	public static final int GIFT_TYPE_GET = 1;
	
	/**
	 * 已领取
	 */
	public static final int GIFT_TYPE_HAVE_GET = 2;
	
	/**
	 * 待查询
	 */
	public static final int GIFT_TYPE_SEARCH = 3;
	
	/**
	 * 可预约
	 */
	public static final int GIFT_TYPE_BOOKABLE = 4;
	
	/**
	 * 已预约
	 */
	public static final int GIFT_TYPE_HAVE_BOOK = 5;
	
	/**
	 * 不可领取
	 */
	public static final int GIFT_TYPE_CAN_NOT_GET = 6;

}
