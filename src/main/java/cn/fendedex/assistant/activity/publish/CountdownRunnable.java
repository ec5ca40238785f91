/*
 * Counts down once per second on the dialog's handler, showing the remaining seconds. At zero it
 * enables the button.
 */
package cn.fendedex.assistant.activity.publish;

class CountdownRunnable implements Runnable {

    final SafeNoticeDialog dialog;
    CountdownRunnable(SafeNoticeDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void run() {
        // handler自带方法实现定时器
        if(dialog.countdown>0) {
            dialog.btn.setText("我知道了(" + dialog.countdown + "秒)");
            dialog.countdown--;
            dialog.handler.postDelayed(this, 1000);
        }else{
            dialog.btn.setText("我知道了");
            dialog.btn.setEnabled(true);
        }

    }
}
