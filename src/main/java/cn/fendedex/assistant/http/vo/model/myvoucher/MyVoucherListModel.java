package cn.fendedex.assistant.http.vo.model.myvoucher;

public class MyVoucherListModel {

	public static class Coupon {
	}

	public static class Game {
	}
}
