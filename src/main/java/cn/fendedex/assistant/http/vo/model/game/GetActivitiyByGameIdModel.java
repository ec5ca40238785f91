/*
 * Read-only activity text, a type label and a url, all plain strings with getters only.
 */
package cn.fendedex.assistant.http.vo.model.game;

/**
 * 游戏的活动文字链。
 */
public class GetActivitiyByGameIdModel {

	private String activity_content;
	private String type_name;
	private String url;

	public String getActivity_content() {
		return activity_content;
	}

	public String getType_name() {
		return type_name;
	}

	public String getUrl() {
		return url;
	}
}
