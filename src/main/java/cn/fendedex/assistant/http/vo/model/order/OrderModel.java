/*
 * Holds one order's data as a serializable value object: timing, amounts and discounts, the
 * buyer's game account details, product and game info, and flags that say which actions such as
 * reminding, cancelling, chatting, sharing or complaining are offered. Nested types carry
 * customer-service key/value pairs, free-form order attributes, pending messages, and a feedback
 * entry with its description items. Most members are plain accessors with no checks. A few getters
 * turn null text into "" so callers can show it directly. The two list fields start empty so
 * addAttr and addImageUrl can append at once.
 */
package cn.fendedex.assistant.http.vo.model.order;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 订单model
 */
public class OrderModel implements Serializable {
	/**
	 * Fixed at 1 so that serialized instances stay readable by this class for as long as the ID is
	 * left unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String order_create_time;//下单时间
	private String send_product_time;
	private String payment_time;//支付时间
	/**
	 * Whole hours, read-only here: the class has a getter but no setter for it.
	 */
	private int payment_delay_hour;//支付时间小时内
	private String channel_id;
	/**
	 * Each entry is a key/value pair built with the kefuAttr constructor; the field starts null,
	 * unlike attrs and image_list.
	 */
	private List<kefuAttr> kf_attr;
    private int seller_uid ;//卖家uid
    private boolean can_reminder ;//可提醒发货
    private boolean can_cancel_order ;//可撤单
	private boolean can_kefu_chat;//可以和客服聊天
	private boolean can_share_order;//可以分享单
	private boolean show_flash_doc;//显示飞速充值教程
	private boolean chat_flag;//是否聊过天，有过跟客服沟通
	private List<Pendding> order_pending_list;//卖家留言
	private boolean complain_flag;//可投诉
	private String cancel_reason;//撤单理由
	private List<PayRatioModel> pay_strategy;//支付方式
	/**
	 * Defaults to 7 rather than 0, so an object whose status is never set reports 7.
	 */
	private int order_status = 7;
	/**
	 * Public as well as exposed through isSecond_charge/setSecond_charge, so code may read or
	 * write it either way.
	 */
	public boolean second_charge;//是否二次充值
	private double discount;
	private double sdc_discount_info;//飞速优惠
	private double voucher;
	private int voucher_num;
	private String game_account;
	private String game_password;
	private String game_safekey;
	private String game_account_info;
	private double user_balance;
    private int product_status;
    private double pay_amount;
    private double goods_price;
    private String order_id;
    private String pay_error_msg;
    private String download_url;
    private double account_fee;
    private double real_receipt;
    private String game_role_name;
    private double product_original_price;
    
    private int trade_mode;         //交易模式(1自动发卡,2平台手动发卡,3卖家发卡)
    /**
     * Starts as an empty list so addImageUrl can append without a null check.
     */
    private List<String> image_list = new ArrayList<String>();
    private boolean click_fkdb;//是否反馈
    /**
     * Read-only here: getFkdb_info has no matching setter.
     */
    private Fkdb fkdb_info;
    /**
     * Starts empty so addAttr works at once; replacing it through setAttrs drops whatever was
     * added before.
     */
    private List<OrderAttr> attrs = new ArrayList<OrderAttr>();
    
    private String product_id;
    private String product_name;
    private String product_server_info;
    private int product_stock;
    private String game_id;
    private String game_name;
    private String game_server_id;
    private String game_server_name;//服务器
    private int product_count;
    private double order_amount;
    private String game_pic;
    private int unread_msg_count;
    private String product_type_id;
    private String product_subtype_name;

    private int order_model;//充值模式 1 自动充值 2游戏账号充值 3游戏角色充值 6可编码商品 -1：待编辑商品
    private String order_buy_qq;//所填写的买号qq
    private String order_buy_phonenum;//所填写的买号电话
    private String product_info;//手动充值描述
    private String package_code;
    private String channel_name;
    /**
     * Like order_status, defaults to 7 when no value is set.
     */
    private int account_trade_type = 7;//获取买号的方式
    private String game_official_website;//游戏官网
    private String game_official_website_intr;//游戏官网介绍

	public List<kefuAttr> getKf_attr() {
		return kf_attr;
	}

	public void setKf_attr(List<kefuAttr> kf_attr) {
		this.kf_attr = kf_attr;
	}

	public String getOrder_create_time() {
		return order_create_time;
	}

	public String getSend_product_time() {
		return send_product_time;
	}

	/**
	 * Returns payment_time; no other getter exposes that field.
	 */
	public String getOrder_cash_time() {
		return payment_time;
	}

	public int getPayment_delay_hour() {
		return payment_delay_hour;
	}
	
	public double getAccount_fee() {
		return account_fee;
	}

	public void setAccount_fee(double account_fee) {
		this.account_fee = account_fee;
	}

	public double getReal_receipt() {
		return real_receipt;
	}

	public void setReal_receipt(double real_receipt) {
		this.real_receipt = real_receipt;
	}

	public Fkdb getFkdb_info() {
		return fkdb_info;
	}

	public boolean isClick_fkdb() {
		return click_fkdb;
	}



	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public int getSeller_uid() {
		return seller_uid;
	}

	public void setSeller_uid(int seller_uid) {
		this.seller_uid = seller_uid;
	}

	public boolean isCan_reminder() {
		return can_reminder;
	}

	public void setCan_reminder(boolean can_reminder) {
		this.can_reminder = can_reminder;
	}

	public boolean isCan_cancel_order() {
		return can_cancel_order;
	}

	public void setCan_cancel_order(boolean can_cancel_order) {
		this.can_cancel_order = can_cancel_order;
	}

	public boolean isCan_kefu_chat() {
		return can_kefu_chat;
	}

	public void setCan_kefu_chat(boolean can_kefu_chat) {
		this.can_kefu_chat = can_kefu_chat;
	}

	public boolean isShow_flash_doc() {
		return show_flash_doc;
	}

	public void setShow_flash_doc(boolean show_flash_doc) {
		this.show_flash_doc = show_flash_doc;
	}

	public List<Pendding> getOrder_pending_list() {
		return order_pending_list;
	}

	public void setOrder_pending_list(List<Pendding> order_pending_list) {
		this.order_pending_list = order_pending_list;
	}
	
	public boolean isComplain_flag() {
		return complain_flag;
	}

	public void setComplain_flag(boolean complain_flag) {
		this.complain_flag = complain_flag;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	public List<PayRatioModel> getPay_strategy() {
		return pay_strategy;
	}

	public boolean isCan_share_order() {
		return can_share_order;
	}

	public void setCan_share_order(boolean can_share_order) {
		this.can_share_order = can_share_order;
	}

	public boolean isChat_flag() {
		return chat_flag;
	}

	public void setChat_flag(boolean chat_flag) {
		this.chat_flag = chat_flag;
	}

	public void setPay_strategy(List<PayRatioModel> pay_strategy) {
		this.pay_strategy = pay_strategy;
	}

	public int getTrade_mode() {
		return trade_mode;
	}

	public void setTrade_mode(int trade_mode) {
		this.trade_mode = trade_mode;
	}

	public double getProduct_original_price() {
		return product_original_price;
	}

	public void setProduct_original_price(double product_original_price) {
		this.product_original_price = product_original_price;
	}
	
	public String getGame_role_name() {
		return game_role_name;
	}

	public void setGame_role_name(String game_role_name) {
		this.game_role_name = game_role_name;
	}
	
	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getSdc_discount_info() {
		return sdc_discount_info;
	}

	public void setSdc_discount_info(double sdc_discount_info) {
		this.sdc_discount_info = sdc_discount_info;
	}

	public double getVoucher() {
		return voucher;
	}

	public void setVoucher(double voucher) {
		this.voucher = voucher;
	}

	public int getVoucher_num() {
		return voucher_num;
	}

	public void setVoucher_num(int voucher_num) {
		this.voucher_num = voucher_num;
	}
	

	public boolean isSecond_charge() {
		return second_charge;
	}

	public void setSecond_charge(boolean second_charge) {
		this.second_charge = second_charge;
	}

	public String getDownload_url() {
		// Maps null to "", so callers get either the stored text or an empty string and never
		// null.
		return download_url==null?"":download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public String getGame_account() {
		return game_account;
	}

	public void setGame_account(String game_account) {
		this.game_account = game_account;
	}

	public String getGame_password() {
		return game_password;
	}

	public void setGame_password(String game_password) {
		this.game_password = game_password;
	}

	

	public String getGame_safekey() {
		return game_safekey;
	}

	public void setGame_safekey(String game_safekey) {
		this.game_safekey = game_safekey;
	}
	
	public String getGame_account_info() {
		return game_account_info;
	}

	public void setGame_account_info(String game_account_info) {
		this.game_account_info = game_account_info;
	}

	public int getEnvelope_count() {
		return envelope_count;
	}

	public void setEnvelope_count(int envelope_count) {
		this.envelope_count = envelope_count;
	}

	/**
	 * Declared after its accessors, which Java allows; it defaults to 0 like the other int fields.
	 */
	private int envelope_count;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public double getUser_balance() {
		return user_balance;
	}

	public void setUser_balance(double user_balance) {
		this.user_balance = user_balance;
	}
	

	public double getPay_amount() {
		return pay_amount;
	}

	public void setPay_amount(double pay_amount) {
		this.pay_amount = pay_amount;
	}

	public double getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(double goods_price) {
		this.goods_price = goods_price;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(double order_amount) {
		this.order_amount = order_amount;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public int getUnread_msg_count() {
		return unread_msg_count;
	}

	public void setUnread_msg_count(int unread_msg_count) {
		this.unread_msg_count = unread_msg_count;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_server_info() {
		return product_server_info;
	}

	public void setProduct_server_info(String product_server_info) {
		this.product_server_info = product_server_info;
	}

	public int getProduct_stock() {
		return product_stock;
	}

	public void setProduct_stock(int product_stock) {
		this.product_stock = product_stock;
	}

	public int getProduct_status() {
		return product_status;
	}

	public void setProduct_status(int product_status) {
		this.product_status = product_status;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getGame_server_id() {
		return game_server_id;
	}

	public void setGame_server_id(String game_server_id) {
		this.game_server_id = game_server_id;
	}

	public String getGame_server_name() {
		// TextUtils.isEmpty covers both null and "", so the result is the stored name, or "" in
		// either of those cases.
		return TextUtils.isEmpty(game_server_name)?"":game_server_name;
	}

	public void setGame_server_name(String game_server_name) {
		this.game_server_name = game_server_name;
	}

	public int getProduct_count() {
		return product_count;
	}

	public void setProduct_count(int product_count) {
		this.product_count = product_count;
	}

	public String getGame_pic() {
		// Like getDownload_url, only null is replaced with "".
		return game_pic==null?"":game_pic;
	}

	public void setGame_pic(String game_pic) {
		this.game_pic = game_pic;
	}

	public String getProduct_type_id() {
		return product_type_id;
	}

	public void setProduct_type_id(String product_type_id) {
		this.product_type_id = product_type_id;
	}
	
	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * Returns the live list, so changes a caller makes to it change this order's attributes.
	 */
	public List<OrderAttr> getAttrs() {
		return attrs;
	}
	
	/**
	 * Appends to the current attrs list. After setAttrs(null) this throws a NullPointerException,
	 * because there is no null check.
	 */
	public void addAttr(OrderAttr oattr) {
		attrs.add(oattr);
	}

	public String getPay_error_msg() {
		return pay_error_msg;
	}

	public void setPay_error_msg(String pay_error_msg) {
		this.pay_error_msg = pay_error_msg;
	}

	public int getOrder_model() {
		return order_model;
	}

	public void setOrder_model(int order_model) {
		this.order_model = order_model;
	}

	public String getOrder_buy_qq() {
		return order_buy_qq;
	}

	public void setOrder_buy_qq(String order_buy_qq) {
		this.order_buy_qq = order_buy_qq;
	}

	public String getOrder_buy_phonenum() {
		return order_buy_phonenum;
	}

	public void setOrder_buy_phonenum(String order_buy_phonenum) {
		this.order_buy_phonenum = order_buy_phonenum;
	}

	public String getProduct_info() {
		return product_info;
	}

	public void setProduct_info(String product_info) {
		this.product_info = product_info;
	}

	public String getPackage_code() {
		return package_code;
	}

	public void setPackage_code(String package_code) {
		this.package_code = package_code;
	}

	/**
	 * Returns the live list, which addImageUrl also appends to.
	 */
	public List<String> getImage_list() {
		return image_list;
	}

	/**
	 * Replaces the list that addImageUrl appends to. Passing null makes the next addImageUrl call
	 * throw a NullPointerException.
	 */
	public void setImage_list(List<String> image_list) {
		this.image_list = image_list;
	}

	/**
	 * Static accessor for the class's serialization ID, always 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setAttrs(List<OrderAttr> attrs) {
		this.attrs = attrs;
	}

	public void addImageUrl(String pic_url) {
		this.image_list.add(pic_url);
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	/**
	 * Separate from order_create_time: getCreate_time and setCreate_time read and write this
	 * field, not that one.
	 */
	private String create_time;
	/**
	 * Static nested pair with public fields. Its only constructor takes both values, so every
	 * instance is built with a key and a value.
	 */
	public static class kefuAttr implements Serializable{
		private static final long serialVersionUID = 1L;
		public String  key;
		public String  value;
		public kefuAttr(String key, String value) {
			super();
			this.key = key;
			this.value = value;
		}	
		
	}
	/**
	 * Static nested id/key/value triple with public fields and the default constructor; instances
	 * are added to an order through addAttr or setAttrs.
	 */
	public static class OrderAttr implements Serializable{
		private static final long serialVersionUID = 1L;
		public String  id;
		public String  key;
		public String  value;
		
	}
	
	/**
	 * One pending entry in order_pending_list. It carries content and time, the author's ids and
	 * name, a message type, and the order_id it belongs to, all through plain accessors. It
	 * declares no serialVersionUID, so Java derives one from the class shape.
	 */
	public static class Pendding implements Serializable{
		private String content;
		private String create_time;
		private int id;
		private int kefu_id;
		private int kefu_team_id;
		private int message_type;
		private String order_id;
		private String real_name;
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getCreate_time() {
			return create_time;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getKefu_id() {
			return kefu_id;
		}
		public void setKefu_id(int kefu_id) {
			this.kefu_id = kefu_id;
		}
		public int getKefu_team_id() {
			return kefu_team_id;
		}
		public void setKefu_team_id(int kefu_team_id) {
			this.kefu_team_id = kefu_team_id;
		}
		public int getMessage_type() {
			return message_type;
		}
		public void setMessage_type(int message_type) {
			this.message_type = message_type;
		}
		public String getOrder_id() {
			return order_id;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
		public String getReal_name() {
			return real_name;
		}
		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}
		
		
	}
	/**
	 * Non-static inner class: each instance holds a reference to an enclosing OrderModel, and
	 * creating one from outside needs an outer instance. It describes a feedback entry with title,
	 * content, price, url, status text and a list of FkdbDesc items. title, price, url and
	 * is_selected have getters only.
	 */
	public class Fkdb implements Serializable{
		private String content;
		private int id;
		private List<FkdbDesc> desc;
		private boolean is_selected;
		private double price;
		private String status;			//"未反馈  / 审核通过 / 审核未通过"
		private String title;
		private String url;
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
		public List<FkdbDesc> getDesc() {
			return desc;
		}
		public void setDesc(List<FkdbDesc> desc) {
			this.desc = desc;
		}
		/**
		 * Named after the field rather than with the usual isX pattern, so it reads is_selected
		 * directly.
		 */
		public boolean is_selected() {
			return is_selected;
		}
		
		public String getTitle() {
			return title;
		}
		public double getPrice() {
			return price;
		}
		public String getUrl() {
			return url;
		}
	}
	
	/**
	 * Non-static inner class like Fkdb: a title/content pair listed in Fkdb's desc.
	 */
	public class FkdbDesc implements Serializable{
		private String content;
		private String title;
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
	}


	public String getProduct_subtype_name() {
		// Same empty-to-"" rule as getGame_server_name: both null and "" give "".
		return TextUtils.isEmpty(this.product_subtype_name)?"":product_subtype_name;
	}

	public void setProduct_subtype_name(String product_subtype_name) {
		this.product_subtype_name = product_subtype_name;
	}

	/**
	 * Returns 7 unless a value has been set.
	 */
	public int getAccount_trade_type() {
		return account_trade_type;
	}
	public void setAccount_trade_type(int account_trade_type) {
		this.account_trade_type = account_trade_type;
	}
	/** 游戏官网**/
	public String getGame_official_website() {
		return game_official_website;
	}
	/** 游戏官网介绍**/
	public String getGame_official_website_intr() {
		return game_official_website_intr;
	}
}
