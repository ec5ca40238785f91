/*
 * Reports the tapped server to the view's resultHandler as what 3, with obj a String array of the
 * server id then the name. It then closes the picker.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ServerItemClickListener implements AdapterView.OnItemClickListener {

    final GameServerView view;

    ServerItemClickListener(GameServerView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = new String[]{view.servers.get(index).getServer_id(), view.servers.get(index).getServer_name()};
        view.resultHandler.sendMessage(msg);
        view.close();
    } 

}
