/*
 * HTTP callback for the publish request. On an ok response it records the game as recent, and then
 * branches: if verification is needed it shows a result dialog that cannot be cancelled, and
 * otherwise it shows a success toast, opens GoodsManagerActivity at position 0 and finishes. A
 * response that is not ok shows the server message. Network errors show the exception message.
 * Every callback method dismisses the loading indicator.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

class PublishCallback implements HttpCallback {


    final EquipPublishActivity activity;

    PublishCallback(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object object, Object... args) throws Exception {

        activity.destroyLoading();

        ProductPublishModel model = (ProductPublishModel) object;

        if (model.isOk()) {

            // Only the id and name are set on the Game passed to the recent-game cache.
            Game game = new Game();
            game.setGame_id(activity.gameId);
            game.setGame_name(activity.gameName);
            GameCache.addRecentGame8(game);


            if (model.isNeed_verify()) {
                Dialog alertDialog = new Dialog(activity,
                        R.style.MyAlertDialog);
                View dialogView = LayoutInflater.from(activity).inflate(
                        R.layout.dialog_goods_publish_result, null);
                // Back press cannot close the dialog, so it is left only through the positive and
                // cancel button listeners set below.
                alertDialog.setCancelable(false);
                alertDialog.setContentView(dialogView);
                alertDialog.show();


                Window window = alertDialog.getWindow();
                TextView text = (TextView) window.findViewById(R.id.notice_text);
                // The notice is replaced only when isHas_follow_wx is false. It uses the app
                // config's publish_weixin_notice when that is non-empty, and the notice_follow_wx
                // string otherwise. In every other case the layout's own text stays.
                if (!SharedPrefs.getMemberInfo().isHas_follow_wx()) {
                    if (StringUtils.isNotEmpty(SharedPrefs.getAppConfig().publish_weixin_notice))
                        text.setText(SharedPrefs.getAppConfig().publish_weixin_notice);
                    else
                        text.setText(R.string.notice_follow_wx);
                }


                Button positiveButton = (Button) window.findViewById(R.id.positiveButton);
                // The positive button dismisses the dialog, opens GoodsManagerActivity with
                // position 4 and finishes this activity.
                positiveButton.setOnClickListener(new ResultDialogClickListener(this, alertDialog));

                ImageButton cancelButton = (ImageButton) window.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new ResultDialogCancelListener(this, alertDialog));

            } else {
                AppHelper.showToast("发布成功");

                Bundle b = new Bundle();
                // The "position" extra is 0 on this path and 4 from the verification dialog, so
                // the manager screen opens at a different position depending on how the publish
                // ended.
                b.putInt("position", 0);
                Intent intent = new Intent(activity, GoodsManagerActivity.class);
                intent.putExtras(b);
                activity.startActivity(intent);
                activity.finish();
            }


        } else {
            AppHelper.showToast(model.getMsg());
        }


    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        activity.destroyLoading();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        activity.destroyLoading();
    }
}
