package cn.fendedex.assistant.http.vo.model.order;

public class OrderGameProTypeModel {

	public static class ProType {
	}
}
