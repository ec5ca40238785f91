/*
 * A serializable product list page. It holds the main goods, the promoted goods, the current
 * subtype id and name, and a top-up discount.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表:商品、推荐商品、当前子类型,以及代充折扣。
 */
public class ProductListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialization succeeds only if the ProductInfoModel entries in both lists are serializable.
	 */
	private List<ProductInfoModel> goods_list;
	private List<ProductInfoModel> promoted_list;
	private String product_subtype_id;
	private String product_subtype_name;
	/**
	 * dc_discount defaults to 0.0 when it is not filled, so a real zero cannot be told apart from
	 * a missing value.
	 */
	private double dc_discount;

	public List<ProductInfoModel> getGoods_list() {
		return goods_list;
	}

	public List<ProductInfoModel> getPromoted_list() {
		return promoted_list;
	}

	public String getProduct_subtype_id() {
		return product_subtype_id;
	}

	public String getProduct_subtype_name() {
		return product_subtype_name;
	}

	public double getDc_discount() {
		return dc_discount;
	}
}
