/*
 * One product entry: id, title, description and image link as strings, with price as a double.
 */
package cn.fendedex.assistant.http.vo.model.mobiledata;

public class DataProductInfo {
//	product_id：商品Id
	public String product_id;
//	title：标题
	public String title;
//	describe：描述
	public String describe;
//	price：充值金额
	public double price;
//	bubble_url:图片地址
	public String bubble_url;
}
