/*
 * Reacts to the reply for a new listing submitted from GoodsPublishNextView. An ok model resets
 * the shared publish state, records the game among recent games and opens the success alert. A
 * non-ok model or a request error gives the same fixed failure toast.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.ImageUtil;
import cn.fendedex.assistant.util.PrefsHelper;

/**
 * Handles the reply to a new-listing submit. The progress bar is hidden on every outcome.
 */
class PublishSubmitCallback implements HttpCallback {
    final GoodsPublishNextView publishView;

    PublishSubmitCallback(GoodsPublishNextView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onSuccess(int actionId, Object obj, Object... args) throws Exception {
        ProductPublishModel model = (ProductPublishModel) obj;
        this.publishView.progressBar.setVisibility(View.GONE);
        if (model.isOk()) {
            // On success the shared image selection and the step-two draft under
            // FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA are wiped, so the next publish starts empty.
            ImageUtil.pathList.clear();
            ImageUtil.urlList.clear();
            PrefsHelper prefsHelper = PrefsHelper.getPrefs(this.publishView.getContext(), "FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
            prefsHelper.putString("gameAccount", "");
            prefsHelper.putString("gamePasswordStr", "");
            prefsHelper.putString("mobile", "");
            prefsHelper.putString("qq", "");
            prefsHelper.putString("anHaoStr", "");
            prefsHelper.putInt("tradeMode", 0);
            prefsHelper.putString("selectBind", "");
            prefsHelper.putString("selectTime", "");
            // Builds a Game from the step-two view's gameId, with extraB as its name and extraA as
            // its picture URL, and hands it to GameCache.addRecentGame8.
            Game game = new Game();
            game.setGame_id(this.publishView.gameId);
            game.setGame_name(this.publishView.extraB);
            game.setGame_pic_url(this.publishView.extraA);
            GameCache.addRecentGame8(game);
            // The control flag lives in the same draft prefs file and is turned off here.
            prefsHelper.putBoolean("control", false);
            FvAlertPublishSucc alert = new FvAlertPublishSucc(this.publishView.getContext());
            // The alert opens over the step-two view, which this callback does not close, unlike
            // the edit path in ModifySubmitCallback.
            this.publishView.openAlert(alert);
            return;
        }
        AppHelper.showToast("提交失败");
    }

    @Override
    public void onRequestFinished(int actionId, Object... args) {
        // Hiding the bar on completion as well means it ends hidden whichever of success or error
        // ran.
        this.publishView.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(int actionId, Exception e, Object... args) {
        this.publishView.progressBar.setVisibility(View.GONE);
        // The error's details are not shown; the toast uses the same text as a rejected submit.
        AppHelper.showToast("提交失败");
    }
}
