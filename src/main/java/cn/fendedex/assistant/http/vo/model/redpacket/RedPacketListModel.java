/*
 * Holds the red packets as a read-only list that is null until filled.
 */
package cn.fendedex.assistant.http.vo.model.redpacket;

import java.util.List;

/**
 * 红包列表。
 */
public class RedPacketListModel {

	private List<RedPacketItemModel> envelope_list;

	public List<RedPacketItemModel> getEnvelope_list() {
		return envelope_list;
	}
}
