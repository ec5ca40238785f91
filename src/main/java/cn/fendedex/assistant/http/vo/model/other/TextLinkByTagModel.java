package cn.fendedex.assistant.http.vo.model.other;

public class TextLinkByTagModel {

	public static class TextLink {
	}
}
