package cn.fendedex.assistant.http.vo.model.product;

public class HomePagePromotedProductModel {

	public static class PromotedProductItem {
	}
}
