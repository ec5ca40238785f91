package cn.fendedex.assistant.floatview.recharge;

import android.os.Handler;
import android.os.Message;

class RechargePlateHandler extends Handler {

    final RechargePlate plate;

    RechargePlateHandler(RechargePlate plate) {

        this.plate = plate;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        plate.hideLoading();
        switch (msg.what) {
            // Every message hides loading, but only this one switches to the SC tab.
            case RechargePlate.REFRESH_WHAT:
                plate.selectScTab();
                break;
        }

    }
}
