/*
 * Holds the created order's id as one public string.
 */
package cn.fendedex.assistant.http.vo.model.mobiledata;

public class DataCreateOrderModel {
	public String order_id;
}
