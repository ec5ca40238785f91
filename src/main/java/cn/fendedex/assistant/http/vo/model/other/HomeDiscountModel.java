/*
 * Has no fields of its own, only a fixed serialVersionUID.
 */
package cn.fendedex.assistant.http.vo.model.other;

import java.io.Serializable;

/**
 * 首页的优惠信息(调用方只用到类型本身)。
 */
public class HomeDiscountModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
