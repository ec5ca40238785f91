package cn.fendedex.assistant.floatview.youxibi;

import android.os.Handler;
import android.os.Message;

/**
 * Receives picker results for the coin form: 2 carries {id, name} of the client (channel), 3
 * carries {id, name} of the server.
 */
class CoinPublishHandler extends Handler {
    final CoinPublishAlert alert;

    CoinPublishHandler(CoinPublishAlert alert) {
        this.alert = alert;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                String[] channelValues = (String[]) msg.obj;
                CoinPublishAlert.channelId = channelValues[0];
                CoinPublishAlert.channelName = channelValues[1];
                alert.channelView.setText(channelValues[1]);
                // Servers are listed per client, so a new client clears the chosen server.
                CoinPublishAlert.serverId = "";
                alert.serverView.setText("");
                break;
            case 3:
                String[] serverValues = (String[]) msg.obj;
                CoinPublishAlert.serverId = serverValues[0];
                alert.serverView.setText(serverValues[1]);
                break;
        }
    }
}
