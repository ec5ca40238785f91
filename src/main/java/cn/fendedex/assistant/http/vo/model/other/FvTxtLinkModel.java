/*
 * Wraps a single Link that holds an int id, a title and a URL, all read-only.
 */
package cn.fendedex.assistant.http.vo.model.other;

/**
 * 悬浮窗中按包名取得的文字链消息。
 */
public class FvTxtLinkModel {

	private Link link;

	public Link getLink() {
		return link;
	}

	/**
	 * This class is static, so it can be created without an outer instance.
	 */
	public static class Link {

		private int id;
		private String title;
		private String url;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}
}
