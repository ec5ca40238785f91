/*
 * Holds one public integer count, which is zero when never set.
 */
package cn.fendedex.assistant.http.vo.model.mobiledata;

public class DataCouponCountModel {
//	count：优惠券数量
	public int count;
}
