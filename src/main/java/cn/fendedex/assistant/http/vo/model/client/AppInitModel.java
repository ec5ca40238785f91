/*
 * Init response holding a single string, si, exposed read-only.
 */
package cn.fendedex.assistant.http.vo.model.client;

/**
 * app.init 的返回数据。
 */
public class AppInitModel {

	private String si;

	public String getSi() {
		return si;
	}
}
