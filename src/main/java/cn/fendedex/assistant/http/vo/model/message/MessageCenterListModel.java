/*
 * Holds one page of MessageCenterModel items in msg_list, read through its getter.
 */
package cn.fendedex.assistant.http.vo.model.message;

import java.util.List;

/**
 * 分页取得的消息列表。
 */
public class MessageCenterListModel {

	private List<MessageCenterModel> msg_list;

	public List<MessageCenterModel> getMsg_list() {
		return msg_list;
	}
}
