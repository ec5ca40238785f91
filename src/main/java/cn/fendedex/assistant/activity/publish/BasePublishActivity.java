/*
 * Base screen for publishing, which shows the trade safety notice on create unless the
 * "publish_safe_notice" flag in "notice_flag" prefs is nonzero. Publishing runs as a chain of
 * requests: checkSubAccount leads to SubAccountTipCallback, which calls prepareToPublish, which
 * leads to PublishTipCallback, which calls the subclass's startPublish. At each step a returned
 * tip can hold the chain behind a TradeTipDialog until the user continues.
 */
package cn.fendedex.assistant.activity.publish;

import android.os.Bundle;

import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.ProductApi;
import cn.fendedex.assistant.http.vo.model.product.PublishTipModel;
import cn.fendedex.assistant.http.vo.param.product.PublishSubAccountTipParam;
import cn.fendedex.assistant.http.vo.param.product.PublishTipParam;
import cn.fendedex.assistant.util.PrefsHelper;

public abstract class BasePublishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception while reading the flag is swallowed, and the notice is then not shown.
            if(PrefsHelper.getPrefs(this,"notice_flag").getInt("publish_safe_notice",0)==0){
                new SafeNoticeDialog(this).show();
            }

        }catch (Exception ex){}
    }

    /**
     * 发布子账号提示
     */
    public void checkSubAccount(String gameId,String subtypeId,int tradeMode,String account) {
        // Non-cancellable loading; SubAccountTipCallback closes it.
        showLoadingNotCancel("提交中...");
        PublishSubAccountTipParam param = new PublishSubAccountTipParam();
        param.setGame_id(gameId);
        param.setProduct_subtype_id(subtypeId);
        param.setAccount(account);

        // The trade mode is not part of this request. It is kept in the callback so the next step,
        // prepareToPublish, can use it.
        new FendedexHttpService(new SubAccountTipCallback(this,gameId,tradeMode)).submit(1000,"product.check_trade_sub_account",param, PublishTipModel.class);
    }

    /**
     * 发布准备阶段
     */
    public void prepareToPublish(String gameId, int tradeMode) {
        showLoadingNotCancel("准备发布...");
        PublishTipParam param = new PublishTipParam();
        param.setGame_id(gameId);
        param.setTrade_mode(tradeMode);
        new ProductApi(new PublishTipCallback(this)).requestPublishTip(param);
    }

    /**
     * 由具体的子类实现
     */
    public abstract void startPublish();
}
