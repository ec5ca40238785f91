package cn.fendedex.assistant.http.vo.model.order;

import java.io.Serializable;

/**
 * Every field is a string, including the amount and the times, so this class does no number or
 * date formatting.
 */
public class NowPayRequestData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String mht_order_no;
	public String mht_order_name;
	public String mht_order_type;
	
	public String mht_order_amt;
	public String mht_order_detail;
	public String mht_currency_type;
	public String mht_order_start_time;
	
	public String mht_order_time_out;
	public String app_id;
	public String mht_charset;
	public String pay_channel_type;
	
	public String notify_url;
	public String mht_reserved;
	public String consumer_name;
	public String consumer_id;
	
	/**
	 * mht_signature is stored exactly as given. Nothing here computes it or checks it.
	 */
	public String mht_sign_type;
	public String mht_signature;
	
	/*
			mht_order_no					商户订单号
			mht_order_name					订单标题
			mht_order_type					支付类型
			mht_order_amt					订单总金额
			mht_order_detail				订单描述
			mht_currency_type				订单币种
			mht_order_start_time			订单开始时间
			mht_order_time_out				订单超时时间
			app_id							渠道应用号
			mht_charset						商户请求编码
			pay_channel_type				支付渠道方式
			notify_url						服务器异步通知地址
			mht_reserved					商户保留变量
			consumer_name					消费者名称
			consumer_id						消费者用户编号
			mht_sign_type					签名方法
			mht_signature					签名
	*/
}
