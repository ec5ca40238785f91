/*
 * Defines numeric status codes in three groups, 1xx for order, 2xx for sale and 3xx for trade. A
 * static initializer fills one map per group, each mapping a code to a UsercenterGridViewParam
 * that holds that code, a drawable and a label. The maps are LinkedHashMaps, so iterating one
 * yields its entries in the order the static block puts them. They are public, mutable and shared
 * by all callers.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.homepage.UsercenterGridViewParam;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserCenterStatus {

	/*user gridview状态标识*/
	/*订单*/
	public static final int orderWaitingPay = 101;  //等待付款
	public static final int orderWaitingShip = 102; //等待发货
	public static final int orderSuccess = 103;  //交易成功
	public static final int orderCancelled = 104; //交易取消
	/*销售*/
	public static final int saleOnSale = 201;      //在售中
	public static final int saleSold = 202;        //已售出
	public static final int saleOffShelf = 203;      //已下架
	public static final int saleUnderReview = 204;          //审核中
	/*交易*/
	public static final int tradeTrading = 301;      //交易中
	public static final int tradeArbitrating = 302;        //仲裁中
	public static final int tradeSuccess = 303;      //交易成功
	public static final int tradeAll = 304;          //全部

	/**
	 * Each map is keyed by the same code stored inside its value, so a lookup key and the param's
	 * own code agree. A change made to these maps is seen by every caller.
	 */
	public static Map<Integer, UsercenterGridViewParam> orderStatusParams = new LinkedHashMap<Integer, UsercenterGridViewParam>();
	public static Map<Integer, UsercenterGridViewParam> saleStatusParams = new LinkedHashMap<Integer, UsercenterGridViewParam>();
	public static Map<Integer, UsercenterGridViewParam> tradeStatusParams = new LinkedHashMap<Integer, UsercenterGridViewParam>();

	static {
		// The order of these put calls sets iteration order. orderSuccess and tradeSuccess are
		// different keys (103 and 303) in different maps despite sharing a label.
		orderStatusParams.put(orderWaitingPay, new UsercenterGridViewParam(orderWaitingPay, R.drawable.waiting_pay, "等待付款"));
		orderStatusParams.put(orderWaitingShip, new UsercenterGridViewParam(orderWaitingShip, R.drawable.waiting_fahuo, "等待发货"));
		orderStatusParams.put(orderSuccess, new UsercenterGridViewParam(orderSuccess, R.drawable.pay_success, "交易成功"));
		orderStatusParams.put(orderCancelled, new UsercenterGridViewParam(orderCancelled, R.drawable.has_back_money, "交易取消"));

		saleStatusParams.put(saleOnSale, new UsercenterGridViewParam(saleOnSale, R.drawable.usercenter_solding, "在售中"));
		saleStatusParams.put(saleSold, new UsercenterGridViewParam(saleSold, R.drawable.usercenter_has_solded, "已售出"));
		saleStatusParams.put(saleOffShelf, new UsercenterGridViewParam(saleOffShelf, R.drawable.usercenter_has_downshelf, "已下架"));
		saleStatusParams.put(saleUnderReview, new UsercenterGridViewParam(saleUnderReview, R.drawable.usercenter_checking, "审核中"));

		tradeStatusParams.put(tradeTrading, new UsercenterGridViewParam(tradeTrading, R.drawable.usercenter_trading, "交易中"));
		tradeStatusParams.put(tradeArbitrating, new UsercenterGridViewParam(tradeArbitrating, R.drawable.usercenter_arbitrate, "仲裁中"));
		tradeStatusParams.put(tradeSuccess, new UsercenterGridViewParam(tradeSuccess, R.drawable.usercenter_trade_success, "交易成功"));
		tradeStatusParams.put(tradeAll, new UsercenterGridViewParam(tradeAll, R.drawable.usercenter_trade_all, "全部"));
	}

}
