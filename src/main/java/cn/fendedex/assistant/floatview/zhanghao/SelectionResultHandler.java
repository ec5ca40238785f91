/*
 * Delivers choices from child views back to the step-one view. A what=0 message re-syncs the image
 * grid from ImageUtil.pathList, 2 sets the channel and 3 the server.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;

class SelectionResultHandler extends Handler {
    final GoodsPublishStepOneView goodsView;

    SelectionResultHandler(GoodsPublishStepOneView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.goodsView.syncImages();
                return;
            case 2:
                // obj is a two-element array holding the id, then the display name. A new channel
                // blanks the server text, so the next-step check asks for a server again.
                String[] subtypeValues = (String[]) msg.obj;
                this.goodsView.subtypeId = subtypeValues[0];
                this.goodsView.accountTypeView.setText(subtypeValues[1]);
                this.goodsView.serverAreaView.setText("");
                return;
            case 3:
                String[] serverValues = (String[]) msg.obj;
                this.goodsView.serverId = serverValues[0];
                this.goodsView.serverAreaView.setText(serverValues[1]);
                return;
            default:
                return;
        }
    }
}
