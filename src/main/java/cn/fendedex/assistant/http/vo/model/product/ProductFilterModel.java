package cn.fendedex.assistant.http.vo.model.product;

public class ProductFilterModel {

	public static class ProductFilter {

		public static class Item {
		}
	}
}
