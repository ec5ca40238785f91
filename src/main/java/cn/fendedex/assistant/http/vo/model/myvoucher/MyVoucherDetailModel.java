/*
 * Read-only voucher detail with the same name, balance and time fields as
 * MyVoucherListModel.Coupon, plus detail_desc. Its suitable games reuse MyVoucherListModel.Game,
 * so list and detail share one game type.
 */
package cn.fendedex.assistant.http.vo.model.myvoucher;

import java.util.List;

/**
 * 代金券详情。
 */
public class MyVoucherDetailModel {

	private String name;
	private double balance;
	private String beg_time;
	private String end_time;
	private String detail_desc;
	private List<MyVoucherListModel.Game> suit_game;

	public String getName() {
		return name;
	}

	public double getBalance() {
		return balance;
	}

	public String getBeg_time() {
		return beg_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getDetail_desc() {
		return detail_desc;
	}

	public List<MyVoucherListModel.Game> getSuit_game() {
		return suit_game;
	}
}
