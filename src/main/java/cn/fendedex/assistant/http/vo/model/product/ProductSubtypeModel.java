/*
 * Holds product subtypes grouped into seven lists, sch, sch_dc, dc, account, coin, equip and dl,
 * each a List of SubtypeInfo with a plain getter and setter. Each SubtypeInfo carries an id, name
 * and icon, a discount and a price range, a product count and several boolean flags. Getters hand
 * back the stored list itself, and a list that was never set stays null rather than empty, so
 * callers should check for null before iterating.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ProductSubtypeModel extends BaseModel implements Serializable {
	private List<SubtypeInfo> sch;
	private List<SubtypeInfo> sch_dc;
	private List<SubtypeInfo> dc;
	private List<SubtypeInfo> account;
	private List<SubtypeInfo> coin;
	private List<SubtypeInfo> equip;
	private List<SubtypeInfo> dl;

	public List<SubtypeInfo> getSch() {
		return sch;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getSch(); the other six setters behave the same way.
	 */
	public void setSch(List<SubtypeInfo> sch) {
		this.sch = sch;
	}

	public List<SubtypeInfo> getSch_dc() {
		return sch_dc;
	}

	public void setSch_dc(List<SubtypeInfo> sch_dc) {
		this.sch_dc = sch_dc;
	}

	public List<SubtypeInfo> getDc() {
		return dc;
	}

	public void setDc(List<SubtypeInfo> dc) {
		this.dc = dc;
	}

	public List<SubtypeInfo> getAccount() {
		return account;
	}

	public void setAccount(List<SubtypeInfo> account) {
		this.account = account;
	}

	public List<SubtypeInfo> getCoin() {
		return coin;
	}

	public void setCoin(List<SubtypeInfo> coin) {
		this.coin = coin;
	}

	public List<SubtypeInfo> getEquip() {
		return equip;
	}

	public void setEquip(List<SubtypeInfo> equip) {
		this.equip = equip;
	}

	public List<SubtypeInfo> getDl() {
		return dl;
	}

	public void setDl(List<SubtypeInfo> dl) {
		this.dl = dl;
	}

	/**
	 * Static nested, so instances can be built without an enclosing ProductSubtypeModel; it does
	 * not extend BaseModel.
	 */
	public static class SubtypeInfo {
		private String id;
		private String name;
		private String icon;
		/**
		 * Numeric fields default to 0 or 0.0 when never set, so a zero discount, price or count
		 * can also mean the value was absent.
		 */
		private double highest_discount;
		/**
		 * Kept as an int rather than a boolean, so callers compare it against numbers; it is 0
		 * until set.
		 */
		private int is_publish;// 是否有发布过商品
		private double max_price;
		private double min_price;
		private int product_count;
        /**
         * Every boolean flag here is false until set.
         */
        private boolean support_db;
        private boolean support_no_image;
		private boolean is_qq_type;
		private boolean is_8868_type;

		/**
		 * The count is an int field, so it is 0 until set.
		 */
		public int getProduct_count() {
			return product_count;
		}

		public void setProduct_count(int product_count) {
			this.product_count = product_count;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
				this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public double getHighest_discount() {
			return highest_discount;
		}

		public void setHighest_discount(double highest_discount) {
			this.highest_discount = highest_discount;
		}

		public int getIs_publish() {
			return is_publish;
		}

		public void setIs_publish(int is_publish) {
			this.is_publish = is_publish;
		}

		public double getMax_price() {
			return max_price;
		}

		public void setMax_price(double max_price) {
			this.max_price = max_price;
		}

		public double getMin_price() {
			return min_price;
		}

		public void setMin_price(double min_price) {
			this.min_price = min_price;
		}

        public boolean isSupport_db() {
            return support_db;
        }

        public void setSupport_db(boolean support_db) {
            this.support_db = support_db;
        }

        public boolean isSupport_no_image() {
            return support_no_image;
        }

        /**
         * Named after the field instead of the isIs_qq_type form, so callers use is_qq_type();
         * is_8868_type() follows the same pattern.
         */
        public boolean is_qq_type() {
            return is_qq_type;
        }

        public void setIs_qq_type(boolean is_qq_type) {
            this.is_qq_type = is_qq_type;
        }

        public boolean is_8868_type() {
            return is_8868_type;
        }

        public void setIs_8868_type(boolean is_8868_type) {
            this.is_8868_type = is_8868_type;
        }
    }

}
