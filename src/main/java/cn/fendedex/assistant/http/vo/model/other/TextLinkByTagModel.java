/*
 * Holds a list of text links, each with public fields for type, title, URL and share text.
 */
package cn.fendedex.assistant.http.vo.model.other;

import java.io.Serializable;
import java.util.List;

/**
 * 按标签取得的文字链。
 */
public class TextLinkByTagModel {

	private List<TextLink> links;

	public List<TextLink> getLinks() {
		return links;
	}

	/**
	 * This class is serializable although the outer holder is not, so single links can be
	 * serialized on their own.
	 */
	public static class TextLink implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		public String title;
		public String url;
		public String share_desc;
		public String share_logo;
	}
}
