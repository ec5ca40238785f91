/*
 * Read-only entry with getters only. The publish flag is an int, and the two double bounds bracket
 * the allowed ratio.
 */
package cn.fendedex.assistant.http.vo.model.coin;

/**
 * 游戏币子类型:is_publish 非 0 时可发布,min_price/max_price 为比例的限制。
 */
public class CoinSubtypeModel {

	private String id;
	private String name;
	private int is_publish;
	private double min_price;
	private double max_price;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIs_publish() {
		return is_publish;
	}

	public double getMin_price() {
		return min_price;
	}

	public double getMax_price() {
		return max_price;
	}
}
