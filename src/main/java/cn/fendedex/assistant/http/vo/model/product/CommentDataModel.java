/*
 * A serializable pair of a tag name and its comment count. Both are read-only and default to null
 * and 0.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.io.Serializable;

/**
 * 商品评论的一个标签及其评论数。
 */
public class CommentDataModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tag_name;
	private int comment_count;

	public String getTag_name() {
		return tag_name;
	}

	public int getComment_count() {
		return comment_count;
	}
}
