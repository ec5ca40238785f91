/*
 * Carries the app's configuration values as public fields with no methods, so callers read and
 * assign them directly and nothing checks a value when it is set. Reference fields start as null
 * and int fields as 0 until assigned, so each switch documented as 1 on / 0 off starts in its off
 * state.
 */
package cn.fendedex.assistant.entity.client;

import cn.fendedex.assistant.entity.game.EquipStore;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.game.TextUrl;
import cn.fendedex.assistant.entity.homepage.KefuEnter;
import cn.fendedex.assistant.entity.homepage.NavigateLogo;
import cn.fendedex.assistant.entity.order.OrderShareTextAndUrl;

import java.util.List;

/**
 * app用到的配置数据
 *
 */
public class AppConfigData {
	public String publish_weixin_notice; 			// 发布页微信提示
	public String jdcard_access_url;				// 京东卡访问地址
	/**
	 * Like every List field here, this one is null rather than empty until assigned, so code must
	 * handle null before iterating.
	 */
	public List<String> coin_to_fv_gameid_list;		// 游戏币统一变现金游戏id列表
	public List<EquipStore> equip_store_new;		// 游戏装备库（新）
	/**
	 * Left unassigned, this reads 0, which its trailing comment maps to closed. The three
	 * adv_switch_* fields below likewise start at 0, meaning off.
	 */
	public int download_switch;						// 下载开关(1 打开 0 关闭)
	public String voice_vcode_phone;				// 获取验证码方式：获取语音验证码权限 （客服热线）
	public int adv_switch_splash;						// 闪屏开关：0-关，1-开
	public int adv_switch_banner;						// banner广告开关：0-关，1-开
	public int adv_switch_usercenter;					// 用户中心广告开关：0-关，1-开
	public String usercenter_register_notice;		// 用户中心自动注册登录提示
	public String image_server_api;					// 统一图片上传接口
	public String help_url;							// 帮助中心
	public String app_web_url;						// app Web服务
	public int feedback_duoku;						// 多酷这里获取是否支持：0-不，1-支持
	public String draw_redenvelopes_text;			// 抽奖滚动
	public String log_upload_url;					// 日志上传接口
	public String sdk_channel_name; 				// sdk渠道名
	public String sdk_channel_id;					// sdk渠道ID
	/**
	 * Left unassigned, this reads 0, which selects the second of the two ways in its trailing
	 * comment.
	 */
	public int sms_vali_way;						// 获取验证码方式：1-主，0-副
	public KefuEnter kefu_enter;                    // 客服入口
	public int push_onehour_max;					// 只推送1小时内冒泡信息，且只显示最新的多少条
	public String ucenter_kxd_url;					// 开心豆提现地址
	public String user_trade_detail_url;			// 交易明细的地址
	public String trade_cost_help_url;				// 交易费用说明地址
	public String kefu_verify_url;					// 客服说的验证地址
	public String user_withdraw_url;				// 提现的地址
	public String kxd; 								// 开心豆icon链接地址
	public TextUrl fv_help_text_url;				// 如何获取现金券的说明链接地址
	public GameSearchTextAndUrl game_search_text_url;// 游戏列表热搜
	public TextUrl new_game_text_url;												// 新游顶链接
	public TextUrl hot_game_text_url;											// 热游顶链接
	public NavigateLogo navigate_logo;											// 全部导航slogo
	public OrderShareTextAndUrl order_share_text_url;						// 成功交易后显示分享文案和链接
	public List<String> product_list_icon_attr_imgs;							// 商品列表图标属性图片
	/**
	 * Another list of strings with no description. Like the other lists, it stays null until
	 * assigned.
	 */
	public List<String> wandoujia_games;													
}
