package cn.fendedex.assistant.http.vo.model.other;

public class XianguoAdvModel {

	public static class AdInfo {
	}
}
