package cn.fendedex.assistant.floatview.dingdan;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;

import java.util.List;

/**
 * 红包选择返回Handler: obj carries the selected red packets, which replace the alert's selection.
 */
class RedPacketHandler extends Handler {
    final PayOrderAlert owner;

    RedPacketHandler(PayOrderAlert owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        owner.setRedPackets((List<RedPacketItemModel>) msg.obj);
    }
}
