/*
 * BaseModel plus an is_send flag that, unlike most result flags here, also has a setter.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 发送短信验证码的结果:is_send 为是否已发出,未发出时 msg 为原因。
 */
public class SendSmsCodeModel extends BaseModel {

	private boolean is_send;

	public boolean isIs_send() {
		return is_send;
	}

	public void setIs_send(boolean is_send) {
		this.is_send = is_send;
	}
}
