/*
 * Read-only pair of a tag id string and its display name.
 */
package cn.fendedex.assistant.http.vo.model.product;

/**
 * 评论可选的标签。
 */
public class TagModel {

	private String tag_id;
	private String tag_name;

	public String getTag_id() {
		return tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}
}
