package cn.fendedex.assistant.activity.publish;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.PublishTipModel;

/**
 * Last check before publishing. A tip holds startPublish behind the dialog, while no tip, null
 * data or a failed request call it directly, once.
 */
class PublishTipCallback implements HttpCallback {

    final BasePublishActivity activity;
    PublishTipCallback(BasePublishActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(int callbackId, Object data, Object... args) throws Exception {
        activity.destroyLoading();
        // 返回结果
        PublishTipModel tipModel = (PublishTipModel)data;
         if(tipModel!=null) {
            // isOk means a tip to show, not that publishing is allowed.
            if(tipModel.isOk()){
                TradeTipDialog dialog = new TradeTipDialog(activity,tipModel.getMsg(),new PublishRetryListener(this));
                dialog.show();
            }else{
                activity.startPublish();
            }
        }else{
            //返回数据异常时默认能发布
             activity.startPublish();
        }
    }

    @Override
    public void onError(int callbackId, Exception exception, Object... args) {
        activity.destroyLoading();
        //请求失败时默认能发布
         activity.startPublish();

    }

    @Override
    public void onRequestFinished(int callbackId, Object... args) {
        activity.destroyLoading();
    }

}
