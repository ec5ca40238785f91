package cn.fendedex.assistant.http.vo.model.redpacket;

public class RedPacketListModel {
}
