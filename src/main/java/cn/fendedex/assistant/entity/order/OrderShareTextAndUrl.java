package cn.fendedex.assistant.entity.order;

/**
 * 成功交易后显示的分享文案和链接（配置 order_share_text_url）
 */
public class OrderShareTextAndUrl {

	public String logoText; // 个人中心入口文字
	public String buttonText; // 订单列表按钮文字
	public String url; // 分享链接
}
