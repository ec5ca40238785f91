/*
 * Public fields only: a status code and one ad with its interaction type, image URL and click URL.
 */
package cn.fendedex.assistant.http.vo.model.other;

/**
 * 广告接口的返回:code 200 为成功,ad_list 为一条广告。
 */
public class XianguoAdvModel {

	public int code;
	public AdInfo ad_list;

	public static class AdInfo {

		public int interaction_type;
		public String image_url;
		public String click_url;
	}
}
