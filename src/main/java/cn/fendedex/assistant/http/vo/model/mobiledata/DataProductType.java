/*
 * One product type entry: three public strings for id, title and image link.
 */
package cn.fendedex.assistant.http.vo.model.mobiledata;

public class DataProductType {
//	type_id：类型Id
	public String type_id;
//	title：标题
	public String title;
//	bubble_url:气泡图片链接
	public String bubble_url;
}
