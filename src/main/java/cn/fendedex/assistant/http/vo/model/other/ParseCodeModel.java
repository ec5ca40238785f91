/*
 * Holds the result of decoding a clipboard code. ok says whether the code was understood, and type
 * selects which nested block to read. Each block carries the display and lookup fields for a
 * product or for an activity.
 */
package cn.fendedex.assistant.http.vo.model.other;

/**
 * 解析剪贴板口令的结果:type 1 为商品,2 为活动。
 */
public class ParseCodeModel {

	private boolean ok;
	private int type;
	private ProductInfo product_info;
	private ActivitiesInfo activities_info;

	public boolean isOk() {
		return ok;
	}

	public int getType() {
		return type;
	}

	public ProductInfo getProduct_info() {
		return product_info;
	}

	public ActivitiesInfo getActivities_info() {
		return activities_info;
	}

	public static class ProductInfo {

		private String product_id;
		/**
		 * product_type_id is an int while product_id is a string, so the two ids have different
		 * types.
		 */
		private int product_type_id;
		private String title;
		private String icon;
		/**
		 * price is a double, so display and comparisons must allow for binary rounding; for
		 * example, 0.1 plus 0.2 gives 0.30000000000000004.
		 */
		private double price;

		public String getProduct_id() {
			return product_id;
		}

		public int getProduct_type_id() {
			return product_type_id;
		}

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public double getPrice() {
			return price;
		}
	}

	/**
	 * Both nested classes are static, so the outer object only acts as a container for them.
	 */
	public static class ActivitiesInfo {

		private String title;
		private String icon;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public String getUrl() {
			return url;
		}
	}
}
