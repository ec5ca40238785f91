package cn.fendedex.assistant.floatview.recharge;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
    final GameServerAlert owner;

    ServerItemClickListener(GameServerAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends what 3 with obj {server_id, server_name}, in that order, to the handler given to
        // GameServerAlert, then calls close() on the alert.
        Message msg = Message.obtain();
        msg.what = 3;
        GameServerChild server = owner.servers.get(position);
        msg.obj = new String[]{server.getServer_id(),server.getServer_name()};
        owner.handler.sendMessage(msg);
        owner.close();
    }
}
