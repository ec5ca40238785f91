/*
 * Continue action of the sub-account tip dialog, which moves on to prepareToPublish with the game
 * id and trade mode kept by the callback.
 */
package cn.fendedex.assistant.activity.publish;

class SubAccountRetryListener implements TradeTipDialog.OnContinueListener{

    final SubAccountTipCallback subAccountCallback;
     SubAccountRetryListener(SubAccountTipCallback subAccountCallback){
        this.subAccountCallback=subAccountCallback;
    }
    @Override
    public void onContinue() {
        subAccountCallback.activity.prepareToPublish(subAccountCallback.gameId,subAccountCallback.tradeMode);
    }
}
