/*
 * Holds one product listing as mostly public fields, including account credentials, contact data,
 * pricing and raw image entries in img. Derived data comes from three getters that read img on
 * each call: getImg_number counts the entries, and getImgs_big and getImgs_small map each entry
 * through SmsCodeParser into a big or small image URL.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteModel;
import cn.fendedex.assistant.util.SmsCodeParser;

import java.util.List;

/**
 * 我的商品详情
 */
public class MyProductDetailModel {
	/**
	 * 游戏类型
	 */
	public String product_type_id;
	/**
	 * 游戏子类型
	 */
	public String product_subtype_id;

	/**
	 * 交易区
	 */
	public String product_subtype_name;
	
	/**
	 * 商品id
	 */
	public String product_id;
	
	public String user_cmd;
	
	public int position;
	
	/**
	 * 游戏名
	 */
	public String game_name;
	
	/**
	 * 账号名字
	 */
	public String game_account_name;
	
	/**
	 * 游戏账号
	 */
	public String game_account;
	
	/**
	 * 游戏密码
	 */
	public String game_account_passwd;
	
	/**
	 * 游戏角色名
	 */
	public String game_role_name;
	
	/**
	 * 游戏级别
	 */
	public String game_user_level;
	
	/**
	 * 游戏保险柜
	 */
	public String game_safe_lock;
	
	/**
	 * 游戏包
	 */
	public String package_code;
	
	/**
	 * qq
	 */
	public String qq;
	
	/**
	 * 手机号码
	 */
	public String mobile;
	
	/**
	 * 卖家uid
	 */
	public int seller_uid;
	
	/**
	 * 游戏id
	 */
	public String game_id;
	
	/**
	 * 游戏区id
	 */
	public String server_id;
	
	/**
	 * 游戏图片
	 */
	public String[] img;
	
	/**
	 * 商品价格
	 */
	public double product_price;
	
	/**
	 * 商品数量
	 */
	public int product_count;
	
	/**
	 * 交易方式
	 */
	public int trade_mode;
	
	/**
	 * 备注
	 */
	public String product_info;
	
	/**
	 * 商品创建时间
	 */
	public String create_time;
	
	/**
	 * 失效时间
	 */
	public String expire_time;
	
	/**
	 * 所属大区id
	 */
	public String server_group_id;
	
	/**
	 * 游戏商品 所需的筛选条件   如:职业、技能
	 */
	public List<ProductListFilter> filter_list;
	
	/**
	 * 商品标题
	 */
	public String product_title;
	
	/**
	 * 区服名称
	 */
	public String server_name;
	
	/**
	 * 渠道名称
	 */
	public String channel_name;
	
	public String seller_online_time;
	
	public String channel_id;
	
	public int validity_day;

	/**
	 * 游戏币属性
	 */
	public CoinEditRemoteModel attrs;
	
	public int coin_count;
	
	public boolean support_no_image;

	/**
	 * 图片数量
	 */
	private int img_number;
	
	/**
	 * Scratch arrays filled by the getters below; the values they hold are whatever the last
	 * getter call left, or null.
	 */
	private String[] imgs_big;
	private String[] imgs_small;
	
	/**
	 * Counts the entries in img directly; returns 0 when img is null.
	 */
	public int getImg_number() {
		return this.img != null ? img.length : 0;
	}
	
	/**
	 * Builds a fresh array the length of img on every call, index-aligned: three entries give
	 * three big URLs in the same order. If img is null, the array from an earlier call is
	 * returned, or null if none was ever built.
	 */
	public String[] getImgs_big() {
		if (this.img != null) {
			imgs_big = new String[img.length];
			for (int i = 0; i < img.length; i++) {
				imgs_big[i] = SmsCodeParser.getBigImageUrl(img[i]);
			}
		}
		return imgs_big;
	}

	/**
	 * Same mapping as getImgs_big but with small-image URLs, written into its own array, so the
	 * two results are independent.
	 */
	public String[] getImgs_small() {
		if (this.img != null) {
			imgs_small = new String[img.length];
			for (int i = 0; i < img.length; i++) {
				imgs_small[i] = SmsCodeParser.getSmallImageUrl(img[i]);
			}
		}
		return imgs_small;
	}
	
}
