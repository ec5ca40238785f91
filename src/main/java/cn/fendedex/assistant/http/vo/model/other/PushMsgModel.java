/*
 * A LitePal row with a settable id and a time string. Only the time can be read back through this
 * class.
 */
package cn.fendedex.assistant.http.vo.model.other;

import org.litepal.crud.DataSupport;

/**
 * 已显示的推送消息记录,存入本地库,用来限制一段时间内显示的条数。
 */
public class PushMsgModel extends DataSupport {

	private int id;
	private String time;

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
