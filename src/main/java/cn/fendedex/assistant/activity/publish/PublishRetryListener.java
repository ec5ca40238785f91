/*
 * Continue action of the publish tip dialog, which calls the activity's startPublish as the final
 * publishing step.
 */
package cn.fendedex.assistant.activity.publish;

class PublishRetryListener implements TradeTipDialog.OnContinueListener {
    final PublishTipCallback parentCallback;
    PublishRetryListener(PublishTipCallback parentCallback){
        this.parentCallback=parentCallback;
    }
    @Override
    public void onContinue() {
       parentCallback.activity.startPublish();
    }
}
