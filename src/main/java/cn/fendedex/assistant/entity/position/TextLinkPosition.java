/*
 * String keys naming the screen slots for text links: user center, product list, home page, order
 * list, envelope list and coupon link.
 */
package cn.fendedex.assistant.entity.position;

/**
 * 文字链位置
 *
 */
public class TextLinkPosition {
	
	//个人中心
	public static final String USERCENTER = "textlink_usercenter";
	
	//产品列表
	public static final String PRODUCT_LIST = "textlink_product_list";
	
	//首页
	public static final String HOMEPAGE = "textlink_homepage";

	//订单列表
	public static final String ORDER_LIST = "textlink_order_list";

	public static final String ENVELOP_LIST = "textlink_envelop_list";

	//优惠券文字链
	public static final String COUPON_TXT_LINK = "coupon_txt_link";
}
