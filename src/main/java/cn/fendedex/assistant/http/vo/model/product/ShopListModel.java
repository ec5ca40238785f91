package cn.fendedex.assistant.http.vo.model.product;

public class ShopListModel {

	public static class ShopInfo {
	}
}
