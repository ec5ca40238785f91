package cn.fendedex.assistant.http.vo.model.product;

public class MyProductSellInfoModel {

	public static class SellInfo {
	}
}
