/*
 * Holds the client's remote API names and server addresses as compile-time constants. Most name
 * values follow a module.method form: the part before the dot matches the leading words of the
 * identifier, so GIFT_GET_GIFT maps to "gift.get_gift". The address constants and the two arrays
 * are the only values that hold full addresses; every other value is a bare dotted name with no
 * host. The class has no methods and no mutable fields of its own, so nothing here depends on call
 * order.
 */
package cn.fendedex.assistant.common;

/**
 * Every field is public static final. The String fields set from literals are compile-time
 * constants that javac copies into each class that reads them, so changing a value here means
 * rebuilding those classes too. The two array fields are not copied this way and are read at run
 * time.
 */
public class ApiConstants {

	//App发现页面
	public static final String APP_PAGE = "app.page";

	//邀请好友关系
	public static final String INVITE_FRIEND_RELATIONSHIP = "invite_friend_relationship";

	//获取礼包
	public static final String GIFT_GET_GIFT = "gift.get_gift";

	//淘号码获取礼包
	public static final String GIFT_TAO_GIFT = "gift.tao_gift";

	//领取后获取会员红包详情
	public static final String ENVELOPE_GET_MYREDENVELOPE_DETAIL = "envelope.get_myredenvelope_detail";

	/**
	 * The gift.* names from here to GIFT_GET_MY_SUBSCRIBE_GIFT_LIST sit together, but
	 * GIFT_GET_GIFT_LIST is declared apart near APP_INIT. Search the whole class for an existing
	 * value before adding another gift name, or two constants may end up with the same string.
	 */
	public static final String GIFT_GET_GIFT_DETAIL = "gift.get_gift_detail";

	public static final String GIFT_GET_MY_GIFT_DETAIL = "gift.get_my_gift_detail";

	public static final String GIFT_GET_USER_GIFT_LIST = "gift.get_user_gift_list";

	public static final String GIFT_FILTER_GIFT_GAME_LIST = "gift.filter_gift_game_list";

	public static final String GIFT_GET_GAME_GIFT_LIST = "gift.get_game_gift_list";

	/**
	 * GIFT_SUBSCRIBE and GIFT_UNSUBSCRIBE differ only by the "un" prefix in the method part, so
	 * rename them together to keep the pair matching.
	 */
	public static final String GIFT_SUBSCRIBE = "gift.subscribe";

    public static final String GIFT_UNSUBSCRIBE = "gift.unsubscribe";

    public static final String GIFT_GET_MY_CHANCE_COUNT = "gift.get_my_chance_count";

    public static final String GIFT_GET_MY_SUBSCRIBE_GIFT_LIST = "gift.get_my_subscribe_gift_list";

	/**
	 * The app module also appears in APP_PAGE, APP_DISCOVER_PAGE, APP_INIT, APP_UPGRADE, APP_PATCH
	 * and the two APP_BIND_* names, which are spread across the class rather than grouped.
	 */
	public static final String APP_HOME_PAGE = "app.home_page";

	//官方客服在线服务人数
	public static final String CUSTOMER_ONLINE_NUM = "customer.online_num";

	/**
	 * Product names sit in several separate blocks: here, near the promoted list, from
	 * PRODUCT_GET_SELL_SHOPS onward, and among the coin and equip entries. A new product.*
	 * constant needs a search for its value first.
	 */
	public static final String PRODUCT_GET_MY_SC_ACCOUNT_LIST = "product.get_my_sc_account_list";

	public static final String PRODUCT_GET_COMMENT_TAGS = "product.get_comment_tags";

	public static final String PRODUCT_SUBMIT_COMMENT = "product.submit_comment";

	/**
	 * 解析优惠码
	 * 
	 */
	public static final String ACTIVITIES_PARSE_CODE = "activities.parse_code";
	/**
	 * 生成优惠码
	 * 
	 */
	public static final String ACTIVITIES_GEN_CODE = "activities.gen_code";
	

	/**
	 * These two names share the check_ prefix with PRODUCT_CHECK_VERIFY further down; all three
	 * are distinct strings.
	 */
	public static final String PRODUCT_CHECK_DELAY_PAYMENT = "product.check_delay_payment";

	public static final String PRODUCT_CHECK_TRADE_SUB_ACCOUNT = "product.check_trade_sub_account";
	/**
	 * 获得首页游戏信息
	 * 
	 */
	public static final String GAME_GET_HOMEPAGE_GAME_INFO = "game.get_homepage_game_info";
	
	public static final String PRODUCT_GET_PROMOTED_PRODUCT_LIST = "product.get_promoted_product_list";

	/**
	 *客服列表
	 */
	public static final String CUSTOMER_GET_CUSTOMER_LIST = "customer.get_customer_list";


	/**
	 * The method part carries a numeric suffix that the identifier OTHER_ABOUT lacks, so this
	 * identifier cannot be rebuilt from its value by the usual pattern.
	 */
	public final static String OTHER_ABOUT = "other.about_8868";

	//更新游戏模糊匹配
	public final static String GAME_UPDATE_GAME_FUZZY_MATCHING_LIST = "game.update_game_fuzzy_matching_list";

	/**
	 * 获取商品类型
	 */
	public static final String PRODUCT_GET_PRODUCT_SUBTYPE  = "product.get_product_subtype";


	public static final String PRODUCT_GET_SELL_SHOPS = "product.get_sell_shops";

	public static final String PRODUCT_GET_PRODUCT_LIST = "product.get_product_list";

	/**
	 * ENVELOPE_GET_REDENVELOPE_LIST and ENVELOPE_GET_MYREDENVELOPE_LIST differ only by "my" in the
	 * method part; ENVELOPE_GET_MYREDENVELOPE_DETAIL near the top completes the envelope.* set.
	 */
	public static final String ENVELOPE_GET_REDENVELOPE_LIST = "envelope.get_redenvelope_list";
	public static final String ENVELOPE_CHECK_REDENVELOPES = "envelope.check_redenvelopes";
	public static final String PRODUCT_GET_PRODUCT_DETAIL = "product.get_product_detail";
	public static final String PRODUCT_GET_PRODUCT_VALID = "product.get_product_valid";
	/**
	 * PRODUCT_PUBLISH_PRODUCT, PRODUCT_PUBLISH_COIN_PRODUCT and PRODUCT_PUBLISH_EQUIP_PRODUCT are
	 * three distinct values that differ by a coin_ or equip_ infix, and the modify names follow
	 * the same three-way split.
	 */
	public static final String PRODUCT_PUBLISH_PRODUCT = "product.publish_product";
	/**
	 * PRODUCT_SHELVE_PRODUCT and PRODUCT_UNSHELVE_PRODUCT form a pair whose values differ only by
	 * the "un" prefix, with PRODUCT_CHECK_VERIFY declared between them.
	 */
	public static final String PRODUCT_SHELVE_PRODUCT = "product.shelve_product";
	public static final String PRODUCT_CHECK_VERIFY = "product.check_verify";
	public static final String PRODUCT_UNSHELVE_PRODUCT = "product.unshelve_product";
	public static final String PRODUCT_MODIFY_PRODUCT = "product.modify_product";
	public static final String PRODUCT_MODIFY_COIN_PRODUCT = "product.modify_coin_product";
	public static final String PRODUCT_GET_MY_PRODUCT_LIST = "product.get_my_product_list";
	public static final String PRODUCT_GET_MY_PRODUCT_DETAIL = "product.get_my_product_detail";
	public static final String PRODUCT_UPLOAD_PRODUCT_IMAGES = "product.upload_product_images";

	public static final String PRODUCT_GET_ACCOUNT_PRODUCT_FILTER_INFO = "product.get_account_product_filter_info";
	public static final String PRODUCT_TRADE_COST = "product.trade_cost";
	public static final String PRODUCT_GET_HOT_ACCOUNT_PRODUCT_LIST = "product.get_hot_account_product_list";

	/**
	 * Here the module part is the two-word "sale_customer", so the first underscore of the
	 * identifier does not mark where the dot goes. The MOBILE_DATA_* names at the end follow the
	 * same two-word form.
	 */
	public static final String SALE_CUSTOMER_SEND_MSG = "sale_customer.send_msg";
	public static final String SALE_CUSTOMER_GET_UNREAD_MSG_LIST = "sale_customer.get_unread_msg_list";
	public static final String SALE_CUSTOMER_RECEIVE_CONFIRM = "sale_customer.receive_confirm";
	public static final String SALE_CUSTOMER_GET_CHAT_LOG = "sale_customer.get_chat_log";
	public static final String SALE_CUSTOMER_USER_VOTE = "sale_customer.user_vote";

	public static final String GAME_UPDATE_GAME_WHITE_LIST = "game.update_game_white_list";
	public static final String GAME_SAVE_USER_APP_LIST = "game.save_user_app_list";
	public static final String GAME_GET_HOT_GAME_AND_ALL_GAME_BY_ALPHABET = "game.get_hot_game_and_all_game_by_alphabet";
	public static final String GAME_GET_SUPPORT_PUBLISH_GAMELIST = "game.get_support_publish_gamelist";
	public static final String GAME_GET_GAME_LIST_WITH_PRODUCT_TYPE_INFO = "game.get_game_list_with_product_type_info";

	public static final String ORDER_REMINDER = "order.reminder";
	public static final String ORDER_CANCEL = "order.cancel";
	/**
	 * There are two send/check pairs: sms.send_voice_vcode with sms.check_voice_vcode here, and
	 * sms.send_vcode with sms.check_vcode a few lines below. Each send value has a matching check
	 * value.
	 */
	public static final String SMS_SEND_VOICE_VCODE = "sms.send_voice_vcode";
	public static final String SMS_CHECK_VOICE_VCODE = "sms.check_voice_vcode";
	public static final String APP_BIND_JPUSH = "app.bind_jpush";
	public static final String APP_BIND_SMARTPUSH = "app.bind_smartpush";
	/**
	 * Account names are scattered through the class, from ACCOUNT_REGISTER here to
	 * ACCOUNT_MY_GAME_LIST near the security block.
	 */
	public static final String ACCOUNT_REGISTER = "account.register";
	public static final String ORDER_GET_ORDER_FILTERS = "order.get_order_filters";
	public static final String ACCOUNT_LOGIN = "account.login";
	public static final String ACCOUNT_LOGIN_WITH_NO_PASSWD = "account.login_with_no_passwd";
	public static final String ACCOUNT_LOGOUT = "account.logout";
	public static final String SMS_SEND_VCODE = "sms.send_vcode";
	public static final String SMS_CHECK_VCODE = "sms.check_vcode";
	public static final String ACCOUNT_RESET_PASSWD = "account.reset_passwd";
	public static final String ACCOUNT_UPDATE_FORGOT_PASSWD = "account.update_forgot_passwd";
	public static final String ACCOUNT_GET_USERINFO = "account.get_userinfo";
	public static final String ACCOUNT_UPDATE_MOBILE = "account.update_mobile";
	/**
	 * The pay.* names are split: two here, two further down beside the EASY_ALIPAY identifiers,
	 * and PAY_GET_CHARGE_RATIO and PAY_ALL_PAY near the end.
	 */
	public static final String PAY_PAY_BY_BALANCE = "pay.pay_by_balance";
	public static final String PAY_PAY_BY_PHONE_CARD = "pay.pay_by_phone_card";
	public static final String ACCOUNT_UPDATE_PAY_PASSWD = "account.update_pay_passwd";
	public static final String ACCOUNT_UPDATE_USERINFO = "account.update_userinfo";
	public static final String OTHER_GET_TEXT_LINK_LIST = "other.get_text_link_list";
	public static final String OTHER_GET_TXT_LINK_LIST_BY_PACKAGENAME = "other.get_txt_link_list_by_packagename";
	public static final String PRODUCT_GET_RECHARGE_PRODUCT_HIGHEST_DISCOUNT = "product.get_recharge_product_highest_discount";
	public static final String OTHER_FEEDBACK = "other.feedback";
	public static final String OTHER_REGISTER_GUIDE = "other.register_guide";//注册指南
	public static final String GAME_GET_HOT_GAME_LIST = "game.get_hot_game_list";
	public static final String GAME_GET_GAME_SHOW_BUSI = "game.get_game_show_busi";
	public static final String EASEMOB_CREATE_USER = "easemob.create_user";
	/**
	 * Four msg.* names follow, covering paging, count, delete and status-set method parts.
	 */
	public static final String MSG_GET_MSG_BY_PAGE = "msg.get_msg_by_page";
	public static final String MSG_GET_MSG_COUNT = "msg.get_msg_count";
	public static final String MSG_DEL_MSG = "msg.del_msg";
	public static final String MSG_SET_MSG_STATUS = "msg.set_msg_status";
	public static final String PRODUCT_GET_COIN_PRODUCT_FILTER_INFO = "product.get_coin_product_filter_info";
	public static final String PRODUCT_PUBLISH_COIN_PRODUCT = "product.publish_coin_product";
	public static final String PRODUCT_PUBLISH_EQUIP_PRODUCT = "product.publish_equip_product";
	public static final String PRODUCT_MODIFY_EQUIP_PRODUCT = "product.modify_equip_product";
	public static final String ORDER_GET_USER_SCSD_GAME_INFO = "order.get_user_scsd_game_info";
	public static final String ENVELOPE_GET_MYREDENVELOPE_LIST = "envelope.get_myredenvelope_list";
	public static final String PRODUCT_GET_MY_PRODUCT_COUNT = "product.get_my_product_count";
	public static final String ORDER_GET_ORDER_COUNT = "order.get_order_count";
	//红包活动
	public static final String ACTIVITIES_GET_ACTIVITY_BY_GAME_ID = "activities.get_activity_by_game_id";
	//领取红包
	public static final String ACTIVITIES_REDENVELOPE = "activities.redenvelope";
	//获取游戏列表的所有标签
	public static final String ACTIVITIES_GET_ALL_TAGS_FOR_GAME_LIST = "activities.get_all_tags_for_game_list";

	public static final String PRODUCT_GET_MY_PRODUCT_AT_SELL_PAGE = "product.get_my_product_at_sell_page";

	public static final String ACTIVITIES_BANNER_STAT = "activities.banner_stat";
	public static final String GUILD_GET_MY_GUILD_COUNT = "guild.get_my_guild_count";
	/**
	 * ORDER_USER_COMPLAIN and ORDER_USER_IS_COMPLAINED share the order module;
	 * ORDER_GET_COMPLAIN_ORDERS and ORDER_APPLY_ARBITRATION below use the same module.
	 */
	public static final String ORDER_USER_COMPLAIN = "order.user_complain";
	public static final String ORDER_USER_IS_COMPLAINED = "order.user_is_complained";
	public static final String ORDER_CREATE_ORDER = "order.create_order";
	public static final String ORDER_GET_SELL_ORDER_LIST = "order.get_sell_order_list";
	public static final String ORDER_GET_COMPLAIN_ORDERS = "order.get_complain_orders";
	public static final String ORDER_GET_ORDER_LIST = "order.get_order_list";
	public static final String ORDER_GET_ORDER_INFO = "order.get_order_info";
	public static final String ORDER_SELL_ORDER_DETAIL = "order.sell_order_detail";
	public static final String ORDER_APPLY_ARBITRATION = "order.apply_arbitration";
	public static final String ORDER_GET_GAME_ACCOUNT_INFO = "order.get_game_account_info";
	public static final String ORDER_GET_USER_RECHARGE_ACCOUNT_HISTORY = "order.get_user_recharge_account_history";
	public static final String ORDER_GET_SC_ACCOUNT_LIST = "order.get_sc_account_list";
	public static final String ORDER_GET_SC_ACCOUNT_INFO = "order.get_sc_account_info";
	public static final String ORDER_CONFIRM_PRODUCT = "order.confirm_product";
	public static final String ORDER_GET_USER_RECENT_ORDER = "order.get_user_recent_order";
	public static final String PAY_PAY_BY_EASY_ALIPAY = "pay.pay_by_easy_alipay";
	/**
	 * This value is the one above with a "_front_cb" suffix added to the method part, so keep the
	 * two in step when either changes.
	 */
	public static final String PAY_PAY_BY_EASY_ALIPAY_FRONT_CB = "pay.pay_by_easy_alipay_front_cb";
	public static final String ACCOUNT_CHECK_TOKEN_AND_PROLONG_EXPIRED = "account.check_token_and_prolong_expired";
	public static final String GAME_GET_GAME_CHANNEL_LIST = "game.get_game_channel_list";
	public static final String OTHER_SHOP_FEEDBACK = "other.shop_feedback";
	/**
	 * Each of the two server-list names below has a _by_subtype twin, giving four
	 * game.get_game_server_* values.
	 */
	public static final String GAME_PARTITION_SEARCH = "game.partition_search";
	public static final String GAME_GET_GAME_SERVER_LIST = "game.get_game_server_list";
	public static final String GAME_GET_GAME_SERVER_LIST_BY_SUBTYPE = "game.get_game_server_list_by_subtype";
	public static final String GAME_GET_GAME_SERVER_GROUP_LIST = "game.get_game_server_group_list";
	public static final String GAME_GET_GAME_SERVER_GROUP_LIST_BY_SUBTYPE = "game.get_game_server_group_list_by_subtype";

	public static final String OTHER_GET_SLIDER_LIST = "other.get_slider_list";

	/**
	 * SERVER_URL and TEST_SERVER_URL are full base addresses that end in the /api path. They carry
	 * a host and port, unlike the dotted names.
	 */
	public static final String SERVER_URL = "http://203.0.113.10:28083/api";
	public static final String GAME_DOWNLOAD = "game.download";
	/**
	 * The security.* names mix with the ACCOUNT_*_BY_USER_SECURITY and
	 * ACCOUNT_GET_USER_SECURITY_QUESTION names, which sit in the account module even though their
	 * identifiers mention security.
	 */
	public static final String SECURITY_GET_SECURITY_QUESTIONS = "security.get_security_questions";
	public static final String ACCOUNT_GET_USER_SECURITY_QUESTION = "account.get_user_security_question";
	public static final String SECURITY_ADD_SECURITY_QUESTION = "security.add_security_question";
	public static final String SECURITY_LOGIN_NAME = "security.login_name";
	public static final String SECURITY_IS_SET_SECURITY_QUESTION = "security.is_set_security_question";
	public static final String SECURITY_CHECK_LOGIN = "security.check_login";
	public static final String ACCOUNT_UPDATE_PASSWD_BY_USER_SECURITY = "account.update_passwd_by_user_security";
	public static final String ACCOUNT_UPDATE_PAYPASSWD_BY_USER_SECURITY = "account.update_paypasswd_by_user_security";
	public static final String GAME_HOT_SEARCH_KEY = "game.hot_search_key";
	public static final String ACCOUNT_MY_GAME_LIST = "account.my_game_list";
	/**
	 * Ten authentication.* names follow in one block. AUTHENTICATION_CONFIRM and
	 * AUTHENTICATION_CONFIRM_MONEY are separate values.
	 */
	public static final String AUTHENTICATION_CONFIRM = "authentication.confirm";
	public static final String AUTHENTICATION_GET_BANK_CODE_LIST = "authentication.get_bank_code_list";
	public static final String AUTHENTICATION_GET_SMS_CODE = "authentication.get_sms_code";
	public static final String AUTHENTICATION_GET_PROVINCE = "authentication.get_province";
	public static final String AUTHENTICATION_GET_CITY = "authentication.get_city";
	public static final String AUTHENTICATION_GET_BANK = "authentication.get_bank";
	public static final String AUTHENTICATION_SEND_MONEY = "authentication.send_money";
	public static final String AUTHENTICATION_CONFIRM_MONEY = "authentication.confirm_money";
	public static final String AUTHENTICATION_GET_USER_INFO = "authentication.get_user_info";
	public static final String AUTHENTICATION_UNBIND_BANK_CARD = "authentication.unbind_bank_card";
	/**
	 * GAME_GET_RANK_NAMES, GAME_RANK and GAME_TAG are short method parts in the game module;
	 * GAME_TAG is a different value from ACTIVITIES_GET_ALL_TAGS_FOR_GAME_LIST.
	 */
	public static final String GAME_GET_RANK_NAMES = "game.get_rank_names";
	public static final String GAME_RANK = "game.rank";
	public static final String GAME_TAG = "game.tag";
	public static final String GAME_GET_GAME_ALPHABET = "game.get_game_alphabet";
	public static final String GAME_GET_GAME_LIST = "game.get_game_list";
	public static final String GAME_SEARCH = "game.search";
	public static final String TEST_SERVER_URL = "http://192.168.1.253:8080/api";
	/**
	 * GAME_SITE_URL and H5_TEST_URL end with a slash, so text appended to them should not start
	 * with one. FKDB_IMAGE_URL is a complete image address rather than a base.
	 */
	public static final String GAME_SITE_URL = "http://game.portal.example/";
	public static final String H5_TEST_URL = "http://h5.staging.example/";
	public final static String FKDB_IMAGE_URL = "http://public.portal.example/page_app/app_image/fkdb.png";

	/**
	 * SERVICE_URLS lists two lookup addresses and BACKUP_SERVICE_URLS lists one. Element order is
	 * kept as written, and being arrays, they are not inlined into other classes.
	 */
	public final static String[] SERVICE_URLS = {
			"http://assistant.main.example/get_service_url.jsp",
			"http://assistant.portal.example/get_service_url.jsp"
	};

	//备用服务提供地址
	public final static String[] BACKUP_SERVICE_URLS =  {
			"http://192.168.0.82:9200/get_service_url.jsp"
	};
	
	/**
	 * 启动接口
	 * 
	 */
	public static final String APP_INIT = "app.init";
	/**
	 * APP_UPGRADE and APP_PATCH follow APP_INIT as further app-module names declared after the
	 * address constants.
	 */
	public static final String APP_UPGRADE = "app.upgrade";
	public static final String APP_PATCH = "app.patch";
	/**
	 * 礼包列表
	 * 
	 */
	public static final String GIFT_GET_GIFT_LIST = "gift.get_gift_list";
	
	/**
	 * 获取充值折扣
	 */
	public static final String PAY_GET_CHARGE_RATIO  = "pay.get_charge_ratio";
	
	/**
	 * 支付
	 */
	public static final String PAY_ALL_PAY  = "pay.all_pay";
	/**
	 * 代金券详情
	 */
	public static final String COUPON_COUPON_DETAIL  = "coupon.coupon_detail";
	/**
	 * 我的代金券
	 */
	public static final String COUPON_MY_COUPON_LIST  = "coupon.my_coupon_list";
	/**
	 *有无某一类型的游戏
	 */
	public static final String GAME_HAVE_DETAIL = "game.have_detail";
	/**
	 * 游戏详情
	 */
	public static final String GAME_DETAIL = "game.detail";
	/**
	 * 移动数据
	 */
	public static final String MOBILE_DATA_GET_PRODUCT_TYPE = "mobile_data.get_product_type";//判断用户归属地，返回商品类型归属地
	/**
	 * Together with MOBILE_DATA_GET_PRODUCT_TYPE above, these make eight mobile_data.* names.
	 * MOBILE_DATA_GET_COUPON and MOBILE_DATA_GET_COUPON_COUNT differ only by the _count suffix.
	 */
	public static final String MOBILE_DATA_GET_PRODUCT_DETAIL = "mobile_data.get_product_detail";
	public static final String MOBILE_DATA_GET_COUPON_COUNT = "mobile_data.get_coupon_count";
	
	public static final String MOBILE_DATA_CREATE_ORDER = "mobile_data.create_order";
	public static final String MOBILE_DATA_GET_COUPON  = "mobile_data.get_coupon";
	public static final String MOBILE_DATA_GET_ORDER_LIST  = "mobile_data.get_order_list";
	public static final String MOBILE_DATA_PAY = "mobile_data.pay";
	public static final String MOBILE_DATA_GET_ORDER_DETAIL = "mobile_data.get_order_detail";
	
	/**
	 * 发现游戏
	 */
	public static final String APP_DISCOVER_PAGE = "app.discover_page";
	
}
