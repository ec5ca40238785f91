/*
 * Handles the sub-account check reply. When the model's isOk is true, a TradeTipDialog shows its
 * message and the chain waits for the user to continue. When isOk is false, the data is null or
 * the request fails, prepareToPublish runs directly.
 */
package cn.fendedex.assistant.activity.publish;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.PublishTipModel;

class SubAccountTipCallback implements HttpCallback {

    final BasePublishActivity activity;
    /**
     * Kept because the sub-account request does not carry the trade mode, while the next step
     * needs both values.
     */
    final String gameId;
    final int tradeMode;

    SubAccountTipCallback (BasePublishActivity activity, String gameId, int tradeMode) {
        this.activity=activity;
        this.gameId=gameId;
        this.tradeMode=tradeMode;
    }

    @Override
    public void onSuccess(int callbackId, Object data, Object... args) throws Exception {
        // Loading is closed before the next step opens its own loading.
        activity.destroyLoading();
        // 返回结果
        PublishTipModel tipModel = (PublishTipModel)data;
        if(tipModel!=null) {
            if(tipModel.isOk()){
                TradeTipDialog dialog = new TradeTipDialog(activity,tipModel.getMsg(),new SubAccountRetryListener(this));
                dialog.show();
            }else{
                activity.prepareToPublish(gameId,tradeMode);
            }
        }else{
            //返回数据异常时默认能发布
            activity.prepareToPublish(gameId,tradeMode);
        }
    }

    @Override
    public void onError(int callbackId, Exception exception, Object... args) {
        activity.destroyLoading();
        //请求失败时默认能发布
        activity.prepareToPublish(gameId,tradeMode);
    }

    @Override
    public void onRequestFinished(int callbackId, Object... args) {
        // destroyLoading runs here as well as in onSuccess and onError.
        activity.destroyLoading();
    }
}
