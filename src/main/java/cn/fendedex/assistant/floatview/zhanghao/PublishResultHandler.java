/*
 * Applies messages for GoodsPublishNextView: SMS countdown ticks, code-send results, submit
 * results and choices from OnlineTimeAlert. Every message first hides the progress bar and
 * re-enables the scroll view, whatever its what value.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ImageUtil;

class PublishResultHandler extends Handler {
    final GoodsPublishNextView publishView;

    PublishResultHandler(GoodsPublishNextView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.publishView.progressBar.setVisibility(View.GONE);
        this.publishView.scrollView.setEnabled(true);
        switch (msg.what) {
            // arg1 is the seconds left, posted by SmsCountdownTask from 60 down to 0. While it is
            // positive the button is disabled and shows the label with the count, such as
            // label(42); at 0 it is enabled and shows the plain label.
            case 0:
                int time = msg.arg1;
                if (time > 0) {
                    publishView.getCodeButton.setEnabled(false);
                    this.publishView.getCodeButton.setText(publishView.getResources().getString(R.string.get_auth_code) + "(" + time + ")");
                    return;
                }
                this.publishView.getCodeButton.setEnabled(true);
                this.publishView.getCodeButton.setText(R.string.get_auth_code);
                return;
            // Sent when a code was sent, before the countdown starts, locking the phone number the
            // code went to.
            case 1:
                this.publishView.mobileEdit.setEnabled(false);
                return;
            // The code was not sent, so the button is made usable again at once.
            case 2:
                this.publishView.getCodeButton.setEnabled(true);
                this.publishView.getCodeButton.setTextColor(publishView.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                return;
            // A successful submit clears the shared image lists and opens the success alert.
            case 3:
                ImageUtil.pathList.clear();
                ImageUtil.urlList.clear();
                FvAlertPublishSucc alert = new FvAlertPublishSucc(this.publishView.getContext());
                this.publishView.openAlert(alert);
                return;
            case 4:
                AppHelper.showToast("提交失败");
                return;
            // Restores the button's colour and enabled state without changing its text.
            case 5:
                this.publishView.getCodeButton.setTextColor(publishView.getResources().getColor(R.color.blue_text));
                this.publishView.getCodeButton.setEnabled(true);
                return;
            // MSG_ONLINE_TIME and MSG_ACCOUNT_BIND carry a picked online time or bind option: obj is
            // the label, arg1 its index.
            case OnlineTimeAlert.MSG_ONLINE_TIME:
                this.publishView.selectTime = (String) msg.obj;
                this.publishView.timeEdit.setText(this.publishView.selectTime);
                this.publishView.onlineTimeIndex = msg.arg1;
                return;
            case OnlineTimeAlert.MSG_ACCOUNT_BIND:
                this.publishView.selectBind = (String) msg.obj;
                this.publishView.bindEdit.setText(this.publishView.selectBind);
                this.publishView.bindIndex = msg.arg1;
                return;
            default:
                return;
        }
    }
}
