package cn.fendedex.assistant.floatview;

import android.os.Handler;
import android.os.Message;

/**
 * Handler handed out by getTxtLinkHandler: any message asks the server for the newest text link.
 */
class TxtLinkHandler extends Handler {
    private final FloatViewImg owner;

    TxtLinkHandler(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.owner.requestTxtLinks();
    }
}
